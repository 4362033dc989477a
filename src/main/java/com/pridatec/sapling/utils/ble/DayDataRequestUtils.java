/*
 * Fetches daily activity totals from the device over Bluetooth and stores them in the local
 * DayDataInfo table. run registers a listener with BleDataForDayData and then triggers getDayData.
 * Each received packet is parsed into a DayDataInfo, marked unsubmitted and then inserted or
 * updated by its date. When the Bluetooth layer reports it has finished, the registered CallBack
 * is notified, which is how BleDataRequest moves on to the sleep step. setCallBack must be called
 * before run, because sendFinished calls the callback directly.
 */
package com.pridatec.sapling.utils.ble;

import android.content.Context;
import android.util.Log;

import com.jaldero.bleControl.Ble.BleDataForDayData;
import com.jaldero.bleControl.Ble.DataSendCallback;
import com.jaldero.bleControl.Utils.FormatUtils;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.bean.DayDataInfo;
import com.pridatec.sapling.sqlite.DayDataInfoDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class DayDataRequestUtils implements Runnable {
    /**
     * Only the first context passed to getInstance is kept. Later calls return this same object.
     */
    private static DayDataRequestUtils dayDataRequest;
    private Context context;
    /**
     * Invoked from sendFinished, so it must be set before the Runnable runs.
     */
    CallBack callBack;

    public static DayDataRequestUtils getInstance(Context context) {
        if (dayDataRequest == null) {
            synchronized (DayDataRequestUtils.class) {
                if (dayDataRequest == null) {
                    dayDataRequest = new DayDataRequestUtils(context);
                }
            }
        }
        return dayDataRequest;
    }

    public DayDataRequestUtils(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        requestDayData();
    }

    /**
     * The listener is registered before getDayData is called, so responses to that request reach
     * it.
     */
    private void requestDayData() {
        BleDataForDayData.getDayDataInstance(context).setOnDayDataListener(new DataSendCallback() {
            @Override
            public void sendSuccess(byte[] receveData) {
                // Bytes 0 to 2 hold the day, month and year as signed bytes, with the year stored
                // as an offset from 2000.
                int day = receveData[0];
                int month = receveData[1];
                int year = receveData[2];
                // Builds yyyy-MM-dd by zero-padding month and day values below 10. For example,
                // month 3 becomes 03, month 11 stays 11, and a year byte of 24 becomes 2024.
                String date = (year + 2000) + "-" + (month < 10 ? ("0" + month) : ("" + month)) + "-" + (day < 10 ? ("0" + day) : ("" + day));
                // The seven totals are read at offsets 4 through 28, four bytes apart, with
                // FormatUtils.byte2Int. Byte 3 is not read.
                int stepAll = FormatUtils.byte2Int(receveData, 4);
                int calorie = FormatUtils.byte2Int(receveData, 8);
                int mileage = FormatUtils.byte2Int(receveData, 12);
                int movementTime = FormatUtils.byte2Int(receveData, 16);

                int moveCalorie = FormatUtils.byte2Int(receveData, 20);

                int sitTime = FormatUtils.byte2Int(receveData, 24);
                int sitCalorie = FormatUtils.byte2Int(receveData, 28);

                // All totals are stored as strings, which is why hasChange compares them with
                // equals.
                DayDataInfo dayDataInfo = new DayDataInfo();
                dayDataInfo.setDate(date);
                dayDataInfo.setStepAll("" + stepAll);
                dayDataInfo.setCalorie("" + calorie);
                dayDataInfo.setMileage("" + mileage);
                dayDataInfo.setMovementTime("" + movementTime);
                dayDataInfo.setMoveCalorie("" + moveCalorie);
                dayDataInfo.setSitTime("" + sitTime);
                dayDataInfo.setSitCalorie("" + sitCalorie);
                // Every parsed record, whether new or changed, is saved with submit set to 0.
                dayDataInfo.setSubmit("0");
                // Each packet is saved as soon as it arrives, keyed by its date.
                solveDayData(dayDataInfo);
                Log.e("qyh", "总步数：" + stepAll + ",总卡路里：" + calorie + ",总里程：" + mileage + ",活动时间：" + movementTime + ",活动消耗热量：" + moveCalorie + ",静坐时间：" + sitTime + ",静坐卡路里：" + sitCalorie);
            }

            @Override
            public void sendFailed() {

            }

            @Override
            public void sendFinished() {
                // Hands control back to BleDataRequest, which starts the sleep request and then
                // submits the day data.
                callBack.sendSuccess();
            }
        });
        BleDataForDayData.getDayDataInstance(context).getDayData();
    }

    /**
     * Upserts by date. An existing row is overwritten only when some value differs; otherwise a
     * new row is inserted. If the lookup throws, sqlDate stays null and the record is inserted.
     */
    private void solveDayData(DayDataInfo dayDataInfo) {
        DayDataInfoDao dao = App.getInstance().getDaoSession().getDayDataInfoDao();
        DayDataInfo sqlDate = null;
        try {
            QueryBuilder<DayDataInfo> query = dao.queryBuilder().where(DayDataInfoDao.Properties.Date.eq(dayDataInfo.getDate()));
            // greenDAO's unique() throws if more than one row has this date. That exception is
            // caught here, so the code falls through to an insert.
            sqlDate = query.unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sqlDate != null) {
            Boolean hasChange = hasChange(sqlDate, dayDataInfo);
            if (hasChange) {
                // Copying the stored id makes update replace that row. The new record's submit
                // value of 0 also overwrites the stored flag.
                dayDataInfo.setId(sqlDate.getId());
                dao.update(dayDataInfo);
            }
        } else {
            dao.insert(dayDataInfo);
        }
    }

    /**
     * Compares each of the seven totals as strings. The date is not compared because it already
     * matched, and the submit flag is not compared either. As a result, an unchanged row keeps its
     * stored submit state.
     */
    private Boolean hasChange(DayDataInfo sqldata, DayDataInfo newdata) {
        if (!sqldata.getCalorie().equals(newdata.getCalorie())) {
            return true;
        }
        if (!newdata.getMileage().equals(sqldata.getMileage())) {
            return true;
        }
        if (!newdata.getMoveCalorie().equals(sqldata.getMoveCalorie())) {
            return true;
        }
        if (!newdata.getMovementTime().equals(sqldata.getMovementTime())) {
            return true;
        }
        if (!newdata.getStepAll().equals(sqldata.getStepAll())) {
            return true;
        }
        if (!newdata.getSitTime().equals(sqldata.getSitTime())) {
            return true;
        }
        if (!newdata.getSitCalorie().equals(sqldata.getSitCalorie())) {
            return true;
        }
        return false;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void sendSuccess();
    }
}
