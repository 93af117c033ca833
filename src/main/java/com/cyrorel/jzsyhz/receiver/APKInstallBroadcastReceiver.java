/*
 * Reacts to package broadcasts. When a package is added, it looks up the downloaded APK record for
 * that package name and, if one exists, deletes the record and shows a toast. The replaced and
 * removed actions are matched but do nothing.
 */
package com.cyrorel.jzsyhz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyrorel.jzsyhz.dbmanage.APKDBManage;
import com.cyrorel.jzsyhz.entity.APKFileEntity;
import com.cyrorel.jzsyhz.util.AppUtils;

public class APKInstallBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent != null)
        {
            // For these package actions, the intent's data is a package: URI whose scheme-specific
            // part is the package name.
            String packageName = intent.getData().getSchemeSpecificPart();
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED))
            {
                APKFileEntity apkFileEntity = APKDBManage.getIstance(context).selectPackageNameItem(packageName);
                if (apkFileEntity != null)
                {
                    APKDBManage.getIstance(context).deleteItem(apkFileEntity);
                    AppUtils.toast(context, "安装包已删除");
                }
            }else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REPLACED))
            {
            }else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED))
            {
            }
        }
    }
}
