/*
 * Declares one callback, onLoadNextPage, which receives a View.
 */
package com.cyrorel.jzsyhz.openview.recycyler;

import android.view.View;

public interface OnListLoadNextPageListener {
    void onLoadNextPage(View view);
}
