/*
 * Marks a field with an int id and a ResType; both stay readable through reflection at runtime.
 */
package com.teldenex.commons.view.annotation;

import com.teldenex.commons.view.ResType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ResInject {
    int id();
    ResType type();
}
