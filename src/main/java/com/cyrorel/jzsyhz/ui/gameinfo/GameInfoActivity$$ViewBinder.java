/*
 * Connects each view field of a GameInfoActivity to the view with the matching id inside source,
 * and later releases them. bind looks up each id with findRequiredView, then castView converts the
 * view to the field's declared type and stores it on target; unbind sets the same 25 fields back
 * to null. bind has to run after the layout holding these ids exists and before the activity reads
 * any of the fields.
 */
package com.cyrorel.jzsyhz.ui.gameinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;

/**
 * T lets one binder serve GameInfoActivity or any subclass of it, since only the fields declared
 * on GameInfoActivity are touched.
 */
public class GameInfoActivity$$ViewBinder<T extends com.cyrorel.jzsyhz.ui.gameinfo.GameInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines overwrites it before casting.
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.select_btn, "field 'selectBtn'");
    target.selectBtn = finder.castView(view, R.id.select_btn, "field 'selectBtn'");
    view = finder.findRequiredView(source, R.id.download_btn, "field 'downloadBtn'");
    target.downloadBtn = finder.castView(view, R.id.download_btn, "field 'downloadBtn'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    // This id is the only camel case one here, and it must match the layout's id exactly.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.logo_img, "field 'logoImg'");
    target.logoImg = finder.castView(view, R.id.logo_img, "field 'logoImg'");
    // The field name and the id differ here, as they do below for progressBar and
    // downprogress_bar, so renaming either one needs a matching change to both the annotation and
    // this line.
    view = finder.findRequiredView(source, R.id.subtitle_text, "field 'subTitleText'");
    target.subTitleText = finder.castView(view, R.id.subtitle_text, "field 'subTitleText'");
    view = finder.findRequiredView(source, R.id.type_text, "field 'typeText'");
    target.typeText = finder.castView(view, R.id.type_text, "field 'typeText'");
    view = finder.findRequiredView(source, R.id.size_text, "field 'sizeText'");
    target.sizeText = finder.castView(view, R.id.size_text, "field 'sizeText'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.stars_bar, "field 'starsBar'");
    target.starsBar = finder.castView(view, R.id.stars_bar, "field 'starsBar'");
    view = finder.findRequiredView(source, R.id.downcount_text, "field 'downCountText'");
    target.downCountText = finder.castView(view, R.id.downcount_text, "field 'downCountText'");
    view = finder.findRequiredView(source, R.id.tagflowlayout, "field 'tagFlowLayout'");
    target.tagFlowLayout = finder.castView(view, R.id.tagflowlayout, "field 'tagFlowLayout'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.evaluate_layout, "field 'evaluateLayout'");
    target.evaluateLayout = finder.castView(view, R.id.evaluate_layout, "field 'evaluateLayout'");
    view = finder.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.info_layout, "field 'infoLayout'");
    view = finder.findRequiredView(source, R.id.downprogress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.downprogress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.down_img, "field 'downImg'");
    target.downImg = finder.castView(view, R.id.down_img, "field 'downImg'");
    // down_btn and the earlier download_btn are separate views bound to downBtn and downloadBtn;
    // swapping them would try to cast each view to the other field's type.
    view = finder.findRequiredView(source, R.id.down_btn, "field 'downBtn'");
    target.downBtn = finder.castView(view, R.id.down_btn, "field 'downBtn'");
    view = finder.findRequiredView(source, R.id.collect_box, "field 'collectBox'");
    target.collectBox = finder.castView(view, R.id.collect_box, "field 'collectBox'");
    view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn'");
    target.shareBtn = finder.castView(view, R.id.share_btn, "field 'shareBtn'");
    view = finder.findRequiredView(source, R.id.evaluate_edit, "field 'evaluateEdit'");
    target.evaluateEdit = finder.castView(view, R.id.evaluate_edit, "field 'evaluateEdit'");
    view = finder.findRequiredView(source, R.id.send_btn, "field 'sendBtn'");
    target.sendBtn = finder.castView(view, R.id.send_btn, "field 'sendBtn'");
  }

  /**
   * Nulling every bound field lets the views be collected after the activity is done with them;
   * any field read after this call is null.
   */
  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.selectBtn = null;
    target.downloadBtn = null;
    target.appBarLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.logoImg = null;
    target.subTitleText = null;
    target.typeText = null;
    target.sizeText = null;
    target.timeText = null;
    target.starsBar = null;
    target.downCountText = null;
    target.tagFlowLayout = null;
    target.bottomLayout = null;
    target.evaluateLayout = null;
    target.infoLayout = null;
    target.progressBar = null;
    target.downImg = null;
    target.downBtn = null;
    target.collectBox = null;
    target.shareBtn = null;
    target.evaluateEdit = null;
    target.sendBtn = null;
  }
}
