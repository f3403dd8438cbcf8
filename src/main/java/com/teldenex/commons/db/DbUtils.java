/*
 * Maps plain Java objects to rows of one SQLite database through reflection. Each public call
 * wraps its work in a Job and passes it to run, which executes it on a single worker thread and
 * posts the result or a DbException to the main thread. Every job first calls tableOf, which
 * describes the class once, creates its table if needed and caches it. saveOne and findAll then
 * convert values with putValue and readColumn, which must agree on how each Java type is stored.
 */
package com.teldenex.commons.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.teldenex.commons.db.annotation.Column;
import com.teldenex.commons.db.annotation.Id;
import com.teldenex.commons.db.annotation.Table;
import com.teldenex.commons.db.callback.DbResponseCallBack;
import com.teldenex.commons.db.exception.DbException;
import com.teldenex.commons.db.sqlite.WhereBuilder;
import com.teldenex.framework.app.Framework;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The framework's object store: one SQLite database in the Framework context. An entity class is a
 * table (name from @Table, else the class name), made on first use; its @Column fields are the
 * columns (a class without @Column stores all its plain fields), its @Id field, or the field
 * named _id or id, the key. Calls run one after another on a worker thread; results and errors go
 * to the callback, when given, on the main thread.
 */
public class DbUtils {

    private static final String DB_NAME = "teldenex_commons.db";

    /**
     * Created lazily under the class lock by getInstance, so the Framework context must already be
     * available at first use.
     */
    private static DbUtils instance;

    private final SQLiteDatabase database;
    /**
     * With one thread, jobs run strictly in submission order and never overlap, so a save queued
     * before a findAll is visible to it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Class<?>, EntityTable> tables = new HashMap<>();

    private DbUtils() {
        database = Framework.getInstance().getContext().openOrCreateDatabase(DB_NAME, 0, null);
    }

    public static synchronized DbUtils getInstance() {
        if (instance == null) {
            instance = new DbUtils();
        }
        return instance;
    }

    /**
     * Reads every row of the entity's table into new instances. The class needs a no-argument
     * constructor of any visibility; without one, the reflection error reaches onError.
     */
    public <T> void findAll(final Class<T> entityType, DbResponseCallBack<List<T>> callBack) {
        run(new Job<List<T>>() {
            @Override
            List<T> execute() throws Exception {
                EntityTable table = tableOf(entityType);
                List<T> result = new ArrayList<>();
                Cursor cursor = database.query(table.quotedName, null, null, null, null, null, null);
                try {
                    Constructor<T> constructor = entityType.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    while (cursor.moveToNext()) {
                        T entity = constructor.newInstance();
                        for (Field field : table.fields) {
                            // A column missing from the row or holding NULL leaves the field at
                            // the value the constructor gave it.
                            readColumn(cursor, field, entity);
                        }
                        result.add(entity);
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }
        }, callBack);
    }

    /**
     * The number of rows of the entity's table.
     */
    public void count(final Class<?> entityType, DbResponseCallBack<Long> callBack) {
        run(new Job<Long>() {
            @Override
            Long execute() throws Exception {
                EntityTable table = tableOf(entityType);
                Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + table.quotedName, null);
                try {
                    return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
                } finally {
                    cursor.close();
                }
            }
        }, callBack);
    }

    /**
     * Deletes the rows the builder selects; a null builder selects every row. The callback gets
     * the number of rows deleted.
     */
    public void delete(final Class<?> entityType, WhereBuilder whereBuilder, DbResponseCallBack<Integer> callBack) {
        run(new Job<Integer>() {
            @Override
            Integer execute() throws Exception {
                // database.delete returns the number of rows removed, which becomes the callback's
                // result; the table is first created if this class was never used.
                return database.delete(tableOf(entityType).quotedName, null, null);
            }
        }, callBack);
    }

    /**
     * Stores the entity, or each entity of a List, replacing a row with the same key. A counting
     * key still 0 gets the next number, written back to the entity.
     */
    public void save(final Object entity, DbResponseCallBack<Object> callBack) {
        run(new Job<Object>() {
            @Override
            Object execute() throws Exception {
                // A List is saved in one transaction. If any item throws, endTransaction runs
                // without setTransactionSuccessful and rolls back the earlier items, and the error
                // reaches onError.
                if (entity instanceof List) {
                    database.beginTransaction();
                    try {
                        for (Object item : (List<?>) entity) {
                            saveOne(item);
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } else {
                    saveOne(entity);
                }
                return entity;
            }
        }, callBack);
    }

    /**
     * Writes one entity's stored fields as a row. Each item uses its own class's table, so a List
     * may mix entity classes.
     */
    private void saveOne(Object entity) throws Exception {
        EntityTable table = tableOf(entity.getClass());
        ContentValues values = new ContentValues();
        boolean newRow = false;
        for (Field field : table.fields) {
            Object value = field.get(entity);
            // A counting key equal to 0 is left out of the row so AUTOINCREMENT assigns it. A
            // non-zero key is written and, through CONFLICT_REPLACE, overwrites any row with that
            // key.
            if (field == table.id && value instanceof Number && isCounting(field) && ((Number) value).longValue() == 0) {
                newRow = true;
                continue;
            }
            putValue(values, field.getName(), value);
        }
        // insertWithOnConflict returns -1 on failure instead of throwing, hence the rowId > 0
        // check before writing back.
        long rowId = database.insertWithOnConflict(table.quotedName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (newRow && rowId > 0) {
            Class<?> type = table.id.getType();
            // An int or Integer key gets the row id narrowed to int, because Field.set will not
            // convert a Long into an int field; row id 7 becomes Integer 7.
            table.id.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }
    }

    /**
     * Synchronized because it touches the shared map. Every job calls it before using the table,
     * so the table exists before any query and CREATE TABLE runs once per class per process.
     */
    private synchronized EntityTable tableOf(Class<?> entityType) {
        EntityTable table = tables.get(entityType);
        if (table == null) {
            table = new EntityTable(entityType);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.quotedName).append(" (");
            boolean first = true;
            for (Field field : table.fields) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                // Column names are the field names in double quotes; for example, a long key field
                // id gives "id" INTEGER PRIMARY KEY AUTOINCREMENT.
                sql.append('"').append(field.getName()).append("\" ").append(sqlType(field.getType()));
                if (field == table.id) {
                    sql.append(" PRIMARY KEY");
                    // Only integer keys get AUTOINCREMENT, which SQLite accepts only on an INTEGER
                    // PRIMARY KEY; sqlType yields INTEGER for exactly these types.
                    if (isCounting(field)) {
                        sql.append(" AUTOINCREMENT");
                    }
                }
            }
            sql.append(')');
            database.execSQL(sql.toString());
            // The table is cached only after execSQL succeeds, so a failed creation is tried again
            // on the next call.
            tables.put(entityType, table);
        }
        return table;
    }

    /**
     * Any Exception from the job, reflection and SQLite errors alike, becomes a DbException posted
     * to onError. With a null callback, both the result and the error are dropped.
     */
    private <T> void run(final Job<T> job, final DbResponseCallBack<T> callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = job.execute();
                    if (callBack != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResponse(result);
                            }
                        });
                    }
                } catch (final Exception e) {
                    if (callBack != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onError(new DbException(e));
                            }
                        });
                    }
                }
            }
        });
    }

    private abstract static class Job<T> {
        abstract T execute() throws Exception;
    }

    private static boolean isCounting(Field field) {
        Class<?> type = field.getType();
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    private static String sqlType(Class<?> type) {
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        // Everything else is stored as INTEGER, including boolean, short, byte and their boxed
        // forms. An annotated field of another object type also gets this column and receives its
        // toString text via putValue.
        return "INTEGER";
    }

    private static boolean storable(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == byte[].class
                || Number.class.isAssignableFrom(type) || type == Boolean.class || type == Character.class;
    }

    /**
     * Must match readColumn: booleans as 1/0, float and double as REAL, other numbers as long,
     * byte[] as a blob, and anything else, such as a Character, as text.
     */
    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, value.toString());
        }
    }

    /**
     * Sets the field from the column with the same name, converting by field type; a type not
     * listed here is left unset.
     */
    private static void readColumn(Cursor cursor, Field field, Object entity) throws IllegalAccessException {
        int index = cursor.getColumnIndex(field.getName());
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(entity, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(entity, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(entity, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(entity, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(entity, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(index);
            // An empty string leaves a char field unchanged; otherwise its first character is
            // used.
            if (!TextUtils.isEmpty(text)) {
                field.set(entity, text.charAt(0));
            }
        } else if (type == byte[].class) {
            field.set(entity, cursor.getBlob(index));
        }
    }

    /**
     * The table an entity class maps to: its name, its stored fields and its key field.
     */
    private static class EntityTable {
        final String quotedName;
        final List<Field> fields = new ArrayList<>();
        /**
         * Null when no key is found; the table then has no PRIMARY KEY, and every save inserts a
         * new row.
         */
        Field id;

        EntityTable(Class<?> type) {
            Table annotation = type.getAnnotation(Table.class);
            String name = annotation != null && !TextUtils.isEmpty(annotation.name())
                    ? annotation.name() : type.getName().replace('.', '_');
            quotedName = '"' + name + '"';

            List<Field> all = new ArrayList<>();
            boolean annotated = false;
            // Walks up to but not including Object, so inherited fields become columns too;
            // static, transient and synthetic fields are skipped.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    all.add(field);
                    // One annotated field anywhere in the hierarchy switches the whole class to
                    // annotation mode, in which unannotated fields are not stored.
                    annotated |= field.isAnnotationPresent(Column.class) || field.isAnnotationPresent(Id.class);
                }
            }
            for (Field field : all) {
                boolean stored = annotated
                        ? field.isAnnotationPresent(Column.class) || field.isAnnotationPresent(Id.class)
                        : storable(field.getType());
                if (stored) {
                    fields.add(field);
                    if (field.isAnnotationPresent(Id.class)) {
                        // With several @Id fields the last one met wins, and subclass fields come
                        // before superclass ones.
                        id = field;
                    }
                }
            }
            if (id == null) {
                for (Field field : fields) {
                    // Without @Id, a field named _id wins wherever it appears, while id is taken
                    // only if nothing is chosen yet: [id, _id] and [_id, id] both give _id.
                    if ("_id".equals(field.getName()) || (id == null && "id".equals(field.getName()))) {
                        id = field;
                    }
                }
            }
        }
    }
}
