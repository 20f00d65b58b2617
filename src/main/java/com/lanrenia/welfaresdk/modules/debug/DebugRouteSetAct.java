/*
 * Test screen for saving a route string under the "other_route" key in UserPrefs, or clearing it.
 */
package com.lanrenia.welfaresdk.modules.debug;

import sdk.user.UserPrefs;
import sdk.resources.ResourceIds;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class DebugRouteSetAct extends Activity {
    public EditText routeEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layoutId("overseagame_activity_debug_route_setting"));

        routeEditText = findViewById(ResourceIds.viewId("overseagame_debug_route_setting_et"));

    }

    public void setting(View btn) {
        // Input is trimmed, and blank input is ignored, so the stored route stays unchanged.
        if (!TextUtils.isEmpty(routeEditText.getText().toString().trim())) {
            UserPrefs.saveString("other_route", routeEditText.getText().toString().trim());
        }
    }

    public void reset(View btn) {
        // Reset stores an empty string under the key rather than removing it.
        UserPrefs.saveString("other_route", "");
    }

    public void close(View btn) {
        finish();
    }

}
