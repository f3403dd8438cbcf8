/*
 * Maps PostFeed objects to rows of the POST_FEED table through greenDAO. Properties fixes each
 * field's column and position, and createTable builds the columns in that same order. bindValues
 * writes the fields into 1-based statement slots, and the readEntity overloads pull them back from
 * a cursor starting at the given offset. After an insert the generated row id is stored on the
 * entity, which then serves as its key for later updates and deletes.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "POST_FEED".
 */
public class PostFeedDao extends AbstractDao<PostFeed, Long> {

    public static final String TABLENAME = "POST_FEED";

    /**
     * Properties of entity PostFeed.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position. The bind index is position + 1 and
         * the cursor index is offset + position, so reordering here without changing createTable,
         * bindValues and readEntity misplaces values.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Count = new Property(4, Integer.class, "count", false, "COUNT");
        public final static Property Addtime = new Property(5, Long.class, "addtime", false, "ADDTIME");
    }

    public PostFeedDao(DaoConfig config) {
        super(config);
    }

    public PostFeedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a null id gets a new
        // row id that SQLite does not hand out again after a deletion.
        db.execSQL("CREATE TABLE " + constraint + "\"POST_FEED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"TYPE\" INTEGER," + // 2: type
                "\"CONTENT\" TEXT," + // 3: content
                "\"COUNT\" INTEGER," + // 4: count
                "\"ADDTIME\" INTEGER);"); // 5: addtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POST_FEED\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PostFeed entity) {
        // The statement may be reused between entities. Clearing first makes every field left
        // unbound below store NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound so SQLite assigns one; a set id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(5, count);
        }
        Long addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(6, addtime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. For example, with offset 0,
        // _id is column 0 and CONTENT is column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PostFeed readEntity(Cursor cursor, int offset) {
        return new PostFeed( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // count
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // addtime
        );
    }

    @Override
    public void readEntity(Cursor cursor, PostFeed entity, int offset) {
        // Overwrites every field of an existing instance, as greenDAO does when refreshing an
        // entity from its row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAddtime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(PostFeed entity, long rowId) {
        // Stores the row id SQLite produced so the object can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PostFeed entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
