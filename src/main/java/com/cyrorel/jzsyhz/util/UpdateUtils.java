/*
 * Checks the server for a newer app version and offers to download it. A post request fetches an
 * UpdateEntity, which is cached in shared preferences and compared with the installed version
 * code; the delegate is then told the outcome, and when the server version is newer a dialog is
 * shown. On confirmation, downApk runs on a new thread: it streams the APK with OkHttp into a file
 * and reports progress through one custom notification, which is refreshed about once a second and
 * triggers installation when done. The notification, manager and file fields are shared between
 * these steps, and initNotification must run before showRemoteView because it supplies the
 * contentView that showRemoteView edits.
 */
package com.cyrorel.jzsyhz.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.entity.UpdateEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openview.dialog.MessageDialog;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 1.检查版本更新
 *
 * 2.下载最新的apk
 *
 */
public class UpdateUtils {

    Context context;

    /**
     * A single fixed id, so every notify and cancel call replaces or removes the same
     * notification.
     */
    int notificationId = 10001;
    Notification notification;
    NotificationManager manager;
    /**
     * Set by downApk and read by showRemoteView when it starts the install.
     */
    File file;
    UpdateUtilsDelegate updateUtilsDelegate;

    public UpdateUtils(Context context){
        this.context = context;
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
    }

    //获取版本信息
    public void checkApp(String url, final UpdateUtilsDelegate updateUtilsDelegate){

        // The field is stored, but the callback below calls the parameter directly.
        this.updateUtilsDelegate = updateUtilsDelegate;
        //1.获取最新的版本信息
        //2.比较服务器版本 跟手机版本

        HttpHelp.getIstance(context).postNoState(url, null, new HttpHelpCallback<UpdateEntity>() {

            @Override
            public void onError(Exception e, String msg, int id) {
                super.onError(e, msg, id);
                AppUtils.toast(context, msg);
                // A failed request is reported as "no new version", so the caller can continue
                // either way.
                updateUtilsDelegate.onResult(false);
            }

            @Override
            public void onSuccess(UpdateEntity obj, int id) {
                super.onSuccess(obj, id);

                // The whole response is saved under SP_SPLASH before the version is compared.
                SPUtils.putObject(context,AppGlobal.SP_SPLASH,obj);


                // app_version must parse as a decimal integer; otherwise Integer.valueOf throws
                // NumberFormatException before either delegate call.
                if(checkVersionCode(Integer.valueOf(obj.getApp_version()))){

                    // The delegate hears true before the dialog is shown.
                    updateUtilsDelegate.onResult(true);
                    showMessage(obj);


                }else{
                    updateUtilsDelegate.onResult(false);
                }


            }
        });



    }

    public boolean checkVersionCode(int serVersionCode){

        //获取项目版本号
        int currentCode = AppUtils.getAppVersionCode(context);

        // Only a strictly greater code counts as an update; a server code of 12 against an
        // installed 12 returns false.
        if(serVersionCode>currentCode){
            return true;
        }

        return false;
    }

    public void showMessage(final UpdateEntity updataEntity){

        // The cancel label stays empty unless forced_update is 0.
        String cancelStr = "";

        if(updataEntity.getForced_update()==0){
            cancelStr = "下次再说";
        }

        MessageDialog messageDialog = new MessageDialog(context, "版本更新", updataEntity.getUpdate_content(), cancelStr, "现在升级", new MessageDialog.MessageDialogDelegate() {
            @Override
            public void cancelOnClick(MessageDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void okOnClick(MessageDialog dialog) {
                dialog.dismiss();
                //下载apk
                AppUtils.toast(context,"已在后台下载");

                // downApk blocks on execute() and on stream reads, so it runs on its own thread.
                // An app name "X" with version "12" gives the file name "X_v12.apk".
                new Thread(){
                    public void run() {
                        super.run();
                        downApk(AppUtils.getAppName(context)+"_v"+updataEntity.getApp_version()+".apk",updataEntity.getApp_downurl());
                    };
                }.start();

            }
        });
        messageDialog.show();




    }

    /*
    下载apk 并在通知栏显示：
    标题 title
    已下载/总大小 info
    下载速度或错误信息 speed
    图标 icon
    下载进度 progress
     */
    public void downApk(String name, String url){

        try {
            //1.创建下载文件 已存在则删除
            file = new File(AppGlobal.getIstance(context).getApkDownFilePath(),name);
            // Any earlier file with the same name is removed so the download starts from an empty
            // file.
            if(file.exists()){
                file.delete();
            }
            //2.初始化notification
            initNotification(name);

            //3.下载
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .url(url)
                    .build();

            Response response = client.newCall(request).execute();

            InputStream is = response.body().byteStream();

            RandomAccessFile accesFile = new RandomAccessFile(file, "rw");
            // Writing starts at byte 0, matching the freshly created file.
            accesFile.seek(0);


            // Only 200 and 206 are accepted; any other code is shown as a server error in the
            // notification.
            if(response.code()==200||response.code()==206){
                // A length of -1 means the size is unknown, and this is treated as a file error
                // because progress and completion both need the total.
                if(response.body().contentLength()!=-1){



                    //当文件请求成功的时候
                    byte b[] = new byte[1024*4];
                    int len = -1;
                    //已下载的字节数
                    long offset = 0;
                    //下载速度
                    int speed = 0;
                    //记录时间
                    long speedTime = System.currentTimeMillis();
                    // Each chunk is written and added both to the running offset and to the bytes
                    // counted since the last update.
                    while((len = is.read(b))!=-1){

                        accesFile.write(b, 0, len);
                        //每1秒钟读取的byte数
                        speed += len;

                        offset += len;

                        //每过1秒更新通知 记录时间 并且speed写0 也就是计算1秒读的数量

                        if(System.currentTimeMillis()-speedTime>=1000){

                            //更新remoteviews
                            showRemoteView(name,response.body().contentLength(),offset,speed,null);
                            // The counter and timestamp restart after each update, so the speed
                            // shown is the byte count of the last interval of at least one second.
                            speed = 0;
                            speedTime = System.currentTimeMillis();

                        }


                    }

                    // The final update is sent with the last offset. When that offset equals
                    // contentLength, showRemoteView treats the download as complete and installs.
                    showRemoteView(name,response.body().contentLength(),offset,speed,null);



                }else{

                    showRemoteView(name,response.body().contentLength(),0,0,"服务器文件异常");
                }

            }else{
                showRemoteView(name,response.body().contentLength(),0,0,"服务器异常");

            }
            accesFile.close();
            response.close();


        } catch (Exception e) {


            // Any exception reports a network error with total and current both 0. Because msg is
            // non-null, this cancels nothing and installs nothing.
            showRemoteView(name,0,0,0,"网络异常");
        }
    }

    //初始化通知
    public void initNotification(String info){
        notification.tickerText="下载中";
        notification.when = System.currentTimeMillis();
        notification.icon = R.mipmap.ic_launcher;

        //下载中不可清除
        notification.flags = Notification.FLAG_NO_CLEAR;

        //初始化RemoteView 显示自定义的View
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_contentview);
        // The RemoteViews created here is the one showRemoteView later reads back from
        // notification.contentView.
        notification.contentView = remoteViews;

        //发通知
        manager.notify(notificationId, notification);


    }
    //更新notificationview
    public void showRemoteView(String name, long total, long current, int speed, String msg){
        // Percent is current / total * 100; for example, 500,000 of 2,000,000 bytes gives 25. With
        // a total of 0, the result 0/0 is NaN, and the int cast turns it into 0.
        RemoteViews remoteViews = notification.contentView;
        //icon_img
        remoteViews.setImageViewResource(R.id.icon_img, R.mipmap.ic_launcher);

        //title_text
        remoteViews.setTextViewText(R.id.title_text, name);

        //info_text
        remoteViews.setTextViewText(R.id.info_text, DensityUtils.fileSizeToString(current)+"/"+DensityUtils.fileSizeToString(total));
        //speed_text
        remoteViews.setTextViewText(R.id.speed_text, DensityUtils.fileSizeToString(speed)+"/S");
        //progress_bar
        remoteViews.setProgressBar(R.id.progress_bar, 100, (int)((current*1.0/total*1.0)*100), false);


        //有错误信息时替换速度文字
        if(msg!=null){
            // An error message replaces the speed text set just above.
            remoteViews.setTextViewText(R.id.speed_text, msg);
        }

        // Finished or failed downloads become dismissable; active ones stay pinned.
        if(total==current||msg!=null){

            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }else{
            notification.flags = Notification.FLAG_NO_CLEAR;
        }




        //下载完成则清除通知并安装 否则再次发送
        if(total==current&&msg==null){

            // A complete download with no error removes the notification and installs from the
            // path stored in the file field.
            manager.cancel(notificationId);

            //安装下载的apk

            AppUtils.installApk(context, file.getAbsolutePath());
        }else{
            // Otherwise the same id is posted again so the updated views are shown.
            manager.notify(notificationId, notification);
        }


    }


    /**
     * Called once per checkApp; true means the server version code is higher than the installed
     * one.
     */
    public interface UpdateUtilsDelegate{

        //是否有新版本
        void onResult(boolean isComeApp);
    }

}
