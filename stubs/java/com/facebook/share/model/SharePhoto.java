// Stand-in for the Facebook SDK (com.facebook.android:facebook-share, not served by any registry here).
package com.facebook.share.model;

import android.net.Uri;

public final class SharePhoto extends ShareMedia {
    private final Uri imageUrl;
    private final String caption;
    private final boolean userGenerated;

    private SharePhoto(Builder b) {
        imageUrl = b.imageUrl;
        caption = b.caption;
        userGenerated = b.userGenerated;
    }

    @Override
    public String toString() {
        return "photo " + imageUrl + (caption == null ? "" : " \"" + caption + "\"") + (userGenerated ? " (user generated)" : "");
    }

    public static final class Builder {
        private Uri imageUrl;
        private String caption;
        private boolean userGenerated;

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public Builder setUserGenerated(boolean userGenerated) {
            this.userGenerated = userGenerated;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }
}
