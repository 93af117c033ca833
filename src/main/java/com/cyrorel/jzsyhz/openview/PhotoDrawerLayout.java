/*
 * Drawer layout whose touch handling and touch interception catch any exception raised by the base
 * class, print its stack trace and return false, so a failing gesture is dropped instead of
 * crashing the app.
 */
package com.cyrorel.jzsyhz.openview;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoDrawerLayout extends DrawerLayout {

    PhotoDrawerLayout(Context context) {
        super(context);
    }

    public PhotoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            // Not intercepting leaves the event to the child views.
            return false;
        }
    }
}
