// Plain stand-in for the LayaAir engine (not rebuilt): the splash, a full-screen Dialog showing the app's
// name; hide() is Dialog's.
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView logo = new TextView(context);
        logo.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        logo.setTextSize(32);
        logo.setGravity(Gravity.CENTER);
        logo.setTextColor(Color.BLACK);
        logo.setBackgroundColor(Color.WHITE);
        setContentView(logo);
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }
}
