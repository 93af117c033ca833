/*
 * Wires the six views of the password screen into a PasswordActivity: bind looks up each id in
 * source and stores the cast view in the matching field, and unbind sets those same six fields
 * back to null. The activity's fields hold views only between these two calls.
 */
package com.cyrorel.jzsyhz.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;

public class PasswordActivity$$ViewBinder<T extends PasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception quoting the field name when the id is absent, so a
    // layout lacking any of these ids stops binding here instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.userpwd_yzm_btn, "field 'yzmBtn'");
    target.yzmBtn = finder.castView(view, R.id.userpwd_yzm_btn, "field 'yzmBtn'");
    view = finder.findRequiredView(source, R.id.userpwd_mm_box, "field 'mmBox'");
    target.mmBox = finder.castView(view, R.id.userpwd_mm_box, "field 'mmBox'");
    view = finder.findRequiredView(source, R.id.userpwd_mm_edit, "field 'mmEdit'");
    target.mmEdit = finder.castView(view, R.id.userpwd_mm_edit, "field 'mmEdit'");
    view = finder.findRequiredView(source, R.id.userpwd_yzm_edit, "field 'yzmEdit'");
    target.yzmEdit = finder.castView(view, R.id.userpwd_yzm_edit, "field 'yzmEdit'");
    view = finder.findRequiredView(source, R.id.userpwd_zh_edit, "field 'zhEdit'");
    target.zhEdit = finder.castView(view, R.id.userpwd_zh_edit, "field 'zhEdit'");
    view = finder.findRequiredView(source, R.id.userpwd_tj_btn, "field 'tjBtn'");
    target.tjBtn = finder.castView(view, R.id.userpwd_tj_btn, "field 'tjBtn'");
  }

  @Override public void unbind(T target) {
    target.yzmBtn = null;
    target.mmBox = null;
    target.mmEdit = null;
    target.yzmEdit = null;
    target.zhEdit = null;
    target.tjBtn = null;
  }
}
