package sdk.resources;

import android.content.Context;

import app.account.ResUtil2;

/**
 * ResUtil2 under the names the board code uses; the fields and lookups are ResUtil2's own.
 */
public class ResourceIds extends ResUtil2 {

    public static void init(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    public static int stringId(String id) {
        return getStringId(id);
    }

    public static int layoutId(String id) {
        return getLayoutId(id);
    }

    public static int viewId(String id) {
        return getViewId(id);
    }

    public static int drawableId(String id) {
        return getDrawableId(id);
    }
}
