/*
 * Looks up every stored heart record whose Date column equals the given string, using the app-wide
 * greenDAO session.
 */
package com.pridatec.sapling.utils;

import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.bean.HeartDataInfo;
import com.pridatec.sapling.sqlite.HeartDataInfoDao;

import java.util.List;

public class SqlUtils {

    /**
     * If the query throws, this returns null rather than an empty list, so callers must check for
     * null before iterating.
     */
    public static List<HeartDataInfo> getDayAllHeart(String nowTime) {
        HeartDataInfoDao dao = App.getInstance().getDaoSession().getHeartDataInfoDao();
        List<HeartDataInfo> sqlDate = null;
        try {
            sqlDate = dao.queryBuilder().where(HeartDataInfoDao.Properties.Date.eq(nowTime)).build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sqlDate;

    }
}
