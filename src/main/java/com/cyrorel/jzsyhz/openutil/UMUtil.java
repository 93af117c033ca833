/*
 * Static pass-throughs to the Umeng SDK for three jobs: a push start-up notice, analytics resume
 * and pause calls for a screen, and third-party OAuth login.
 */
package com.cyrorel.jzsyhz.openutil;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟：推送、统计、第三方登录
 */
public class UMUtil {

    public static void pushOnAppStart(Context context) {
        PushAgent.getInstance(context).onAppStart();
    }

    public static void mobclickAgentOnResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void mobclickAgentOnPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * The authorization outcome arrives through the listener, not as a return value.
     */
    public static void logUM(Activity activity, SHARE_MEDIA shareMedia, UMAuthListener listener) {
        UMShareAPI.get(activity).doOauthVerify(activity, shareMedia, listener);
    }
}
