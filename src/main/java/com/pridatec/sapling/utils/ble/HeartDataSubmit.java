/*
 * Processes every date that still has heart rows of type "0" and uploads the results to the
 * server, all on a background thread started by solveData. First QuiteDataSubmit handles those
 * dates, and whether it succeeds or fails, solveHeart then runs. For each date that has a quiet
 * record, solveHeart joins that day's heart rows in slot order and derives sport records with
 * SportUtils. Sport records, if any, are posted first, and heart upload and status marking follow
 * only on a 200 reply. Otherwise, heart upload and marking happen at once. Heart upload needs a
 * server timestamp cached as "startTime", and the canSolve flag allows only one request in flight.
 */
package com.pridatec.sapling.utils.ble;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.bean.BaseInfo;
import com.pridatec.sapling.bean.HeartDataInfo;
import com.pridatec.sapling.bean.HeartQuietInfo;
import com.pridatec.sapling.bean.HeartSubmitBean;
import com.pridatec.sapling.bean.SportInfo;
import com.pridatec.sapling.bean.SportSubmitInfo;
import com.pridatec.sapling.sqlite.HeartDataInfoDao;
import com.pridatec.sapling.sqlite.HeartQuietInfoDao;
import com.pridatec.sapling.utils.SqlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.greendao.query.QueryBuilder;

public class HeartDataSubmit {
    private Context context;
    private List<HeartDataInfo>heartList;
    private List<SportInfo>sportList;
    public HeartDataSubmit(Context context){
        this.context=context;
    }
    static HeartDataSubmit instans;
    /**
     * Lazy singleton with no locking. It keeps the first Context passed in.
     */
    public static HeartDataSubmit getInstans(Context context){
        if(instans==null){
            instans=new HeartDataSubmit(context);
        }
        return instans;
    }
    /**
     * The dates being processed in the current run. solveData resets them together with heartList
     * and sportList, and solveHeart reads them.
     */
    List<String>dates;
    public void solveData(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                //实例化list
                heartList=new ArrayList<>();
                sportList=new ArrayList<>();
                // Dates are read once here. Rows that addDataToSQL marks type "0" after this point
                // wait for the next run.
                dates=getCanSolveDate();
                if(dates.size()==0){
                    return;
                }else{
                    QuiteDataSubmit submit=new QuiteDataSubmit(context);
                    submit.setCallback(new QuiteDataSubmit.SolveSuccess() {
                        @Override
                        public void solveSuccess() {
                            solveHeart();
                        }
                        @Override
                        public void solveFailed() {
                            solveHeart();
                        }
                    });
                    submit.solveData(dates);
                }
            }
        }.start();
    }
    //解析心率数据
    private void solveHeart(){
        // Dates without a HeartQuietInfo row are skipped. Their rows keep type "0" and are
        // considered again on a later run.
        for(int i=0;i<dates.size();i++){
            if(!isLocalHas(dates.get(i))){
                continue;
            }else{
                List<HeartDataInfo>datas= SqlUtils.getDayAllHeart(dates.get(i));
                if(datas==null||datas.size()==0)
                    continue;
                // dataStr[0] is the stamp of the lowest-index row, and dataStr[1] is the whole
                // day's readings joined into one list.
                String[] dataStr=sort(datas);
                List<SportInfo> sport=solveSport(dates.get(i),dataStr[0],dataStr[1]);
                if(heartList==null)
                    heartList=new ArrayList<>();
                try {
                    if(datas!=null&&datas.size()>0){
                        heartList.addAll(datas);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    sportList.addAll(sport);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        //上传数据部分
        if(sportList.size()>0){
            sportSubmit();
        }else if(heartList.size()>0){
            heartSubmit();
            solveHeartStatus();
        }
    }
    //上传运动数据
    private void sportSubmit(){
        List<SportSubmitInfo>list=new ArrayList<>();
        for(SportInfo sportInfo:sportList){
            SportSubmitInfo info=new SportSubmitInfo();
            info.setDate(sportInfo.getDate());
            info.setStartTime(sportInfo.getStartTime());
            info.setEndTime(sportInfo.getEndTime());
            info.setType(sportInfo.getType());
            info.setComplete(sportInfo.getComplete());
            info.setPercent(sportInfo.getPercent());
            StringBuffer sb=new StringBuffer();
            for(int i=0;i<sportInfo.getData().size();i++){
                if(i==sportInfo.getData().size()-1){
                    sb.append(sportInfo.getData().get(i));
                }else{
                    sb.append(sportInfo.getData().get(i)+",");
                }
            }
            info.setData(sb.toString());
            list.add(info);
        }
        // Sport records go out as a single JSON array in the "str" form field, each with its
        // readings joined by commas without a trailing comma.
        String heart=JsonPraise.objToJson(list);
        FormBody.Builder builder=new FormBody.Builder();
        builder.add("token",SPUtils.getToken(context));
        builder.add("str",heart);
        InternetInterface.request("https://www.service-host.example/app/lesson/sport", builder, 2, new InternetCallBack() {
            @Override
            public void onGetting(Boolean isSuccess, String result, int requstId) {
                try {
                    BaseInfo info=JsonPraise.jsonToObj(result,BaseInfo.class);
                    if(info.sta==200){
                        //上传心率
                        heartSubmit();
                        solveHeartStatus();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets type "1" on every collected heart row and saves them in one transaction, so that
     * getCanSolveDate no longer returns their dates. The bean list serves only as the non-empty
     * check before the update.
     */
    private void solveHeartStatus(){
        List<HeartSubmitBean> list=new ArrayList<>();
        for(int i=0;i<heartList.size();i++){
            try {
                heartList.get(i).setType("1");
                HeartSubmitBean bean=new HeartSubmitBean();
                bean.setData(heartList.get(i).getData());
                bean.setDate(heartList.get(i).getDate());
                bean.setStartTime(heartList.get(i).getStartTime());
                bean.setEndTime(heartList.get(i).getEndTime());
                list.add(bean);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(list!=null&&list.size()!=0){
            HeartDataInfoDao dao = App.getInstance().getDaoSession().getHeartDataInfoDao();
            dao.updateInTx(heartList);
        }
    }
    /**
     * Sends every unsubmitted row whose stamp is later than the cached server timestamp, whatever
     * its type. When no timestamp is cached yet, getDefaultTime fetches one and calls back into
     * this method.
     */
    private void heartSubmit(){
       int startTime= SPUtils.getInt(context,"startTime",0);
            if(startTime==0){
                getDefaultTime();
            }else{
                //查询未上传且晚于startTime的心率数据
                heartInfos = App.getInstance().getDaoSession().getHeartDataInfoDao().queryBuilder().where(HeartDataInfoDao.Properties.Submit.eq("0"),HeartDataInfoDao.Properties.Stamp.gt(startTime)).list();
                if(heartInfos==null||heartInfos.size()<1)
                    return;
                List<HeartSubmitBean> list=new ArrayList<>();
                for(int i=0;i<heartInfos.size();i++){
                    try {
                        HeartSubmitBean bean=new HeartSubmitBean();
                        bean.setData(heartInfos.get(i).getData());
                        bean.setDate(heartInfos.get(i).getDate());
                        bean.setStartTime(heartInfos.get(i).getStartTime());
                        bean.setEndTime(heartInfos.get(i).getEndTime());
                        list.add(bean);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    }
                if(list==null||list.size()==0)
                    return;
                // canSolve is cleared before the request and set again on every reply, so a call
                // made while a request is in flight returns without sending.
                if(canSolve){
                    canSolve=false;
                    //只标记本次上传的数据
                    final List<HeartDataInfo> sent=heartInfos;
                    String heart=JsonPraise.objToJson(list);
                    Log.e("devlog","上传的心率=="+heart);
                    FormBody.Builder builder=new FormBody.Builder();
                    builder.add("token",SPUtils.getToken(context));
                    builder.add("xinlv",heart);
                    InternetInterface.request("https://www.service-host.example/app/lesson/xinlvone", builder, 1, new InternetCallBack() {
                        @Override
                        public void onGetting(Boolean isSuccess, String result, int requstId) {
                            if(!isSuccess){
                                canSolve=true;
                                return;
                            }else{
                                BaseInfo info=null;
                                try {
                                    info= JsonPraise.jsonToObj(result,BaseInfo.class);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                // Only a parsed reply with status 200 marks the sent rows as
                                // submitted ("1"). A failure leaves them "0", so they are sent
                                // again next time.
                                if(info!=null&&info.sta==200){
                                    for(HeartDataInfo sentInfo:sent){
                                        sentInfo.setSubmit("1");
                                    }
                                    HeartDataInfoDao dao = App.getInstance().getDaoSession().getHeartDataInfoDao();
                                    dao.updateInTx(sent);
                                    Log.e("devlog","上传的心率=="+"已成功处理");
                                }
                                canSolve=true;
                            }
                        }
                    });
                }else{
                    return;
                }
            }
    }
    List<HeartDataInfo> heartInfos=null;
    private Boolean canSolve=true;
    /**
     * Does nothing without a token. A server value of 0 is saved but does not start an upload, and
     * since the cache still reads 0, the next heartSubmit asks the server again.
     */
    private void getDefaultTime(){
        if(!TextUtils.isEmpty(SPUtils.getToken(context))){
            FormBody.Builder builder=new FormBody.Builder();
            builder.add("token",SPUtils.getToken(context));
            InternetInterface.request("https://www.service-host.example/app/lesson/last_xinlv", builder, 1, new InternetCallBack() {
                @Override
                public void onGetting(Boolean isSuccess, String result, int requstId) {
                    Log.e("devlog","服务器最后一个时间戳="+result);
                   if(isSuccess){
                       try {
                           BaseInfo info=JsonPraise.jsonToObj(result,BaseInfo.class);
                           if(info!=null){
                               if(info.sta==200){
                                   SPUtils.saveInt(context,"startTime",info.data);
                               if(info.data!=0)
                                   heartSubmit();
                               }
                           }
                       }catch (Exception e){
                           e.printStackTrace();
                       }
                   }
                }
            });
        }
    }


    /**
     * Sorts the list in place by slot index, then joins each row's data. Stored data already ends
     * with a comma, so a comma is added only when the buffer does not end with one. For example,
     * "70,72," then "75," gives "70,72,75,". The list must not be empty, because element 0
     * supplies the returned stamp.
     */
    private String[] sort(List<HeartDataInfo>datas){
        Collections.sort(datas, new Comparator<HeartDataInfo>() {
            @Override
            public int compare(HeartDataInfo o1, HeartDataInfo o2) {
                return o1.getIndex()>o2.getIndex()?1:(o1.getIndex()==o2.getIndex()?0:-1);
            }
        });
        StringBuffer buffer=new StringBuffer();
        for(int i=0;i<datas.size();i++){
            if(buffer.length()==0||buffer.toString().endsWith(",")){
                buffer.append(datas.get(i).getData());
            }else{
                buffer.append(","+datas.get(i).getData());
            }
        }
        return new String[]{datas.get(0).getStamp()+"", buffer.toString()};
    }
//查找未处理数据的日期
    public List<String> getCanSolveDate(){
        HeartDataInfoDao dao = App.getInstance().getDaoSession().getHeartDataInfoDao();
        List<HeartDataInfo> sqlDate = null;
        try {
            sqlDate = dao.queryBuilder().where(HeartDataInfoDao.Properties.Type.eq("0")).build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
       List<String> dates=new ArrayList<>();
        if (sqlDate == null || sqlDate.size() <= 0) {
            return dates;
        } else {
            for (HeartDataInfo info : sqlDate) {
                if (!dates.contains(info.getDate())) {
                    dates.add(info.getDate());
                }
            }
            return dates;
        }
    }

    /**
     * Feeds the day's readings to SportUtils one at a time, in slot order, and returns the records
     * it builds. Every element must parse as an integer.
     */
    private List<SportInfo> solveSport(String date,String stamp,String dataStr){
        SportUtils utils=new SportUtils();
        utils.initData(date,stamp,5);
        String[] hearts=dataStr.split(",");
        for(int i=0;i<hearts.length;i++){
            utils.addHeart(Integer.parseInt(hearts[i]));
        }
        return utils.getRecordList();
    }
    /**
     * Returns true when a HeartQuietInfo row exists for the date. It also returns false when the
     * query throws, for example when greenDAO's unique finds more than one row.
     */
    private Boolean isLocalHas(String date){
        HeartQuietInfoDao dao=App.getInstance().getDaoSession().getHeartQuietInfoDao();
        HeartQuietInfo sqlDate=null;
        try {
            QueryBuilder<HeartQuietInfo> query= dao.
                    queryBuilder().where(HeartQuietInfoDao.Properties.Time.eq(date));
            sqlDate=query.unique();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(sqlDate==null){
            return false;
        }else
            return true;
    }
}
