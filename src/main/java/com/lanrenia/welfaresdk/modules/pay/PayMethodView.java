/*
 * View for the payment-method board. Annotations name the resource keys for its widgets and its
 * clickable ids. onCreate sets up the title bar. Clicks on the close button or either payment row
 * become messages that DisplayBoardManager delivers to the board registered under
 * PayMethodDisplay's tag.
 */
package com.lanrenia.welfaresdk.modules.pay;

import sdk.annotations.RuntimeTypeMarker;
import sdk.annotations.FieldKey;
import sdk.annotations.MethodKey;
import sdk.resources.ResourceIds;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;

 @RuntimeTypeMarker
public class PayMethodView extends BaseView {
        public PayMethodView(Activity activity) {
            super(activity);
        }
        @FieldKey("google_pay")
         public LinearLayout googlePay;
        @FieldKey("other_pay")
         public LinearLayout otherPay;
        @FieldKey("ui_title_bar_back")
         public ImageView backBtn;
        @FieldKey("ui_title_bar_x")
         public ImageView closeBtn;
        @FieldKey("ui_title_bar_text")
         public TextView titleTextView;
        /**
         * Receives clicks only for these three keys, with the clicked key passed as idKey; the
         * back button is not listed.
         */
        @MethodKey({"ui_title_bar_x", "google_pay", "other_pay"})
        private void clickEvent(View view,String  idKey) {
            if ("ui_title_bar_x".equals(idKey)) {
                sendMsg("close", null);
            }
            else if ("google_pay".equals(idKey)) {

                // "google" and "other" must match exactly the strings PayMethodDisplay compares in
                // onNewMsg.
                sendMsg("pay_method", "google");
            } else if ("other_pay".equals(idKey)) {
                sendMsg("pay_method", "other");
            }
        }

        private void sendMsg(String msg, Object data){
            // Messages are addressed by tag, so they reach whichever board is registered under
            // PayMethodDisplay's name.
            DisplayBoardManager.getInstance().sendMsg(PayMethodDisplay.getTag(), msg, data);
        }

        @Override
        public int bindLayout() {
            return ResourceIds.layoutId( "overseagame_display_paymethod");
        }

        @Override
        public void onCreate() {
            String tip =  context. getResources(). getString(ResourceIds. stringId( "overseagame_pay_method_title"));
            titleTextView. setText(tip);
            titleTextView. setTextSize(17f);
            // Only the close control, which is wired to the "close" message, is shown; the
            // unhandled back button is hidden.
            closeBtn. setVisibility(View.VISIBLE);
            backBtn. setVisibility(View.GONE);
        }

}
