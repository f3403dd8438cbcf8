/*
 * Caches one table description per pair of database name and entity class under the key
 * "dbName#className", built once by TableUtils reflection and then reused by get until remove or
 * removeByTableName drops it. Construction copies the table name, id and column map from
 * TableUtils, then links every column back to this table and indexes the Finder columns
 * separately. All access to the static cache is synchronized on the class.
 */
package com.torvefen.xiaodaow.utils.db.table;

import android.text.TextUtils;

import com.torvefen.xiaodaow.utils.DbUtils;

import java.util.HashMap;
import java.util.Map;

public class Table {

    public final DbUtils dbUtils;
    public final String tableName;
    public final Id id;
    public final HashMap<String, Column> columns; // <ColumnName, Column>
    /**
     * Subset of columns that are Finder instances, under the same column-name keys as columns.
     */
    public final HashMap<String, Finder> finders; // <ColumnName, Finder>

    private boolean checked;
    private static final HashMap<String, Table> tables = new HashMap<String, Table>();

    private Table(final DbUtils dbUtils, final Class<?> entityType) {
        this.dbUtils = dbUtils;
        this.tableName = TableUtils.getTableName(entityType);
        this.id = TableUtils.getId(entityType);
        this.columns = TableUtils.getColumnMap(entityType);
        this.finders = new HashMap<String, Finder>();

        // Every column gets a back-reference to this table; because the column map comes from
        // TableUtils' per-class cache, the columns are the same objects TableUtils hands out.
        for (Column column : this.columns.values()) {
            column.setTable(this);
            if (column instanceof Finder) {
                Finder finder = (Finder) column;
                this.finders.put(finder.getColumnName(), finder);
            }
        }
    }

    /**
     * Lazily creates and caches; for database "a.db" and class com.x.User the key is
     * "a.db#com.x.User", so the same class in another database gets its own Table.
     */
    public static synchronized Table get(final DbUtils dbUtils, final Class<?> entityType) {
        String key = dbUtils.getConfig().getDbName() + "#" + entityType.getName();
        Table table = tables.get(key);
        if (table == null) {
            table = new Table(dbUtils, entityType);
            tables.put(key, table);
        }
        return table;
    }

    public static synchronized void remove(final DbUtils dbUtils, final Class<?> entityType) {
        String key = dbUtils.getConfig().getDbName() + "#" + entityType.getName();
        tables.remove(key);
    }

    /**
     * Removes at most one entry: the first whose table name matches and whose key starts with this
     * database's name plus "#", so database "a" never matches a key such as "ab#...".
     */
    public static synchronized void removeByTableName(final DbUtils dbUtils, final String enityTableName) {
        if (tables.size() > 0) {
            String key = null;
            for (Map.Entry<String, Table> entry : tables.entrySet()) {
                Table value = entry.getValue();
                if (value != null && value.tableName.equals(enityTableName)
                        && entry.getKey().startsWith(dbUtils.getConfig().getDbName()+"#")) {
                    key = entry.getKey();
                    break;
                }
            }
            if (!TextUtils.isEmpty(key)) {
                tables.remove(key);
            }
        }
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
