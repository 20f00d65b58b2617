/*
 * Launcher activity that takes all of its behaviour from BaseLaunchActivity.
 */
package com.seldenix;

import com.seldenix.base.BaseLaunchActivity;

public class XSdkLaunchActivity extends BaseLaunchActivity {

}
