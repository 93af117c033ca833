/*
 * Keeps app-wide state and helpers behind one lazily created instance, which holds the Context
 * from its first getIstance call. init loads the saved login, the download-thread limit and the
 * notification switch through SPUtils. Each setter writes its value back there before updating the
 * in-memory field, so init must run before the getters reflect saved data. The path getters build
 * the app's storage folders and create them when absent. The conversion methods merge server game
 * items with download records from APKDBManage and the installed applications, producing
 * APKFileEntity objects whose operation state drives install or open actions.
 */
package com.cyrorel.jzsyhz.global;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.dbmanage.APKDBManage;
import com.cyrorel.jzsyhz.entity.APKFileEntity;
import com.cyrorel.jzsyhz.entity.GameItemEntity;
import com.cyrorel.jzsyhz.entity.UserEntity;
import com.cyrorel.jzsyhz.entity.UserTokenEntity;
import com.cyrorel.jzsyhz.service.APKDownThreadPool;
import com.cyrorel.jzsyhz.ui.tab.found.GameSelectActivity;
import com.cyrorel.jzsyhz.util.AppUtils;
import com.cyrorel.jzsyhz.util.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AppGlobal {
    public static boolean isDebug = true;
    public static final int BASE_ERROR_ICON = R.mipmap.ic_datanull_error;
    public static final int SEND_SMS_TIME = 90000;

    // SP
    public static final String SP_FILE_NAME = "jzsyb_sp";
    public static final String SP_SPLASH = "SP_SPLASH";
    public static final String SP_MAIN_VIEWPAGE = "SP_MAIN_VIEWPAGE";
    public static final String SP_NOTIFICATION_SHOW = "SP_NOTIFICATION_SHOW";
    /**
     * Read by init and written by setThreadPoolMax and setNotificationShow.
     */
    public static final String SP_MAX_THREADPOOL = "SP_MAX_THREADPOOL";

    // DATABASE
    public static final String DB_NAME = "jzsyhz.db";
    public static final int DB_VERSION = 1;

    //申请权限
    public static final int REQUEST_OPEN_ALNUM = 101;
    public static final int REQUEST_OPEN_CAMERA = 102;//扫描权限
    public static final int REQUEST_REQUEST_CODE_SCAN = 103;//扫描
    public static final int REQUEST_REGISTER = 104;//注册
    public static final int REQUEST_PASSWORD = 105;//重置密码
    //扫描返回结果
    public static final String INTENT_DECODED_CONTENT_KEY = "zxing_content";
    public static final String INTENT_DECODED_BITMAP_KEY = "zxing_bitmap";

    /**
     * volatile so that the double-checked locking in getIstance never hands another thread a
     * half-built instance.
     */
    private static volatile AppGlobal instance;
    private Context context;

    /**
     * The context argument is used only on the first call; later calls return the existing
     * instance whatever context they pass.
     */
    public static AppGlobal getIstance(Context context) {
        if (instance == null) {
            synchronized (AppGlobal.class) {
                if (instance == null) {
                    instance = new AppGlobal(context);
                }
            }
        }
        return instance;
    }

    private UserTokenEntity userTokenEntity;//用户
    private UserEntity userEntity;//用户

    /**
     * In-memory defaults. init replaces maxThreadPool and notificationShow with the saved values,
     * falling back to the same 4 and true when nothing is saved.
     */
    private int maxThreadPool = 4;//最大线程
    private boolean wifiImg = false;//wifi下下载图片
    private boolean notificationShow = true;//下载通知栏显示

    AppGlobal(Context context) {
        this.context = context;
    }

    /**
     * The login is restored only when both the token and the user were saved and the token has not
     * expired. Otherwise both fields stay null and isLogin returns false, although the saved
     * entries remain.
     */
    public void init() {
        //用户
        UserTokenEntity userTokenEntity = (UserTokenEntity) SPUtils.getObject(context, UserTokenEntity.class.getName(), UserTokenEntity.class);
        UserEntity userEntity = (UserEntity) SPUtils.getObject(context, UserEntity.class.getName(), UserEntity.class);
        if (userTokenEntity != null && userEntity != null) {
            long userTime = userTokenEntity.getToken_expire();
            // The expiry is treated as seconds and scaled to milliseconds. For example,
            // 2,000,000,000 becomes 2,000,000,000,000 ms, and the session is kept only while the
            // clock is below that.
            if ((userTime * 1000) > System.currentTimeMillis()) {
                setUserTokenEntity(userTokenEntity);
                setUserEntity(userEntity);
            }
        }
        //线程
        setThreadPoolMax((int) SPUtils.get(context, SP_MAX_THREADPOOL, 4));
        //通知栏
        setNotificationShow((boolean) SPUtils.get(context, SP_NOTIFICATION_SHOW, true));
    }

    //用户相关
    public UserTokenEntity getUserTokenEntity() {
        return userTokenEntity;
    }

    /**
     * Saves the token under its class name, then reads it back through SPUtils.getObject. The
     * field therefore holds what getObject returns for that key, not the argument itself.
     */
    public void setUserTokenEntity(UserTokenEntity userTokenEntity) {
        SPUtils.putObject(context, UserTokenEntity.class.getName(), userTokenEntity);
        this.userTokenEntity = (UserTokenEntity) SPUtils.getObject(context, UserTokenEntity.class.getName(), UserTokenEntity.class);
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    /**
     * Same save-then-read-back pattern as setUserTokenEntity, keyed by UserEntity's class name.
     */
    public void setUserEntity(UserEntity userEntity) {
        SPUtils.putObject(context, UserEntity.class.getName(), userEntity);
        this.userEntity = (UserEntity) SPUtils.getObject(context, UserEntity.class.getName(), UserEntity.class);
    }

    public boolean isLogin() {
        return getUserTokenEntity() != null && getUserEntity() != null;
    }

    /**
     * Clears both the saved entries and the fields, so isLogin returns false and a later init
     * restores nothing.
     */
    public void userOut() {
        SPUtils.remove(context, UserTokenEntity.class.getName());
        SPUtils.remove(context, UserEntity.class.getName());
        this.userTokenEntity = null;
        this.userEntity = null;
    }

    //选择历史
    public JSONArray getSelectRecord() {
        JSONArray jsonArray = new JSONArray();
        try {
            // The record is JSON array text saved under GameSelectActivity's class name. Any
            // failure to read or parse it is caught and yields an empty array, so callers never
            // get null.
            jsonArray = new JSONArray((String) SPUtils.get(context, GameSelectActivity.class.getName(), ""));
        } catch (Exception e) {
            jsonArray = new JSONArray();
        }
        return jsonArray;
    }

    public void setSelectRecord(JSONArray jsonArray) {
        SPUtils.put(context, GameSelectActivity.class.getName(), jsonArray.toString());
    }

    //线程池最大下载数
    public int getThreadPoolMax() {
        return maxThreadPool;
    }

    public void setThreadPoolMax(int max) {
        // The running pool is updated first, then the value is saved and cached, so the pool, the
        // saved setting and getThreadPoolMax agree after the call.
        APKDownThreadPool.getIstance(context).setMaxThreadPool(max);
        SPUtils.put(context, SP_MAX_THREADPOOL, max);
        this.maxThreadPool = max;
    }

    //通知栏是否开启状态栏显示下载进度
    public boolean isNotificationShow() {
        return notificationShow;
    }

    public void setNotificationShow(boolean b) {
        SPUtils.put(context, SP_NOTIFICATION_SHOW, b);
        notificationShow = b;
    }

    /**
     * 手机的缓存根目录
     */
    public String getDefaultSDFilePath() {
        // The external storage root plus a folder named after the package. The path is returned
        // whether or not mkdirs succeeds.
        String APP_DEFAULT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + AppUtils.getAppPackageName(context);
        File file = new File(APP_DEFAULT_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return APP_DEFAULT_PATH;
    }

    public String getDefaultFilePath() {
        // Based on the app's external cache directory rather than the storage root; the webview
        // and crash folders live under it.
        String APP_DEFAULT_PATH = context.getExternalCacheDir().getAbsolutePath();
        File file = new File(APP_DEFAULT_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return APP_DEFAULT_PATH;
    }

    public String getImgFilePath() {
        // Every subfolder getter returns a path ending in '/', for example the storage root, then
        // the package folder, then "image/". Each creates its folder first when it is missing.
        String path = getDefaultSDFilePath() + "/image/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public String getApkDownFilePath() {
        String path = getDefaultSDFilePath() + "/apk/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public String getWebviewFilePath() {
        String path = getDefaultFilePath() + "/webview_cache/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public String getCrashFilePath() {
        String path = getDefaultFilePath() + "/crash/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 服务器数据转换
     * 将server的game转换为数据库需要的APKFileEntity在转换为显示数据
     */
    public APKFileEntity serverDataToData(GameItemEntity gameItemEntity) {
        // Wraps the item in a one-element list and returns the only result, so every call still
        // loads all download records and installed applications.
        List<GameItemEntity> gameItemEntities = new ArrayList<>();
        gameItemEntities.add(gameItemEntity);
        return serverDataToData(gameItemEntities).get(0);
    }

    public List<APKFileEntity> serverDataToData(List<GameItemEntity> gameItemEntities) {
        List<APKFileEntity> apkFileEntitys = new ArrayList<>();
        // Both lookups are loaded once before the loop and reused for every item.
        List<APKFileEntity> dbApkFileEntitys = APKDBManage.getIstance(context).selectAll();
        List<ApplicationInfo> phoneApkFileEntitys = AppUtils.getAllApplicationInfos(context);
        APKFileEntity apkFileEntity;
        for (GameItemEntity gameItemEntity : gameItemEntities) {
            apkFileEntity = new APKFileEntity();
            // The stored record whose id matches supplies the download progress; the server item
            // supplies every display field copied below.
            APKFileEntity dbApkFileEntity = getDBAPKFileEntity(gameItemEntity, dbApkFileEntitys);
            apkFileEntity.setId(gameItemEntity.getId());
            apkFileEntity.setCat_id(gameItemEntity.getCat_id());
            apkFileEntity.setCat_name(gameItemEntity.getCat_name());
            apkFileEntity.setTitle(gameItemEntity.getTitle());
            apkFileEntity.setVer(gameItemEntity.getVer());
            apkFileEntity.setScore(gameItemEntity.getScore());
            apkFileEntity.setImage(gameItemEntity.getImage());
            apkFileEntity.setUpdate_time(gameItemEntity.getUpdate_time());
            apkFileEntity.setSize(gameItemEntity.getSize());
            apkFileEntity.setDown_click(gameItemEntity.getDown_click());
            apkFileEntity.setPackageName(gameItemEntity.getPackageName());
            apkFileEntity.setUrl(gameItemEntity.getUrl());
            apkFileEntity.setDown_url(gameItemEntity.getDown_url());
            apkFileEntity.setApp_description(gameItemEntity.getApp_description());

            // Without a record the item starts empty: no file, zero lengths and time, NORMAL state
            // and NO operation.
            if (dbApkFileEntity == null) {
                apkFileEntity.setFilePath("");
                apkFileEntity.setTotalLength(0);
                apkFileEntity.setCurrentLength(0);
                apkFileEntity.setDownSpeed(0);
                apkFileEntity.setLoadState(APKFileEntity.NORMAL);
                apkFileEntity.setOperationState(APKFileEntity.NO);
                apkFileEntity.setCreateTime(0);
                apkFileEntity.setMsg("");
            } else {
                apkFileEntity.setFilePath(dbApkFileEntity.getFilePath());
                apkFileEntity.setTotalLength(dbApkFileEntity.getTotalLength());
                apkFileEntity.setCurrentLength(dbApkFileEntity.getCurrentLength());
                apkFileEntity.setDownSpeed(dbApkFileEntity.getDownSpeed());
                apkFileEntity.setLoadState(dbApkFileEntity.getLoadState());
                apkFileEntity.setOperationState(dbApkFileEntity.getOperationState());
                apkFileEntity.setCreateTime(dbApkFileEntity.getCreateTime());
                // msg is cleared even when a record exists. The operation state copied just above
                // is then replaced by one derived from loadState.
                apkFileEntity.setMsg("");
                // Example: a record in FINSH gets INSTALL, and a record in STOP or DOWNLOAD gets
                // NO. The installed-app check below can still turn either into OPEN.
                if (dbApkFileEntity.getLoadState() == APKFileEntity.FINSH) {
                    apkFileEntity.setOperationState(APKFileEntity.INSTALL);
                } else {
                    apkFileEntity.setOperationState(APKFileEntity.NO);
                }
            }
            // An installed package with the same name overrides all of the above, so a finished
            // game that is already installed shows OPEN.
            APKFileEntity phoneApkFileEntity = getPhoneAPKFileEntity(phoneApkFileEntitys, apkFileEntity);
            if (phoneApkFileEntity != null) {
                //打开
                apkFileEntity.setOperationState(APKFileEntity.OPEN);
            }
            apkFileEntitys.add(apkFileEntity);
        }
        return apkFileEntitys;
    }

    /**
     * Changes and returns the same entity. It only ever sets OPEN, and leaves the stored operation
     * state as it is when the package is not installed.
     */
    public APKFileEntity sqlDataToData(APKFileEntity apkFileEntity) {
        List<ApplicationInfo> phoneApkFileEntitys = AppUtils.getAllApplicationInfos(context);
        APKFileEntity phoneApkFileEntity = getPhoneAPKFileEntity(phoneApkFileEntitys, apkFileEntity);
        if (phoneApkFileEntity != null) {
            //打开
            apkFileEntity.setOperationState(APKFileEntity.OPEN);
        }
        return apkFileEntity;
    }

    public List<APKFileEntity> sqlDataToData(List<APKFileEntity> dbDatas) {
        List<APKFileEntity> apkFileEntitys = new ArrayList<>();
        List<ApplicationInfo> phoneApkFileEntitys = AppUtils.getAllApplicationInfos(context);
        for (APKFileEntity apkFileEntity : dbDatas) {
            APKFileEntity phoneApkFileEntity = getPhoneAPKFileEntity(phoneApkFileEntitys, apkFileEntity);
            if (phoneApkFileEntity != null) {
                //打开
                apkFileEntity.setOperationState(APKFileEntity.OPEN);
            }
            apkFileEntitys.add(apkFileEntity);
        }
        return apkFileEntitys;
    }


    /**
     * Returns the first record with an equal id, or null. The item's id must be non-null because
     * equals is called on it.
     */
    public APKFileEntity getDBAPKFileEntity(GameItemEntity gameItemEntity, List<APKFileEntity> apkFileEntitys) {
        for (APKFileEntity apkFileEntity : apkFileEntitys) {
            if (gameItemEntity.getId().equals(apkFileEntity.getId())) {
                return apkFileEntity;
            }
        }
        return null;
    }

    /**
     * Returns the passed entity itself when any installed package name equals its package name,
     * and null otherwise. The result carries no data from the installed application; callers only
     * test it for null.
     */
    public APKFileEntity getPhoneAPKFileEntity(List<ApplicationInfo> phoneApkFileEntitys, APKFileEntity apkFileEntity) {
        for (ApplicationInfo applicationInfo : phoneApkFileEntitys) {
            if (applicationInfo.packageName.equals(apkFileEntity.getPackageName())) {
                return apkFileEntity;
            }
        }
        return null;
    }

    /**
     * Maps the strings "1" to "5" to the matching tag drawable and any other string to 0; s must
     * be non-null.
     */
    public int getGameInfoTag(String s) {
        int resoutId = 0;
        if (s.equals("1")) {
            resoutId = R.mipmap.game_info_tag_1;
        } else if (s.equals("2")) {
            resoutId = R.mipmap.game_info_tag_2;
        } else if (s.equals("3")) {
            resoutId = R.mipmap.game_info_tag_3;
        } else if (s.equals("4")) {
            resoutId = R.mipmap.game_info_tag_4;
        } else if (s.equals("5")) {
            resoutId = R.mipmap.game_info_tag_5;
        }
        return resoutId;
    }

    public void copyText(String word) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(word);
        Toast.makeText(context, "已复制:" + word, Toast.LENGTH_SHORT).show();
    }

    /**
     * 弹出键盘
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus is given first because showSoftInput acts on the view that holds input focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput leaves an open keyboard open.
        imm.showSoftInput(editText, 0);
    }

    /**
     * 将评分字符串转换为显示用的数值，解析失败时返回1
     */
    public float getScore(String score) {
        // Also returns 1 for null, zero, negative or NaN input and for values under 2. Values
        // from 2 to 8 are halved onto the five stars, values above 8 map to 4 and values from 9
        // up map to 5, e.g. 7 gives 3.5, 8.5 gives 4 and 9.5 gives 5.
        float result = 1f;
        try {
            float scoref = Float.valueOf(score);
            // These range checks are separate ifs, but the ranges do not overlap, so at most one
            // assignment runs. A parse error skips them all and leaves 1.
            if (scoref > 0 && scoref < 2) {
                result = 1f;
            }
            if (scoref >= 2 && scoref <= 8) {
                result = scoref / 2.0f;
            }
            if (scoref > 8 && scoref < 9) {
                result = 4f;
            }
            if (scoref >= 9) {
                result = 5f;
            }
        } catch (Exception e) {
        }
        return result;
    }

}
