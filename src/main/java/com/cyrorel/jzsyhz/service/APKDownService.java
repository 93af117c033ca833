/*
 * Unbound service that turns start intents into work on the download pool or on installed apps.
 * Each intent carries an APKFileEntity. APKLOAD_ACTION uses the entity's load state to queue,
 * pause or resume a download. APKOPERATION_ACTION uses its operation state to open, install,
 * delete or uninstall. A start with no intent or no action stops every download and marks
 * unfinished records stopped.
 */
package com.cyrorel.jzsyhz.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyrorel.jzsyhz.entity.APKFileEntity;
import com.cyrorel.jzsyhz.util.AppUtils;

public class APKDownService extends Service
{

    public static final String APKLOAD_ACTION = "APKLOAD_ACTION";
    public static final String APKOPERATION_ACTION = "APKOPERATION_ACTION";

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (intent != null && intent.getAction() != null)
        {
            AppUtils.logger("服务启动");
            APKFileEntity apkFileEntity = intent.getParcelableExtra(APKFileEntity.class.getName());
            int loadState = apkFileEntity.getLoadState();
            int operationState = apkFileEntity.getOperationState();

            // Clears any earlier error message before the entity is queued again or acted on.
            apkFileEntity.setMsg("");
            if (intent.getAction().equals(APKLOAD_ACTION))
            {
                // NORMAL, STOP and ERROR all queue the download, and DOWNLOAD pauses it. WAIT and
                // FINSH are left alone, so a request for a queued or finished item has no effect.
                if (loadState == APKFileEntity.NORMAL)
                {
                    APKDownThreadPool.getIstance(APKDownService.this).addRunnable(apkFileEntity);
                }else if (loadState == APKFileEntity.WAIT)
                {

                }else if (loadState == APKFileEntity.DOWNLOAD)
                {
                    // Pausing only flags the tracked task; its own thread later saves the STOP
                    // state when it leaves the read loop.
                    APKDownThreadPool.getIstance(APKDownService.this).stopRunnable(apkFileEntity);
                }else if (loadState == APKFileEntity.STOP)
                {
                    APKDownThreadPool.getIstance(APKDownService.this).addRunnable(apkFileEntity);
                }else if (loadState == APKFileEntity.ERROR)
                {
                    APKDownThreadPool.getIstance(APKDownService.this).addRunnable(apkFileEntity);
                }else if (loadState == APKFileEntity.FINSH)
                {

                }
            }else if (intent.getAction().equals(APKOPERATION_ACTION))
            {
                if (operationState == APKFileEntity.OPEN)
                {
                    AppUtils.openApp(APKDownService.this, apkFileEntity.getPackageName());
                }else if (operationState == APKFileEntity.INSTALL)
                {
                    AppUtils.installApk(APKDownService.this, apkFileEntity.getFilePath());
                }else if (operationState == APKFileEntity.DELECT)
                {
                    // Deleting goes through the pool, so a running task is flagged REMOVE and its
                    // record is deleted by its own thread.
                    APKDownThreadPool.getIstance(APKDownService.this).deleteRunnable(apkFileEntity);
                }else if (operationState == APKFileEntity.UNINSTALL)
                {
                    AppUtils.uninstallApk(APKDownService.this, apkFileEntity.getPackageName());
                }
            }
        }else
        {
            // A sticky restart after the process was killed arrives with a null intent. No worker
            // is still alive then, so records left as DOWNLOAD or WAIT are rewritten as STOP.
            AppUtils.logger("服务重启");
            APKDownThreadPool.getIstance(APKDownService.this).stopAllRunnable();
        }

        // The superclass's return value decides whether the system recreates the service after
        // killing it.
        return super.onStartCommand(intent, flags, startId);
    }



    @Override
    public void onDestroy()
    {
        super.onDestroy();
        AppUtils.logger("服务被销毁");
    }

}
