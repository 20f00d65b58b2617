/*
 * Launch activity that calls the onSplashStop hook straight after onCreate; by default the hook
 * does nothing.
 */
package com.seldenix.base;

import android.app.Activity;
import android.os.Bundle;

public class BaseLaunchActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSplashStop();
    }


    public void onSplashStop(){
    }
}
