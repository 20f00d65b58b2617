/*
 * Builds a semi-transparent orange circle and attaches it at the left middle of the activity's
 * content view as soon as it is constructed. Each tap opens MyHomeDisplay through
 * DisplayBoardManager, and dismiss detaches the ball.
 */
package sdk.floatball;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.modules.home.MyHomeDisplay;

/**
 * The floating ball over the game's screen; a tap opens the user center.
 */
public class FloatBallView extends View {

    private final Activity activity;

    public FloatBallView(final Activity activity) {
        super(activity);
        this.activity = activity;
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        ball.setColor(Color.argb(200, 255, 140, 0));
        setBackground(ball);
        setTag("float_ball");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayBoardManager.getInstance().openDisplayBoard(activity, MyHomeDisplay.class, MyHomeDisplay.getTag(), null);
            }
        });
        // Converts 48 dp to pixels, truncated: at density 2.75 this is 132 px, at 1.5 it is 72 px.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, params);
    }

    public void dismiss() {
        // Checking the parent makes a second dismiss, or one made before attaching, do nothing.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
