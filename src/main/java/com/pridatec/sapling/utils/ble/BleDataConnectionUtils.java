/*
 * Registers a receiver for sleep records from a BLE helper, then asks the device for its sleep
 * data. Each record packet carries day, month and year offset in bytes 0 to 2, and 2-bit sleep
 * states in bytes 4 to 39. Each packet is decoded into a date string, the first 60 states and the
 * last 12 states. These are then stored as comma-separated rows keyed by date. When the device
 * reports it has finished, the registered CallBack is notified.
 */
package com.pridatec.sapling.utils.ble;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jaldero.bleControl.Ble.BleDataForSleepData;
import com.jaldero.bleControl.Ble.DataSendCallback;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.bean.SleepInfo;
import com.pridatec.sapling.sqlite.SleepInfoDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.greendao.query.QueryBuilder;

public class BleDataConnectionUtils implements Runnable {
    private static BleDataConnectionUtils sleepDataRequest;
    private Context context;
    CallBack callBack;

    /**
     * Only the first context passed is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static BleDataConnectionUtils getInstance(Context context) {
        if (sleepDataRequest == null) {
            synchronized (BleDataConnectionUtils.class) {
                if (sleepDataRequest == null) {
                    sleepDataRequest = new BleDataConnectionUtils(context);
                }
            }
        }
        return sleepDataRequest;
    }

    public BleDataConnectionUtils(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Only registers the receiver and starts the request; results arrive later through the
        // callback.
        requestSleep();
    }

    private void requestSleep() {
        BleDataForSleepData.getInstance(context).setOnSleepDataRecever(new DataSendCallback() {
            @Override
            public void sendSuccess(byte[] receveData) {
                String day;
                // Pads to two digits, so day 5 becomes "05" and day 12 stays "12".
                if (receveData[0] < 10) {
                    day = "0" + receveData[0];
                } else {
                    day = "" + receveData[0];
                }
                String month;
                if (receveData[1] < 10) {
                    month = "0" + receveData[1];
                } else {
                    month = "" + receveData[1];
                }
                // The year byte is an offset from 2000, so 24 gives "2024".
                String year = "" + (2000 + receveData[2]);
                String time = year + "-" + month + "-" + day;
                // Bytes 4 to 39 are 36 bytes of four states each, so this string holds 144 digits.
                String stralldata = getsleepdata(receveData);
                String y = "";
                if (stralldata.length() > 1) {
                    // Removing the last 12 digits leaves a 132-digit prefix, and removing that
                    // prefix as a pattern leaves exactly the last 12 digits. This works because a
                    // digit-only pattern matches itself literally.
                    String res = stralldata.replaceAll("\\d{12}$", "");
                    y = stralldata.replaceAll(res, "");
                }
                String t = "";
                if (stralldata.length() > 0) {
                    // Keeps the first 60 of the 144 states.
                    t = stralldata.substring(0, 60);
                }
                Log.e("qyh", "睡眠数据==时间" + time + "==y" + y + "==t" + t);
                saveSleepData(time, y, t);
            }

            @Override
            public void sendFailed() {

            }

            @Override
            public void sendFinished() {
                // setCallBack must have been called before the device finishes, since callBack is
                // used here without a null check.
                callBack.sendSuccess();
            }
        });
        BleDataForSleepData.getInstance(context).getSleepingData();
    }

    private void saveSleepData(String time, String y, String t) {
        // Nothing is saved unless both parts are non-empty.
        if (y.length() > 0 && t.length() > 0) {
            y = getString(y);
            t = getString(t);
            SleepInfoDao dao = App.getInstance().getDaoSession().getSleepInfoDao();
            SleepInfo sqlDate = null;
            try {
                // Rows are keyed by the date string. If the lookup throws, sqlDate stays null and
                // a new row is inserted.
                QueryBuilder<SleepInfo> query = dao.queryBuilder().where(SleepInfoDao.Properties.Date.eq(time));
                sqlDate = query.unique();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (sqlDate == null) {
                SleepInfo sleepInfo = new SleepInfo();
                sleepInfo.setDate(time);
                sleepInfo.setData1(t);
                sleepInfo.setData2(y);
                // Whether the row is inserted or updated, submit is reset to "0".
                sleepInfo.setSubmit("0");
                dao.insert(sleepInfo);
            } else {
                sqlDate.setDate(time);
                sqlDate.setData1(t);
                sqlDate.setData2(y);
                sqlDate.setSubmit("0");
                dao.update(sqlDate);
            }
        }
    }

    private String getString(String y) {
        // Splitting on "" yields single characters. Any empty piece is skipped by the isEmpty
        // check, so "0123" becomes "0,1,2,3," with a trailing comma.
        String[] ss = y.split("");
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < ss.length; i++) {
            if (!TextUtils.isEmpty(ss[i])) {
                buffer.append(ss[i] + ",");
            }
        }
        return buffer.toString();
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public String getsleepdata(byte[] sleepData) {

        int d = sleepData[0] & 0xff;
        int m = sleepData[1] & 0xff;
        int y = sleepData[2] & 0xff;


        Calendar calendarFromSleepData = Calendar.getInstance(TimeZone.getDefault());

        calendarFromSleepData.set(y + 2000, m - 1, d);

        Date dateOne = calendarFromSleepData.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        format.format(dateOne);

        String dataString = "";
        // each byte holds four 2-bit sleep states, lowest bits first
        for (int i = 4; i < 40; i++) {
            byte buffer = sleepData[i];
            for (int j = 0; j < 4; j++) {
                // Masking with 3 removes the sign bits that the shift copies in, so byte 0xE4
                // yields "0123".
                byte a = (byte) ((buffer >> (j * 2)) & 3);
                int ai = a & 3;
                dataString = dataString + String.valueOf(ai);
            }
        }

        return dataString;
    }

    public interface CallBack {
        void sendSuccess();
    }
}
