/*
 * Uploads stored jump-rope records that the server has not yet received, then marks them as sent
 * once the server accepts them. solveData starts a background thread that loads the rows whose
 * submit flag is "0" into jumpList. If there are no such rows it stops; otherwise it calls
 * jumpSubmit, which posts the whole list as JSON. changeSql sets each sent row's flag to "1" only
 * when the reply has sta 200, so rows from a failed upload are picked up again on the next
 * solveData call.
 */
package com.pridatec.sapling.utils.ble;

import android.content.Context;

import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.bean.BaseInfo;
import com.pridatec.sapling.bean.JumpInfo;
import com.pridatec.sapling.sqlite.JumpInfoDao;

import java.util.List;

import okhttp3.FormBody;

public class JumpDataSubmit {



    static JumpDataSubmit instans;
    private Context context;

    /**
     * Creates one shared instance on first use and keeps the context from that first call for
     * every later caller.
     */
    public static JumpDataSubmit getInstans(Context context){
        if(instans==null)
            instans=new JumpDataSubmit(context);
        return instans;
    }
    public JumpDataSubmit(Context context){
        this.context =context;
    }

    public void solveData(){
        /***
         * 处理本地数据，提交网络
         * 1.获取本地未提交的跳绳数据
         * 2.提交服务器
         * 3.提交成功后标记本地数据为已提交
         */

        new Thread(){
            @Override
            public void run() {
                super.run();

                //开始处理数据
               jumpList=getCanSolveDate();
                // A null result (the query threw) and an empty result both end the run before any
                // network call.
                if(jumpList==null||jumpList.size()==0)
                    return;

                jumpSubmit();

            }
        }.start();

    }

    /**
     * Filled by the worker thread in solveData and read by jumpSubmit on that same thread.
     */
    private List<JumpInfo> jumpList;


    /***
     * 提交运动数据
     */
    private void jumpSubmit() {
        //回调只标记本次上传的数据
        final List<JumpInfo> sent=jumpList;

        String jump=JsonPraise.objToJson(jumpList);

        FormBody.Builder builder=new FormBody.Builder();
        builder.add("token", SPUtils.getToken(context));
        builder.add("str", jump);
        InternetInterface.request("https://www.service-host.example/app/lesson/skip_data", builder, -1, new InternetCallBack() {
            @Override
            public void onGetting(Boolean isSuccess, String result, int requstId) {

                try {
                    // A failed request, a status other than 200 or a parse exception leaves the
                    // rows flagged "0", so the next run sends them again.
                    if(isSuccess){
                        BaseInfo info=JsonPraise.jsonToObj(result,BaseInfo.class);
                        if(info.sta==200){
                            changeSql(sent);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The entities came from the query in getCanSolveDate and carry their keys, so updateInTx
     * rewrites the existing rows in one transaction.
     */
    private void changeSql(List<JumpInfo> jumpList) {
        for (JumpInfo jump:jumpList ){
            jump.setSubmit("1");
        }
        JumpInfoDao jumpDao= App.getInstance().getDaoSession().getJumpInfoDao();
        jumpDao.updateInTx(jumpList);
    }


    /***
     * 获取本地未提交的跳绳数据
     */
    public List<JumpInfo> getCanSolveDate(){

        JumpInfoDao jumpDao= App.getInstance().getDaoSession().getJumpInfoDao();
        List<JumpInfo> sqlDate=null;

        try {
            // "0" marks a row as not yet uploaded; changeSql writes "1" after a successful upload.
            sqlDate= jumpDao.queryBuilder().where(JumpInfoDao.Properties.Submit.eq("0")).build().list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return sqlDate;
    }

}
