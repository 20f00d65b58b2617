/*
 * String-keyed values handed to a board when it opens. Both setters write one map, so either can
 * overwrite a key set by the other. The string getter returns the default when the value is absent
 * or is not a String.
 */
package com.lanrenia.welfaresdk.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Values handed to a board when it opens.
 */
public class DisplayBoardParameter {
    private final Map<String, Object> values = new HashMap<>();

    public void setStringParameter(String key, String value) {
        values.put(key, value);
    }

    public void setObjectParameter(String key, Object value) {
        values.put(key, value);
    }

    public String getStringParameter(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public Object getObjectParameter(String key) {
        return values.get(key);
    }
}
