/*
 * Application subclass that opens one greenDAO session on sapling.db at startup and keeps an
 * in-memory binding flag. getInstance casts the library App's shared instance, so it works only
 * when that instance is this class.
 */
package com.pridatec.sapling.basic;

import com.pridatec.sapling.sqlite.DaoMaster;
import com.pridatec.sapling.sqlite.DaoSession;

/**
 * 应用入口：数据库会话、绑定状态
 */
public class App extends com.pridatec.mclibrary.app.App {

    private DaoSession daoSession;
    /**
     * 是否已绑定学生信息（"0" 未绑定），每次首页数据返回时更新
     */
    private String bangding;

    public static App getInstance() {
        return (App) instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 升级时不删表，保留本地数据
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(this, "sapling.db") {}.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Null until setBangding is first called. The value lives only in memory.
     */
    public String getBangding() {
        return bangding;
    }

    public void setBangding(String bangding) {
        this.bangding = bangding;
    }
}
