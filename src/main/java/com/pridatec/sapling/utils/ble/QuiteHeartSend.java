/*
 * Looks up today's quiet heart rate in the local greenDAO database on a background thread and,
 * when a nonzero value is stored, hands it to the BLE helper to send to the device. One lazily
 * created shared instance keeps the Context it was first given.
 */
package com.pridatec.sapling.utils.ble;

import android.content.Context;

import com.jaldero.bleControl.Ble.BleDataForQuietHeart;
import com.pridatec.mclibrary.utils.Utils;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.bean.HeartQuietInfo;
import com.pridatec.sapling.sqlite.HeartQuietInfoDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class QuiteHeartSend {

    static QuiteHeartSend instans;
    private Context context;

    /**
     * Later calls return the existing instance and ignore their Context argument.
     */
    public static QuiteHeartSend getInstans(Context context){
        if(instans==null)
        instans=new QuiteHeartSend(context);
        return instans;
    }
    public QuiteHeartSend(Context context){
        this.context =context;
    }


    public void sendHeart(){
        // The database query runs off the calling thread, so callers are not blocked.
        new Thread(){
            @Override
            public void run() {
                int heart=getQuiteHeart();
                // -1 means no record today or a zero value, and nothing is sent.
                if(heart==-1){
                    return;
                }else {
                    BleDataForQuietHeart.getInstance().sendHeartToDevice(heart);
                }

                super.run();
            }
        }.start();

    }

    /**
     * 查询今天的安静心率，没有或为0时返回-1
     */
    private int getQuiteHeart() {

        HeartQuietInfoDao dao = App.getInstance().getDaoSession().getHeartQuietInfoDao();
        HeartQuietInfo sqlDate;
        QueryBuilder<HeartQuietInfo> qb;
            // Matches rows whose Time equals Utils.getTimeToday(), and unique() expects at most
            // one such row.
            qb = dao.queryBuilder().where(HeartQuietInfoDao.Properties.Time.eq(Utils.getTimeToday()));
            sqlDate=qb.unique();

        if(sqlDate==null)
            return -1;
        else{
            // A stored 0 is treated like a missing record.
            if(sqlDate.getHeart() == 0)
                return -1;
            else
                return sqlDate.getHeart();
        }

    }
}
