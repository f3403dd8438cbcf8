/*
 * Marker annotation for fields, with no members; it is recorded in class files but not kept for
 * runtime reflection.
 */
package com.torvefen.xiaodaow.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface SerializedTime {

}
