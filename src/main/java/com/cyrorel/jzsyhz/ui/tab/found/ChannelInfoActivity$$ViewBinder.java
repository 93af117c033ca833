/*
 * Copies seven views from the article-detail layout into the fields of a ChannelInfoActivity by
 * resource id: a web view, and a game panel with its logo, title, size line, rating bar and
 * download count. bind finds each required view and casts it to the field's type; unbind sets each
 * of those fields back to null.
 */
package com.cyrorel.jzsyhz.ui.tab.found;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.openview.ExtendStarBar;
import com.cyrorel.jzsyhz.openview.x5webview.X5WebView;

public class ChannelInfoActivity$$ViewBinder<T extends ChannelInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails at the first id missing from the layout, or at the first view of the wrong
    // type, and leaves the later fields unset.
    view = (View) finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (X5WebView) finder.castView(view, R.id.webview, "field 'webview'");
    view = (View) finder.findRequiredView(source, R.id.logo_img, "field 'logoImg'");
    target.logoImg = (ExtendImageView) finder.castView(view, R.id.logo_img, "field 'logoImg'");
    view = (View) finder.findRequiredView(source, R.id.subtitle_text, "field 'subTitleText'");
    target.subTitleText = (TextView) finder.castView(view, R.id.subtitle_text, "field 'subTitleText'");
    view = (View) finder.findRequiredView(source, R.id.size_text, "field 'sizeText'");
    target.sizeText = (TextView) finder.castView(view, R.id.size_text, "field 'sizeText'");
    view = (View) finder.findRequiredView(source, R.id.stars_bar, "field 'starsBar'");
    target.starsBar = (ExtendStarBar) finder.castView(view, R.id.stars_bar, "field 'starsBar'");
    view = (View) finder.findRequiredView(source, R.id.downcount_text, "field 'downCountText'");
    target.downCountText = (TextView) finder.castView(view, R.id.downcount_text, "field 'downCountText'");
    view = (View) finder.findRequiredView(source, R.id.game_layout, "field 'gameLayout'");
    target.gameLayout = (LinearLayout) finder.castView(view, R.id.game_layout, "field 'gameLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbinding, any use of these fields has to wait for a new bind.
    target.webview = null;
    target.logoImg = null;
    target.subTitleText = null;
    target.sizeText = null;
    target.starsBar = null;
    target.downCountText = null;
    target.gameLayout = null;
  }
}
