/*
 * Looks up five required views in the source by ID and stores each one, cast to its field's
 * declared type, on a MainTypeFragment. unbind clears the same five fields, so the fragment stops
 * referencing those views. bind has to run before the fragment touches these fields, and after
 * unbind they are null again.
 */
package com.cyrorel.jzsyhz.ui.tab.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.openview.ExtendImageView;

public class MainTypeFragment$$ViewBinder<T extends MainTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the ID is absent from the
    // source, so a layout missing any of these five views stops binding at that point.
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.all_img, "field 'allImg'");
    target.allImg = finder.castView(view, R.id.all_img, "field 'allImg'");
    view = finder.findRequiredView(source, R.id.hot_img, "field 'hotImg'");
    target.hotImg = finder.castView(view, R.id.hot_img, "field 'hotImg'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.allImg = null;
    target.hotImg = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
