// Stand-in for AppLovin MAX (not served): a loaded ad as the listeners see it.
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();
}
