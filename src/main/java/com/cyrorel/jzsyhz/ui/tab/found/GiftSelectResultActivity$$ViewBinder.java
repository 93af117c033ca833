/*
 * Connects the five view fields of a GiftSelectResultActivity to views found in a layout, and
 * clears them again. bind finds each id under source as a required view and casts it to the
 * field's type. unbind sets the same five fields back to null.
 */
package com.cyrorel.jzsyhz.ui.tab.found;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;

public class GiftSelectResultActivity$$ViewBinder<T extends GiftSelectResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout must contain all five ids, with views of matching
   * types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.select_btn, "field 'selectBtn'");
    target.selectBtn = finder.castView(view, R.id.select_btn, "field 'selectBtn'");
    view = finder.findRequiredView(source, R.id.select_edit, "field 'selectEdit'");
    target.selectEdit = finder.castView(view, R.id.select_edit, "field 'selectEdit'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
  }

  /**
   * Clears exactly the fields that bind filled, so the views are released.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.selectBtn = null;
    target.selectEdit = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
