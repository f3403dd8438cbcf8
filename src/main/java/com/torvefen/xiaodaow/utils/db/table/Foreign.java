package com.torvefen.xiaodaow.utils.db.table;

import java.lang.reflect.Field;

/**
 * A field holding another entity, kept as that entity's key.
 */
public class Foreign extends Column {

    public Foreign(Class<?> entityType, Field field) {
        super(entityType, field);
    }
}
