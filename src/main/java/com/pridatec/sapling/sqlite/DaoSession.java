/*
 * Builds one greenDAO session over a database and holds one DAO for each of five entity types. The
 * constructor works in a fixed order. For each type it clones that DAO's config from the shared
 * map and starts an identity scope of the requested type on the clone. It then builds the DAO from
 * that clone and this session, and registers the DAO under its entity class. The getters return
 * these DAOs, and clear() empties the five identity scopes.
 */
package com.pridatec.sapling.sqlite;

import com.pridatec.sapling.bean.DayDataInfo;
import com.pridatec.sapling.bean.HeartDataInfo;
import com.pridatec.sapling.bean.HeartQuietInfo;
import com.pridatec.sapling.bean.JumpInfo;
import com.pridatec.sapling.bean.SleepInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is a clone taken from the map, so initIdentityScope and clearIdentityScope act
     * on configs held by this session rather than on the map's shared entries.
     */
    private final DaoConfig dayDataInfoDaoConfig;
    private final DaoConfig heartDataInfoDaoConfig;
    private final DaoConfig heartQuietInfoDaoConfig;
    private final DaoConfig jumpInfoDaoConfig;
    private final DaoConfig sleepInfoDaoConfig;

    private final DayDataInfoDao dayDataInfoDao;
    private final HeartDataInfoDao heartDataInfoDao;
    private final HeartQuietInfoDao heartQuietInfoDao;
    private final JumpInfoDao jumpInfoDao;
    private final SleepInfoDao sleepInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for every one of the five DAO classes; if one is missing, get
        // returns null and the clone call throws NullPointerException.
        dayDataInfoDaoConfig = daoConfigMap.get(DayDataInfoDao.class).clone();
        dayDataInfoDaoConfig.initIdentityScope(type);

        heartDataInfoDaoConfig = daoConfigMap.get(HeartDataInfoDao.class).clone();
        heartDataInfoDaoConfig.initIdentityScope(type);

        heartQuietInfoDaoConfig = daoConfigMap.get(HeartQuietInfoDao.class).clone();
        heartQuietInfoDaoConfig.initIdentityScope(type);

        jumpInfoDaoConfig = daoConfigMap.get(JumpInfoDao.class).clone();
        jumpInfoDaoConfig.initIdentityScope(type);

        sleepInfoDaoConfig = daoConfigMap.get(SleepInfoDao.class).clone();
        sleepInfoDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has had its identity scope initialized, so
        // each DAO is built from a config whose scope is already set.
        dayDataInfoDao = new DayDataInfoDao(dayDataInfoDaoConfig, this);
        heartDataInfoDao = new HeartDataInfoDao(heartDataInfoDaoConfig, this);
        heartQuietInfoDao = new HeartQuietInfoDao(heartQuietInfoDaoConfig, this);
        jumpInfoDao = new JumpInfoDao(jumpInfoDaoConfig, this);
        sleepInfoDao = new SleepInfoDao(sleepInfoDaoConfig, this);

        // Registering by entity class lets the generic session methods inherited from
        // AbstractDaoSession find the right DAO from an entity's class.
        registerDao(DayDataInfo.class, dayDataInfoDao);
        registerDao(HeartDataInfo.class, heartDataInfoDao);
        registerDao(HeartQuietInfo.class, heartQuietInfoDao);
        registerDao(JumpInfo.class, jumpInfoDao);
        registerDao(SleepInfo.class, sleepInfoDao);
    }
    
    /**
     * Only the cached entities in the identity scopes are dropped; database rows are untouched.
     * Later loads build fresh objects from the rows instead of returning previously cached
     * instances.
     */
    public void clear() {
        dayDataInfoDaoConfig.clearIdentityScope();
        heartDataInfoDaoConfig.clearIdentityScope();
        heartQuietInfoDaoConfig.clearIdentityScope();
        jumpInfoDaoConfig.clearIdentityScope();
        sleepInfoDaoConfig.clearIdentityScope();
    }

    public DayDataInfoDao getDayDataInfoDao() {
        return dayDataInfoDao;
    }

    public HeartDataInfoDao getHeartDataInfoDao() {
        return heartDataInfoDao;
    }

    public HeartQuietInfoDao getHeartQuietInfoDao() {
        return heartQuietInfoDao;
    }

    public JumpInfoDao getJumpInfoDao() {
        return jumpInfoDao;
    }

    public SleepInfoDao getSleepInfoDao() {
        return sleepInfoDao;
    }

}
