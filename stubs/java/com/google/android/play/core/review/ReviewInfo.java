// Stand-in for Play In-App Review (com.google.android.play:review; its AAR is not usable here).
package com.google.android.play.core.review;

/** The permission to show one review flow, for the package that asked. */
public final class ReviewInfo {
    final String packageName;

    ReviewInfo(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "ReviewInfo{" + packageName + "}";
    }
}
