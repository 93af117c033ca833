/*
 * Static helpers over Context and PackageManager: a short toast, logging gated by
 * AppGlobal.isDebug, package queries for all installed apps and for this app's own name, package
 * and version, and system intents that install an APK file, launch an app or ask to uninstall one.
 * Each intent helper adds FLAG_ACTIVITY_NEW_TASK so that a context which is not an activity can
 * start it.
 */
package com.cyrorel.jzsyhz.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.cyrorel.jzsyhz.global.AppGlobal;

import java.io.File;
import java.util.List;

/**
 * 应用相关工具：提示、日志、版本信息、安装/打开/卸载应用
 */
public class AppUtils {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void logger(String msg) {
        if (AppGlobal.isDebug) {
            Log.d("jzsyhz", msg);
        }
    }

    public static List<ApplicationInfo> getAllApplicationInfos(Context context) {
        // Flags 0 returns basic ApplicationInfo for every installed package, system apps included,
        // so callers must filter.
        return context.getPackageManager().getInstalledApplications(0);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup of the running app's own package is not expected to fail, so the checked
            // exception becomes an unchecked one that callers need not handle.
            throw new IllegalStateException(e);
        }
    }

    public static int getAppVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup throws matters: a found package gives true and
            // NameNotFoundException gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 交给系统安装器
     */
    public static void installApk(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.fromFile gives a file URI, and the package-archive MIME type routes it to the system
        // installer.
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null for a package with no launcher activity or one
        // that is not installed, so the user sees a toast rather than a crash.
        if (intent == null) {
            toast(context, "无法打开该应用");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void uninstallApk(Context context, String packageName) {
        // ACTION_DELETE identifies the app by a URI in the package scheme, built as "package:"
        // followed by the package name.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
