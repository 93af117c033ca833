/*
 * Connects the eight view fields of UserInfoActivity to the views with matching ids, and clears
 * them again. bind looks up each id in source and stores the cast view in the target field of the
 * same name. unbind sets all eight fields to null, so bind must run before the activity touches
 * any of them.
 */
package com.cyrorel.jzsyhz.ui.tab.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;

public class UserInfoActivity$$ViewBinder<T extends com.cyrorel.jzsyhz.ui.tab.user.UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so binding fails when the layout lacks one of these ids,
   * and the quoted field description names the missing field. castView then converts the view to
   * the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_layout, "field 'imgLayout'");
    target.imgLayout = finder.castView(view, R.id.img_layout, "field 'imgLayout'");
    view = finder.findRequiredView(source, R.id.name_layout, "field 'nameLayout'");
    target.nameLayout = finder.castView(view, R.id.name_layout, "field 'nameLayout'");
    view = finder.findRequiredView(source, R.id.pwd_layout, "field 'pwdLayout'");
    target.pwdLayout = finder.castView(view, R.id.pwd_layout, "field 'pwdLayout'");
    view = finder.findRequiredView(source, R.id.phone_layout, "field 'phoneLayout'");
    target.phoneLayout = finder.castView(view, R.id.phone_layout, "field 'phoneLayout'");
    view = finder.findRequiredView(source, R.id.user_out_layout, "field 'userOutLayout'");
    target.userOutLayout = finder.castView(view, R.id.user_out_layout, "field 'userOutLayout'");
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.phone_text, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.phone_text, "field 'phoneText'");
  }

  /**
   * Nulling the fields drops the activity's references to its views, and any later read of them
   * gets null.
   */
  @Override public void unbind(T target) {
    target.imgLayout = null;
    target.nameLayout = null;
    target.pwdLayout = null;
    target.phoneLayout = null;
    target.userOutLayout = null;
    target.userImg = null;
    target.nameText = null;
    target.phoneText = null;
  }
}
