/*
 * Wires QianDaoActivity's view fields to its layout. bind looks up eight views by resource id in
 * the given source and stores each one, cast to the field's type, on the target. unbind sets the
 * same eight fields back to null. bind must run after the layout is in place, because every lookup
 * is required.
 */
package com.cyrorel.jzsyhz.ui.tab.found;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.openview.ExtendViewPage;

public class QianDaoActivity$$ViewBinder<T extends com.cyrorel.jzsyhz.ui.tab.found.QianDaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source holds no view with this id, and its message names the
    // field. castView then casts the view to the field's declared type, for example Button for
    // guizeBtn.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.guize_btn, "field 'guizeBtn'");
    target.guizeBtn = finder.castView(view, R.id.guize_btn, "field 'guizeBtn'");
    view = finder.findRequiredView(source, R.id.qiandao_btn, "field 'qiandaoBtn'");
    target.qiandaoBtn = finder.castView(view, R.id.qiandao_btn, "field 'qiandaoBtn'");
    view = finder.findRequiredView(source, R.id.shangcheng_btn, "field 'shangchengBtn'");
    target.shangchengBtn = finder.castView(view, R.id.shangcheng_btn, "field 'shangchengBtn'");
    view = finder.findRequiredView(source, R.id.yiqiandao_text, "field 'yiqiandaoText'");
    target.yiqiandaoText = finder.castView(view, R.id.yiqiandao_text, "field 'yiqiandaoText'");
    view = finder.findRequiredView(source, R.id.lianxuqiandao_text, "field 'lianxuqiandaoText'");
    target.lianxuqiandaoText = finder.castView(view, R.id.lianxuqiandao_text, "field 'lianxuqiandaoText'");
    view = finder.findRequiredView(source, R.id.timetitle_text, "field 'timeTitleText'");
    target.timeTitleText = finder.castView(view, R.id.timetitle_text, "field 'timeTitleText'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Clears the references that bind set, so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.guizeBtn = null;
    target.qiandaoBtn = null;
    target.shangchengBtn = null;
    target.yiqiandaoText = null;
    target.lianxuqiandaoText = null;
    target.timeTitleText = null;
    target.viewPager = null;
  }
}
