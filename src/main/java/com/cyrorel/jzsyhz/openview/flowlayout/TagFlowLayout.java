/*
 * Flow layout whose children are built from a TagAdapter.
 */
package com.cyrorel.jzsyhz.openview.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 由TagAdapter填充的流式标签
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        // Rebuilds from scratch: old views go, then one view per item is added in adapter order,
        // so a second setAdapter replaces every tag.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
