package app.account;

import android.content.res.Resources;

public class ResUtil2 {
    public static String packageName;
    public static Resources resources;

    public static int getStringId(String id) {
        return resources.getIdentifier(id, "string", packageName);
    }

    public static int getLayoutId(String id) {
        return resources.getIdentifier(id, "layout", packageName);
    }

    public static int getViewId(String id) {
        return resources.getIdentifier(id, "id", packageName);
    }

    public static int getStyleId(String id) {
        return resources.getIdentifier(id, "style", packageName);
    }

    public static int getDrawableId(String id) {
        return resources.getIdentifier(id, "drawable", packageName);
    }

    public static int getDimenId(String id) {
        return resources.getIdentifier(id, "dimen", packageName);
    }
}
