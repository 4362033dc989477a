package com.jaldero.bleControl.Ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pridatec.mclibrary.utils.Utils;
import com.pridatec.sapling.band.FakeBand;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.bean.DayDataInfo;
import com.pridatec.sapling.bean.HeartDataInfo;
import com.pridatec.sapling.bean.JumpInfo;
import com.pridatec.sapling.bean.SleepInfo;
import com.pridatec.sapling.service.HeartRateService;
import com.pridatec.sapling.sqlite.DaoSession;
import com.pridatec.sapling.sqlite.DayDataInfoDao;
import com.pridatec.sapling.sqlite.SleepInfoDao;
import com.pridatec.sapling.utils.ble.BleDataRequest;
import com.pridatec.sapling.utils.ble.DayDataRequestUtils;
import com.pridatec.sapling.utils.ble.HeartDataRequestUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The wristband jobs through the app's own classes, against the band stand-in (stubs/band).
 */
@RunWith(RobolectricTestRunner.class)
public class BleSyncTest {
    private static final String ADDRESS = "C8:0F:10:00:00:01";

    private FakeBand band;
    private ServiceController<BluetoothLeService> service;
    private App app;
    private final int[] finished = new int[1];

    @Before
    public void setUp() {
        app = App.getInstance();
        band = new FakeBand(FakeBand.NAME, ADDRESS);
        service = Robolectric.buildService(BluetoothLeService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    /** finds the band by scanning and connects to it */
    private void connect() {
        final List<LocalDeviceEntity> found = new ArrayList<>();
        BleScanUtils scan = BleScanUtils.getBleScanUtilsInstance(app);
        scan.setmOnDeviceScanFoundListener(new BleScanUtils.OnDeviceScanFoundListener() {
            @Override
            public void OnDeviceFound(LocalDeviceEntity entity) {
                found.add(entity);
            }

            @Override
            public void onScanStateChange(boolean isBegin) {
            }
        });
        scan.scanDevice(null);
        scan.stopScan();
        assertEquals(FakeBand.NAME, found.get(0).getName());
        BluetoothLeService.getInstance().connect(found.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BluetoothLeService.getInstance().isDeviceConnected(found.get(0)));
    }

    private DaoSession db() {
        return App.getInstance().getDaoSession();
    }

    private static String joined(int[] values, int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to; i++) {
            sb.append(values[i]).append(',');
        }
        return sb.toString();
    }

    @Test
    public void syncFromBandLandsInAppTables() throws Exception {
        String today = Utils.getTimeToday();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        int[] hearts = new int[180];
        for (int i = 0; i < 180; i++) {
            hearts[i] = 50 + i % 100;
        }
        hearts[7] = 0; // no reading
        int[] sleep = new int[144];
        for (int k = 0; k < 144; k++) {
            sleep[k] = k * 7 % 4;
        }
        long jumpTime = 1714960000L;
        // the heart slot's 180 samples make a 192-byte frame, sent as 10 notifications
        band.addDay(today, 5432, 210, 3800, 45, 120, 300, 30)
                .addHeartSlot(today, 5, hearts)
                .addSleep(yesterday, sleep)
                .addJump(jumpTime, 321, 95, 1, 300);
        connect();

        BleDataRequest.getInstance(app).requestHeartData();
        // the chain ends by setting the band's clock
        long deadline = System.currentTimeMillis() + 20000;
        while (band.received(BleDataforSyn.toDevice).isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(1, band.received(BleDataforSyn.toDevice).size());

        DayDataInfo day = db().getDayDataInfoDao().queryBuilder().where(DayDataInfoDao.Properties.Date.eq(today)).unique();
        assertEquals("5432", day.getStepAll());
        assertEquals("210", day.getCalorie());
        assertEquals("30", day.getSitCalorie());

        List<HeartDataInfo> heart = db().getHeartDataInfoDao().loadAll();
        assertEquals(1, heart.size());
        assertEquals(5, heart.get(0).getIndex());
        assertEquals(joined(hearts, 0, 180), heart.get(0).getData());

        SleepInfo night = db().getSleepInfoDao().queryBuilder().where(SleepInfoDao.Properties.Date.eq(yesterday)).unique();
        assertEquals(joined(sleep, 0, 60), night.getData1());
        assertEquals(joined(sleep, 132, 144), night.getData2());

        List<JumpInfo> jumps = db().getJumpInfoDao().loadAll();
        assertEquals(1, jumps.size());
        String[] when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(jumpTime * 1000).split(" ");
        assertEquals(when[0], jumps.get(0).getDate());
        assertEquals(when[1], jumps.get(0).getTime());
        assertEquals("321", jumps.get(0).getTotalnum());
        assertEquals("95", jumps.get(0).getTotaltime());
        assertEquals("300", jumps.get(0).getTarget());
    }

    private DayDataRequestUtils dayRequest() {
        DayDataRequestUtils utils = DayDataRequestUtils.getInstance(app);
        utils.setCallBack(new DayDataRequestUtils.CallBack() {
            @Override
            public void sendSuccess() {
                finished[0]++;
            }
        });
        return utils;
    }

    @Test
    public void badFrameIsRefused() {
        band.addDay("2024-05-06", 1111, 1, 1, 1, 1, 1, 1).addDay("2024-05-07", 2222, 2, 2, 2, 2, 2, 2);
        connect();
        band.corruptNextFrame();

        dayRequest().run();

        assertEquals(1, finished[0]);
        DayDataInfoDao dao = db().getDayDataInfoDao();
        assertNull(dao.queryBuilder().where(DayDataInfoDao.Properties.Date.eq("2024-05-06")).unique());
        assertEquals("2222", dao.queryBuilder().where(DayDataInfoDao.Properties.Date.eq("2024-05-07")).unique().getStepAll());
    }

    @Test
    public void requestWithoutBandStillFinishes() {
        HeartDataRequestUtils heart = HeartDataRequestUtils.getInstance(app);
        heart.setCallBack(new HeartDataRequestUtils.CallBack() {
            @Override
            public void sendSuccess() {
                finished[0]++;
            }
        });

        heart.run();
        assertEquals(1, finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals(1, finished[0]);
    }

    @Test
    public void unansweredRequestFinishesAfterTimeout() {
        connect();
        band.corruptNextFrame(); // no records: the only answer is the end frame, now unreadable

        dayRequest().run();
        assertEquals(0, finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(BleBaseDataManage.TIMEOUT_MS + 1, TimeUnit.MILLISECONDS);

        assertEquals(1, finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals(1, finished[0]);
    }

    @Test
    public void liveHeartRateReachesHeartRateService() {
        connect();
        HeartRateService heartService = Robolectric.setupService(HeartRateService.class);

        band.sendHeartRate(72);
        band.addDay("2024-05-06", 1, 1, 1, 1, 1, 1, 1);
        dayRequest().run(); // protocol frames are no heart rate

        assertEquals(Arrays.asList(72), heartService.getHeartAll());
    }
}
