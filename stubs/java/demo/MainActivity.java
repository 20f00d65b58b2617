// Plain stand-in for the LayaAir engine (not rebuilt): the engine's host activity. onCreate sets no content
// view (the subclass requests window features after it); startInit puts up the game's (empty, black) view.
package demo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

public class MainActivity extends Activity {

    protected SplashDialog mSplashDialog;

    public MainActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher start on a task that already runs the game ends this instance.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
            }
        }
    }

    public void startInit() {
        FrameLayout gameView = new FrameLayout(this);
        gameView.setBackgroundColor(Color.BLACK);
        setContentView(gameView);
    }
}
