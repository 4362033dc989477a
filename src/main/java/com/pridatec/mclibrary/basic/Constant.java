package com.pridatec.mclibrary.basic;

/**
 * 配置常量
 */
public class Constant {
    /**
     * Token标识
     */
    public static final String TOKEN = "token";
    /**
     * 请求接口
     */
    public static final String HTTP = "https://www.app-server.example/app/";
    /**
     * 图片地址前段
     */
    public static final String HTTP_PIC = "https://www.app-server.example";
    /**
     * 图形验证码
     */
    public static final String PIC_CODE = HTTP + "tourist/image_code";
    /**
     * 手机验证码
     */
    public static final String SMS_CODE = HTTP + "tourist/send_code";
    /**
     * 登录
     */
    public static final String LOGIN = HTTP + "tourist/login";
    /**
     * 注册
     */
    public static final String REG = HTTP + "tourist/register";
    /**
     * 忘记密码
     */
    public static final String FORGET_PWD = HTTP + "tourist/find_password";
    /**
     * 个人信息
     */
    public static final String USER_INFO = HTTP + "user/info";
    /**
     * 修改个人信息
     */
    public static final String MODIFY_USER = HTTP + "user/info_edit";
    /**
     * 修改密码
     */
    public static final String MODIFY_PWD = HTTP + "user/pwd_edit";
    /**
     * 个人中心地址供选择使用
     */
    public static final String MODIFY_USER_CITY = HTTP + "user/city";
    /**
     * 消息列表
     */
    public static final String MESSAGE_LIST = HTTP + "user/xiaoxi";
    /**
     * 消息列表详情
     */
    public static final String MESSAGE_DES = HTTP + "user/xiaoxi_detail";
    /**
     * 消息详情删除
     */
    public static final String MESSAGE_DES_DEL = HTTP + "user/xiaoxi_delete";
    /**
     * 留言
     */
    public static final String MESAGE_BOARD = HTTP + "user/liuyan";
    /**
     * 我的积分
     */
    public static final String MY_INTEGRAL = HTTP + "user/jifen";
    /**
     * 绑定设备
     */
    public static final String URL_DEVICE_BIND = HTTP + "index/binding";
    /**
     * 解除设备
     */
    public static final String URL_DEVICE_RELIEVE = HTTP + "index/solutions";
    /**
     * 设备详情
     */
    public static final String URL_DEVICE_DETAILS = HTTP + "index/devinfo";
    /**
     * 获取蓝牙菜单里的模块
     */
    public static final String URL_BLE_MENU = HTTP + "index/lanya_menu";
    /**
     * 服务与隐私条款
     */
    public static final String URL_REGISTER_AGREEMENT = HTTP + "webpage/xieyi";
    /**
     *订购详情页
     */
    public static final String URL_SETVER_BUY = HTTP + "index/deal";
    /**
     * 骨龄测试列表
     */
    public static final String BONE_AGE_TEST = HTTP + "index/guling";
    /**
     * 骨龄测试下载
     */
    public static final String BONE_DOWNLOAD = HTTP + "index/guling_load";
    /**
     * 积分网页
     */
    public static final String MY_INTEGRAL_WEB = HTTP + "webpage/jifen";
    /**
     * 绑定
     */
    public static final String NO_BIND = HTTP + "index/bangding";
    /**
     * 绑定学号
     */
    public static final String BIND_ID = HTTP + "index/bangding_ids";
    /**
     * 热门课程
     */
    public static final String HOT_COURSE = HTTP + "lesson";
    /**
     * 所有课程列表
     */
    public static final String ALL_COURSE_LIST = HTTP + "lesson/all_lesson";
    /**
     * 课程搜索
     */
    public static final String SEARCH_TITLE = HTTP + "lesson/lesson_title";
    /**
     * 课程分类
     */
    public static final String COURSE_TYPE = HTTP + "lesson/all_lesson_cate";
    /**
     * 课程详情
     */
    public static final String COURSE_DES = HTTP + "lesson/detail";
    /**
     * 课程评分
     */
    public static final String DES_EVALUATION = HTTP + "lesson/pingjia";
    /**
     * 相关运动课程列表
     */
    public static final String MOVEMENT_COURSE_LIST = HTTP + "lesson/lesson";
    /**
     * 用户相关课程
     */
    public static final String SPORTS_CLASS = HTTP + "lesson/study_lesson";
    /**
     * 退出
     */
    public static final String EXIT = HTTP + "user/outlogin";
    /**
     * 获取用户设置过的心率值
     */
    public static final String URL_HEART_QUITE_GET = HTTP + "lesson/quiet_rate_data";
    /**
     * 提交用户设置过的心率值
     */
    public static final String URL_HEART_QUITE_SUBMIT = HTTP + "lesson/quiet_rate";
    /**
     * 获取用户心率值
     */
    public static final String URL_HEART_DATA = HTTP + "lesson/xinlvone";
    /**
     * 按时间查询心率
     */
    public static final String URL_HEART_DATA_SEARCH = HTTP + "lesson/last_xinlv";
    /**
     * 提交用户步数数据
     */
    public static final String URL_DAY_DATA_UPDATE = HTTP + "lesson/sport_step";
    /**
     * 提交用户睡眠数据
     */
    public static final String URL_SLEEP_DATA_UPDATE = HTTP + "lesson/sleep";
    /**
     * 提交用户跳绳数据
     */
    public static final String URL_JUMP_DATA_UPDATE = HTTP + "lesson/skip_data";
    /**
     * 跳绳历史
     */
    public static final String URL_JUMP_HISTORY = HTTP + "lesson/skip_detail";
    /**
     * 我的跳绳
     */
    public static final String URL_JUMP_MINE = HTTP + "lesson/skipone";
    /**
     * 跳绳排行
     */
    public static final String URL_JUMP_RANK = HTTP + "lesson/skiptwo";
    /**
     * 运动细节
     */
    public static final String URL_SPORT_DATA = HTTP + "lesson/sport";
    /**
     * 关于我们
     */
    public static final String ADOUT_US = HTTP + "webpage/guanyu";
    /**
     * 帮助
     */
    public static final String HELP = HTTP + "webpage/help";
    /**
     * 登陆送积分
     */
    public static final String URL_INTEGRAL_SEND = HTTP + "index/login_jifen";
    /**
     * 分享赠积分
     */
    public static final String URL_INTEGRAL_SHARE = HTTP + "index/share_jifen";
    /**
     * 分享链接
     */
    public static final String URL_SHARE = HTTP + "index/share";
    /**
     * 成长评价
     */
    public static final String URL_WEB_ECALUATE = HTTP + "webpage/grow";
    /**
     * 运动步数说明
     */
    public static final String URL_SPORT_DESC = HTTP + "index/explain_valid";
    /**
     * 运动步数公式
     */
    public static final String URL_SPORT_NOTICE = HTTP + "webpage/guanfang";

    /**
     * 首页信息
     */
    public static final String URL_HOME_PAGE = HTTP + "index/index";
    /**
     * 学校搜索
     */
    public static final String SEARCH_SCHOOL = HTTP + "index/xuexiao_sousuo";
    /**
     * 获取班级列表
     */
    public static final String CLASS_LIST = HTTP + "index/banji";
    /**
     * 获取年级列表
     */
    public static final String GRADE_LIST = HTTP + "index/nianji";
    /**
     * 我的课程经理右上角收藏课程列表
     */
    public static final String COLLECTION_LIST = HTTP + "user/shoucang";
    /**
     * 课程收藏和取消收藏
     */
    public static final String COLLECTION = HTTP + "lesson/collect";

    /**
     * 版本更新
     */
    public static final String URL_VERSION = HTTP + "index/version";

    /**
     * 是否调试接口
     */
    public static final boolean IS_DEBUG = true;

    /**
     * 获取班级信息
     */
    public static final String URL_USER_CLASS_DETAILS = HTTP + "grade/banji_detail";
    /**
     * 获取年级列表
     */
    public static final String URL_USER_GRADE_LIST = HTTP + "grade/nianji_list";
    /**
     * 班级列表
     */
    public static final String URL_USER_CLASS_LIST = HTTP + "grade/banji_list";
    /**
     * 获取班级学生列表
     */
    public static final String URL_USER_CLASS_STUDENT = HTTP + "grade/student_list";
    /**
     * 获取没有班级任何学生
     */
    public static final String URL_USER_CLASS_NOTBAND = HTTP + "grade/not_bound";
    /**
     * 获取登陆过但是没有注册学生
     */
    public static final String URL_USER_CLASS_NOTREGISTER = HTTP + "grade/not_reg";
    /**
     * 个人中心日统计
     */
    public static final String URL_USER_DATE_REPORT = HTTP + "user/mine_data_day";
    /**
     *  个人中心月统计
     */
    public static final String URL_USER_DATE_MARK = HTTP + "user/mine_data_month";

    /*************** 广播 start *******************/
    /**
     * 心率变化广播
     */
    public static final String ACTION_HEART_CHANGE = "com.pridatec.heart.change";
    /**
     * 心率测量结束广播
     */
    public static final String ACTION_HEART_QUITE = "com.pridatec.heart.quite";
    /**
     * 账户变更广播
     */
    public static final String ACTION_ACCOUNT_CHANGE = "com.pridatec.account.change";
    /**
     * 账户变更广播的权限（仅本应用可发送）
     */
    public static final String PERMISSION_ACCOUNT_CHANGE = "com.pridatec.sapling.permission.ACCOUNT_CHANGE";
    /**
     * 手环搜索到信号
     */
    public static final String ACTION_DEVICE_FOUND = "com.pridatec.device.find";
    /*************** 广播 end *******************/

    /**
     * 勋章列表
     */
    public static final String USER_MEDAL = HTTP + "user/xunzhang";
    /**
     * 勋章详情
     */
    public static final String URL_MEDAL_DETAILS = HTTP + "user/xunzhang_detail";

}
