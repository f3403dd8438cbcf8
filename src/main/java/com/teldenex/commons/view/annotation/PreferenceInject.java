/*
 * Marks a field with one string value, kept at runtime so reflection can read it from the field.
 */
package com.teldenex.commons.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PreferenceInject {
    String value();
}
