/*
 * Binds the feedback screen's text field, character counter and submit button from the source by
 * ID onto a UserIdeaActivity, cast to each field's type. unbind resets all three to null, and bind
 * must precede any use of them.
 */
package com.cyrorel.jzsyhz.ui.tab.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;

public class UserIdeaActivity$$ViewBinder<T extends UserIdeaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required, so a missing ID stops binding with the quoted field name.
    view = finder.findRequiredView(source, R.id.content_edit, "field 'contentEdit'");
    target.contentEdit = finder.castView(view, R.id.content_edit, "field 'contentEdit'");
    view = finder.findRequiredView(source, R.id.count_text, "field 'countText'");
    target.countText = finder.castView(view, R.id.count_text, "field 'countText'");
    view = finder.findRequiredView(source, R.id.tj_btn, "field 'tjBtn'");
    target.tjBtn = finder.castView(view, R.id.tj_btn, "field 'tjBtn'");
  }

  @Override public void unbind(T target) {
    target.contentEdit = null;
    target.countText = null;
    target.tjBtn = null;
  }
}
