/*
 * Looks up each view of the login screen by its resource id in the given source and stores it on
 * the matching field of the login activity. Fifteen fields are bound, and unbind clears the same
 * fifteen. A view that is missing or of the wrong type stops binding with an error that names the
 * field.
 */
package com.cyrorel.jzsyhz.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is first found as a plain View, then cast to the field's declared type; the quoted
   * text only labels the field in error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn'");
    target.closeBtn = (ImageButton) finder.castView(view, R.id.close_btn, "field 'closeBtn'");
    // The radio group and its two buttons choose between the two input panels that are bound next.
    view = (View) finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = (View) finder.findRequiredView(source, R.id.userloging_dl_radio, "field 'dlRadio'");
    target.dlRadio = (RadioButton) finder.castView(view, R.id.userloging_dl_radio, "field 'dlRadio'");
    view = (View) finder.findRequiredView(source, R.id.userloging_sj_radio, "field 'sjRadio'");
    target.sjRadio = (RadioButton) finder.castView(view, R.id.userloging_sj_radio, "field 'sjRadio'");
    view = (View) finder.findRequiredView(source, R.id.userloging_dl_view, "field 'dlView'");
    target.dlView = (LinearLayout) finder.castView(view, R.id.userloging_dl_view, "field 'dlView'");
    view = (View) finder.findRequiredView(source, R.id.userloging_sj_view, "field 'sjView'");
    target.sjView = (LinearLayout) finder.castView(view, R.id.userloging_sj_view, "field 'sjView'");
    // The field is declared as a TextView, so the view with this id in the layout must be a
    // TextView or a subclass of it for the cast to pass.
    view = (View) finder.findRequiredView(source, R.id.userloging_sj_yzm_btn, "field 'yzmBtn'");
    target.yzmBtn = (TextView) finder.castView(view, R.id.userloging_sj_yzm_btn, "field 'yzmBtn'");
    // These two edit fields and the check box belong to the account panel; the next two edit
    // fields belong to the phone panel.
    view = (View) finder.findRequiredView(source, R.id.userloging_zh_edit, "field 'zhEdit'");
    target.zhEdit = (EditText) finder.castView(view, R.id.userloging_zh_edit, "field 'zhEdit'");
    view = (View) finder.findRequiredView(source, R.id.userloging_mm_edit, "field 'mmEdit'");
    target.mmEdit = (EditText) finder.castView(view, R.id.userloging_mm_edit, "field 'mmEdit'");
    view = (View) finder.findRequiredView(source, R.id.userloging_mm_box, "field 'mmBox'");
    target.mmBox = (CheckBox) finder.castView(view, R.id.userloging_mm_box, "field 'mmBox'");
    view = (View) finder.findRequiredView(source, R.id.userloging_sj_zh_edit, "field 'sjzhEdit'");
    target.sjzhEdit = (EditText) finder.castView(view, R.id.userloging_sj_zh_edit, "field 'sjzhEdit'");
    view = (View) finder.findRequiredView(source, R.id.userloging_sj_yzm_edit, "field 'sjyzmEdit'");
    target.sjyzmEdit = (EditText) finder.castView(view, R.id.userloging_sj_yzm_edit, "field 'sjyzmEdit'");
    view = (View) finder.findRequiredView(source, R.id.userloging_wjmm_btn, "field 'wjmmBtn'");
    target.wjmmBtn = (TextView) finder.castView(view, R.id.userloging_wjmm_btn, "field 'wjmmBtn'");
    view = (View) finder.findRequiredView(source, R.id.userloging_zc_btn, "field 'zcBtn'");
    target.zcBtn = (TextView) finder.castView(view, R.id.userloging_zc_btn, "field 'zcBtn'");
    view = (View) finder.findRequiredView(source, R.id.userloging_log_btn, "field 'logBtn'");
    target.logBtn = (Button) finder.castView(view, R.id.userloging_log_btn, "field 'logBtn'");
  }

  /**
   * Nulls every bound field, so the activity keeps no view references after unbind; nothing is
   * looked up here.
   */
  @Override public void unbind(T target) {
    target.closeBtn = null;
    target.radioGroup = null;
    target.dlRadio = null;
    target.sjRadio = null;
    target.dlView = null;
    target.sjView = null;
    target.yzmBtn = null;
    target.zhEdit = null;
    target.mmEdit = null;
    target.mmBox = null;
    target.sjzhEdit = null;
    target.sjyzmEdit = null;
    target.wjmmBtn = null;
    target.zcBtn = null;
    target.logBtn = null;
  }
}
