/*
 * Connects the six views of the registration screen to a RegisterActivity: bind finds each id in
 * source, casts it to the field's type and stores it, and unbind clears the same six fields. The
 * activity can use these fields only between the two calls.
 */
package com.cyrorel.jzsyhz.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the quoted field name, so binding stops at
    // the first absent view rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.userregister_yzm_btn, "field 'yzmBtn'");
    target.yzmBtn = finder.castView(view, R.id.userregister_yzm_btn, "field 'yzmBtn'");
    view = finder.findRequiredView(source, R.id.userregister_zh_edit, "field 'zhEdit'");
    target.zhEdit = finder.castView(view, R.id.userregister_zh_edit, "field 'zhEdit'");
    view = finder.findRequiredView(source, R.id.userregister_mm_edit, "field 'mmEdit'");
    target.mmEdit = finder.castView(view, R.id.userregister_mm_edit, "field 'mmEdit'");
    view = finder.findRequiredView(source, R.id.userregister_zc_btn, "field 'zcBtn'");
    target.zcBtn = finder.castView(view, R.id.userregister_zc_btn, "field 'zcBtn'");
    view = finder.findRequiredView(source, R.id.userregister_yzm_edit, "field 'yzmEdit'");
    target.yzmEdit = finder.castView(view, R.id.userregister_yzm_edit, "field 'yzmEdit'");
    view = finder.findRequiredView(source, R.id.userregister_mm_box, "field 'mmBox'");
    target.mmBox = finder.castView(view, R.id.userregister_mm_box, "field 'mmBox'");
  }

  @Override public void unbind(T target) {
    target.yzmBtn = null;
    target.zhEdit = null;
    target.mmEdit = null;
    target.zcBtn = null;
    target.yzmEdit = null;
    target.mmBox = null;
  }
}
