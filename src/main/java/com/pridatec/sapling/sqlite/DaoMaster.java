/*
 * Defines the greenDAO schema of five DAOs at version 1 and creates sessions over one database.
 * The constructor registers each DAO class so newSession can build them from daoConfigMap.
 * OpenHelper creates every table when the database is first made. DevOpenHelper instead drops and
 * recreates all tables when the stored version is lower.
 */
package com.pridatec.sapling.sqlite;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to the open helper. Raising it makes an existing
     * database go through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, the create statements tolerate tables that already exist.
        // onCreate passes false because the database is new.
        DayDataInfoDao.createTable(db, ifNotExists);
        HeartDataInfoDao.createTable(db, ifNotExists);
        HeartQuietInfoDao.createTable(db, ifNotExists);
        JumpInfoDao.createTable(db, ifNotExists);
        SleepInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DayDataInfoDao.dropTable(db, ifExists);
        HeartDataInfoDao.dropTable(db, ifExists);
        HeartQuietInfoDao.dropTable(db, ifExists);
        JumpInfoDao.dropTable(db, ifExists);
        SleepInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DayDataInfoDao.class);
        registerDaoClass(HeartDataInfoDao.class);
        registerDaoClass(HeartQuietInfoDao.class);
        registerDaoClass(JumpInfoDao.class);
        registerDaoClass(SleepInfoDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities by key within the session, so repeated loads return
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with ifExists true so that missing tables do not fail, then rebuilds every
            // table through onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
