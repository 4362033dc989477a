/*
 * Works out the resting heart rate for requested days that have no local resting-rate row, syncs
 * those values with the server and stores them. solveData runs on its own thread: getRequestDate
 * keeps the dates missing from the resting-rate table, and getQuiteHeart computes each day's value
 * from the previous day's heart samples. getList then splits these days into listHas (a value was
 * found) and listNo (value 0). solveHasHeart uploads listHas and always passes control to
 * solveNoHeart, which asks the server for listNo's values. The normal paths end by calling
 * solveSuccess or solveFailed on callback, so setCallback must be called before solveData.
 */
package com.pridatec.sapling.utils.ble;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.Utils;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.bean.HeartDataInfo;
import com.pridatec.sapling.bean.HeartQuietInfo;
import com.pridatec.sapling.bean.HeartQuiteSubmitInfo;
import com.pridatec.sapling.bean.QuiteHeartResultInfo;
import com.pridatec.sapling.sqlite.HeartDataInfoDao;
import com.pridatec.sapling.sqlite.HeartQuietInfoDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.greendao.query.QueryBuilder;

public class QuiteDataSubmit {



    static QuiteDataSubmit instans;
    private Context context;

    /**
     * Creates one shared instance on first use without synchronization; the context from the first
     * call is kept.
     */
    public static QuiteDataSubmit getInstans(Context context){
        if(instans==null)
        instans=new QuiteDataSubmit(context);
        return instans;
    }
    public QuiteDataSubmit(Context context){
        this.context =context;
        // Starts empty; solveData replaces it with the dates that still need a resting rate.
        list=new ArrayList<>();
    }

    public void solveData(final List<String> dates){
        /***
         * 处理本地数据，提交网络
         * 1.获取当前本地需要处理的安静心率数据
         * 2.获取安静心率数据，并且提交服务器
         * 3.处理本地数据库和服务器返回数据差异
         * 4.刷新本地数据
         */

        new Thread(){
            @Override
            public void run() {
                super.run();

                //开始处理数据
               list=getRequestDate(dates);
                // getRequestDate never returns null, so this branch means every requested date
                // already has a local row and there is nothing to do.
                if(list==null||list.size()<=0){
                    //本地已有数据
                    callback.solveSuccess();
                    return;
                }

                //分别挑选有安静心率的和没有的数据
                getQuiteHeart();

                // Type 0 selects the days whose computed value is 0 (too few samples); type 1
                // selects the days that have a value.
                listNo=getList(0);
                listHas=getList(1);

                // solveHasHeart calls solveNoHeart itself once its upload finishes, so listNo is
                // still handled when both lists are non-empty.
                if(listHas!=null&&listHas.size()>0){
                    solveHasHeart();
                }else if(listNo!=null&&listNo.size()>0){
                    solveNoHeart();
                }else {
                    callback.solveSuccess();
                }
            }
        }.start();

    }

    /***
     * 处理已有数据的
     */
    private void solveHasHeart() {

        // Each upload item holds the day and its heart rate as text; for example, a value of 52 is
        // sent as data "52".
        List<HeartInfo> list=new ArrayList<>();
        HeartInfo heartInfo;
        for (HeartQuietInfo info:listHas){
            heartInfo=new HeartInfo();
            heartInfo.setDate(info.getTime());
            heartInfo.setData(info.getHeart()+"");
            list.add(heartInfo);
        }

        FormBody.Builder builder=new FormBody.Builder();
        builder.add("token", SPUtils.getToken(context));
        builder.add("str", JsonPraise.objToJson(list));
        InternetInterface.request("https://www.service-host.example/app/lesson/quiet_rate", builder, 2, new InternetCallBack() {
            @Override
            public void onGetting(Boolean isSuccess, String result, int requstId) {

                if(isSuccess){
                    HeartQuiteSubmitInfo quite=JsonPraise.jsonToObj(result,HeartQuiteSubmitInfo.class);
                    if(quite.getSta()==200){
                            //成功了
                        for (int i=0;i<listHas.size();i++){
                            // Only the days the server lists in its reply stay in listHas. After
                            // removing index i, stepping back with i-- keeps the element that
                            // shifts into slot i from being skipped: with [A,B,C] and a reply of
                            // {A,C}, B is removed at i=1 and C is then checked at i=1.
                            if(!quite.getData().contains(listHas.get(i).getTime())){
                                //不包含，说明本地要更新
                                listHas.remove(i);
                                i--;
                            }
                        }
                        //遍历完成后listHas剩余的数据
                        //就是需要更新本地的数据
                        updateSQl(listHas);
                    }
                }
                // This is reached after every upload outcome, so listNo is still requested even
                // when the listHas upload failed.
                solveNoHeart();

            }
        });
    }


    /***
     * 有安静心率全部通过
     * 没有安静心率的数据向服务器请求
     */
    private void solveNoHeart() {

        if(listNo!=null&&listNo.size()>0){

            // The dates are joined with commas and no trailing comma, for example "d1,d2,d3".
            String date="";
            for (HeartQuietInfo info:listNo){
                if(date.equals("")){
                    date=info.getTime();
                }else {
                    date=date+","+info.getTime();
                }
            }

            FormBody.Builder builder=new FormBody.Builder();
            builder.add("token", SPUtils.getToken(context));
            builder.add("date", date);
            InternetInterface.request("https://www.service-host.example/app/lesson/quiet_rate_data", builder, 1, new InternetCallBack() {
                @Override
                public void onGetting(Boolean isSuccess, String result, int requstId) {

                    if(isSuccess){
                        QuiteHeartResultInfo quite=JsonPraise.jsonToObj(result,QuiteHeartResultInfo.class);

                        if(quite.getSta()==200){
                            // Values are matched to listNo by position, so the reply's data list
                            // must be in the same order, hold at least listNo.size() entries, and
                            // have integer strings in xinlv.
                            for (int i=0;i< listNo.size();i++){
                                listNo.get(i).setHeart(Integer.parseInt(quite.getData().get(i).getXinlv()));
                            }
                            updateSQl(listNo);
                            callback.solveSuccess();
                            return;
                        }
                    }
                    // Reached for a failed request or a status other than 200.
                    callback.solveFailed();
                }
            });

        }else {
            callback.solveSuccess();
        }


    }

    /***
     * 更新服务器端返回的数据到本地
     */
    private void updateSQl(List<HeartQuietInfo> list) {

        if(list==null||list.size()==0)
            return;

        // The resting-rate rows are replaced before the heart-sample rows are touched.
        uodateHeartQuite(list);
        HeartDataInfoDao heartDao= App.getInstance().getDaoSession().getHeartDataInfoDao();

        try {

            // For each stored day, every heart sample with that same date gets type "0" and is
            // written back in one transaction per day. A single try covers the whole loop, so an
            // exception skips the remaining days.
            for(HeartQuietInfo info:list){
                List<HeartDataInfo> sqlDate= heartDao.queryBuilder().where(HeartDataInfoDao.Properties.Date.eq(info.getTime())).build().list();

                if(sqlDate!=null&&sqlDate.size()>0){
                    for (HeartDataInfo infoHeart:sqlDate){
                        //重置为未处理安静心率数据
                        infoHeart.setType("0");
                    }
                }
                //设置完成插入更新数据库
                heartDao.insertOrReplaceInTx(sqlDate);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void uodateHeartQuite(List<HeartQuietInfo> list){
        HeartQuietInfoDao dao= App.getInstance().getDaoSession().getHeartQuietInfoDao();
        List<HeartQuietInfo> sql=new ArrayList<>();
        for (HeartQuietInfo info:list){
            // All existing rows for each time are collected and deleted first, so after the insert
            // each time holds only the row taken from list.
            sql.addAll(dao.queryBuilder().where(HeartQuietInfoDao.Properties.Time.eq(info.getTime())).build().list());
        }
        dao.deleteInTx(sql);
        dao.insertOrReplaceInTx(list);

        if(list!=null&&list.size()>0){
            for (HeartQuietInfo info:list){
                // Only the entry whose time string equals Utils.getTimeToday triggers a broadcast.
                if(info.getTime().equals(Utils.getTimeToday()))
                    sendBroadCastReceiver(info.getHeart());
            }
        }
    }

    public void sendBroadCastReceiver(int heart){
        // Sends action "com.pridatec.heart.quite" with an int extra "heart", then calls sendHeart
        // on the shared QuiteHeartSend instance.
        Intent intent =new Intent("com.pridatec.heart.quite");
        intent.putExtra("heart",heart);
        context.sendBroadcast(intent);

        QuiteHeartSend.getInstans(context).sendHeart();
    }



    /**
     * These lists are shared by the worker thread and the network callbacks; solveHasHeart trims
     * listHas in place.
     */
    List<HeartQuietInfo> listNo;
    List<HeartQuietInfo> listHas;
    List<HeartQuietInfo> list;
    /**
     * Builds a new list on each call; any type other than 0 behaves as 1.
     */
    private List<HeartQuietInfo> getList(int type) {

        List<HeartQuietInfo> listSelect=new ArrayList<>();
        for (HeartQuietInfo info:list){
            if(type==0){
                if(info.getHeart()==0)
                    listSelect.add(info);
            }else {
                if(info.getHeart()!=0)
                    listSelect.add(info);
            }
        }
        return listSelect;

    }

    private void getQuiteHeart() {

        for (HeartQuietInfo info:list){
            int heart= getQuiteData(info.getTime());
            info.setHeart(heart);
        }

    }


    public int getQuiteData(String date) {

        Date day = null;
        try {
            // When parsing, the "yy" pattern reads a four-digit year literally, so "yyyy-MM-dd"
            // input also parses. The previous day is output with a four-digit year and crosses
            // month ends, so the first of a month maps to the last day of the month before.
            day = new SimpleDateFormat("yy-MM-dd").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar =  Calendar.getInstance();
        calendar.setTime(day);
        calendar.add(Calendar.DATE, -1); //得到前一天
        Date resultDate = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String yesterday=sdf.format(resultDate);


        HeartDataInfoDao yesterDayDao= App.getInstance().getDaoSession().getHeartDataInfoDao();
        List<HeartDataInfo> yesDayList=null;
        try {
            // between is inclusive, so indices 33 to 60 are 28 slots, which is why the check below
            // compares the count with 28.
            yesDayList=yesterDayDao.queryBuilder().where(HeartDataInfoDao.Properties.Date.eq(yesterday)
                    ,HeartDataInfoDao.Properties.Index.between(33,60)).build().list();
        }catch (Exception e){
            e.printStackTrace();
        }

        int minHeart=0;

        // Only a full set of 28 samples produces a value. A partial set or no samples returns 0,
        // which puts the day into listNo for the server request.
        if(yesDayList!=null&&yesDayList.size()==28){

            minHeart=getMinHeart(yesDayList);
            Log.e("qyh","日期=="+date+"安静心率计算为=="+minHeart);


        }else {

            if(yesDayList!=null&&yesDayList.size()!=0){
                Log.e("qyh","日期=="+date+"安静心率数据不足28计算为-1");
            }else {
                Log.e("qyh","日期=="+date+"没有心率数据，计算为0");
            }

            minHeart=0;
        }
        return minHeart;

    }


    private List<HeartQuietInfo> getRequestDate(List<String> dates){

        List<HeartQuietInfo> list=new ArrayList<>();

        // A date is kept only when isLocalHas reports no row for it; the kept entries start with
        // heart 0 until getQuiteHeart fills them.
        for (String date:dates){

            Boolean isInLocal=isLocalHas(date);
            if(isInLocal){
                //不需要处理
            }else {
                //需要处理的
                HeartQuietInfo info=new HeartQuietInfo();
                info.setTime(date);
                list.add(info);
            }

        }

        return list;
    }


    /**
     * 查询本地是否已有该日期的安静心率数据
     */
    private Boolean isLocalHas(String date) {

        HeartQuietInfoDao dao = App.getInstance().getDaoSession().getHeartQuietInfoDao();
        HeartQuietInfo sqlDate=null;
        QueryBuilder<HeartQuietInfo> qb;
        try {
            qb = dao.queryBuilder().where(HeartQuietInfoDao.Properties.Time.eq(date));
            // unique() throws when more than one row matches; the exception is caught, and the
            // date is then treated as not stored locally.
            sqlDate=qb.unique();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(sqlDate==null)
            return false;
        else
            return  true;
    }

    /***
     * 获取28个中的最小值
     * @param yesDayList
     * @return
     */
    private int getMinHeart(List<HeartDataInfo> yesDayList) {
        // Returns the smallest positive value and skips zeros: for example, 0, 58 and 52 give 52,
        // and a list of all zeros gives 0.
        int quite=0;
        for (int i=0;i<yesDayList.size();i++){
           int q= yesDayList.get(i).getQuiteHeart();
            if(q>0){
                if(quite==0||quite>q){
                    quite=q;
                }
            }
        }
        return quite;
    }

    /**
     * The shape of each item in the quiet_rate upload, serialized by JsonPraise.objToJson.
     */
    public class HeartInfo{


        private String date;
        private String data;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    //回调
    SolveSuccess callback;



    /**
     * Called from the worker thread or from a network callback without a null check.
     */
    public interface SolveSuccess{
        void solveFailed();
        void solveSuccess();
    }

    public SolveSuccess getCallback() {
        return callback;
    }

    public void setCallback(SolveSuccess callback) {
        this.callback = callback;
    }
}
