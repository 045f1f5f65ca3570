/*
 * Maps WelComeAdBean objects to rows of the WEL_COME_AD_BEAN table for greenDAO. The Properties
 * list, createTable, bindValues and readEntity all share one column order: adid, ad_img, adtype,
 * object, title. bindValues writes an entity into a statement's 1-based parameters, and readEntity
 * reads the columns from a cursor starting at a given offset. The table has no primary key, so the
 * key methods return null or false.
 */
package com.sc.qianlian.hanfumen.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.qianlian.hanfumen.bean.WelComeAdBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WEL_COME_AD_BEAN".
*/
public class WelComeAdBeanDao extends AbstractDao<WelComeAdBean, Void> {

    public static final String TABLENAME = "WEL_COME_AD_BEAN";

    /**
     * Properties of entity WelComeAdBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Column indexes 0 to 4 must match the SQL in createTable and the positions used in
         * bindValues and readEntity; the false argument marks none of them as primary key.
         */
        public final static Property Adid = new Property(0, int.class, "adid", false, "ADID");
        public final static Property Ad_img = new Property(1, String.class, "ad_img", false, "AD_IMG");
        public final static Property Adtype = new Property(2, int.class, "adtype", false, "ADTYPE");
        public final static Property Object = new Property(3, String.class, "object", false, "OBJECT");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
    }


    public WelComeAdBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WelComeAdBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEL_COME_AD_BEAN\" (" + //
                "\"ADID\" INTEGER NOT NULL ," + // 0: adid
                "\"AD_IMG\" TEXT," + // 1: ad_img
                "\"ADTYPE\" INTEGER NOT NULL ," + // 2: adtype
                "\"OBJECT\" TEXT," + // 3: object
                "\"TITLE\" TEXT);"); // 4: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEL_COME_AD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WelComeAdBean entity) {
        // Clearing first leaves a null string field as a NULL parameter rather than a value left
        // over from an earlier entity, because null fields are skipped below.
        stmt.clearBindings();
        // Statement parameters are 1-based, so adid at column index 0 binds at position 1 and
        // title at index 4 binds at 5.
        stmt.bindLong(1, entity.getAdid());
 
        String ad_img = entity.getAd_img();
        if (ad_img != null) {
            stmt.bindString(2, ad_img);
        }
        stmt.bindLong(3, entity.getAdtype());
 
        String object = entity.getObject();
        if (object != null) {
            stmt.bindString(4, object);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WelComeAdBean entity) {
        // Same binding as the DatabaseStatement version above, but for a plain Android
        // SQLiteStatement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAdid());
 
        String ad_img = entity.getAd_img();
        if (ad_img != null) {
            stmt.bindString(2, ad_img);
        }
        stmt.bindLong(3, entity.getAdtype());
 
        String object = entity.getObject();
        if (object != null) {
            stmt.bindString(4, object);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public WelComeAdBean readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its index, so with offset 3 adid comes from cursor
        // column 3 and title from column 7; NULL text becomes null, while the NOT NULL int columns
        // are read with getInt directly.
        WelComeAdBean entity = new WelComeAdBean( //
            cursor.getInt(offset + 0), // adid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ad_img
            cursor.getInt(offset + 2), // adtype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // object
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // title
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WelComeAdBean entity, int offset) {
        // Fills an existing entity in place, using the same column reads as the constructor form
        // above.
        entity.setAdid(cursor.getInt(offset + 0));
        entity.setAd_img(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdtype(cursor.getInt(offset + 2));
        entity.setObject(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(WelComeAdBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(WelComeAdBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(WelComeAdBean entity) {
        // With no primary key, no entity is reported as having one.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
