/*
 * Fixed set of four constants naming where an intent came from, with NONE among them.
 */
package com.cyrorel.jzsyhz.openview.zxing.android;

public enum IntentSource {
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  NONE
}
