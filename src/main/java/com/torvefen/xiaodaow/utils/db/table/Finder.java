package com.torvefen.xiaodaow.utils.db.table;

import java.lang.reflect.Field;

/**
 * A field filled by a lookup in another table rather than kept in a column.
 */
public class Finder extends Column {

    public Finder(Class<?> entityType, Field field) {
        super(entityType, field);
    }
}
