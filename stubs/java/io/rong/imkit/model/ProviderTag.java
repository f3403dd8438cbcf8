// Stands in for the RongCloud IM SDK (IMKit): the annotation that ties a message provider to its
// message type and says how its items are laid out.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean centerInHorizontal() default false;

    boolean showProgress() default true;

    boolean showPortrait() default true;

    boolean showSummaryWithName() default true;

    boolean showWarning() default true;
}
