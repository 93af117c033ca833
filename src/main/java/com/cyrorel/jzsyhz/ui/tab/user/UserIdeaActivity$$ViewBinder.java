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
    view = finder.findRequiredView(source, R.id.content_edit, "field 'contentEdit'");
    target.contentEdit = finder.castView(view, R.id.content_edit, "field 'contentEdit'");
    view = finder.findRequiredView(source, R.id.count_text, "field 'countText'");
    target.countText = finder.castView(view, R.id.count_text, "field 'countText'");
    // The tj_btn view is stored in the field named tnBtn. The names must match what the activity
    // declares.
    view = finder.findRequiredView(source, R.id.tj_btn, "field 'tnBtn'");
    target.tnBtn = finder.castView(view, R.id.tj_btn, "field 'tnBtn'");
  }

  @Override public void unbind(T target) {
    target.contentEdit = null;
    target.countText = null;
    target.tnBtn = null;
  }
}
