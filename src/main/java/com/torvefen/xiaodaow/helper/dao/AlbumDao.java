/*
 * greenDAO access object for the album table, which stores one row per album URL with an integer
 * id and no primary key. bindValues and both readEntity methods map columns 0 and 1 to Album's id
 * and url, in the order createTable declares them. A null field is left unbound, and a null column
 * reads back as null. The key methods return null because the key type is Void. updataAlbum
 * replaces the whole table with the URLs from a login response, getAlbumList reads every row back,
 * and logout empties the table.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torvefen.xiaodaow.model.domain.AccountLoginResponse;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table "album".
*/
public class AlbumDao extends AbstractDao<Album, Void> {

    public static final String TABLENAME = "album";

    /**
     * Properties of entity Album.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", false, "album_id");
        public final static Property Url = new Property(1, String.class, "url", false, "album_url");
    };


    public AlbumDao(DaoConfig config) {
        super(config);
    }
    
    public AlbumDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Property ordinals in Properties and the offsets used by
        // bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "'album' (" + //
                "'album_id' INTEGER," + // 0: id
                "'album_url' TEXT);"); // 1: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'album'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Album entity) {
        // Statements are reused across inserts, so clearing first makes a skipped null field bind
        // as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Album readEntity(Cursor cursor, int offset) {
        Album entity = new Album( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Album entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Album entity, long rowId) {
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Album entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    public List<Album> updataAlbum(AccountLoginResponse response){
        // Stays null when the response or its album list is null, so callers receive null for no
        // data and an empty list for an empty album.
        List<Album> mAlbumList = null;
        if(response!=null) {
            if (response.album != null) {
                mAlbumList = new ArrayList<Album>();
                // Rows are deleted only when a new album list is present, so a null list leaves
                // the stored albums in place.
                deleteAll();
                for (int i = 0; i < response.album.size(); i++) {
                    Album album = new Album();
                    // The id is the URL's position in the response: three URLs get ids 0, 1 and 2.
                    album.setId((long) i);
                    album.setUrl(response.album.get(i));
                    mAlbumList.add(album);
                    insertOrReplace(album);
                }
            }
        }
        return mAlbumList;
    }

    public List<Album> getAlbumList(){
        return loadAll();
    }
    public void logout(){
        deleteAll();
    }
}
