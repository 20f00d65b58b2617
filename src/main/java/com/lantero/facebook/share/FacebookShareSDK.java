/*
 * Shows Facebook share dialogs for a link, a photo, a video or mixed media from a singleton
 * created on first use, and relays the outcome to one FacebookShareCallback. init creates a single
 * CallbackManager and registers an application lifecycle listener. That listener builds a new
 * ShareDialog, wired to the manager, for each activity that resumes. Each share method builds its
 * content, stores the callback and shows the content on the dialog of the most recently resumed
 * activity, so init must run and an activity must have resumed before any share call. The host
 * activity has to forward results to onActivityResult for the dialog's listener to fire.
 */
package com.lantero.facebook.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.lanrenia.minigame.FacebookShareCallback;

import java.util.ArrayList;
import java.util.List;

public class FacebookShareSDK {
  private static final String TAG = "FacebookShareSDK";

  /**
   * Volatile so a thread that skips the lock in getInstance sees a fully constructed instance.
   */
  private static volatile FacebookShareSDK sdk;

  /**
   * Private so that getInstance is the only way to obtain an instance.
   */
  private FacebookShareSDK() {
  }

  public static FacebookShareSDK getInstance() {
    if (sdk == null) {
      synchronized (FacebookShareSDK.class) {
        if (sdk == null) {
          sdk = new FacebookShareSDK();
        }
      }
    }
    return sdk;
  }

  /**
   * Created once in init and shared by every dialog, so onActivityResult reaches whichever dialog
   * is current.
   */
  private CallbackManager callbackManager;
  /**
   * Replaced on every activity resume, so it always belongs to the last resumed activity; it stays
   * null until the first resume after init.
   */
  private ShareDialog shareDialog;

  /**
   * Holds only the callback of the latest share call; an earlier share that is still pending will
   * report to the newer callback.
   */
  private FacebookShareCallback shareCallback;

  public void init(Application application) {
    // 创建 回调管理
    callbackManager = CallbackManager.Factory.create();

    // 重写 Lifecycle ，以动态 (活动) 来创建分享

    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

      @Override
      public void onActivityResumed(Activity activity) {

        // A fresh dialog per resume keeps sharing tied to the foreground activity, and the
        // previous dialog is dropped.
        shareDialog = new ShareDialog(activity);

        // Callback registration
        shareDialog.registerCallback(
                callbackManager,
                new FacebookCallback<Sharer.Result>() {
                  @Override
                  public void onSuccess(Sharer.Result result) {
                    Log.d(TAG, "onSuccess() called with: result = [" + result + "]");

                    // The null check covers results that arrive before any share method has set a
                    // callback.
                    if (shareCallback != null) {
                      shareCallback.onSuccess();
                    }
                  }

                  @Override
                  public void onCancel() {
                    Log.d(TAG, "onCancel() called");

                    if (shareCallback != null) {
                      shareCallback.onFailed("分享取消");
                    }
                  }

                  @Override
                  public void onError(FacebookException e) {
                    Log.d(TAG, "onError() called with: e = [" + e + "]");

                    if (shareCallback != null) {
                      shareCallback.onFailed(e.getMessage());
                    }
                  }
                });
      }

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
      }

      @Override
      public void onActivityPaused(Activity activity) {
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override
      public void onActivityStarted(Activity activity) {
      }

      @Override
      public void onActivityStopped(Activity activity) {
      }
    });
  }

  /**
   * 分享链接
   *
   * @param linkUri    链接URI
   * @param quote      引用文字
   * @param hashTag    话题标签
   * @param callback 分享回调接口
   */
  public void shareLink(Uri linkUri, String quote, String hashTag, FacebookShareCallback callback) {
    // 分享的内容
    ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
    // 链接URI
    if (linkUri != null) {
      builder.setContentUrl(linkUri);
    }
    // 引用文字
    if (!TextUtils.isEmpty(quote)){
      builder.setQuote(quote);
    }

    // 话题标签
    if (!TextUtils.isEmpty(hashTag)){

      // 缺少 # 前缀时补上
      ShareHashtag shareHashtag = new ShareHashtag.Builder().setHashtag(hashTag.startsWith("#") ? hashTag : ("#" + hashTag)).build();

      // Hashtags are normalised to start with #, so "game" becomes "#game" and "#game" is kept as
      // is.
      builder.setShareHashtag(shareHashtag);

    }
    // 创建最终数据
    ShareLinkContent linkContent = builder.build();

    // The callback is stored just before the dialog is shown, so the result of this share goes to
    // it.
    this.shareCallback = callback;

    shareDialog.show(linkContent);
  }

  /**
   * 分享图片
   * @param photoUri 图片URI
   * @param caption  图片标注
   * @param callback 分享回调接口
   */
  public void sharePhoto(Uri photoUri, String caption, FacebookShareCallback callback) {

    // 组装一张照片
    SharePhoto sharePhoto = new SharePhoto.Builder()
            .setImageUrl(photoUri)
            .setCaption(caption)
            .setUserGenerated(false)
            .build();

    // 包装共享内容
    SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
            .addPhoto(sharePhoto)
            .build();

    this.shareCallback = callback;

    // 开始分享
    shareDialog.show(sharePhotoContent);
  }

  /**
   * 分享视频（只分享第一个）
   *
   * @param videoUris 分享视频URI
   * @param callback 分享回调接口
   */
  public void shareVideo(List<Uri> videoUris, FacebookShareCallback callback) {
    // Only the first URI is used; an empty list throws IndexOutOfBoundsException before the
    // callback is stored.
    ShareVideo video = new ShareVideo.Builder()
            .setLocalUrl(videoUris.get(0))
            .build();
    ShareVideoContent content = new ShareVideoContent.Builder()
            .setVideo(video)
            .build();

    this.shareCallback = callback;

    shareDialog.show(content);
  }

  /**
   * 分享多媒体（图片、视频）
   *
   * @param images 分享的图片集
   * @param videos 分享的视频集
   * @param callback 分享回调接口
   */
  public void shareMedium(List<Uri> images, List<Uri> videos, FacebookShareCallback callback) {
    // A raw list lets photos and videos share one collection. Photos come first, then videos, each
    // in list order, so two images and one video give photo, photo, video; a null list throws
    // here.
    List medium = new ArrayList();
    for (Uri uri : images) {
      medium.add(new SharePhoto.Builder().setImageUrl(uri).build());
    }
    for (Uri uri : videos) {
      medium.add(new ShareVideo.Builder().setLocalUrl(uri).build());
    }
    ShareMediaContent mediaContent = new ShareMediaContent.Builder()
            .addMedia(medium)
            .build();

    this.shareCallback = callback;

    shareDialog.show(mediaContent);
  }

  /**
   * Must be called from the host activity's onActivityResult, and init must have run first, or
   * callbackManager is null.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

}
