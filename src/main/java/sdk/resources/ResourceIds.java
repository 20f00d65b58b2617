/*
 * init must run first to store the app's Resources and package name. Each lookup then resolves a
 * name within one resource type through getIdentifier, which returns 0 when no such resource
 * exists. Calling a lookup before init fails on the null resources field.
 */
package sdk.resources;

import android.content.Context;
import android.content.res.Resources;

/**
 * Looks up the app's resource ids by name.
 */
public class ResourceIds {
    public static String packageName;
    public static Resources resources;

    public static void init(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    public static int stringId(String id) {
        // e.g. stringId("app_name") returns the id of R.string.app_name in the host package.
        return resources.getIdentifier(id, "string", packageName);
    }

    public static int layoutId(String id) {
        return resources.getIdentifier(id, "layout", packageName);
    }

    public static int viewId(String id) {
        return resources.getIdentifier(id, "id", packageName);
    }

    public static int styleId(String id) {
        return resources.getIdentifier(id, "style", packageName);
    }

    public static int drawableId(String id) {
        return resources.getIdentifier(id, "drawable", packageName);
    }

    public static int dimenId(String id) {
        return resources.getIdentifier(id, "dimen", packageName);
    }
}
