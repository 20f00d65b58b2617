// Plain stand-in for the LayaAir engine (not rebuilt): the engine template's bridge, holding the game activity.
package demo;

import android.app.Activity;

public class JSBridge {
    public static Activity mMainActivity;
}
