// Stand-in for the Facebook SDK (com.facebook.android:facebook-share, not served by any registry here).
package com.facebook.share.model;

/** A photo or a video of a share. */
public abstract class ShareMedia {
}
