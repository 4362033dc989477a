/*
 * Robolectric tests that drive the app's wristband sync and settings classes against a FakeBand.
 * They check what reaches the database, the band and the completion callback. Each test starts
 * with a fresh band at ADDRESS and a created BluetoothLeService, which tearDown destroys. connect
 * must run before any step that needs a link. The finished counter records sendSuccess calls, and
 * the main looper is idled explicitly so posted work and timeouts run only when a test says so.
 */
package com.jaldero.bleControl.Ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pridatec.sapling.band.FakeBand;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.sqlite.DaoSession;
import com.pridatec.sapling.sqlite.DayDataInfoDao;
import com.pridatec.sapling.utils.ble.DayDataRequestUtils;
import com.pridatec.sapling.utils.ble.HeartDataRequestUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The wristband protocol's error paths through the app's own classes, against the band stand-in (stubs/band).
 */
@RunWith(RobolectricTestRunner.class)
public class BleSyncTest {
    private static final String ADDRESS = "C8:0F:10:00:00:01";

    private FakeBand band;
    private ServiceController<BluetoothLeService> service;
    private App app;
    /**
     * An array so the anonymous callbacks can increment it. JUnit builds a new test instance for
     * each method, so it starts at 0 in every test.
     */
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
        // The assertion right after stopScan relies on scanDevice reporting the band during the
        // call itself.
        scan.scanDevice(null);
        scan.stopScan();
        assertEquals(FakeBand.NAME, found.get(0).getName());
        BluetoothLeService.getInstance().connect(found.get(0));
        // Runs the connection work posted to the main looper before the connected check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BluetoothLeService.getInstance().isDeviceConnected(found.get(0)));
    }

    private DaoSession db() {
        return App.getInstance().getDaoSession();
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
        // After corruptNextFrame the request must still finish exactly once. It must store no row
        // for the first day while saving the second day with step count 2222.
        band.corruptNextFrame();

        dayRequest().run();

        assertEquals(1, finished[0]);
        DayDataInfoDao dao = db().getDayDataInfoDao();
        assertNull(dao.queryBuilder().where(DayDataInfoDao.Properties.Date.eq("2024-05-06")).unique());
        assertEquals("2222", dao.queryBuilder().where(DayDataInfoDao.Properties.Date.eq("2024-05-07")).unique().getStepAll());
    }

    @Test
    public void aSettingIsSentWithItsCommand() {
        connect();
        BleForSettingDevice.getInstans().setParamsValue((byte) 0x05);
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the frames the band recorded under 0x02 and compares the last one with the
        // expected bytes.
        List<byte[]> sent = band.received(0x02);
        assertArrayEquals(new byte[]{1, 5, 1}, sent.get(sent.size() - 1));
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

        // With no connection the run reports success at once. Idling ten more seconds checks that
        // no timer fires a second callback.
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
        // No callback yet, because the request waits for an answer until its timeout.
        assertEquals(0, finished[0]);
        // Idling one millisecond past TIMEOUT_MS crosses the deadline. The later ten-second idle
        // shows the timeout fires only once.
        shadowOf(Looper.getMainLooper()).idleFor(BleBaseDataManage.TIMEOUT_MS + 1, TimeUnit.MILLISECONDS);

        assertEquals(1, finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals(1, finished[0]);
    }
}
