/*
 * Keeps one SQLite database open through the application context and maps entity classes to its
 * tables. Every read or write first goes through tableOf, which runs CREATE TABLE IF NOT EXISTS
 * whenever a class's Table is not yet marked checked. findFirst fills a new entity from one cursor
 * row, and saveOrUpdate builds ContentValues from the entity and inserts with replace-on-conflict.
 * SQL and reflection failures are rethrown as DbException.
 */
package com.torvefen.xiaodaow.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.exception.DbException;
import com.torvefen.xiaodaow.utils.db.sqlite.Selector;
import com.torvefen.xiaodaow.utils.db.table.Column;
import com.torvefen.xiaodaow.utils.db.table.Id;
import com.torvefen.xiaodaow.utils.db.table.Table;
import com.torvefen.xiaodaow.utils.db.table.TableUtils;

/**
 * A small object store over one SQLite database: each entity class (marked with the db
 * annotations) is a table made on first use, its Column fields the columns and its Id the key.
 */
public class DbUtils {

    /**
     * File name passed to openOrCreateDatabase; a different name opens a separate, new database
     * file.
     */
    static final String DB_NAME = "xiaodaow_local.db";

    /**
     * Which database the store uses.
     */
    public static class DaoConfig {
        private final String dbName;

        DaoConfig(String dbName) {
            this.dbName = dbName;
        }

        public String getDbName() {
            return dbName;
        }
    }

    /**
     * Set on the first getInstance call, which is synchronized so that concurrent first callers
     * share one open database.
     */
    private static DbUtils mInstance;

    private final DaoConfig mConfig;
    private final SQLiteDatabase mDatabase;

    private DbUtils(Context context, DaoConfig config) {
        mConfig = config;
        mDatabase = context.openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null);
    }

    public static synchronized DbUtils getInstance() {
        if (mInstance == null) {
            mInstance = new DbUtils(AppStructure.getInstance().getContext(), new DaoConfig(DB_NAME));
        }
        return mInstance;
    }

    public DaoConfig getConfig() {
        return mConfig;
    }

    private Table tableOf(Class<?> entityType) throws DbException {
        Table table = Table.get(this, entityType);
        // The flag is only set after both statements succeed, so a failed creation is tried again
        // on the next call for that class.
        if (!table.getChecked()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.tableName).append("\" (");
            Id id = table.id;
            // Example: if the id is an auto-increment INTEGER column "id" and there is one TEXT
            // column "name", the statement is CREATE TABLE IF NOT EXISTS "t" ("id" INTEGER PRIMARY
            // KEY AUTOINCREMENT, "name" TEXT).
            sql.append('"').append(id.getColumnName()).append("\" ").append(id.getColumnDbType()).append(" PRIMARY KEY");
            if (id.isAutoIncrement()) {
                sql.append(" AUTOINCREMENT");
            }
            for (Column column : table.columns.values()) {
                sql.append(", \"").append(column.getColumnName()).append("\" ").append(column.getColumnDbType());
            }
            sql.append(')');
            try {
                mDatabase.execSQL(sql.toString());
                // Runs whenever the table gets checked, even if the table already existed, so this
                // statement must tolerate being repeated.
                String execAfter = TableUtils.getExecAfterTableCreated(entityType);
                if (!TextUtils.isEmpty(execAfter)) {
                    mDatabase.execSQL(execAfter);
                }
            } catch (SQLException e) {
                throw new DbException(e);
            }
            table.setChecked(true);
        }
        return table;
    }

    /**
     * The first entity the selector matches; null when none does.
     */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        Table table = tableOf(selector.getEntityType());
        Cursor cursor = null;
        try {
            // Limit "1" returns at most one row, and the quoted table name lets reserved words
            // serve as names.
            cursor = mDatabase.query("\"" + table.tableName + "\"", null, selector.getWhereClause(), selector.getWhereArgs(), null, null, null, "1");
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Needs an accessible no-argument constructor on the entity type; otherwise the
            // reflection exception becomes a DbException.
            Object entity = selector.getEntityType().newInstance();
            table.id.setValue2Entity(entity, cursor, cursor.getColumnIndex(table.id.getColumnName()));
            for (Column column : table.columns.values()) {
                int index = cursor.getColumnIndex(column.getColumnName());
                // A column missing from the row (index -1) leaves the field at its default instead
                // of failing, e.g. a field added after the table was created, since CREATE IF NOT
                // EXISTS never adds columns.
                if (index >= 0) {
                    column.setValue2Entity(entity, cursor, index);
                }
            }
            return (T) entity;
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (InstantiationException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Stores the entity, replacing the row with the same key. A counting key still 0 gets the next
     * number, which is written back to the entity.
     */
    public void saveOrUpdate(Object entity) throws DbException {
        Table table = tableOf(entity.getClass());
        ContentValues values = new ContentValues();
        for (Column column : table.columns.values()) {
            column.putColumnValue(values, entity);
        }
        Object key = table.id.getColumnValue(entity);
        // Only an auto-increment key holding numeric 0 counts as new; any other key is written as
        // given, so REPLACE overwrites the row with that key.
        boolean newRow = table.id.isAutoIncrement() && key instanceof Number && ((Number) key).longValue() == 0;
        if (!newRow) {
            // Leaving the key out of a new row lets SQLite choose the next value instead of
            // storing 0.
            table.id.putColumnValue(values, entity);
        }
        try {
            // Returns the new rowid, or -1 on failure, which skips the write-back below.
            long rowId = mDatabase.insertWithOnConflict("\"" + table.tableName + "\"", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (newRow && rowId > 0) {
                Class<?> type = table.id.getColumnField().getType();
                // Writes the generated key back so that later saves of the same object replace its
                // row; an int field gets the rowid narrowed, e.g. 42L becomes Integer 42.
                table.id.getColumnField().set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }
}
