package com.torvefen.xiaodaow.utils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an entity stored by DbUtils: name is the table name (empty means the class name with
 * '.' turned to '_'), execAfterTableCreated an SQL statement run once the table is made.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {

    String name() default "";

    String execAfterTableCreated() default "";
}
