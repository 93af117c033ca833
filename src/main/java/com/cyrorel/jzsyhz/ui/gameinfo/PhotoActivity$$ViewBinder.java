/*
 * Looks up the photo screen's pager and dot row in the given source and stores them on the target
 * activity's fields; bind stops with an error naming the field if a view is missing or of the
 * wrong type, and unbind sets both fields back to null.
 */
package com.cyrorel.jzsyhz.ui.gameinfo;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.openview.PhotoViewPage;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (PhotoViewPage) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.point_layout, "field 'pointLayout'");
    target.pointLayout = (LinearLayout) finder.castView(view, R.id.point_layout, "field 'pointLayout'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.pointLayout = null;
  }
}
