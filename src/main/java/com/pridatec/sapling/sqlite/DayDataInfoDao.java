/*
 * Maps DayDataInfo objects to rows of the DAY_DATA_INFO table for greenDAO. Properties numbers ten
 * columns, and createTable and dropTable issue the matching SQL. Both bindValues methods write an
 * entity into statement parameters 1 to 10 in that same column order. readEntity reads cursor
 * columns offset+0 to offset+9 back into an entity. Id is the only key, and after an insert the
 * row id SQLite assigned is written back into the entity; every other field is stored and read as
 * TEXT.
 */
package com.pridatec.sapling.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pridatec.sapling.bean.DayDataInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DAY_DATA_INFO".
*/
public class DayDataInfoDao extends AbstractDao<DayDataInfo, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out literally, so a rename must change
     * those strings too.
     */
    public static final String TABLENAME = "DAY_DATA_INFO";

    /**
     * Properties of entity DayDataInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first constructor argument is the column position used by readKey and readEntity,
         * and is one less than the parameter index in bindValues. Id is the only property flagged
         * as the primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property StepAll = new Property(2, String.class, "stepAll", false, "STEP_ALL");
        public final static Property Calorie = new Property(3, String.class, "calorie", false, "CALORIE");
        public final static Property Mileage = new Property(4, String.class, "mileage", false, "MILEAGE");
        public final static Property MovementTime = new Property(5, String.class, "movementTime", false, "MOVEMENT_TIME");
        public final static Property MoveCalorie = new Property(6, String.class, "moveCalorie", false, "MOVE_CALORIE");
        public final static Property SitTime = new Property(7, String.class, "sitTime", false, "SIT_TIME");
        public final static Property SitCalorie = new Property(8, String.class, "sitCalorie", false, "SIT_CALORIE");
        public final static Property Submit = new Property(9, String.class, "submit", false, "SUBMIT");
    }


    /**
     * This constructor links the DAO to no session; the two-argument form below is the one
     * DaoSession uses.
     */
    public DayDataInfoDao(DaoConfig config) {
        super(config);
    }
    
    public DayDataInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ..." and does
        // nothing when the table already exists. With false, SQLite raises an error for an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, inserting NULL there lets SQLite pick
        // the next row id, and ids of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"DAY_DATA_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" TEXT," + // 1: date
                "\"STEP_ALL\" TEXT," + // 2: stepAll
                "\"CALORIE\" TEXT," + // 3: calorie
                "\"MILEAGE\" TEXT," + // 4: mileage
                "\"MOVEMENT_TIME\" TEXT," + // 5: movementTime
                "\"MOVE_CALORIE\" TEXT," + // 6: moveCalorie
                "\"SIT_TIME\" TEXT," + // 7: sitTime
                "\"SIT_CALORIE\" TEXT," + // 8: sitCalorie
                "\"SUBMIT\" TEXT);"); // 9: submit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAY_DATA_INFO\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings runs first because a statement may be reused across entities. Without it, a
     * field that is null now would keep the value bound for the previous entity instead of being
     * written as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DayDataInfo entity) {
        stmt.clearBindings();
 
        // A null id is left unbound, so an insert stores NULL and SQLite assigns the key. For
        // example, a new entity with id null that lands in row 7 gets id 7 through
        // updateKeyAfterInsert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String stepAll = entity.getStepAll();
        if (stepAll != null) {
            stmt.bindString(3, stepAll);
        }
 
        String calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindString(4, calorie);
        }
 
        String mileage = entity.getMileage();
        if (mileage != null) {
            stmt.bindString(5, mileage);
        }
 
        String movementTime = entity.getMovementTime();
        if (movementTime != null) {
            stmt.bindString(6, movementTime);
        }
 
        String moveCalorie = entity.getMoveCalorie();
        if (moveCalorie != null) {
            stmt.bindString(7, moveCalorie);
        }
 
        String sitTime = entity.getSitTime();
        if (sitTime != null) {
            stmt.bindString(8, sitTime);
        }
 
        String sitCalorie = entity.getSitCalorie();
        if (sitCalorie != null) {
            stmt.bindString(9, sitCalorie);
        }
 
        String submit = entity.getSubmit();
        if (submit != null) {
            stmt.bindString(10, submit);
        }
    }

    /**
     * This overload binds the same ten fields to the same indexes for Android's SQLiteStatement;
     * the two overloads must change together or the two paths would store different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DayDataInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String stepAll = entity.getStepAll();
        if (stepAll != null) {
            stmt.bindString(3, stepAll);
        }
 
        String calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindString(4, calorie);
        }
 
        String mileage = entity.getMileage();
        if (mileage != null) {
            stmt.bindString(5, mileage);
        }
 
        String movementTime = entity.getMovementTime();
        if (movementTime != null) {
            stmt.bindString(6, movementTime);
        }
 
        String moveCalorie = entity.getMoveCalorie();
        if (moveCalorie != null) {
            stmt.bindString(7, moveCalorie);
        }
 
        String sitTime = entity.getSitTime();
        if (sitTime != null) {
            stmt.bindString(8, sitTime);
        }
 
        String sitCalorie = entity.getSitCalorie();
        if (sitCalorie != null) {
            stmt.bindString(9, sitCalorie);
        }
 
        String submit = entity.getSubmit();
        if (submit != null) {
            stmt.bindString(10, submit);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is the column
        // at offset. A NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DayDataInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, so with offset 0 columns 0 to 9 are read, and
        // with offset 3 columns 3 to 12 are read. Each NULL column becomes a null field.
        DayDataInfo entity = new DayDataInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // stepAll
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // calorie
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mileage
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // movementTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // moveCalorie
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sitTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sitCalorie
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // submit
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DayDataInfo entity, int offset) {
        // Every field of the existing entity is overwritten, including with null when the column
        // is NULL, so nothing from the entity's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStepAll(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCalorie(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMileage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMovementTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMoveCalorie(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSitTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSitCalorie(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSubmit(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DayDataInfo entity, long rowId) {
        // The rowId returned by the insert is stored on the entity so later updates or deletes of
        // the same object target that row; it is also returned as the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DayDataInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DayDataInfo entity) {
        // Unlike getKey, this needs a non-null entity. It returns false for an entity that has not
        // yet been given an id by an insert or by hand.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update operations write changes to existing rows through
        // this DAO.
        return true;
    }
    
}
