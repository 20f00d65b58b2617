/*
 * Picks the ad implementation once, when the shared instance is first built. It uses MaxAdSDK if
 * that class is on the classpath and the config does not disable ads, and EmptyAd otherwise, so
 * callers use adProduct without checking.
 */
package app.account;

import com.lantero.max.ad.MaxAdSDK;
import com.lanrenia.minigame.product.AdProduct;
import com.lanrenia.minigame.product.EmptyAd;

public class AdManager {
    public static volatile AdManager instance;
    public final AdProduct adProduct;

    public AdManager() {
        boolean maxAdSdkExists;
        try {
            Class.forName("com.lantero.max.ad.MaxAdSDK");
            // 配置中广告已禁用则直接视为不存在
            maxAdSdkExists = !SdkContext.getInstance().getConfig().isAdDisabled();
        } catch (Exception e) {
            // Any Exception, such as ClassNotFoundException when the Max library is absent, falls
            // back to EmptyAd.
            maxAdSdkExists = false;
        }
        adProduct = maxAdSdkExists ? new MaxAdSDK() : new EmptyAd();
    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

}
