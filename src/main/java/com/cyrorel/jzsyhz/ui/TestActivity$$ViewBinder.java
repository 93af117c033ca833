/*
 * Butter Knife binder for TestActivity. bind finds the start and stop buttons and the current-item
 * and error text views in the source by id, casts each to its field's type and assigns it, failing
 * if any view is missing. unbind sets all four fields to null so the activity no longer holds the
 * views.
 */
package com.cyrorel.jzsyhz.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.start_btn, "field 'startBtn'");
    target.startBtn = finder.castView(view, R.id.start_btn, "field 'startBtn'");
    view = finder.findRequiredView(source, R.id.stop_btn, "field 'stopBtn'");
    target.stopBtn = finder.castView(view, R.id.stop_btn, "field 'stopBtn'");
    view = finder.findRequiredView(source, R.id.now_item_info_text, "field 'nowItemInfoText'");
    target.nowItemInfoText = finder.castView(view, R.id.now_item_info_text, "field 'nowItemInfoText'");
    view = finder.findRequiredView(source, R.id.error_info_text, "field 'errorInfoText'");
    target.errorInfoText = finder.castView(view, R.id.error_info_text, "field 'errorInfoText'");
  }

  @Override public void unbind(T target) {
    target.startBtn = null;
    target.stopBtn = null;
    target.nowItemInfoText = null;
    target.errorInfoText = null;
  }
}
