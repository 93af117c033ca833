/*
 * ViewPager subclass that only forwards both constructors and adds no behaviour of its own.
 */
package com.cyrorel.jzsyhz.openview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 各页面通用的ViewPager
 */
public class ExtendViewPage extends ViewPager {

    public ExtendViewPage(Context context) {
        super(context);
    }

    public ExtendViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
