// Stand-in for the umeng push SDK (not served): app starts are only logged.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void onAppStart() {
        Log.d("PushAgent", "app start " + context.getPackageName());
    }
}
