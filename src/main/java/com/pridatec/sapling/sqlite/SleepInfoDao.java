/*
 * Maps SleepInfo entities to rows of the SLEEP_INFO SQLite table through greenDAO's AbstractDao,
 * with an auto-increment long key and four nullable TEXT columns: date, data1, data2 and submit.
 * The column order id, date, data1, data2, submit is shared by the Properties ordinals, the CREATE
 * TABLE statement, the 1-based bind indexes and the 0-based cursor offsets, so any column change
 * must be applied to all of them. Writes go through bindValues, inserts hand the new row id back
 * via updateKeyAfterInsert, and reads build or refill entities from cursor columns starting at an
 * offset.
 */
package com.pridatec.sapling.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pridatec.sapling.bean.SleepInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SLEEP_INFO".
*/
public class SleepInfoDao extends AbstractDao<SleepInfo, Long> {

    public static final String TABLENAME = "SLEEP_INFO";

    /**
     * Properties of entity SleepInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0, bind index 1 and cursor offset + 0 all refer to this key column, stored as
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        /**
         * Data1 and Data2 are free TEXT columns; nothing here limits their content or length.
         */
        public final static Property Data1 = new Property(2, String.class, "data1", false, "DATA1");
        public final static Property Data2 = new Property(3, String.class, "data2", false, "DATA2");
        public final static Property Submit = new Property(4, String.class, "submit", false, "SUBMIT");
    }


    public SleepInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty string when ifNotExists is false, so creating a table that already exists then
        // fails in SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" TEXT," + // 1: date
                "\"DATA1\" TEXT," + // 2: data1
                "\"DATA2\" TEXT," + // 3: data2
                "\"SUBMIT\" TEXT);"); // 4: submit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the drop succeeds even if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepInfo entity) {
        // Every parameter starts as NULL, so a null field on this entity is written as NULL and
        // not as a value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
 
        // Left NULL when unset so AUTOINCREMENT supplies the key; a set id addresses that row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Strings are bound only when present: an entity with just date and submit binds
        // parameters 2 and 5, while 3 and 4 stay NULL.
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String data1 = entity.getData1();
        if (data1 != null) {
            stmt.bindString(3, data1);
        }
 
        String data2 = entity.getData2();
        if (data2 != null) {
            stmt.bindString(4, data2);
        }
 
        String submit = entity.getSubmit();
        if (submit != null) {
            stmt.bindString(5, submit);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String data1 = entity.getData1();
        if (data1 != null) {
            stmt.bindString(3, data1);
        }
 
        String data2 = entity.getData2();
        if (data2 != null) {
            stmt.bindString(4, data2);
        }
 
        String submit = entity.getSubmit();
        if (submit != null) {
            stmt.bindString(5, submit);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read; NULL yields null, never 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SleepInfo readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset: with offset 4, id comes from column 4 and submit
        // from column 8.
        SleepInfo entity = new SleepInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // data1
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // data2
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // submit
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SleepInfo entity, int offset) {
        // Refills an existing object; a NULL column sets the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData1(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setData2(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubmit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SleepInfo entity, long rowId) {
        // The row id SQLite returns is the _id value for this INTEGER PRIMARY KEY table, so the
        // entity is now keyed for updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SleepInfo entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SleepInfo entity) {
        // The entity must not be null; false means no id has been assigned yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows the base class's update operations for this type.
        return true;
    }
    
}
