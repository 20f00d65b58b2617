/*
 * Dispatches share requests to the Facebook share SDK according to the ShareBean's share_type.
 * init must be called with the Application before sharing, and the hosting activity's
 * onActivityResult is forwarded to the SDK. Type 1 shares a link and type 2 a photo, each wrapping
 * the caller's listener in a callback adapter. Any other type, or a missing URL or image, is
 * reported straight to listener.onFailed without reaching the SDK.
 */
package app.account;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lantero.facebook.share.FacebookShareSDK;
import com.lanrenia.minigame.listener.ShareListener;
import com.lanrenia.welfaresdk.data.bean.share.ShareBean;

public class ShareManager {
    public static volatile ShareManager instance;

    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }


    public void init(Application application) {
        FacebookShareSDK.getInstance().init(application);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookShareSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void shareByType(ShareBean shareBean, ShareListener listener) {
        switch (shareBean.getShare_type()) {
            //链接类型分享
            case 1: {
                // An empty or null URL fails here, and break leaves the switch so shareLink is not
                // called.
                if (TextUtils.isEmpty(shareBean.getShare_url())) {
                    listener.onFailed("后台链接未配置");
                    break;
                }
                FacebookShareSDK.getInstance().shareLink(Uri.parse(shareBean.getShare_url()),
                        shareBean.getDescription(),
                        shareBean.getShare_label(),
                        new LinkShareCallback(this, listener));
            }
            break;
            //图片类型分享
            case 2: {
                if (TextUtils.isEmpty(shareBean.getShare_image())) {
                    listener.onFailed("后台图片未配置");
                    break;
                }
                FacebookShareSDK.getInstance().sharePhoto(Uri.parse(shareBean.getShare_image()), shareBean.getDescription(), new PhotoShareCallback(this, listener));
                break;
            }
            // Types 3 and 4 are recognized but rejected with the same message, which includes the
            // type number.
            case 3:
                listener.onFailed("暂不支持改类型分享：" + shareBean.getShare_type());
                break;
            case 4:
                listener.onFailed("暂不支持改类型分享：" + shareBean.getShare_type());
                break;
            default:
                listener.onFailed("未知分享类型：" + shareBean.getShare_type());
                break;
        }
    }
}
