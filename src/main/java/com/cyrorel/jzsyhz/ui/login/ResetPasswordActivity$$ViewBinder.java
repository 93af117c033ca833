/*
 * Looks up each widget of the reset-password screen by its resource id and stores it in the
 * matching field of the target, then clears those fields again on unbind. bind must run after the
 * layout is set, since every lookup is required.
 */
package com.cyrorel.jzsyhz.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;

public class ResetPasswordActivity$$ViewBinder<T extends com.cyrorel.jzsyhz.ui.login.ResetPasswordActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so a layout missing any of these ids
    // stops binding at that point.
    view = finder.findRequiredView(source, R.id.userpwd_mm_edit, "field 'mmEdit'");
    target.mmEdit = finder.castView(view, R.id.userpwd_mm_edit, "field 'mmEdit'");
    view = finder.findRequiredView(source, R.id.userpwd_mm_box, "field 'mmBox'");
    target.mmBox = finder.castView(view, R.id.userpwd_mm_box, "field 'mmBox'");
    view = finder.findRequiredView(source, R.id.userpwd_oldmm_edit, "field 'oldmmEdit'");
    target.oldmmEdit = finder.castView(view, R.id.userpwd_oldmm_edit, "field 'oldmmEdit'");
    view = finder.findRequiredView(source, R.id.userpwd_oldmm_box, "field 'oldmmBox'");
    target.oldmmBox = finder.castView(view, R.id.userpwd_oldmm_box, "field 'oldmmBox'");
    view = finder.findRequiredView(source, R.id.userpwd_tj_btn, "field 'tjBtn'");
    target.tjBtn = finder.castView(view, R.id.userpwd_tj_btn, "field 'tjBtn'");
  }

  @Override public void unbind(T target) {
    target.mmEdit = null;
    target.mmBox = null;
    target.oldmmEdit = null;
    target.oldmmBox = null;
    target.tjBtn = null;
  }
}
