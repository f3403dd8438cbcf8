/*
 * Binds one reflected entity field to the table column of the same name. It turns the field's
 * value into ContentValues for writes and sets the field from a Cursor for reads. Type mapping is
 * left to ColumnConverterFactory, and the owning Table is attached after construction through
 * setTable.
 */
package com.torvefen.xiaodaow.utils.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvefen.xiaodaow.utils.db.converter.ColumnConverterFactory;

import java.lang.reflect.Field;

/**
 * A field of an entity kept as a table column of the same name.
 */
public class Column {

    protected final Class<?> entityType;
    protected final Field columnField;
    private Table table;

    public Column(Class<?> entityType, Field field) {
        this.entityType = entityType;
        this.columnField = field;
        // Access is opened once here so that later get and set calls can reach private fields.
        field.setAccessible(true);
    }

    public String getColumnName() {
        return columnField.getName();
    }

    public Field getColumnField() {
        return columnField;
    }

    public String getColumnDbType() {
        return ColumnConverterFactory.getDbType(columnField.getType());
    }

    public Table getTable() {
        return table;
    }

    public void setTable(Table table) {
        this.table = table;
    }

    public Object getColumnValue(Object entity) {
        try {
            return columnField.get(entity);
        } catch (IllegalAccessException e) {
            // Access was opened in the constructor, so this failure is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public void putColumnValue(ContentValues values, Object entity) {
        ColumnConverterFactory.put(values, getColumnName(), getColumnValue(entity));
    }

    /**
     * Sets the field from the cursor's column; a NULL column leaves the field as it is.
     */
    public void setValue2Entity(Object entity, Cursor cursor, int index) {
        Object value = ColumnConverterFactory.get(cursor, index, columnField.getType());
        // An empty text in a char column also comes back null from the converter, so it too leaves
        // the field unchanged.
        if (value != null) {
            try {
                columnField.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
