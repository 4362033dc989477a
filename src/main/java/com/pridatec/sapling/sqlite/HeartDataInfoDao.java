/*
 * Maps HeartDataInfo to the HEART_DATA_INFO table for greenDAO. createTable and dropTable manage
 * the schema, and bindValues copies an entity into an insert or update statement. readEntity
 * rebuilds an entity from a cursor row, and updateKeyAfterInsert writes the new row id back. Each
 * column's position is shared by its Properties ordinal, its bind index (ordinal plus one), its
 * cursor index (offset plus ordinal) and its place in the CREATE statement, so all four must stay
 * in the same order.
 */
package com.pridatec.sapling.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pridatec.sapling.bean.HeartDataInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEART_DATA_INFO".
*/
public class HeartDataInfoDao extends AbstractDao<HeartDataInfo, Long> {

    public static final String TABLENAME = "HEART_DATA_INFO";

    /**
     * Properties of entity HeartDataInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the _id column. The true argument marks it as the primary-key property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        /**
         * INDEX is an SQL keyword, which is one reason every column name in the generated SQL is
         * double-quoted.
         */
        public final static Property Index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property StartTime = new Property(3, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, String.class, "endTime", false, "END_TIME");
        public final static Property Stamp = new Property(5, long.class, "stamp", false, "STAMP");
        public final static Property Data = new Property(6, String.class, "data", false, "DATA");
        public final static Property QuiteHeart = new Property(7, int.class, "quiteHeart", false, "QUITE_HEART");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property Submit = new Property(9, String.class, "submit", false, "SUBMIT");
    }


    public HeartDataInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement succeeds on a database that already has the table
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means SQLite does not reuse the ids of deleted rows. The three
        // primitive fields get NOT NULL columns because their getters cannot return null.
        db.execSQL("CREATE TABLE " + constraint + "\"HEART_DATA_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" TEXT," + // 1: date
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"START_TIME\" TEXT," + // 3: startTime
                "\"END_TIME\" TEXT," + // 4: endTime
                "\"STAMP\" INTEGER NOT NULL ," + // 5: stamp
                "\"DATA\" TEXT," + // 6: data
                "\"QUITE_HEART\" INTEGER NOT NULL ," + // 7: quiteHeart
                "\"TYPE\" TEXT," + // 8: type
                "\"SUBMIT\" TEXT);"); // 9: submit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEART_DATA_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartDataInfo entity) {
        // clearBindings first resets every parameter to NULL. A null field skipped below is then
        // written as NULL instead of keeping a value left in a reused statement by the previous
        // entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the next autoincrement id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        // Primitive fields are bound without a null check; an index that was never set is stored
        // as 0.
        stmt.bindLong(3, entity.getIndex());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
 
        stmt.bindLong(6, entity.getStamp());
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(7, data);
        }
 
        stmt.bindLong(8, entity.getQuiteHeart());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String submit = entity.getSubmit();
        if (submit != null) {
            stmt.bindString(10, submit);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartDataInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        stmt.bindLong(3, entity.getIndex());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
 
        stmt.bindLong(6, entity.getStamp());
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(7, data);
        }
 
        stmt.bindLong(8, entity.getQuiteHeart());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String submit = entity.getSubmit();
        if (submit != null) {
            stmt.bindString(10, submit);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first because Cursor.getLong returns 0 for a NULL value, which would turn
        // a missing key into a real-looking id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HeartDataInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order. With offset 0, date comes from column 1 and
        // stamp from column 5. A nonzero offset, as in a row that holds several entities, shifts
        // every index by the same amount.
        HeartDataInfo entity = new HeartDataInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.getInt(offset + 2), // index
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // endTime
            cursor.getLong(offset + 5), // stamp
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // data
            cursor.getInt(offset + 7), // quiteHeart
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // submit
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HeartDataInfo entity, int offset) {
        // Overwrites every field of an existing instance, so the entity can be refreshed in place.
        // NULL columns reset the matching string fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIndex(cursor.getInt(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStamp(cursor.getLong(offset + 5));
        entity.setData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setQuiteHeart(cursor.getInt(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSubmit(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HeartDataInfo entity, long rowId) {
        // Receives SQLite's rowid after an insert. Because _id is INTEGER PRIMARY KEY, the rowid
        // is the id, and the entity now matches its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HeartDataInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HeartDataInfo entity) {
        // Requires a non-null entity. A null id means the entity has not been inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO it may write into entity instances, which
        // updateKeyAfterInsert and the in-place readEntity both do.
        return true;
    }
    
}
