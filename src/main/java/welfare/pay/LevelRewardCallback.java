/*
 * Handles the server reply to a level query and grants level welfare for the level points
 * configured in welfareLevelLimitText, a comma-separated list of integers. On success the reported
 * level is stored in SdkContext and used as the lower bound. On error, only the point equal to the
 * role's current level is granted.
 */
package welfare.pay;

import account.api.ApiClient;

import android.text.TextUtils;

import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.data.bean.UserLevelBean;

import app.account.SdkContext;

public class LevelRewardCallback implements ApiClient.ResultCallback {


    public final YXSDK sdk;
    public final GameRoleInfo roleInfo;

    public LevelRewardCallback(YXSDK sdk, GameRoleInfo roleInfo) {
        this.sdk = sdk;
        this.roleInfo = roleInfo;
    }

    @Override
    public void onError(int code, String msg) {
        // Each entry must be a bare integer, since Integer.parseInt throws on spaces or other
        // text.
        if (TextUtils.isEmpty(SdkContext.getInstance().getConfig().welfareLevelLimitText)) return; // no level welfare configured
        for (String point : SdkContext.getInstance().getConfig().welfareLevelLimitText.split(",")) {
            if (Integer.parseInt(point) == roleInfo.getGameRoleLevel()) {
                // 根据返回的等级，在配置分阶段中找到等级对应的福利
                YXSDK.grantLevelWelfare(sdk, roleInfo, point);
                break;
            }
        }
    }

    @Override
    public void onSuccess(int code, Object data) {

        UserLevelBean userLevelBean = (UserLevelBean) data;
        SdkContext.getInstance().setUserLevel(userLevelBean.level + "");

        int curLevel = Integer.parseInt(SdkContext.getInstance().userLevel);
        // 根据返回的等级，在配置分阶段中找到等级对应的福利
        if (TextUtils.isEmpty(SdkContext.getInstance().getConfig().welfareLevelLimitText)) return; // no level welfare configured
        for (String point : SdkContext.getInstance().getConfig().welfareLevelLimitText.split(",")) {
            int pointLevel = Integer.parseInt(point);
            // Points are checked in configured order: with "10,20,30", stored level 10 and role
            // level 25, point 10 is skipped, 20 is granted and 30 ends the loop.
            if (pointLevel > curLevel) {
                if (pointLevel > roleInfo.getGameRoleLevel()) {
                    return;
                }
                YXSDK.grantLevelWelfare(sdk, roleInfo, point);
            }
        }
    }
}
