// Stand-in for the Facebook SDK (com.facebook.android:facebook-share, not served by any registry here).
package com.facebook.share.model;

/** What a share dialog posts; toString describes it. */
public abstract class ShareContent {
}
