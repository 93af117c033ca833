/*
 * Keeps one status-bar notification per game download, tagged with the game id and drawn from a
 * custom layout showing the title, the downloaded and total size, the speed and a progress bar.
 * refreshNotification is the entry point. A delete operation or remove state cancels the
 * notification. An id already in the map has its stored Notification redrawn and posted again. An
 * unknown id gets a new notification only while the global show setting is on. The map decides
 * between creating and updating, so removeNotification drops the entry, and a later refresh for
 * that game then builds a fresh notification. getIstance creates one shared instance on first use.
 */
package com.cyrorel.jzsyhz.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.entity.APKFileEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.ui.gameinfo.GameInfoActivity;
import com.cyrorel.jzsyhz.util.AppUtils;
import com.cyrorel.jzsyhz.util.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class NotificationUtils {
    private Context context;
    private NotificationManager manager;
    private static volatile NotificationUtils instance;

    /**
     * Posted notifications by game id. An entry is put right after notify and removed right after
     * cancel.
     */
    private Map<String,Notification> map=null;
    // The game id is the notification's tag; every download shares this numeric id.
    private static final int NOTIFICATION_ID=1;
    NotificationUtils(Context context) {
        this.context = context;
        this.manager=(NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.map=new HashMap<>();
    }

    /**
     * Double-checked locking on the volatile instance. Only the call that creates the instance
     * uses its context; later callers get the instance bound to that first context.
     */
    public static NotificationUtils getIstance(Context context) {
        //单例模式 双重锁机制
        if (instance == null) {
            synchronized (NotificationUtils.class) {
                if (instance == null) {
                    instance = new NotificationUtils(context);
                }
            }
        }
        return instance;
    }


    /**
     * 创建or更新 通知消息
     * @param apkFileEntity
     */
    public void refreshNotification(APKFileEntity apkFileEntity){
        // Removal wins over any other state and runs even if no notification was ever posted for
        // this id.
        if(apkFileEntity.getOperationState()== APKFileEntity.DELECT||apkFileEntity.getLoadState()==APKFileEntity.REMOVE){
            //如果是删除  就删除通知栏显示
            removeNotification(apkFileEntity);
            return;
        }else{
            // The show setting is read only when creating, so an existing notification keeps
            // updating even if the setting is turned off later.
            if(map.containsKey(apkFileEntity.getId())){
                //更新通知栏显示
                updateNotification(apkFileEntity);
            }else{
                //创建通知栏
                AppUtils.logger("添加 通知"+apkFileEntity.toString());
                // With the setting off nothing is posted or stored, so each later refresh for this
                // game comes back here and checks the setting again.
                if(AppGlobal.getIstance(context).isNotificationShow()){
                    Notification notification=new Notification();
                    notification.tickerText="下载中";
                    notification.when=System.currentTimeMillis();
                    notification.icon= R.mipmap.ic_launcher;//通知栏图标
                    // Ongoing while downloading; updateNotification replaces these flags once the
                    // state is finish or error.
                    notification.flags=Notification.FLAG_ONGOING_EVENT;
                    //设置点击事件
                    Intent i=new Intent(context,GameInfoActivity.class);
                    i.putExtra("id",apkFileEntity.getId());
                    // Intents that differ only in extras resolve to the same PendingIntent, so each
                    // game gets its own request code.
                    PendingIntent pIntent=PendingIntent.getActivity(context,apkFileEntity.getId().hashCode(),i,PendingIntent.FLAG_UPDATE_CURRENT);
                    notification.contentIntent=pIntent;
                    //设置内容视图
                    RemoteViews remoteViews=new RemoteViews(context.getPackageName(),R.layout.notification_contentview);
                    showRemoteView(remoteViews,apkFileEntity);
                    notification.contentView=remoteViews;
                    //显示通知栏
                    manager.notify(apkFileEntity.getId(),NOTIFICATION_ID,notification);
                    map.put(apkFileEntity.getId(),notification);
                }
            }
        }
    }
    private void showRemoteView(RemoteViews remoteViews,APKFileEntity apkFileEntity){
        //布局文件方法的调用
        remoteViews.setImageViewResource(R.id.icon_img,R.mipmap.ic_launcher);//设置图片
        remoteViews.setTextViewText(R.id.title_text,apkFileEntity.getTitle());//设置标题
        remoteViews.setTextViewText(R.id.info_text,DensityUtils.fileSizeToString(apkFileEntity.getCurrentLength())+"/"+DensityUtils.fileSizeToString(apkFileEntity.getTotalLength()));//设置进度
        if(apkFileEntity.getLoadState()==APKFileEntity.DOWNLOAD){
            remoteViews.setTextViewText(R.id.speed_text,DensityUtils.fileSizeToString(apkFileEntity.getDownSpeed())+"/S");//设置速度
        }else{
            remoteViews.setTextViewText(R.id.speed_text,DensityUtils.fileSizeToString(0.0F) +"/S");//设置速度
        }
        // The first multiplication by 1.0 makes the division floating-point before scaling, and
        // the cast truncates: 512 of 2048 gives 0.25 * 100 = 25.
        remoteViews.setProgressBar(R.id.progress_bar, 100, (int) ((apkFileEntity.getCurrentLength() *1.0/ apkFileEntity.getTotalLength()*1.0)*100), false);//设置进度

        // Finish and error overwrite the speed text set above, so those states show a status word
        // instead of a rate.
        if(apkFileEntity.getLoadState()==APKFileEntity.FINSH){
            remoteViews.setTextViewText(R.id.speed_text,"完成");//设置速度
        }else if(apkFileEntity.getLoadState()==APKFileEntity.ERROR){
            remoteViews.setTextViewText(R.id.speed_text,"失败");//设置速度
        }
    }

    /**
     * 删除通知栏
     * @param apkFileEntity
     */
    public void removeNotification(APKFileEntity apkFileEntity){
        AppUtils.logger("删除 通知"+apkFileEntity.toString());
        // Uses the same tag and shared id as notify, so only this game's notification is
        // cancelled.
        manager.cancel(apkFileEntity.getId(),NOTIFICATION_ID);
        map.remove(apkFileEntity.getId());
    }

    /**
     * 更新通知栏显示
     * @param apkFileEntity
     */
    public void updateNotification(APKFileEntity apkFileEntity){
        AppUtils.logger("更新 通知"+apkFileEntity.toString());
        Notification notify= map.get(apkFileEntity.getId());
        if(notify!=null){
            // Redraws into the RemoteViews kept from creation, then posts the same Notification
            // object again under the same tag.
            showRemoteView(notify.contentView,apkFileEntity);
            if(apkFileEntity.getLoadState()==APKFileEntity.FINSH||apkFileEntity.getLoadState()==APKFileEntity.ERROR){
                // Assignment replaces the ongoing flag, so a finished or failed notification can
                // be dismissed and clears itself when tapped. Any other state makes it ongoing
                // again.
                notify.flags=Notification.FLAG_AUTO_CANCEL;
            }else{
                notify.flags=Notification.FLAG_ONGOING_EVENT;
            }
            manager.notify(apkFileEntity.getId(),NOTIFICATION_ID,notify);
        }
    }
}
