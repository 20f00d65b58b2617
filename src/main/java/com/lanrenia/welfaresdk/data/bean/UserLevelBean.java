/*
 * Holds a single integer level, matching the sample JSON below, and prints it through toString.
 */
package com.lanrenia.welfaresdk.data.bean;

public class UserLevelBean {
    /**
     * {"level":2}
     */

    public int level;

    @Override
    public String toString() {
        return "UserLevelBean{" +
                "level=" + level +
                '}';
    }
}
