/*
 * Holds the on/off switches and text values returned by the switch endpoint. The constructor
 * parses the JSON string once and copies each known key into a String field; the is-methods treat
 * only the exact string "1" as on. The field initializers act only as defaults for null or empty
 * input. Once any JSON is given, every switch field is overwritten, and a missing key becomes "".
 */
package sdk.user.switches;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.common.text.StringBuilderHelper;

/**
 * 开关接口返回的开关配置
 */
public class SwitchConfig {
    public JSONObject json;

    /**
     * Login and agreement switches default to "1", the other switches to "0", text fields to "",
     * and privacyAddress to null.
     */
    public String googleLoginSwitch = "1";
    public String facebookLoginSwitch = "1";
    public String touristLoginSwitch = "1";
    public String emailCustomerService = "";
    public String kefuContactUrl = "";
    public String officialContactUrl = "";
    public String suspendedSwitch = "0";
    public String virtualPayReportSwitch = "0";
    public String registerAgreementSwitch = "1";
    public String privacyAddress;
    public String myCardSwitch = "0";
    public String googlePaySwitch = "0";
    public String welfareLevelLimitText = "";
    public String goodSayPopupSwitch = "0";
    public String taiwanReviewModeSwitch = "0";
    // "1" makes InitCallback build Adjust from the server's network config.
    public String adjustInitFlag = "0";
    public String adDisabledSwitch = "0";

    public SwitchConfig(String json) {
        if (!TextUtils.isEmpty(json)) {
            // If parsing fails, an empty object is read instead, so every readString call gives "".
            try {
                this.json = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                this.json = new JSONObject();
            }
            // Example: the input {"switch_google_login":"0"} gives googleLoginSwitch "0" and
            // facebookLoginSwitch "", so both isGoogleLoginOn and isFacebookLoginOn return false.
            googleLoginSwitch = readString("switch_google_login");
            facebookLoginSwitch = readString("switch_facebook_login");
            touristLoginSwitch = readString("switch_tourist_login");
            emailCustomerService = readString("email_customer_service");
            readString("forget_url");
            kefuContactUrl = readString("url_kefu_contact");
            officialContactUrl = readString("url_official_contact");
            readString("switch_trial_login");
            suspendedSwitch = readString("switch_suspended");
            virtualPayReportSwitch = readString("switch_virtual_pay_report");
            registerAgreementSwitch = readString("switch_register_agreement");
            privacyAddress = readString("privacy_address");
            myCardSwitch = readString("switch_mycard");
            googlePaySwitch = readString("switch_google_pay");
            welfareLevelLimitText = readString("text_welfare_level_limit");
            goodSayPopupSwitch = readString("switch_good_say_popup");
            taiwanReviewModeSwitch = readString("switch_taiwan_review_mode");
            adjustInitFlag = readString("switch_adjust_init");
            adDisabledSwitch = readString("switch_ad_disabled");
        }
    }

    /**
     * Returns "" for an absent key after printing the JSONException, so callers cannot tell a
     * missing key from an empty value.
     */
    public final String readString(String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Logs the raw value on every call before comparing it.
     */
    public boolean isReviewMode() {
        Log.i("isSwitch_review_mode", StringBuilderHelper.newBuilder("isSwitch_review_mode: ").append(taiwanReviewModeSwitch).toString());
        return "1".equals(taiwanReviewModeSwitch);
    }

    public boolean isGoogleLoginOn() {
        return "1".equals(googleLoginSwitch);
    }

    public boolean isFacebookLoginOn() {
        return "1".equals(facebookLoginSwitch);
    }

    public String getEmailCustomerService() {
        return emailCustomerService;
    }

    public boolean isAdDisabled() {
        return "1".equals(adDisabledSwitch);
    }
}
