/*
 * Pulls the day's heart-rate packets from the BLE device and stores each 15-minute packet as a
 * HeartDataInfo row. run registers a DataSendCallback and then requests data from the slot that
 * getRealIndex computes from today's stored rows. Each packet goes through addDataToSQL, which
 * upserts by date and start and end time and marks the row unprocessed (type "0"). Depending on
 * the packet's date and slot, it clears the next day's quiet record, broadcasts an update, or
 * starts HeartDataSubmit. setCallBack is expected before run, since sendFinished calls the
 * callback directly.
 */
package com.pridatec.sapling.utils.ble;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jaldero.bleControl.Ble.BleDataForDayHeartReatData;
import com.jaldero.bleControl.Ble.DataSendCallback;
import com.pridatec.mclibrary.utils.Utils;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.bean.HeartDataInfo;
import com.pridatec.sapling.bean.HeartQuietInfo;
import com.pridatec.sapling.sqlite.HeartDataInfoDao;
import com.pridatec.sapling.sqlite.HeartQuietInfoDao;
import com.pridatec.sapling.utils.DataUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class HeartDataRequestUtils implements Runnable{
    private Context context;
    private static HeartDataRequestUtils heartDataRequest;
    /**
     * Double-checked lazy singleton. The first caller's Context is kept for the life of the
     * instance, and later Contexts are ignored.
     */
    public static HeartDataRequestUtils getInstance(Context context){
        if(heartDataRequest==null){
            synchronized (HeartDataRequestUtils.class){
                if(heartDataRequest==null){
                    heartDataRequest=new HeartDataRequestUtils(context);
                }
            }
        }
        return heartDataRequest;
    }
    public HeartDataRequestUtils(Context context){
        this.context=context;
    }
    @Override
    public void run() {
        requestHeart();
    }
    private void requestHeart(){
        // The receiver is registered before the request is sent, so the first packet is not
        // missed. Packets arrive one at a time through sendSuccess, and sendFinished marks the end
        // of the transfer.
        BleDataForDayHeartReatData.getHRDataInstance(context).setOnHrDataRecever(new DataSendCallback() {
            @Override
            public void sendSuccess(byte[] receveData) {
                addDataToSQL(receveData);
            }

            @Override
            public void sendFailed() {

            }

            @Override
            public void sendFinished() {
                callBack.sendSuccess();
            }
        });
        BleDataForDayHeartReatData.getHRDataInstance(context).requestHeartReatDataAll(getRealIndex());
    }
    /**
     * Picks the slot to request from. It takes the first slot from 1 to 95 that has no row today
     * and steps back one, so the last stored slot is fetched again and may be updated. For
     * example, with slots 1 to 10 stored, 11 is missing and 10 is returned. It returns 1 when
     * nothing is stored, when slot 1 is missing, when every slot from 1 to 95 is present, or when
     * the query fails.
     */
    private int getRealIndex(){
        HeartDataInfoDao dao=App.getInstance().getDaoSession().getHeartDataInfoDao();
        List<HeartDataInfo> sqlDate=null;
        try {
            sqlDate= dao.
                    queryBuilder().where(HeartDataInfoDao.Properties.Date.eq(Utils.getTimeToday())).build().list();
        }catch (Exception e){
            e.printStackTrace();
        }
        int index=1;
        if(sqlDate==null||sqlDate.size()<=0){
         return index;
        }else{
            List<Integer> packs=new ArrayList<>();
            for(HeartDataInfo info:sqlDate){
                packs.add(info.getIndex());
            }
            for(int i=1;i<96;i++){
                if(!packs.contains(i)){
                     index=i;
                     index=index==1?index:index-1;
                    return index;
                }
            }
            return index;
        }
    }
    /**
     * Synchronized so that two packets cannot both run the look-up-then-insert for the same slot
     * at once.
     */
    private synchronized void addDataToSQL(byte[] receveData){
            StringBuffer buffer=new StringBuffer();
            // Byte 5 is the slot index and bytes 0 to 2 hold the date. Heart values run from byte
            // 6 up to, but not including, the last two bytes. A reading of 255 is stored as 0, and
            // every value is followed by a comma.
            for(int i=6;i<receveData.length-2;i++){
                int heart = receveData[i] & 0xff;
                heart=heart==255?0:heart;
                buffer.append(heart+",");
            }
            String data=buffer.toString();
            int quiteHeart=getMinHeart(data);
            // The slot's start time comes from index-1 and its end time from index. Together with
            // the date, these make the key used to find an existing row.
            String startTime = DataUtils.getTime(receveData[5]-1);
            String endTime = DataUtils.getTime(receveData[5]);
            String date= DataUtils.getDate(receveData[2],receveData[1],receveData[0]);
            String stamp= Utils.FormateStringDateAndTimeToLong(date+" "+startTime);
            HeartDataInfoDao dao=App.getInstance().getDaoSession().getHeartDataInfoDao();
            HeartDataInfo sqlDate=null;
            try {
                QueryBuilder<HeartDataInfo>query= dao.
                        queryBuilder().where(HeartDataInfoDao.Properties.Date.eq(date),HeartDataInfoDao.Properties.StartTime.eq(startTime),HeartDataInfoDao.Properties.EndTime.eq(endTime));
                sqlDate=query.unique();
            }catch (Exception e){
                e.printStackTrace();
            }
            // An existing row is rewritten only when its data changed. It is then reset to type
            // "0" so that HeartDataSubmit picks the date up again.
            if(sqlDate!=null){
              if(!sqlDate.getData().equals(data)){
                  sqlDate.setData(data);
                  sqlDate.setQuiteHeart(quiteHeart);
                  sqlDate.setType("0");
                  dao.insertOrReplace(sqlDate);
              }
            }else{
                HeartDataInfo info=new HeartDataInfo();
                info.setData(data);
                info.setDate(date);
                info.setIndex(receveData[5]);
                info.setStamp(Long.parseLong(stamp));
                info.setQuiteHeart(quiteHeart);
                info.setStartTime(startTime);
                info.setEndTime(endTime);
                info.setType("0");
                info.setSubmit("0");
                dao.insert(info);
            }
        if(!date.equals(Utils.getTimeToday())){
            Log.e("devlog","收到心率数据，日期为"+date);
            getQuiteData(receveData[2],receveData[1],receveData[0],date);
        }else{
            Calendar calendar=Calendar.getInstance();
            int hour=calendar.get(Calendar.HOUR_OF_DAY);
            int mi=calendar.get(Calendar.MINUTE);
            // Turns the current time into the slot number now being filled, rounding up inside a
            // slot. At 10:20, for example, 10*4 + 20/15 = 41, and 20%15 = 5 is not zero, so count
            // is 42.
            int count=hour*4+mi/15;
            int counts=mi%15;
            if(counts!=0){
                count=count+1;
            }
            // Broadcasts on every fourth slot and on the current slot, so listeners refresh hourly
            // and when the latest packet arrives.
            if(receveData[5]%4==0||receveData[5]==count)
                context.sendBroadcast(new Intent("com.pridatec.heart.today"));
        }
        // Slot 96 is the day's last packet, so it triggers processing and upload of all
        // unprocessed dates.
        if(receveData[5]==96){
            HeartDataSubmit.getInstans(context).solveData();
        }
    }

    //若次日的静息心率记录已存在则将其删除
    public void getQuiteData(int year,int month,int day,String date){
        // year is an offset from 2000 and month is 1-based, hence the +2000 and -1. Calendar.add
        // rolls the date over month and year ends, so 31 December gives 1 January of the next
        // year.
        Calendar calendar= Calendar.getInstance();
        calendar.set(year+2000,month-1,day);
        calendar.add(Calendar.DATE, 1);
        Date resultDate=calendar.getTime();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        HeartQuietInfoDao dao=App.getInstance().getDaoSession().getHeartQuietInfoDao();
        HeartQuietInfo sqlDate=null;
        try {
            QueryBuilder<HeartQuietInfo>query= dao.
                    queryBuilder().where(HeartQuietInfoDao.Properties.Time.eq(sdf.format(resultDate)));
            sqlDate=query.unique();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(sqlDate!=null){
            dao.delete(sqlDate);
            Log.e("devlog","心率上传状态变更，日期为=="+sdf.format(resultDate));
        }
    }
    CallBack callBack;
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
    public interface CallBack {
        void sendSuccess();
    }
    /**
     * Despite its use as a quiet heart rate, it returns the integer mean of all values other than
     * 0 and -1. It returns 0 when fewer than 144 such values exist, so that short days give 0. The
     * trailing comma from addDataToSQL yields no empty element, because split drops trailing empty
     * strings. For example, 150 readings summing to 12000 give 80.
     */
    public int getMinHeart(String data) {
        int minFinal = 0;
        int pTotal = 0;
        int pIndex = 0;
        String[] hearts = data.split(",");
        for (int i = 0; i < hearts.length; i++) {
            int p = Integer.parseInt(hearts[i]);
            if (p == -1 || p == 0) {
                continue;
            } else {
                pTotal = pTotal + p;
                pIndex++;
            }
        }

        if (pIndex < 144) {
            minFinal = 0;
        } else {
            minFinal = pTotal / pIndex;
        }
        return minFinal;
    }
}
