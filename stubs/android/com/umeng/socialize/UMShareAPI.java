// Stand-in for the umeng social SDK (not served): third-party sign-in is not to be had here, so
// every attempt ends in onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onError(media, 0, new UnsupportedOperationException("third-party sign-in is not available"));
    }
}
