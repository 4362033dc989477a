/*
 * Tracks a stream of heart-rate samples against three zones set as multiples of a resting heart
 * rate, keeping one open record per zone and saving the finished ones. initData must run first: it
 * loads the resting rate for a date, sets the start stamp and sample interval, and creates the
 * record list. Each addHeart call passes the sample through the high, middle and low handlers in
 * that order; each opens, extends, scores and possibly saves its own SportInfo. It then reports
 * the highest open zone to the registered SportCallBack. getDivision splits each record's samples
 * into above- and below-threshold runs.
 */
package com.pridatec.sapling.utils.ble;

import com.pridatec.mclibrary.utils.Utils;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.bean.CompleteBean;
import com.pridatec.sapling.bean.HeartQuietInfo;
import com.pridatec.sapling.bean.SportInfo;
import com.pridatec.sapling.sqlite.HeartQuietInfoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

//运动心率处理
public class SportUtils {
    private static SportUtils instans;


    /**
     * Used until a stored resting rate is found or set; with 78 the low, middle and high
     * thresholds work out to 105, 117 and 148 once cast to int.
     */
    private int quiteHeart=78;
    private int interval = 1;
    /**
     * Zone coefficients, each multiplied by quiteHeart to give that zone's threshold.
     */
    private double low = 1.35;
    private double in = 1.5;
    private double heigh = 1.9;
    private List<String> hearts;
    List<SportInfo> recordList;
    /**
     * One open record per zone; null means that zone is not collecting samples.
     */
    private SportInfo lowInfo,  inInfo, heighInfo;
    /**
     * Slot of the latest sample; starts at -1 so the first addHeart gives slot 0.
     */
    private int index = -1;
    private Long stamp;
    /**
     * When false, the callback gets -1 instead of the resting rate.
     */
    private Boolean isShowHeart =false;

    /**
     * 获取静息心率  开始时间戳  心率间隔
     */
    public void initData(String date, String time, int interval) {
        // addHeart relies on every step here: it unboxes stamp for record times, and saveRecord
        // appends to recordList.
        setQuiteHeart(date);
        stamp = Long.parseLong(time);
        this.interval = interval;
        recordList = new ArrayList<>();

    }

    /**
     * 设置静息心率
     */
    public void setQuiteHeart(int quiteHeart) {
        this.quiteHeart = quiteHeart;
        isShowHeart=true;
    }


    /**
     * 添加心率
     */
    public void addHeart(int heart) {
        // Incremented before the handlers so start and end times use the current sample's slot.
        index++;
        // High runs first. If it completes a record, closeAll clears the middle and low records
        // before they see this sample, so they may reopen starting at it.
        sovleHeigh(heart);
        solveIn(heart);
        solveLow(heart);
        if (callBack!=null){
            setCallBack(heart);
        }

    }

    /*运动类型 运动进度百分比 心率值 心率阈值  每分钟对应百分比  预计完成时间  静息心率*/

    private  void  setCallBack(final int heart){
        // Only the highest open zone is reported: high, then middle, then low.
        try {
            if (heighInfo!=null){
                // The threshold is the coefficient times the resting rate, e.g. (int)(1.9*78) =
                // 148. The time is the zone length (600) minus the gap between Utils.getTime() and
                // the record's stamp.
                callBack.result(3, heighInfo.getPercent(),heart,(int)(heigh*quiteHeart),10,600-(Utils.getTime()-heighInfo.getStamp()),isShowHeart?quiteHeart:-1);
            }else  if (inInfo!=null){
                callBack.result(2, inInfo.getPercent(),heart,(int)(in*quiteHeart),30,1800-(Utils.getTime()-inInfo.getStamp()),isShowHeart?quiteHeart:-1);
            }else  if (lowInfo!=null){
                callBack.result(1, lowInfo.getPercent(),heart,(int)(low*quiteHeart),40,2400-(Utils.getTime()-lowInfo.getStamp()),isShowHeart?quiteHeart:-1);
            }else {
                // With no open record, level 0 is reported with the low threshold and zero
                // progress.
                callBack.result(0, 0,heart,(int)(low*quiteHeart),0,0,isShowHeart?quiteHeart:-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 处理高心率
     */
    private void sovleHeigh(int heart) {
        // Once a record is open, every sample is appended even if it is below the threshold, so
        // later dips are kept in its data.
        if (heighInfo != null || heart >= 0) {
            if (heighInfo != null || heart >= heigh * quiteHeart) {
                if (heighInfo == null) {
                    heighInfo = new SportInfo();
                    // E.g. stamp 1000, interval 1, index 5 gives start 1005 and end 1006.
                    heighInfo.setStartTime(stamp + index * interval);
                    heighInfo.setType("3");
                    heighInfo.setData(new ArrayList<Integer>());
                }
                heighInfo.getData().add(heart);
                int type = getHeighStatus(heighInfo.getData());
                if (type != 0) {
                    heighInfo.setEndTime(stamp + (index + 1) * interval);
                    saveRecord(3);
                }
            }
        }
    }

    /**
     * 处理中心率
     */
    private void solveIn(int heart) {
        if (inInfo != null || heart >= 0) {
            if (inInfo != null || heart >= in * quiteHeart) {
                if (inInfo == null) {
                    inInfo = new SportInfo();
                    inInfo.setStartTime(stamp + index * interval);
                    inInfo.setType("2");
                    inInfo.setData(new ArrayList<Integer>());
                }
                inInfo.getData().add(heart);
                int type = isInComplete(inInfo.getData());
                if (type != 0) {
                    inInfo.setEndTime(stamp + (index + 1) * interval);
                    saveRecord(2);
                }
            }
        }
    }

    /**
     * 处理 低心率
     */
    private void solveLow(int heart) {
        if (lowInfo != null || heart >= 0) {
            if (lowInfo != null || heart >= low * quiteHeart) {
                if (lowInfo == null) {
                    lowInfo = new SportInfo();
                    lowInfo.setStartTime(stamp + index * interval);
                    lowInfo.setType("1");
                    lowInfo.setData(new ArrayList<Integer>());
                }
                lowInfo.getData().add(heart);
                int type = isLowComplete(lowInfo.getData());
                if (type != 0) {
                    lowInfo.setEndTime(stamp + (index + 1) * interval);
                    saveRecord(1);
                }
            }
        }
    }

    private int getHeighStatus(List<Integer> datas) {
        int type = 0;
        // Scoring runs only until the record is marked complete; after that its percent stays
        // fixed.
        if (heighInfo.getComplete().equals("0")) {
            Boolean isCompl = isHeightComplete(datas);
            if (isCompl) {
                heighInfo.setComplete("1");
            }
        }
        // Decided only once sample count times interval reaches 600: type 1 if complete, otherwise
        // 2.
        if (heighInfo.getData().size() * interval >= 600) {
            if (heighInfo.getComplete().equals("1")) {
                type = 1;
            } else {
                type = 2;
            }
        } else {
            // Percent below 20 means no run of two high samples; e.g. 150, 100, 100 ends the
            // record on the third sample with type 3.
            if (heighInfo.getData().size() > 2 && heighInfo.getPercent() < 20) {
                //进度小于20结束
                type = 3;
            }
        }
        return type;
    }


    /**
     * @return 0 继续 非0 结束当前记录
     */
    public int isInComplete(List<Integer> data) {
        int type = 0;
        CompleteBean completeBean = getDivision(2, data);
        // Share of 1800: 900 samples at interval 1 give 900*100/30/60 = 50.
        inInfo.setPercent(data.size() * interval * 100 / 30 / 60);
        // Strictly greater, and marking complete does not end the record; only a dip does.
        if (data.size() * interval > 1800) {
            inInfo.setComplete("1");
        }
        // Two or more dips end the record.
        if (completeBean.getOtherData().size() > 1) {
            type = 2;
        } else {
            if (completeBean.getOtherData().size() == 1) {
                List<Integer> crrData = completeBean.getOtherData().get(0);
                if (crrData.size() * interval > 300) {
                    type = 2;

                } else {
                    // The dip came after less than a minute of data.
                    if ((data.size() - crrData.size()) * interval < 60) {
                        //之前的数据小于1分钟
                        type = 3;
                    } else {
                        // Every value in a below-threshold run is under the threshold, so a
                        // non-empty dip ends the record here with type 2.
                        for (int i = 0; i < crrData.size(); i++) {
                            if (crrData.get(i) < in * quiteHeart) {
                                type = 2;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return type;
    }


    public int isLowComplete(List<Integer> data) {
        int type = 0;
        CompleteBean completeBean = getDivision(1, data);
        // Share of 2400: 1200 samples at interval 1 give 50.
        lowInfo.setPercent(data.size() * interval * 100 / 40 / 60);
        if (data.size() * interval > 2400) {
            lowInfo.setComplete("1");
        }
        // Any single below-threshold sample ends the low record.
        if (completeBean.getOtherData().size() > 0) {
            type = 2;
        }
        return type;
    }


    /**
     * 高强度判断 设置完成率 并且判断是否能计入完成
     */
    public Boolean isHeightComplete(List<Integer> datas) {
        Boolean isCom = false;
        CompleteBean completeBean = getDivision(3, datas);
        int heighs = 0;
        // Counts only above-threshold runs of at least two samples.
        for (List<Integer> heigh : completeBean.getCompleData()) {
            if (heigh.size() >= 2) {
                heighs++;
            }
        }
        // Five runs make 100; e.g. 3 runs give 60, and 6 give 120.
        heighInfo.setPercent(heighs * 100 / 5);
        if (heighs >= 5) {
            isCom = true;
        } else {
            // A single unbroken high run lasting 600 also counts as complete.
            if (heighs == 1 && completeBean.getOtherData().size() < 1 && datas.size() * interval >= 600) {
                heighInfo.setPercent(100);
                isCom = true;
            }
        }
        return isCom;
    }


    /**
     * 获取分段数据
     */
    private CompleteBean getDivision(int t, List<Integer> data) {
        CompleteBean completeBean = new CompleteBean();
        // Any other t leaves coef 0, so every non-negative sample counts as above.
        double coef = 0;
        if (t == 1) {
            coef = low;
        }
        if (t == 2) {
            coef = in;
        }
        if (t == 3) {
            coef = heigh;
        }

        // Side of the previous sample: 0 at start, 1 above, -1 below; a change of side starts a
        // new run.
        int type = 0;
        // With threshold 117, [120, 100, 125, 126] gives above runs [[120],[125,126]] and below
        // runs [[100]].
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) >= quiteHeart * coef) {
                if (type != 1) {
                    List<Integer> p = new ArrayList<>();
                    p.add(data.get(i));
                    completeBean.getCompleData().add(p);
                } else {
                    completeBean.getCompleData().get(completeBean.getCompleData().size() - 1).add(data.get(i));
                }
                type = 1;
            } else {
                if (type != -1) {
                    List<Integer> p = new ArrayList<>();
                    p.add(data.get(i));
                    completeBean.getOtherData().add(p);
                } else {
                    completeBean.getOtherData().get(completeBean.getOtherData().size() - 1).add(data.get(i));
                }
                type = -1;
            }
        }
        return completeBean;
    }




    /*******************保存数据************************/


    private void saveRecord(int type) {
        switch (type) {
            case 1:
                // Records under 40 percent are dropped, not saved.
                if (lowInfo.getPercent() >= 40) {
                    recordList.add(lowInfo);
                }
                // A completed record also discards the other zones' open records.
                if (lowInfo.getComplete().equals("1")) {
                    closeAll();
                }
                // Clearing the slot lets the next qualifying sample open a new record.
                lowInfo = null;
                break;
            case 2:
                if (inInfo.getPercent() >= 40) {
                    recordList.add(inInfo);
                }
                if (inInfo.getComplete().equals("1")) {
                    closeAll();
                }
                inInfo = null;
                break;
            case 3:
                if (heighInfo.getPercent() >= 40) {
                    recordList.add(heighInfo);
                }
                if (heighInfo.getComplete().equals("1")) {
                    closeAll();
                }
                heighInfo = null;
                break;

        }
    }

    private void closeAll() {
        heighInfo = null;
        lowInfo = null;
        inInfo = null;
    }

    /*******************数据回调************/
    SportCallBack callBack;

    /**
     * Arguments in order: level 0 to 3, progress, current sample, threshold, per-minute percent,
     * remaining time, and resting rate or -1.
     */
    public interface SportCallBack {
        /*运动类型 运动进度百分比 心率值 心率阈值  每分钟对应百分比 预计完成时间 静息心率*/
        void result(int sport, int percent, int heart, int threshold, int minPercent, int time, int quiteHeart);
    }

    public void setCallBack(SportCallBack callBack) {
        this.callBack = callBack;
    }


    public void setQuiteHeart(String time){
        // Looks up the stored resting rate whose Time equals the given string.
        HeartQuietInfoDao heartQuietInfoDao=App.getInstance().getDaoSession().getHeartQuietInfoDao();
        HeartQuietInfo heartQuietInfo=null;
        try {
             QueryBuilder<HeartQuietInfo> builder=heartQuietInfoDao.queryBuilder().where(HeartQuietInfoDao.Properties.Time.eq(time));
             // greenDAO's unique throws when several rows match; the catch then keeps the current
             // resting rate.
             heartQuietInfo=builder.unique();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (heartQuietInfo!=null){
            // A stored zero is ignored, so the default rate stays and the flag is not set.
            if (heartQuietInfo.getHeart()!=0){
                isShowHeart=true;
                quiteHeart=heartQuietInfo.getHeart();
            }
        }
    }


    /**
     * Returns the same list saveRecord appends to, or null before initData.
     */
    public List<SportInfo> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<SportInfo> recordList) {
        this.recordList = recordList;
    }
}
