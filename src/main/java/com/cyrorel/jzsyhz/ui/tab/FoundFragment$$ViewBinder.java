/*
 * Binds the discovery tab's select area, scan and download buttons and list into the target
 * fragment's fields by resource id, and nulls them on unbind. Every lookup is required, so bind
 * needs the inflated fragment layout that holds all four ids.
 */
package com.cyrorel.jzsyhz.ui.tab;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;

public class FoundFragment$$ViewBinder<T extends com.cyrorel.jzsyhz.ui.tab.FoundFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_layout, "field 'selectLayout'");
    target.selectLayout = finder.castView(view, R.id.select_layout, "field 'selectLayout'");
    view = finder.findRequiredView(source, R.id.scan_btn, "field 'scanBtn'");
    target.scanBtn = finder.castView(view, R.id.scan_btn, "field 'scanBtn'");
    view = finder.findRequiredView(source, R.id.download_btn, "field 'downloadBtn'");
    target.downloadBtn = finder.castView(view, R.id.download_btn, "field 'downloadBtn'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * After unbind these view fields are null, so the fragment must not use them until a fresh bind.
   */
  @Override public void unbind(T target) {
    target.selectLayout = null;
    target.scanBtn = null;
    target.downloadBtn = null;
    target.recyclerView = null;
  }
}
