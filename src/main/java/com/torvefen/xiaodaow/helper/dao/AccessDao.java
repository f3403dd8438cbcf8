/*
 * greenDAO data-access class that maps Access objects to rows of the access table, keyed by the
 * user id. Properties lists the columns by index. In bindValues the bind position is that index
 * plus one, and in readEntity the cursor column is offset plus the index, so the three must stay
 * in step. The key is the entity's own userid rather than the SQLite row id, and rows can be
 * updated in place.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "access".
 */
public class AccessDao extends AbstractDao<Access, Long> {

    public static final String TABLENAME = "access";

    /**
     * Properties of entity Access.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Userid is marked as the primary key; the column names here must match those in
         * createTable.
         */
        public final static Property Userid = new Property(0, Long.class, "userid", true, "USERID");
        public final static Property Imtoken = new Property(1, String.class, "imtoken", false, "IMTOKEN");
        public final static Property Imgtoken = new Property(2, String.class, "imgtoken", false, "IMGTOKEN");
        public final static Property Actoken = new Property(3, String.class, "actoken", false, "ACTOKEN");
        public final static Property Expire = new Property(4, Long.class, "expire", false, "EXPIRE");
        public final static Property Img_domain = new Property(5, String.class, "img_domain", false, "IMG_DOMAIN");
        public final static Property Bucket = new Property(6, String.class, "bucket", false, "BUCKET");
        public final static Property Token_type = new Property(7, String.class, "token_type", false, "TOKEN_TYPE");
    }


    public AccessDao(DaoConfig config) {
        super(config);
    }
    
    public AccessDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but BUCKET is NOT NULL, so an entity with a null token, domain or token
        // type cannot be inserted. The "image" default on BUCKET applies only when an insert
        // leaves that column out.
        db.execSQL("CREATE TABLE " + constraint + "\"access\" (" + //
                "\"USERID\" INT(11) PRIMARY KEY NOT NULL," + // 0: userid
                "\"IMTOKEN\" TEXT NOT NULL," + // 1: imtoken
                "\"IMGTOKEN\" TEXT NOT NULL," + // 2: imgtoken
                "\"ACTOKEN\" TEXT NOT NULL," + // 3: actoken
                "\"EXPIRE\" INT(11) NOT NULL," + // 4: expire
                "\"IMG_DOMAIN\" VARCHAR(64) NOT NULL," + // 5: img_domain
                "\"BUCKET\" VARCHAR(32) DEFAULT \"image\"," + // 6: bucket
                "\"TOKEN_TYPE\" VARCHAR(32) NOT NULL);"); // 7: token_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true this runs DROP TABLE IF EXISTS "access", which does nothing when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"access\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Access entity) {
        // Clearing first means any parameter skipped below is bound as NULL rather than keeping a
        // value from the previous entity.
        stmt.clearBindings();
 
        // getUserid returns a primitive long, autoboxed here, so this check always passes and the
        // id is always bound; the same holds for expire.
        Long userid = entity.getUserid();
        if (userid != null) {
            stmt.bindLong(1, userid);
        }
 
        // A null string is left unbound and so stored as NULL, which the NOT NULL column then
        // rejects.
        String imtoken = entity.getImtoken();
        if (imtoken != null) {
            stmt.bindString(2, imtoken);
        }
 
        String imgtoken = entity.getImgtoken();
        if (imgtoken != null) {
            stmt.bindString(3, imgtoken);
        }
 
        String actoken = entity.getActoken();
        if (actoken != null) {
            stmt.bindString(4, actoken);
        }
 
        Long expire = entity.getExpire();
        if (expire != null) {
            stmt.bindLong(5, expire);
        }
 
        String img_domain = entity.getImg_domain();
        if (img_domain != null) {
            stmt.bindString(6, img_domain);
        }
 
        String bucket = entity.getBucket();
        if (bucket != null) {
            stmt.bindString(7, bucket);
        }
 
        String token_type = entity.getToken_type();
        if (token_type != null) {
            stmt.bindString(8, token_type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Gives no key from the cursor, whatever the row holds.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Access readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor; NULL number columns
        // become 0 and NULL text columns become null.
        Access entity = new Access( //
            cursor.isNull(offset + 0) ? 0L : cursor.getLong(offset + 0), // userid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imtoken
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imgtoken
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // actoken
            cursor.isNull(offset + 4) ? 0L : cursor.getLong(offset + 4), // expire
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // img_domain
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bucket
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // token_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Access entity, int offset) {
        // Refreshes an existing object in place with the same NULL handling as the readEntity that
        // builds a new one.
        entity.setUserid(cursor.isNull(offset + 0) ? 0L : cursor.getLong(offset + 0));
        entity.setImtoken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImgtoken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActoken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpire(cursor.isNull(offset + 4) ? 0L : cursor.getLong(offset + 4));
        entity.setImg_domain(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBucket(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToken_type(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Access entity, long rowId) {
        // Ignores the SQLite rowId and keeps the userid as key; a row inserted with userid 42
        // keeps key 42 whatever rowId SQLite assigns.
        return entity.getUserid();
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Access entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getUserid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the DAO run update() on existing Access rows.
        return true;
    }
    
}
