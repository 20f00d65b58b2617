// Stand-in for AppLovin MAX (not served): the reward of a completed rewarded ad (the callers read no member).
package com.applovin.mediation;

/**
 * No getLabel or getAmount here, unlike MAX.
 */
public interface MaxReward {
}
