/*
 * Maps JumpInfo entities to rows of the JUMP_INFO SQLite table through greenDAO's AbstractDao,
 * with an auto-increment long key and seven nullable TEXT columns: date, time, totalnum,
 * totaltime, type, target and submit. One fixed order ties together the Properties ordinals, the
 * CREATE TABLE columns, the 1-based bind indexes and the 0-based cursor offsets, so a column
 * change must be made in all four places at once. The base class calls bindValues when it writes,
 * updateKeyAfterInsert to copy the new row id into the entity after an insert, and readEntity or
 * readKey to turn cursor rows back into objects or keys.
 */
package com.pridatec.sapling.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pridatec.sapling.bean.JumpInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "JUMP_INFO".
*/
public class JumpInfoDao extends AbstractDao<JumpInfo, Long> {

    public static final String TABLENAME = "JUMP_INFO";

    /**
     * Properties of entity JumpInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 pairs with bind index 1 and cursor offset + 0; the true flag makes id the
         * primary key, kept in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        /**
         * Totalnum and Totaltime are String properties stored as TEXT, so QueryBuilder comparisons
         * and ordering on them are textual: "10" sorts before "9".
         */
        public final static Property Totalnum = new Property(3, String.class, "totalnum", false, "TOTALNUM");
        public final static Property Totaltime = new Property(4, String.class, "totaltime", false, "TOTALTIME");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Target = new Property(6, String.class, "target", false, "TARGET");
        /**
         * Submit is a plain String like the others; the table puts no constraint on which values
         * it holds.
         */
        public final static Property Submit = new Property(7, String.class, "submit", false, "SUBMIT");
    }


    public JumpInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it, creating an existing
        // table fails in SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column other than _id has NOT NULL, which is why every string field below may be left
        // unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"JUMP_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" TEXT," + // 1: date
                "\"TIME\" TEXT," + // 2: time
                "\"TOTALNUM\" TEXT," + // 3: totalnum
                "\"TOTALTIME\" TEXT," + // 4: totaltime
                "\"TYPE\" TEXT," + // 5: type
                "\"TARGET\" TEXT," + // 6: target
                "\"SUBMIT\" TEXT);"); // 7: submit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails in SQLite; with true it
        // is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JUMP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JumpInfo entity) {
        // Resets all eight parameters to NULL first; otherwise a field that is null on this entity
        // could keep a value bound for a previous entity on a reused statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL so SQLite's AUTOINCREMENT assigns the key; a set id
        // writes that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each string is bound only when non-null: an entity with only date and type set binds
        // parameters 2 and 6 and leaves 3, 4, 5, 7 and 8 NULL.
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String totalnum = entity.getTotalnum();
        if (totalnum != null) {
            stmt.bindString(4, totalnum);
        }
 
        String totaltime = entity.getTotaltime();
        if (totaltime != null) {
            stmt.bindString(5, totaltime);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(7, target);
        }
 
        String submit = entity.getSubmit();
        if (submit != null) {
            stmt.bindString(8, submit);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JumpInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String totalnum = entity.getTotalnum();
        if (totalnum != null) {
            stmt.bindString(4, totalnum);
        }
 
        String totaltime = entity.getTotaltime();
        if (totaltime != null) {
            stmt.bindString(5, totaltime);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(7, target);
        }
 
        String submit = entity.getSubmit();
        if (submit != null) {
            stmt.bindString(8, submit);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL key gives a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JumpInfo readEntity(Cursor cursor, int offset) {
        // offset is the column where this entity begins: with offset 3, id is read from column 3,
        // date from 4, and submit from 10.
        JumpInfo entity = new JumpInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // totalnum
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // totaltime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // target
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // submit
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JumpInfo entity, int offset) {
        // Overwrites every field of an existing object, so a NULL column clears the matching field
        // to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTotalnum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTotaltime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTarget(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubmit(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(JumpInfo entity, long rowId) {
        // rowId equals the new _id because _id is an INTEGER PRIMARY KEY; storing it makes later
        // update or delete calls hit this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(JumpInfo entity) {
        // Unlike hasKey, this tolerates a null entity and then returns null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JumpInfo entity) {
        // False for an entity with no id yet, such as one never inserted; the entity itself must
        // not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets the base class update stored rows of this type.
        return true;
    }
    
}
