/*
 * Pulls sleep records from a BLE band, decodes each into two digit strings, and saves them by date
 * into the local sleep table with submit flag "0". run registers a DataSendCallback on the
 * BleDataForSleepData singleton before calling getSleepingData, so the listener is in place before
 * any record arrives. For each record, sendSuccess builds the date from bytes 0 to 2, and
 * getsleepdata expands bytes 4 to 39 into 144 digits. saveSleepData then stores the first 60
 * digits and the last 12. sendFinished reports completion through callBack, which must be set
 * before run executes.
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

public class SleepDataRequestUtils implements Runnable {

    private static SleepDataRequestUtils sleepDataRequest;
    private Context context;

    /**
     * Checks again under the class lock so that concurrent first callers create only one instance;
     * the first context is kept.
     */
    public static SleepDataRequestUtils getInstance(Context context){
        if(sleepDataRequest==null){
            synchronized (SleepDataRequestUtils.class){
                if(sleepDataRequest==null){
                    sleepDataRequest=new SleepDataRequestUtils(context);
                }
            }
        }
        return sleepDataRequest;
    }

    public SleepDataRequestUtils(Context context){
        this.context=context;
    }


    @Override
    public void run() {
        requestSleep();
    }

    private void requestSleep() {
        BleDataForSleepData.getInstance(context).setOnSleepDataRecever(new DataSendCallback() {
            @Override
            public void sendSuccess(byte[] receveData) {

                // 前3个字节是日，月和年
                String ri;
                // Day and month are padded to two digits (day 5 becomes "05"); the year byte is an
                // offset from 2000, so a byte n becomes 2000+n.
                if(receveData[0] < 10){
                        ri = "0"+receveData[0];
                    }else {
                        ri = ""+receveData[0];
                    }

                  String  yue;
                    if(receveData[1] < 10){
                        yue = "0"+receveData[1];
                    }else {
                        yue = ""+receveData[1];
                    }

                String nian = ""+(2000+receveData[2]);
                String date = nian+"-"+yue+"-"+ri;

                /***
                 * 调用解析包，解析得到睡眠数据
                 */
                String allData = getsleepdata(receveData);

                String y = "";
                if(allData.length() > 1){
                    // head is every digit except the final 12. Removing head from allData leaves
                    // those 12 digits, so with 144 digits y holds digits 132 to 143.
                    String head= allData.replaceAll("\\d{12}$", "");
                    y = allData.replaceAll(head, "");
                }

                String t = "";
                if(allData.length() > 0){
                    // With the 144 digits from getsleepdata, t keeps digits 0 to 59.
                    t = allData.substring(0,60);

                }

                Log.e("qyh","睡眠数据==时间"+date+"==y"+y+"==t"+t);
                saveSleepData(date,y,t);

            }

            @Override
            public void sendFailed() {

            }

            // Fires after the band has sent all records; callBack must be non-null by then.
            @Override
            public void sendFinished() {
                //结束后回调
                callBack.sendSuccess();
            }
        });

        BleDataForSleepData.getInstance(context).getSleepingData();
    }

    private void saveSleepData(String date, String y,String t) {

        // If either part is empty, nothing was decoded and no row is written.
        if(y.length()<=0||t.length()<=0)
            return;
        y=getString(y);
        t=getString(t);

        SleepInfoDao dao = App.getInstance().getDaoSession().getSleepInfoDao();
        SleepInfo sqlDate=null;
        QueryBuilder<SleepInfo> qb;
        try {
            qb = dao.queryBuilder().where(SleepInfoDao.Properties.Date.eq(date));
            sqlDate=qb.unique();
        }catch (Exception e){
            e.printStackTrace();
        }
        // An existing row for the date is overwritten and its flag is reset to "0", so
        // SleepDataSubmit uploads a re-read day again.
        if(sqlDate==null){
            sqlDate=new SleepInfo();
            sqlDate.setDate(date);
            sqlDate.setData1(t);
            sqlDate.setData2(y);
            sqlDate.setSubmit("0");
            dao.insert(sqlDate);
        }else {
            sqlDate.setDate(date);
            sqlDate.setData1(t);
            sqlDate.setData2(y);
            sqlDate.setSubmit("0");
            dao.update(sqlDate);
        }

    }

    private String getString(String y) {

        // Puts a comma after each character, keeping the trailing comma, so "012" becomes
        // "0,1,2,". Any empty pieces that split may return are skipped.
        String[] chars = y.split("");
        StringBuffer buffer=new StringBuffer();
        for(int i=0;i<chars.length;i++){
                if(!TextUtils.isEmpty(chars[i]))
                buffer.append(chars[i]+",");
        }

        return buffer.toString();

    }


    CallBack callBack;



    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack{
        void sendSuccess();
    }


    public String getsleepdata(byte[] data){

        // Masking with 0xFF reads the bytes as unsigned values from 0 to 255.
        int d =data[0]&0x00FF;
        int month = data[1]&0x00FF;
        int y =data[2]&0x00FF;
        Calendar calendarFromSleepData = Calendar.getInstance(TimeZone.getDefault());
        calendarFromSleepData.set(2000 + y, month - 1, d);
        Date dateOne = calendarFromSleepData.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        format.format(dateOne);


        String str = "";
        // Requires at least 40 bytes; byte 3 is not read here, and 36 bytes times 4 values gives
        // 144 digits.
        for (int i = 4; i < 40; i++) {
            byte b = data[i]; //启始字节4，结束字节39，
            byte b_temp;
            // 每个字节拆成4个2位的值
            for(int kk=0;kk<4;kk++){
                // Each byte gives four 2-bit values, starting from the lowest bits: 0xE4 (binary
                // 11100100) gives 0, 1, 2, 3 in that order. The 0x03 mask drops any sign-extended
                // bits from the shift.
                b_temp = (byte) (b >> (kk*2) & 0x03);
                switch (b_temp) {
                    case 0:
                        str += 0 ;
                        break;
                    case 1:
                        str += 1 ;
                        break;
                    case 2:
                        str += 2 ;
                        break;
                    case 3:
                        str += 3 ;
                        break;
                }
            }
        }

        return str;
    }
}
