/*
 * Connects the six view fields of a GameSelectActivity to views found in a layout, and clears them
 * again. bind looks up each id in source through the ButterKnife finder as a required view, then
 * casts it to the field's declared type. unbind sets the same six fields back to null.
 */
package com.cyrorel.jzsyhz.ui.tab.found;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.openview.flowlayout.TagFlowLayout;

public class GameSelectActivity$$ViewBinder<T extends GameSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled by two calls. findRequiredView looks up the id under source, and castView
   * converts the view to the field's type. The quoted field name appears only in the message of a
   * failed lookup or cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.select_btn, "field 'selectBtn'");
    target.selectBtn = finder.castView(view, R.id.select_btn, "field 'selectBtn'");
    view = finder.findRequiredView(source, R.id.select_edit, "field 'selectEdit'");
    target.selectEdit = finder.castView(view, R.id.select_edit, "field 'selectEdit'");
    view = finder.findRequiredView(source, R.id.delect_view, "field 'delectView'");
    target.delectView = finder.castView(view, R.id.delect_view, "field 'delectView'");
    view = finder.findRequiredView(source, R.id.my_tagflowlayout, "field 'myTagFlowLayout'");
    target.myTagFlowLayout = finder.castView(view, R.id.my_tagflowlayout, "field 'myTagFlowLayout'");
    view = finder.findRequiredView(source, R.id.other_tagflowlayout, "field 'otherTagFlowLayout'");
    target.otherTagFlowLayout = finder.castView(view, R.id.other_tagflowlayout, "field 'otherTagFlowLayout'");
  }

  /**
   * After this runs, the target's bound views can no longer be used until bind is called again.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.selectBtn = null;
    target.selectEdit = null;
    target.delectView = null;
    target.myTagFlowLayout = null;
    target.otherTagFlowLayout = null;
  }
}
