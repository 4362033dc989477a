/*
 * Maps HeartQuietInfo entities to rows of the HEART_QUIET_INFO SQLite table through greenDAO's
 * AbstractDao, with an auto-increment long key, a nullable TEXT time and a required INTEGER heart.
 * The Properties ordinals, the createTable column order, the 1-based bind indexes and the 0-based
 * cursor offsets all follow the same sequence id, time, heart, so moving or adding a column means
 * changing all four together. For writes the base class calls bindValues to fill a statement, and
 * after an insert updateKeyAfterInsert stores the new row id in the entity. Reads rebuild or
 * refill entities from a cursor starting at a given column offset.
 */
package com.pridatec.sapling.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pridatec.sapling.bean.HeartQuietInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEART_QUIET_INFO".
*/
public class HeartQuietInfoDao extends AbstractDao<HeartQuietInfo, Long> {

    public static final String TABLENAME = "HEART_QUIET_INFO";

    /**
     * Properties of entity HeartQuietInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 must match bind index 1 and cursor offset + 0; the true flag marks this
         * property as the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        /**
         * heart is a primitive int with no null state, so its column is NOT NULL and it is always
         * bound and read without a null check.
         */
        public final static Property Heart = new Property(2, int.class, "heart", false, "HEART");
    }


    public HeartQuietInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "HEART_QUIET_INFO"
        // (...), which does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEART_QUIET_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" TEXT," + // 1: time
                "\"HEART\" INTEGER NOT NULL );"); // 2: heart
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEART_QUIET_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartQuietInfo entity) {
        // Clearing first sets every parameter to NULL, so a null time on this entity is stored as
        // NULL rather than keeping a value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite's AUTOINCREMENT picks the next key; a set
        // id targets that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
 
        stmt.bindLong(3, entity.getHeart());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartQuietInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
 
        stmt.bindLong(3, entity.getHeart());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HeartQuietInfo readEntity(Cursor cursor, int offset) {
        // offset lets the entity start partway through a wider row: with offset 2, id comes from
        // column 2, time from 3 and heart from 4.
        HeartQuietInfo entity = new HeartQuietInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.getInt(offset + 2) // heart
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HeartQuietInfo entity, int offset) {
        // Refills an existing object in place, reading the same columns in the same order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeart(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HeartQuietInfo entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the _id value, so later updates
        // and deletes can find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HeartQuietInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HeartQuietInfo entity) {
        // Expects a non-null entity; false means the id is still unset, as for an entity not yet
        // inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class's update methods for this entity type.
        return true;
    }
    
}
