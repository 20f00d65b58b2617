package com.lanrenia.welfaresdk.utils;

import android.content.Context;

public class ChannelUtil {

    /**
     * The distribution channel from the manifest meta-data "channel" (null when not set).
     */
    public static String getChannel(Context context) {
        // Read on every call. Nothing here caches the channel.
        return Util.getMetaData(context, "channel");
    }
}
