// Stand-in for Bugly Pro (not served): log levels as called.
package com.tencent.bugly.library;

public class BuglyLogLevel {
    public static final int LEVEL_DEBUG = 3;
}
