/*
 * Tells a GridLayoutManager how many columns each adapter position spans: header and footer
 * positions take the span given to the constructor, so they can fill a whole row, while every
 * other item takes one column.
 */
package com.cyrorel.jzsyhz.openview.recycyler;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

  private HeaderAndFooterRecyclerViewAdapter adapter;
  private int mSpanSize = 1;

  public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
    this.adapter = adapter;
    mSpanSize = spanSize;
  }

  @Override
  public int getSpanSize(int position) {
    boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position);
    return isHeaderOrFooter ? mSpanSize : 1;
  }
}
