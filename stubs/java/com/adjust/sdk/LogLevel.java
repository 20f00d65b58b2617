// Stand-in for the Adjust SDK v4 (not served): log levels as called (v4 spells SUPRESS with one P).
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, SUPRESS
}
