// Stand-in for the Adjust SDK v4 (not served): the callers read no member of an attribution.
package com.adjust.sdk;

public class AdjustAttribution {
}
