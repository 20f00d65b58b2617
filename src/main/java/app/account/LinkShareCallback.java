/*
 * Adapts the Facebook share callback for link shares to the caller's ShareListener, passing
 * failure messages through and reporting success as onComplete.
 */
package app.account;

import com.lanrenia.minigame.FacebookShareCallback;
import com.lanrenia.minigame.listener.ShareListener;

public class LinkShareCallback implements FacebookShareCallback {

    public final ShareListener listener;

    public LinkShareCallback(ShareManager parent, ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailed(String msg) {
        listener.onFailed(msg);
    }

    @Override
    public void onSuccess() {
        listener.onComplete();
    }
}
