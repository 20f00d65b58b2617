/*
 * Push callbacks: a list of tags with data on success, or failure details.
 */
package com.seldenix.base.listener;

import java.util.List;

public interface PushListener{
    void onSuccess(List<String> tags, String data);
    void onFailed(String message, String rawData);
}
