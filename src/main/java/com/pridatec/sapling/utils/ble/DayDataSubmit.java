/*
 * On a background thread, loads every day-data row whose submit flag is "0" and posts them as one
 * JSON string together with the stored token. When the reply has sta 200, sets submit to "1" on
 * exactly the rows that were sent and writes them back in one transaction. The dayList field
 * carries the loaded rows from the worker thread into daySubmit.
 */
package com.pridatec.sapling.utils.ble;

import android.content.Context;
import android.util.Log;

import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.bean.BaseInfo;
import com.pridatec.sapling.bean.DayDataInfo;
import com.pridatec.sapling.sqlite.DayDataInfoDao;

import java.util.List;

import okhttp3.FormBody;

public class DayDataSubmit {
    private Context context;
    static DayDataSubmit instans;

    public DayDataSubmit(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates one shared instance without locking; the first context passed is kept.
     */
    public static DayDataSubmit getInstans(Context context) {
        if (instans == null) {
            instans = new DayDataSubmit(context);
        }
        return instans;
    }

    public void solveData() {
        // Each call starts a new thread, so the database query runs off the caller's thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                dayList = getCanSolveDate();
                // A null list, from a failed query, and an empty list both skip the upload.
                if (dayList != null && dayList.size() != 0) {
                    Log.e("qyh", "本地全天数据存在未上传记录" + dayList.size() + "条");
                    daySubmit();
                } else {
                    Log.e("qyh", "本地全天数据无未上传记录");
                }

            }
        }.start();
    }
    private List<DayDataInfo> dayList;

    private void daySubmit() {
        //回调只标记本次上传的数据
        final List<DayDataInfo> sent = dayList;
        // The whole list is serialized and sent in the "str" field.
        String day = JsonPraise.objToJson(dayList);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", SPUtils.getToken(context));
        builder.add("str", day);

        // The callback does not check isSuccess. If parsing fails or info is null, the exception
        // is caught and the rows stay "0", so the next solveData call sends them again.
        InternetInterface.request("https://www.app-service.example/app/lesson/sport_step", builder, -1, new InternetCallBack() {
            @Override
            public void onGetting(Boolean isSuccess, String result, int requstId) {
                try {
                    BaseInfo info = JsonPraise.jsonToObj(result, BaseInfo.class);
                    Log.e("qyh", "全天数据上传成功");
                    if (info.sta == 200) {
                        changeSql(sent);
                        Log.e("qyh", "本地全天数据上传状态变更成功");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void changeSql(List<DayDataInfo> dayList) {
        for (DayDataInfo dayDataInfo : dayList) {
            dayDataInfo.setSubmit("1");
        }
        DayDataInfoDao dao = App.getInstance().getDaoSession().getDayDataInfoDao();
        // updateInTx writes all marked rows in a single transaction.
        dao.updateInTx(dayList);
    }

    public List<DayDataInfo> getCanSolveDate() {
        DayDataInfoDao dao = App.getInstance().getDaoSession().getDayDataInfoDao();
        List<DayDataInfo> sqlDate = null;
        try {
            // Returns null if the query throws, rather than an empty list.
            sqlDate = dao.queryBuilder().where(DayDataInfoDao.Properties.Submit.eq("0")).build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sqlDate;

    }
}
