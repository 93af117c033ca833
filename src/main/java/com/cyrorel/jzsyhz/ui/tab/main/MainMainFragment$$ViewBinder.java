/*
 * Finds five views by resource id in the inflated layout, casts each to its field's type and
 * stores it in the matching MainMainFragment field. unbind sets the same five fields back to null,
 * so the fragment's view fields hold views only between bind and unbind.
 */
package com.cyrorel.jzsyhz.ui.tab.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.cyrorel.jzsyhz.R;

public class MainMainFragment$$ViewBinder<T extends MainMainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls: findRequiredView looks up the id inside source, and castView
   * converts the result to the field's type; the quoted field name appears in ButterKnife's error
   * message if the view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.youxi_recycler_view, "field 'youXiRecycler'");
    target.youXiRecycler = finder.castView(view, R.id.youxi_recycler_view, "field 'youXiRecycler'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.daohang_recycler_view, "field 'daoHangRecycler'");
    target.daoHangRecycler = finder.castView(view, R.id.daohang_recycler_view, "field 'daoHangRecycler'");
    view = finder.findRequiredView(source, R.id.guangbo_recycler_view, "field 'guangBoRecycler'");
    target.guangBoRecycler = finder.castView(view, R.id.guangbo_recycler_view, "field 'guangBoRecycler'");
  }

  /**
   * Clears exactly the fields set in bind, so a field added there must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.youXiRecycler = null;
    target.swipeRefreshLayout = null;
    target.daoHangRecycler = null;
    target.guangBoRecycler = null;
  }
}
