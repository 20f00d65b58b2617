// Plain stand-in for the LayaAir engine (not rebuilt): keeps the activity the engine runs in.
package demo;

import android.app.Activity;

public class LayaApp {

    static Activity activity;

    public static void init(Activity activity) {
        LayaApp.activity = activity;
    }
}
