/*
 * greenDAO access object for the rc_new_activity table, whose rows hold an extra string and an
 * add_time value and have no primary key. createTable, bindValues and both readEntity methods
 * share one column order, extra and then add_time. The key methods return null because the key
 * type is Void. insertNewActivity appends a row. getNewActivityList reads a page of rows newest
 * first by add_time and parses each extra through GsonTools into a NewActivityEntry, collecting
 * them in a NewActivityResponse.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import io.rong.imkit.mode.NewActivityEntry;
import io.rong.imkit.mode.NewActivityResponse;
import io.rong.imkit.utils.GsonTools;

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table "rc_new_activity".
*/
public class NewActivityDao extends AbstractDao<NewActivity, Void> {

    public static final String TABLENAME = "rc_new_activity";

    /**
     * Properties of entity NewActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Extra = new Property(0, String.class, "extra", false, "extra");
        public final static Property Add_time = new Property(1, Long.class, "add_time", false, "add_time");
    };


    public NewActivityDao(DaoConfig config) {
        super(config);
    }
    
    public NewActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Property ordinals and the cursor offsets used below.
        db.execSQL("CREATE TABLE " + constraint + "'rc_new_activity' (" + //
                "'extra' TEXT," + // 0: extra
                "'add_time' INTEGER);"); // 1: add_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'rc_new_activity'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NewActivity entity) {
        // Statements are reused, so clearing first makes a null field that is skipped below bind
        // as SQL NULL rather than a previous value.
        stmt.clearBindings();
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(1, extra);
        }
 
        Long add_time = entity.getAdd_time();
        if (add_time != null) {
            stmt.bindLong(2, add_time);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public NewActivity readEntity(Cursor cursor, int offset) {
        NewActivity entity = new NewActivity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // extra
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // add_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewActivity entity, int offset) {
        entity.setExtra(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAdd_time(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(NewActivity entity, long rowId) {
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(NewActivity entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * A plain insert with no key column, so calling it twice with the same values stores two rows.
     */
    public void insertNewActivity (String extra,Long add_time){
        NewActivity newActivity = new NewActivity();
        newActivity.setExtra(extra);
        newActivity.setAdd_time(add_time);
        insert(newActivity);
    }

    public NewActivityResponse getNewActivityList(long start,long limit){
        List<NewActivityEntry> mNewList = new ArrayList<>();
        // Builds SQLite's "LIMIT offset, count": start=20 and limit=10 skip the 20 newest rows and
        // return the next 10.
        List<NewActivity> list = queryRaw(" ORDER BY " + Properties.Add_time.columnName + " DESC " + "limit " + start +" , "+limit);
        for(NewActivity entry:list){
            String content = entry.getExtra();
            // Each row adds one entry, in the same newest-first order, and the parsed object is
            // added as GsonTools returns it.
            NewActivityEntry newActivityEntry = GsonTools.getPerson(content,NewActivityEntry.class);
            mNewList.add(newActivityEntry);
        }
        // A page with no rows still yields a response holding an empty list.
        NewActivityResponse newActivityResponse = new NewActivityResponse();
        newActivityResponse.mNewActivityList = mNewList;
        return newActivityResponse;
    }
}
