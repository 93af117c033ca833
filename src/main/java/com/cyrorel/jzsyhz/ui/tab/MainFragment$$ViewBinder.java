/*
 * Copies eleven views from a layout into MainFragment's bound fields, and later clears them again.
 * `bind` looks up each id in `source` through the finder, requires the view to be present and
 * casts it to the field's declared type. `unbind` sets the same eleven fields back to null, so the
 * fragment stops holding those views. The two methods must stay in step: a field added to one
 * belongs in the other.
 */
package com.cyrorel.jzsyhz.ui.tab;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;

/**
 * Generic over T so any subclass of MainFragment can use the same binder, since it only touches
 * fields declared on MainFragment.
 */
public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, `findRequiredView` fails with the quoted text naming the field when the id is
   * absent, so no field is left null. `castView` then converts the view to the field's type, so a
   * layout view whose type differs from the field fails here at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_layout, "field 'selectLayout'");
    target.selectLayout = finder.castView(view, R.id.select_layout, "field 'selectLayout'");
    view = finder.findRequiredView(source, R.id.scan_btn, "field 'scanBtn'");
    target.scanBtn = finder.castView(view, R.id.scan_btn, "field 'scanBtn'");
    view = finder.findRequiredView(source, R.id.download_btn, "field 'downloadBtn'");
    target.downloadBtn = finder.castView(view, R.id.download_btn, "field 'downloadBtn'");
    view = finder.findRequiredView(source, R.id.slider_layout_bg_layout, "field 'sliderLayoutBgLayout'");
    target.sliderLayoutBgLayout = finder.castView(view, R.id.slider_layout_bg_layout, "field 'sliderLayoutBgLayout'");
    view = finder.findRequiredView(source, R.id.slider_layout_bg_top_img, "field 'sliderLayoutBgTopImg'");
    target.sliderLayoutBgTopImg = finder.castView(view, R.id.slider_layout_bg_top_img, "field 'sliderLayoutBgTopImg'");
    view = finder.findRequiredView(source, R.id.slider_layout_bg_bottom_img, "field 'sliderLayoutBgBottomImg'");
    target.sliderLayoutBgBottomImg = finder.castView(view, R.id.slider_layout_bg_bottom_img, "field 'sliderLayoutBgBottomImg'");
    view = finder.findRequiredView(source, R.id.slider_layout, "field 'sliderLayout'");
    target.sliderLayout = finder.castView(view, R.id.slider_layout, "field 'sliderLayout'");
    // This field's name differs from its id, and the quoted text names the field, not the id.
    view = finder.findRequiredView(source, R.id.custom_indicator_view, "field 'pagerIndicator'");
    target.pagerIndicator = finder.castView(view, R.id.custom_indicator_view, "field 'pagerIndicator'");
    view = finder.findRequiredView(source, R.id.slider_text, "field 'sliderText'");
    target.sliderText = finder.castView(view, R.id.slider_text, "field 'sliderText'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Clears every field that `bind` set, in the same order. The fragment must not use these views
   * again until `bind` runs again.
   */
  @Override public void unbind(T target) {
    target.selectLayout = null;
    target.scanBtn = null;
    target.downloadBtn = null;
    target.sliderLayoutBgLayout = null;
    target.sliderLayoutBgTopImg = null;
    target.sliderLayoutBgBottomImg = null;
    target.sliderLayout = null;
    target.pagerIndicator = null;
    target.sliderText = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
