package com.torvefen.xiaodaow.utils.db.table;

import com.torvefen.xiaodaow.utils.db.annotation.NoAutoIncrement;

import java.lang.reflect.Field;

/**
 * The primary key column. A whole-number key counts up by itself unless marked NoAutoIncrement.
 */
public class Id extends Column {

    public Id(Class<?> entityType, Field field) {
        super(entityType, field);
    }

    public boolean isAutoIncrement() {
        Class<?> type = columnField.getType();
        boolean whole = type == int.class || type == Integer.class || type == long.class || type == Long.class;
        return whole && columnField.getAnnotation(NoAutoIncrement.class) == null;
    }
}
