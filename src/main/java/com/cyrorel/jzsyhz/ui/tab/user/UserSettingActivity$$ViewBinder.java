/*
 * Connects the eight view fields of UserSettingActivity to the views with matching ids, and
 * releases them again. bind resolves each id against source, casts the view to the field's
 * declared type and stores it in the field. unbind sets each of the eight fields back to null.
 */
package com.cyrorel.jzsyhz.ui.tab.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;

public class UserSettingActivity$$ViewBinder<T extends com.cyrorel.jzsyhz.ui.tab.user.UserSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView makes binding fail when an id is missing from the layout, and the quoted text
   * names the field. The cache row is stored in the field spelled cachelayout, matching the
   * activity's declaration.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.max_thread_layout, "field 'maxThreadLayout'");
    target.maxThreadLayout = finder.castView(view, R.id.max_thread_layout, "field 'maxThreadLayout'");
    view = finder.findRequiredView(source, R.id.max_thread_text, "field 'maxThreadText'");
    target.maxThreadText = finder.castView(view, R.id.max_thread_text, "field 'maxThreadText'");
    view = finder.findRequiredView(source, R.id.notification_box, "field 'notificationBox'");
    target.notificationBox = finder.castView(view, R.id.notification_box, "field 'notificationBox'");
    view = finder.findRequiredView(source, R.id.cache_layout, "field 'cachelayout'");
    target.cachelayout = finder.castView(view, R.id.cache_layout, "field 'cachelayout'");
    view = finder.findRequiredView(source, R.id.cache_text, "field 'cacheText'");
    target.cacheText = finder.castView(view, R.id.cache_text, "field 'cacheText'");
    view = finder.findRequiredView(source, R.id.update_layout, "field 'updateLayout'");
    target.updateLayout = finder.castView(view, R.id.update_layout, "field 'updateLayout'");
    view = finder.findRequiredView(source, R.id.update_text, "field 'updateText'");
    target.updateText = finder.castView(view, R.id.update_text, "field 'updateText'");
    view = finder.findRequiredView(source, R.id.about_layout, "field 'aboutLayout'");
    target.aboutLayout = finder.castView(view, R.id.about_layout, "field 'aboutLayout'");
  }

  /**
   * After unbind the activity's view fields are null, so any later read of them gets null.
   */
  @Override public void unbind(T target) {
    target.maxThreadLayout = null;
    target.maxThreadText = null;
    target.notificationBox = null;
    target.cachelayout = null;
    target.cacheText = null;
    target.updateLayout = null;
    target.updateText = null;
    target.aboutLayout = null;
  }
}
