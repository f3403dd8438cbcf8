/*
 * Derives table metadata from entity classes by reflection. The table name comes from the Table
 * annotation or else the class name, and the primary key is the field annotated Id or else one
 * named "id" or "_id", searched up the superclass chain. Columns are gathered from the declared
 * non-static fields of the class and its superclasses. getColumnMap looks up the id first so the
 * key field is left out of the column map, and both results are cached in static maps keyed by
 * class name, so every database shares them.
 */
package com.torvefen.xiaodaow.utils.db.table;

import android.text.TextUtils;

import com.torvefen.xiaodaow.utils.LogUtils;
import com.torvefen.xiaodaow.utils.db.converter.ColumnConverterFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class TableUtils {

    private TableUtils() {
    }

    private static ConcurrentHashMap<String, HashMap<String, Column>> columnCache =
            new ConcurrentHashMap<String, HashMap<String, Column>>();

    private static ConcurrentHashMap<String, Id> idCache = new ConcurrentHashMap<String, Id>();

    /**
     * Without an annotation or with an empty name, com.a.User becomes "com_a_User".
     */
    public static String getTableName(final Class<?> entityType) {
        com.torvefen.xiaodaow.utils.db.annotation.Table table = entityType.getAnnotation(com.torvefen.xiaodaow.utils.db.annotation.Table.class);
        if (table == null || TextUtils.isEmpty(table.name())) {
            return entityType.getName().replace('.', '_');
        }
        return table.name();
    }

    /**
     * Returns null when the class has no Table annotation, otherwise whatever the annotation
     * holds.
     */
    public static String getExecAfterTableCreated(final Class<?> entityType) {
        com.torvefen.xiaodaow.utils.db.annotation.Table table = entityType.getAnnotation(com.torvefen.xiaodaow.utils.db.annotation.Table.class);
        if (table != null) {
            return table.execAfterTableCreated();
        }
        return null;
    }

    /**
     * The cached map itself is returned, not a copy, so every caller shares it. The getIdFieldName
     * call throws if no key field exists anywhere in the hierarchy, so an entity without an id
     * cannot get columns.
     */
    static synchronized HashMap<String, Column> getColumnMap(final Class<?> entityType) {
        HashMap<String, Column> columnMap = null;
        if (columnCache.containsKey(entityType.getName())) {
            columnMap = columnCache.get(entityType.getName());
        } else {
            columnMap = new HashMap<String, Column>();
            collectColumns(entityType, getIdFieldName(entityType), columnMap);
            columnCache.put(entityType.getName(), columnMap);
        }
        return columnMap;
    }

    /**
     * The subclass is visited before its superclasses, and a column name already present is never
     * replaced, so a subclass field wins over an inherited one of the same column name. Any
     * throwable is logged and ends the walk at that level, leaving the columns collected so far.
     */
    private static void collectColumns(final Class<?> entityType,
                                       final String noColumnFiled,
                                       final HashMap<String, Column> columnMap) {
        if (Object.class.equals(entityType)) {
            return;
        }
        try {
            Field[] fields = entityType.getDeclaredFields();
            for (Field field : fields) {
                if (ColumnUtils.isIgnored(field)) {
                    continue;
                }

                /* 不持久化 匿名static property */
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }

                /* 基本类型 and String */
                if (ColumnConverterFactory.isSupported(field.getType())) {
                    // Only a supported simple-typed field is compared with the key's field name;
                    // foreign and finder fields are added without that check.
                    if (!field.getName().equals(noColumnFiled)) {
                        Column column = new Column(entityType, field);
                        if (!columnMap.containsKey(column.getColumnName())) {
                            columnMap.put(column.getColumnName(), column);
                        }
                    }
                } else if (ColumnUtils.isForeign(field)) { /* model类型 */
                    Column column = new Foreign(entityType, field);
                    if (!columnMap.containsKey(column.getColumnName())) {
                        columnMap.put(column.getColumnName(), column);
                    }
                } else if (ColumnUtils.isFinder(field)) {
                    Column column = new Finder(entityType, field);
                    if (!columnMap.containsKey(column.getColumnName())) {
                        columnMap.put(column.getColumnName(), column);
                    }
                }
            }

            // Recursion stops before Object, so its fields are never inspected.
            if (!Object.class.equals(entityType.getSuperclass())) {
                collectColumns(entityType.getSuperclass(), noColumnFiled, columnMap);
            }
        } catch (Throwable e) {
            LogUtils.error(e.getMessage(), e);
        }
    }

    /**
     * The id column is checked first because the column map excludes it; any other name is looked
     * up in the map and yields null if absent.
     */
    static Column findColumn(final Class<?> entityType, final String columnName) {
        if (getIdColumnName(entityType).equals(columnName)) {
            return getId(entityType);
        } else {
            return getColumnMap(entityType).get(columnName);
        }
    }

    /**
     * An annotated field takes priority over one named "id" or "_id", and within each search the
     * first match in declaration order wins. If the class has neither, the superclass is searched,
     * and reaching Object throws. Only the class that declares the key gets a cache entry, so a
     * subclass relying on an inherited key rescans its own fields on each call.
     */
    static synchronized Id getId(final Class<?> entityType) {
        if (Object.class.equals(entityType)) {
            throw new RuntimeException("field 'id' not found");
        }
        Id id = null;
        if (idCache.containsKey(entityType.getName())) {
            id = idCache.get(entityType.getName());
        } else {
            Field primaryKeyField = null;
            Field[] fields = entityType.getDeclaredFields();
            if (fields != null) {
                for (Field field : fields) {
                    if (field.getAnnotation(com.torvefen.xiaodaow.utils.db.annotation.Id.class) != null) {
                        primaryKeyField = field;
                        break;
                    }
                }

                if (primaryKeyField == null) { // 找不到设置注解的主键
                    for (Field field : fields) {
                        if ("id".equals(field.getName()) || "_id".equals(field.getName())) {
                            primaryKeyField = field;
                            break;
                        }
                    }
                }
            }

            if (primaryKeyField == null) {
                return getId(entityType.getSuperclass());
            } else {
                id = new Id(entityType, primaryKeyField);
                idCache.put(entityType.getName(), id);
            }
        }
        return id;
    }

    private static String getIdFieldName(final Class<?> entityType) {
        Id id = getId(entityType);
        return id == null ? null : id.getColumnField().getName();
    }

    private static String getIdColumnName(final Class<?> entityType) {
        Id id = getId(entityType);
        return id == null ? null : id.getColumnName();
    }

}
