/*
 * greenDAO access object for the rc_push table. Each notice is stored as a content title, an extra
 * string, an add_time and a type string, with no primary key. insertNotice derives the type by
 * parsing extra through getType before inserting the row. getNoticeList reads a page of rows
 * newest first. It turns each row into an entry class chosen by the stored type, copies the row's
 * title and time onto that entry, and tags it with a numeric TYPE. Rows whose type is null or not
 * one of the four handled values are dropped, so a page can hold fewer entries than limit.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import io.rong.imkit.mode.CompereNoticeEntry;
import io.rong.imkit.mode.DeleteNoticeEntry;
import io.rong.imkit.mode.FollowNoticeEntry;
import io.rong.imkit.mode.NoticeEntry;
import io.rong.imkit.mode.NoticeResponse;
import io.rong.imkit.mode.PassNoticeEntry;
import io.rong.imkit.utils.GsonTools;

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table "rc_push".
*/
public class NoticeDao extends AbstractDao<Notice, Void> {

    public static final String TABLENAME = "rc_push";

    /**
     * Properties of entity Notice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Content = new Property(0, String.class, "content", false, "content");
        public final static Property Extra = new Property(1, String.class, "extra", false, "extra");
        public final static Property Add_time = new Property(2, Long.class, "add_time", false, "add_time");
        public final static Property Type = new Property(3, String.class, "type", false, "type");
    };


    public NoticeDao(DaoConfig config) {
        super(config);
    }
    
    public NoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Property ordinals and the offsets used by bindValues and
        // readEntity.
        db.execSQL("CREATE TABLE " + constraint + "'rc_push' (" + //
                "'content' TEXT," + // 0: content
                "'extra' TEXT," + // 1: extra
                "'add_time' INTEGER," + // 2: add_time
                "'type' TEXT);"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'rc_push'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Notice entity) {
        // Statements are reused, so clearing first makes each null field skipped below bind as SQL
        // NULL rather than a value left over from an earlier insert.
        stmt.clearBindings();
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(1, content);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(2, extra);
        }
 
        Long add_time = entity.getAdd_time();
        if (add_time != null) {
            stmt.bindLong(3, add_time);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Notice readEntity(Cursor cursor, int offset) {
        Notice entity = new Notice( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // content
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // extra
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // add_time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Notice entity, int offset) {
        entity.setContent(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExtra(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdd_time(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Notice entity, long rowId) {
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Notice entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The context argument is stored as the content column, which getNoticeList later uses as the
     * entry title. The type is read from extra once, at insert time.
     */
    public void insertNotice(String context,String extra,long add_time){
        Notice notice = new Notice();
        notice.setContent(context);
        notice.setExtra(extra);
        // add_time arrives as a primitive long, so rows inserted through this method never have a
        // null time.
        notice.setAdd_time(add_time);
        notice.setType(getType(extra));
        insert(notice);
    }

    public NoticeResponse getNoticeList(long start,long limit){
        List<NoticeEntry> mNoticeList = new ArrayList<>();
        // "LIMIT start, limit" counts stored rows, not entries: start=0 and limit=20 read the 20
        // newest rows before any are filtered.
        List<Notice> list = queryRaw(" ORDER BY " + Properties.Add_time.columnName + " DESC " + "limit " + start +" , "+limit);
        for(Notice notice:list){
            String content = notice.getExtra();
            // Skipped rows still count toward the limit, so 20 rows that include 3 with a null
            // type give 17 entries.
            if(notice.getType() == null){
                continue;
            }
            // Type strings map to TYPE tags: del_comment is 1, follow is 2, compere is 3 and
            // apply_examine is 4. Any other type string adds nothing.
            if(notice.getType().equals("del_comment")){
                DeleteNoticeEntry deleteNoticeEnery = GsonTools.getPerson(content,DeleteNoticeEntry.class);
                // Title and time are set from the row's content and add_time columns, not from the
                // parsed extra.
                deleteNoticeEnery.setTitle(notice.getContent());
                deleteNoticeEnery.setAddtime(notice.getAdd_time());
                deleteNoticeEnery.setTYPE(1);
                mNoticeList.add(deleteNoticeEnery);
            }else if(notice.getType().equals("follow")){
                FollowNoticeEntry followNoticeEntry = GsonTools.getPerson(content,FollowNoticeEntry.class);
                followNoticeEntry.setTitle(notice.getContent());
                followNoticeEntry.setAddtime(notice.getAdd_time());
                followNoticeEntry.setTYPE(2);
                mNoticeList.add(followNoticeEntry);
            }else if(notice.getType().equals("compere")){
                CompereNoticeEntry compereNoticeEntry = GsonTools.getPerson(content,CompereNoticeEntry.class);
                compereNoticeEntry.setTitle(notice.getContent());
                compereNoticeEntry.setAddtime(notice.getAdd_time());
                compereNoticeEntry.setTYPE(3);
                mNoticeList.add(compereNoticeEntry);
            }else if(notice.getType().equals("apply_examine")){
                //审核通过
                PassNoticeEntry passNoticeEntry = GsonTools.getPerson(content,PassNoticeEntry.class);
                passNoticeEntry.setTitle(notice.getContent());
                passNoticeEntry.setAddtime(notice.getAdd_time());
                passNoticeEntry.setTYPE(4);
                mNoticeList.add(passNoticeEntry);
            }

        }
        // When no row matches a handled type, the response still carries an empty list.
        NoticeResponse noticeResponse = new NoticeResponse();
        noticeResponse.mNoticeList=mNoticeList;
        return noticeResponse;
    }



    /**
     * Parses the whole string into a NoticeEntry only to read its type. getNoticeList parses the
     * same string again into the specific entry class.
     */
    public String getType(String context){
        NoticeEntry noticeEntry = GsonTools.getPerson(context,NoticeEntry.class);
        return noticeEntry.getType();
    }
}
