/*
 * Wires the seven view fields of the topic detail activity to views looked up by resource id in
 * the given source, and clears them again on unbind.
 */
package com.cyrorel.jzsyhz.ui.tab.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.openview.ExtendImageView;

public class MainProjectInfoActivity$$ViewBinder<T extends com.cyrorel.jzsyhz.ui.tab.main.MainProjectInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView and then castView, so the layout must already be
   * inflated into the source and must contain every one of these ids. castView converts the found
   * view to the field's declared type. The string argument is the field description that appears
   * in the error message when a lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.count_text, "field 'countText'");
    target.countText = finder.castView(view, R.id.count_text, "field 'countText'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the target keeps no view references after this
   * call; any use of these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.img = null;
    target.titleText = null;
    target.timeText = null;
    target.countText = null;
  }
}
