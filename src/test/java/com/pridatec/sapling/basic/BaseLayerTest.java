package com.pridatec.sapling.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.sapling.JobSupport;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.login.LoginActivity;
import com.pridatec.sapling.bean.HeartDataInfo;
import com.pridatec.sapling.bean.HeartQuietInfo;
import com.pridatec.sapling.bean.JumpInfo;
import com.pridatec.sapling.bean.SleepInfo;
import com.pridatec.sapling.sqlite.DaoSession;
import com.pridatec.sapling.sqlite.HeartDataInfoDao;
import com.pridatec.sapling.sqlite.JumpInfoDao;
import com.pridatec.sapling.sqlite.SleepInfoDao;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/**
 * The base layer's rules that the jobs rest on: a request that fails, and the tables the sync writes and queries.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Test
    public void aFailedRequestLeavesTheScreenAsItWas() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("sapling.server", "http://127.0.0.1:" + port);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        assertTrue(login.mLoadingDialog.isShowing());
        JobSupport.waitUntil("the failure", () -> !login.mLoadingDialog.isShowing());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theSyncTablesKeepEveryColumnAndFindUnsubmittedRows() {
        DaoSession session = App.getInstance().getDaoSession();
        roundTrip(session.getHeartDataInfoDao(), new HeartDataInfo(null, "2026-12-01", 37, "09:00:00", "09:15:00",
                1796000000L, "80,82,", 61, "1", "0"), HeartDataInfoDao.Properties.Submit.eq("0"));
        roundTrip(session.getJumpInfoDao(), new JumpInfo(null, "2026-12-01", "09:00:00", "120", "60", "0", "100", "0"),
                JumpInfoDao.Properties.Submit.eq("0"));
        roundTrip(session.getSleepInfoDao(), new SleepInfo(null, "2026-12-01", "2233", "3322", "0"),
                SleepInfoDao.Properties.Submit.eq("0"));
        roundTrip(session.getHeartQuietInfoDao(), new HeartQuietInfo(null, "2026-12-01", 58), null);
    }

    private <T> void roundTrip(AbstractDao<T, Long> dao, T row, org.greenrobot.greendao.query.WhereCondition unsent) {
        dao.insert(row);
        dao.detachAll();
        T loaded = unsent == null ? dao.loadAll().get(0) : dao.queryBuilder().where(unsent).unique();
        assertEquals(JsonPraise.objToJson(row), JsonPraise.objToJson(loaded));
    }
}
