/*
 * Butter Knife binder for LaunchActivity. bind looks up launch_img and skip_btn in the source,
 * casts them and stores them in the activity's fields, failing if either view is absent. unbind
 * sets both fields back to null.
 */
package com.cyrorel.jzsyhz.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;

public class LaunchActivity$$ViewBinder<T extends LaunchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.launch_img, "field 'launchImg'");
    target.launchImg = finder.castView(view, R.id.launch_img, "field 'launchImg'");
    view = finder.findRequiredView(source, R.id.skip_btn, "field 'skipBtn'");
    target.skipBtn = finder.castView(view, R.id.skip_btn, "field 'skipBtn'");
  }

  @Override public void unbind(T target) {
    target.launchImg = null;
    target.skipBtn = null;
  }
}
