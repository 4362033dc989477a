/*
 * Lets the user view and edit their profile: name, sex, city, birthday and avatar. On setup it
 * requests the current profile (request id 3) and fills the fields, the city array and the avatar
 * string from the reply. Tapping the city field loads the city tree once (id 2), caches it and
 * opens a three-level picker; the birthday field opens a date picker. The avatar comes from the
 * camera or the gallery through onActivityResult, is shown as a circle and stored encoded. Submit
 * checks city and birthday, posts everything (id 1) and closes on status 200, with every reply
 * routed through onGetting by its request id.
 */
package com.pridatec.sapling.activity.user;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridatec.mclibrary.app.App;
import com.pridatec.mclibrary.dialog.SelectorDialog;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.LogUtil;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.mclibrary.utils.StringUtils;
import com.pridatec.mclibrary.utils.Utils;
import com.pridatec.mclibrary.views.pickerview.DatePickerDialog;
import com.pridatec.sapling.R;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.CityInfo;
import com.pridatec.sapling.bean.UserInfo;
import com.pridatec.sapling.dialog.CityPickerDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.FormBody;

/**
 * Implementing InternetCallBack lets the activity pass itself to InternetInterface.request and
 * receive all three replies in onGetting.
 */
public class UserInfoActivity extends BaseActivity implements InternetCallBack {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_user_city)
    EditText etUserCity;
    @BindView(R.id.et_user_birthday)
    EditText etUserBirthday;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.rb_nan)
    RadioButton rbNan;
    @BindView(R.id.rb_nv)
    RadioButton rbNv;

    @Override
    public void initView() {

        setContentView(R.layout.activity_userinfo);
        // Must follow setContentView, because the bind looks up the views in the layout just
        // inflated.
        ButterKnife.bind(this);
        StatusbarUtil.setBgColorLight(this,R.color.white,true);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {

        ivTitleLeft.setImageResource(R.mipmap.p9);
        tvTitle.setText("个人信息编辑");
        // Loads the saved profile as soon as the title is set, so the form opens pre-filled.
        getNet();

    }

    /**
     * Shows the loading indicator; onGetting dismisses it whatever the outcome.
     */
    private void getNet() {
        showLoading();
        FormBody.Builder builder = new FormBody.Builder()
                .add("token", SPUtils.getToken(this));
        // The 3 is the request id that onGetting uses to treat this reply as the profile load.
        InternetInterface.request(this, "https://www.sapling-app.example/app/user/info", builder, 3, this);
    }

    /**
     * One handler serves all five clickable views and tells them apart by id.
     */
    @OnClick({R.id.iv_title_left, R.id.iv_user_avatar, R.id.et_user_city, R.id.et_user_birthday, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_user_birthday:
                showBirthdayDialog();
                break;
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.bt_submit:
                getSubmitNet();
                break;

            case R.id.iv_user_avatar:
                selectDialog();
                break;

            case R.id.et_user_city:
                getCityInfo();
                break;

            default:
                break;
        }

    }

    /**
     * Province, city and district ids at indices 0, 1 and 2; filled by setViewData or by the
     * picker, and sent as sheng, shi and qu on submit.
     */
    private String[] citys = new String[3];

    /**
     * Cached city tree; null means it has not been loaded yet or the last load failed.
     */
    CityInfo cityInfo;

    private void getCityInfo() {
        // With a cached tree the picker opens at once; otherwise the tree is fetched first
        // (request id 2) and onGetting opens the picker on success.
        if (cityInfo != null) {
            showCityDialog();
        } else {
            showLoading();
            FormBody.Builder builder = new FormBody.Builder()
                    .add("token", SPUtils.getToken(this));
            InternetInterface.request(this, "https://www.sapling-app.example/app/user/city", builder, 2, this);
        }
    }

    private void showCityDialog() {

        CityPickerDialog.Builder builder = new CityPickerDialog.Builder(this);
        CityPickerDialog dialog = builder.setData(cityInfo.getData()).
                setOnDateSelectedListener(new CityPickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int ProvinceIndx, int CityIndex, int AreaIndex) {
                        CityInfo.DataBean sheng = cityInfo.getData().get(ProvinceIndx);
                        CityInfo.DataBean shi = sheng.getList().get(CityIndex);
                        CityInfo.DataBean xian = shi.getList().get(AreaIndex);

                        // The three names are joined with no separator, and their ids are stored
                        // in citys for submit.
                        etUserCity.setText(sheng.getName() + shi.getName() + xian.getName());

                        citys[0] = sheng.getId();
                        citys[1] = shi.getId();
                        citys[2] = xian.getId();
                    }
                }).create();
        dialog.show();
    }

    private void getSubmitNet() {

        // City is checked before birthday, so only the first missing field is reported.
        if (TextUtils.isEmpty(StringUtils.getText(etUserCity))) {
            toastMsg(etUserBirthday, "请选择所在城市");
        } else if (TextUtils.isEmpty(StringUtils.getText(etUserBirthday))) {
            toastMsg(etUserBirthday, "请选择出生日期");
        } else {

            // The birthday text is turned into a number by Utils and compared with
            // Utils.getTime(); a larger value means a date after now, which is rejected.
            int select = Integer.parseInt(Utils.FormateStringDateToLong(StringUtils.getText(etUserBirthday)));
            int now = Utils.getTime();

            if (select > now) {
                toastMsg("请选择正确的出生日期");
            } else {
                showLoading();
                FormBody.Builder builder = new FormBody.Builder()
                        .add("token", SPUtils.getToken(this))
                        .add("nicheng", StringUtils.getText(etUserName))
                        .add("birth", StringUtils.getText(etUserBirthday))
                        .add("sheng", citys[0])
                        .add("shi", citys[1])
                        .add("qu", citys[2])
                        .add("touxiang", base64 == null ? "" : base64);//没有头像时传空

                // Sends 1 when rbNan is checked and 2 otherwise, so if neither button is checked
                // the request still carries 2.
                if (rbNan.isChecked()) {
                    builder.add("sex", "1");
                } else {
                    builder.add("sex", "2");
                }


                // Request id 1; onGetting closes the screen when the reply's status is 200.
                InternetInterface.request(this, "https://www.sapling-app.example/app/user/info_edit", builder, 1, this);
            }

        }
    }

    private void showBirthdayDialog() {

        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        DatePickerDialog dialog = builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                // Joins the picked year, month and day with hyphens and no zero padding, e.g.
                // {1990, 5, 3} becomes "1990-5-3".
                etUserBirthday.setText(dates[0] + "-" + dates[1] + "-" + dates[2]);
            }
        }).create();
        dialog.show();
    }

    /**
     * Created on first use and reused for later taps on the avatar.
     */
    private SelectorDialog selectorDialog;

    private void selectDialog() {
        if (selectorDialog == null)
            selectorDialog = new SelectorDialog(this);
        // The two labels and the two listeners are in the same order: the first opens the camera,
        // the second the gallery.
        selectorDialog.showSelectDialog(2, new String[]{"拍摄", "从手机相册选择"}, new View.OnClickListener[]{new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicCamera();
                selectorDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicture();
                selectorDialog.dismiss();
            }
        }});
    }

    // 拍照
    private String mPictureFile;
    /**
     * Path the camera is told to write to; onActivityResult reads the photo back from it.
     */
    private String filePath;
    /**
     * Avatar value sent as touxiang on submit; set from a newly chosen picture or from the loaded
     * profile.
     */
    private String base64;

    private String getPhotoPath() {
        return Environment.getExternalStorageDirectory() + "/DCIM/";
    }

    /**
     * The request codes let onActivityResult tell a camera result from a gallery pick.
     */
    private static final int GET_PIC_FROM_CAMERA = 0x123;
    private static final int REQUESTCODE_PICK = 0x121;

    private void getPicCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
        // 系统常量， 启动相机的关键
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The name is a timestamp to the second with a 24-hour hour (kk), so two shots in the same
        // second get the same name.
        mPictureFile = DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";//kk 为 24 小时制，免得重名
        filePath = getPhotoPath() + mPictureFile;
        LogUtil.e("jrq", "--当前照片路径--" + filePath);
        int currentapiVersion = Build.VERSION.SDK_INT;
        Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
        if (currentapiVersion < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));// 传递路径
            startActivityForResult(intent, GET_PIC_FROM_CAMERA);// 回调照相
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, filePath);
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 传递路径
            startActivityForResult(intent, GET_PIC_FROM_CAMERA);// 回调照相
        }

    }

    /**
     * Resolves the picked image to a file path by reading the DATA column for the returned Uri. If
     * no path is found, it falls back to the Uri's own path. Any exception is printed and the
     * avatar stays unchanged.
     */
    private void dealWithAlbumPic(Intent data) {
        if (data != null) {
            if (data.getData() != null) {
                try {
                    Uri selectedImage = data.getData(); // 获取系统返回的照片的Uri
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);// 从系统表中查询指定Uri对应的照片
                    String picPath = "";
                    if (cursor != null) {
                        try {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            // 获取照片路径
                            picPath = cursor.getString(columnIndex);
                        } finally {
                            // Closed in finally, so the cursor is released even when reading the
                            // column throws.
                            cursor.close();
                        }
                    }

                    if (TextUtils.isEmpty(picPath)) {
                        picPath = selectedImage.getPath();
                    }
                    handlePic(picPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void selectPicture() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUESTCODE_PICK);
    }

    /**
     * Decodes the file through StringUtils and hands the result to setPicView, which ignores a
     * null bitmap.
     */
    private void handlePic(String filePath) {
        Bitmap bitmap = StringUtils.setBitMap(filePath);


        setPicView(bitmap);
    }

    private void setPicView(Bitmap bitmap) {
        // A null bitmap leaves both the shown avatar and base64 unchanged.
        if (bitmap == null) return;//照片不在该路径，读不到

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect; the bytes feed the
        // circular avatar view.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        App.setCircleImage(this, bytes, ivUserAvatar);

        base64 = StringUtils.bitmaptoString(bitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so a cancelled shot keeps the previous avatar.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap = null;
            switch (requestCode) {
                case REQUESTCODE_PICK:
                    dealWithAlbumPic(data);
                    break;
                case GET_PIC_FROM_CAMERA:// 相机
                    // The camera writes to the output Uri rather than returning the image, so the
                    // photo is read from filePath.
                    bitmap = StringUtils.setBitMap(filePath);
                    LogUtil.e("jrq", "---相机-path-----" + bitmap);
                    setPicView(bitmap);
                    break;
            }
        }
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {

        // Dismissed first, for failed replies too, so the indicator never stays on screen.
        dismissLoading();
        // A failed request does nothing more, and the form keeps its current contents.
        if (isSuccess) {
            switch (requstId) {
                case 1:
                    UserInfo infoSubmit = JsonPraise.jsonToObj(result, UserInfo.class);
                    // Status 200 means the edit was accepted and the screen closes; otherwise the
                    // server message is shown.
                    if (200 == infoSubmit.sta) {
                        finish();
                    } else {
                        toastMsg(etUserBirthday, infoSubmit.msg);
                    }
                    break;
                case 2:
                    // Kept so later taps on the city field reuse the tree without another request.
                    cityInfo = JsonPraise.jsonToObj(result, CityInfo.class);
                    if (200 == cityInfo.getSta()) {
                        showCityDialog();
                    } else {
                        toastMsg(etUserCity, cityInfo.getMsg());
                        cityInfo = null;//失败不缓存，再点时重新请求
                    }
                    break;
                case 3:
                    UserInfo info = JsonPraise.jsonToObj(result, UserInfo.class);
                    // Any status other than 200 leaves the form empty.
                    if (200 == info.sta) {
                        setViewData(info.data);
                    }
                    break;
            }
        }
    }

    /**
     * Copies the loaded profile into the form and into the state that submit sends.
     */
    private void setViewData(UserInfo.DataBean data) {
        citys[0] = data.sheng;
        citys[1] = data.shi;
        citys[2] = data.qu;
        // The profile's avatar value is kept so that a submit without a new picture sends the
        // stored avatar again.
        base64 = data.touxiang;

        //头像
        App.setCircleImage(this, "https://www.sapling-app.example" + data.touxiang, ivUserAvatar);

        //名字
        etUserName.setText(data.name);
        // Places the cursor after the loaded name.
        etUserName.setSelection(data.name.length());

        //性别
        if ("1".equals(data.sex)) {
            // Sex "1" checks rbNan; any other value checks rbNv.
            rbNan.setChecked(true);
        } else {
            rbNv.setChecked(true);
        }

        //city
        String city = "";
        // A name is added only when its id is non-null; for example, with only the province and
        // city ids present, the field shows those two names joined.
        if (citys[0] != null)
            city = data.sheng_name;
        if (citys[1] != null)
            city += data.shi_name;
        if (citys[2] != null)
            city += data.qu_name;
        etUserCity.setText(city);

        //birth
        if (!"0".equals(data.birth))
            etUserBirthday.setText(data.birth);
    }

    /**
     * 友盟统计
     */

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visit to the screen is tracked as one page
        // view.
        MobclickAgent.onPageStart("UserInfoActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserInfoActivity");
    }


}
