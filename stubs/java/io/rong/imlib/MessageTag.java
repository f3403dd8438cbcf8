// Stands in for the RongCloud IM SDK (IMLib): the annotation that marks a message content type.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * value is the object name of the content type; flag tells whether a message of the type is stored
 * ({@link #ISPERSISTED}) and whether a received one counts as unread ({@link #ISCOUNTED}, bit 2).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 3;

    String value();

    int flag() default NONE;
}
