/*
 * Pulls jump-rope records from the BLE device, decodes each packet into a JumpInfo, and stores it.
 * run registers a callback on BleDataForJump before asking for the day's records. getJumpInfo
 * decodes each packet and drops records whose total count is 0, and solveData upserts the rest by
 * date and time. When the transfer ends, the CallBack set through setCallBack is called, so it
 * must be set before run.
 */
package com.pridatec.sapling.utils.ble;

import android.content.Context;

import com.jaldero.bleControl.Ble.BleDataForJump;
import com.jaldero.bleControl.Utils.FormatUtils;
import com.pridatec.mclibrary.utils.Utils;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.bean.JumpInfo;
import com.pridatec.sapling.sqlite.JumpInfoDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class JumpDataRequestUtils implements Runnable{
    private Context context;
    private static JumpDataRequestUtils jumpDataRequest;
    /**
     * Double-checked lazy singleton. The first caller's Context is kept.
     */
    public static JumpDataRequestUtils getInstance(Context context){
        if(jumpDataRequest ==null){
            synchronized (JumpDataRequestUtils.class){
                if(jumpDataRequest ==null){
                    jumpDataRequest =new JumpDataRequestUtils(context);
                }
            }
        }
        return jumpDataRequest;
    }
    public JumpDataRequestUtils(Context context){
        this.context=context;
    }
    @Override
    public void run() {
        requestJump();
    }

    private void requestJump(){
        BleDataForJump.getInstance().setCallBack(new BleDataForJump.CallBack() {
            @Override
            public void sendSuccess(byte[] receive) {
                JumpInfo info=getJumpInfo(receive);
                if(info!=null)
                    solveData(info);
            }
            @Override
            public void sendFinish() {
                callBack.sendSuccess();
            }
        });
        BleDataForJump.getInstance().getDayJump();
    }
    /**
     * Looks the record up by date and time. An existing row is updated only when its total count
     * differs, and the stored id is copied over so that update writes to that row rather than
     * missing it.
     */
    private void solveData(JumpInfo info){
        JumpInfoDao dao=App.getInstance().getDaoSession().getJumpInfoDao();
        JumpInfo sqlDate=null;
        try {
            QueryBuilder<JumpInfo>query= dao.
                    queryBuilder().where(JumpInfoDao.Properties.Date.eq(info.getDate()), JumpInfoDao.Properties.Time.eq(info.getTime()));
            sqlDate=query.unique();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(sqlDate!=null){
            if(!sqlDate.getTotalnum().equals(info.getTotalnum())){
                info.setId(sqlDate.getId());
                dao.update(info);
            }
        }else{
            dao.insert(info);
        }
    }
    /**
     * Needs at least 20 bytes. Each 4-byte field is stored little-endian, so its bytes are
     * reversed into hex and parsed in base 16. For example, bytes 3 to 6 of 10 00 00 00 read as
     * "00000010", which is 16. Bytes 3 to 6 hold a timestamp in seconds, 7 to 10 the total count,
     * 11 to 14 the duration, 15 the mode flag, and 16 to 19 the target.
     */
    private JumpInfo getJumpInfo(byte[] data){
        JumpInfo info=new JumpInfo();
        byte[]time=new byte[]{data[6],data[5],data[4],data[3]};
        //时间戳减去8小时的时区偏移
        String []dates=Utils.FormateStringLongToDate(Long.parseLong(FormatUtils.bytesToHexString(time,0,4),16)-8*3600+"").split(" ");
        info.setDate(dates[0]);
        info.setTime(dates[1]);
        byte[]totalBytes=new byte[]{data[10],data[9],data[8],data[7]};
        String num=FormatUtils.bytesToHexString(totalBytes,0,4);
        info.setTotalnum(""+Long.parseLong(num,16));
        // A total of 0 returns null, so empty records never reach the database.
        if(info.getTotalnum().equals("0"))
            info=null;
        else{
            byte[]dura=new byte[]{data[14],data[13],data[12],data[11]};
            String duration=FormatUtils.bytesToHexString(dura,0,4);
            info.setTotaltime(""+Long.parseLong(duration,16));
            // A mode byte of 0x01 maps to type "0", and any other value maps to type "1".
            if(data[15]==(byte)0x01)
                info.setType("0");
            else
                info.setType("1");
            byte[]targetBytes=new byte[]{data[19],data[18],data[17],data[16]};
            String target=FormatUtils.bytesToHexString(targetBytes,0,4);
            info.setTarget(""+Long.parseLong(target,16));
            info.setSubmit("0");

        }
        return info;
    }
    CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
    public interface CallBack {
        void sendSuccess();
    }
}
