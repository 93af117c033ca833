/*
 * Copies five views from a user-screen layout into the fields of a UserFragment by resource id,
 * and clears those fields again. For each field, bind first finds the view with findRequiredView
 * and then casts it to the field's declared type; unbind sets all five fields back to null.
 */
package com.cyrorel.jzsyhz.ui.tab;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.openview.ExtendImageView;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the inflated layout, and castView fails when
    // the view is not of the field's type; either way binding stops before later fields are set.
    view = (View) finder.findRequiredView(source, R.id.userinfo_layout, "field 'userinfoLayout'");
    target.userinfoLayout = (LinearLayout) finder.castView(view, R.id.userinfo_layout, "field 'userinfoLayout'");
    view = (View) finder.findRequiredView(source, R.id.user_img, "field 'userImg'");
    target.userImg = (ExtendImageView) finder.castView(view, R.id.user_img, "field 'userImg'");
    view = (View) finder.findRequiredView(source, R.id.name_text, "field 'nameText'");
    target.nameText = (TextView) finder.castView(view, R.id.name_text, "field 'nameText'");
    view = (View) finder.findRequiredView(source, R.id.info_text, "field 'infoText'");
    target.infoText = (TextView) finder.castView(view, R.id.info_text, "field 'infoText'");
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the fragment outlive its views without holding them.
    target.userinfoLayout = null;
    target.userImg = null;
    target.nameText = null;
    target.infoText = null;
    target.recyclerView = null;
  }
}
