/*
 * Uploads the stored sleep rows that the server has not yet received and marks them as sent once
 * the server accepts them. solveData starts a background thread that loads the rows whose submit
 * flag is "0" into sleepList and stops when there are none. sleepSubmit posts the whole list as
 * JSON; changeSql sets each sent row's flag to "1" only when the reply has sta 200. Rows that
 * SleepDataRequestUtils saves or re-saves with "0" are picked up on the next run.
 */
package com.pridatec.sapling.utils.ble;

import android.content.Context;

import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.bean.BaseInfo;
import com.pridatec.sapling.bean.SleepInfo;
import com.pridatec.sapling.sqlite.SleepInfoDao;

import java.util.List;

import okhttp3.FormBody;

public class SleepDataSubmit {



    static SleepDataSubmit instans;
    private Context context;

    /**
     * Creates one shared instance on first use; the context from the first call is kept.
     */
    public static SleepDataSubmit getInstans(Context context){
        if(instans==null)
            instans=new SleepDataSubmit(context);
        return instans;
    }
    public SleepDataSubmit(Context context){
        this.context =context;
    }

    public void solveData(){
        /***
         * 处理本地数据，提交网络
         * 1.获取本地未提交的睡眠数据
         * 2.提交服务器
         * 3.提交成功后标记本地数据为已提交
         */

        new Thread(){
            @Override
            public void run() {
                super.run();

                //开始处理数据
                sleepList=getCanSolveDate();
                // A null result (the query threw) and an empty result both end the run before any
                // network call.
                if(sleepList==null||sleepList.size()==0)
                    return;

                sleepSubmit();

            }
        }.start();

    }

    /**
     * Filled by the worker thread in solveData and read by sleepSubmit on that same thread.
     */
    private List<SleepInfo> sleepList;


    /***
     * 提交睡眠数据
     */
    private void sleepSubmit() {
        //回调只标记本次上传的数据
        final List<SleepInfo> sent=sleepList;

        String sleep=JsonPraise.objToJson(sleepList);

        FormBody.Builder builder=new FormBody.Builder();
        builder.add("token", SPUtils.getToken(context));
        builder.add("str", sleep);
        InternetInterface.request("https://www.service-host.example/app/lesson/sleep", builder, -1, new InternetCallBack() {
            @Override
            public void onGetting(Boolean isSuccess, String result, int requstId) {

                // A failed request or a status other than 200 leaves the rows flagged "0", so the
                // next run sends them again.
                if(isSuccess){
                    BaseInfo info=JsonPraise.jsonToObj(result,BaseInfo.class);
                    if(info.sta==200){
                        changeSql(sent);
                    }
                }
            }
        });
    }

    /**
     * The entities came from the query in getCanSolveDate and carry their keys, so updateInTx
     * rewrites those rows in one transaction.
     */
    private void changeSql(List<SleepInfo> sleepList) {
        for (SleepInfo sleep:sleepList ){
            sleep.setSubmit("1");
        }
        SleepInfoDao sleepDao= App.getInstance().getDaoSession().getSleepInfoDao();
        sleepDao.updateInTx(sleepList);
    }


    /***
     * 获取本地未提交的睡眠数据
     */
    public List<SleepInfo> getCanSolveDate(){

        SleepInfoDao sleepDao= App.getInstance().getDaoSession().getSleepInfoDao();
        List<SleepInfo> sqlDate=null;

        try {
            // "0" is the value saveSleepData writes for new or re-read days.
            sqlDate= sleepDao.queryBuilder().where(SleepInfoDao.Properties.Submit.eq("0")).build().list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return sqlDate;
    }

}
