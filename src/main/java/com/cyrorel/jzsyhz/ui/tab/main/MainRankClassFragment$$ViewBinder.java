/*
 * Wires the rank fragment's header, swipe layout, main list and header grid list to views found by
 * id in the source, and nulls those four fields on unbind.
 */
package com.cyrorel.jzsyhz.ui.tab.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.cyrorel.jzsyhz.R;

public class MainRankClassFragment$$ViewBinder<T extends com.cyrorel.jzsyhz.ui.tab.main.MainRankClassFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view must exist in the source under its id; castView converts it to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.header_recycler_view, "field 'headerRecyclerView'");
    target.headerRecyclerView = finder.castView(view, R.id.header_recycler_view, "field 'headerRecyclerView'");
  }

  /**
   * Clears the same four fields, so the fragment holds no views afterwards.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.headerRecyclerView = null;
  }
}
