/*
 * Maps School objects to the SCHOOL table of the bundled database for ExtDaoSession. The entity's
 * id, city_id and province_id are primitive longs, so bindValues always binds them and the cursor
 * readers read them with no null check; name and first stay nullable. Properties, createTable,
 * bindValues and both readEntity overloads share the column order id, name, first, city_id,
 * province_id.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCHOOL" of the bundled database.
 */
public class SchoolDao extends AbstractDao<School, Long> {

    public static final String TABLENAME = "SCHOOL";

    /**
     * Properties of entity School.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The types here match the entity: long.class for the primitive id and the two foreign
         * ids, String.class for the nullable text fields.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property First = new Property(2, String.class, "first", false, "FIRST");
        public final static Property City_id = new Property(3, long.class, "city_id", false, "CITY_ID");
        public final static Property Province_id = new Property(4, long.class, "province_id", false, "PROVINCE_ID");
    }

    public SchoolDao(DaoConfig config) {
        super(config);
    }

    public SchoolDao(DaoConfig config, ExtDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id, CITY_ID and PROVINCE_ID are NOT NULL, matching the primitive fields, which can
        // never bind a null.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"FIRST\" TEXT," + // 2: first
                "\"CITY_ID\" INTEGER NOT NULL ," + // 3: city_id
                "\"PROVINCE_ID\" INTEGER NOT NULL );"); // 4: province_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, School entity) {
        stmt.clearBindings();
        // The id is always bound, so SQLite does not generate one. A new School is stored under
        // whatever id it carries, including the default 0.
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String first = entity.getFirst();
        if (first != null) {
            stmt.bindString(3, first);
        }
        stmt.bindLong(4, entity.getCity_id());
        stmt.bindLong(5, entity.getProvince_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no null check because the NOT NULL _id column always holds a value, read from
        // offset + 0.
        return cursor.getLong(offset + 0);
    }

    @Override
    public School readEntity(Cursor cursor, int offset) {
        return new School( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // first
                cursor.getLong(offset + 3), // city_id
                cursor.getLong(offset + 4) // province_id
        );
    }

    @Override
    public void readEntity(Cursor cursor, School entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirst(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity_id(cursor.getLong(offset + 3));
        entity.setProvince_id(cursor.getLong(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(School entity, long rowId) {
        // Because the id is always bound, rowId equals that id; it is still written back so the
        // entity and its row stay in step.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(School entity) {
        // getId returns a primitive that is boxed here; a null entity gives null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
