/*
 * Reports whether launching a review flow succeeded, with data or failure details.
 */
package com.seldenix.base.listener;

public interface LaunchReviewFlowListener{
    void onSuccess(String data);
    void onFailed(String message, String rawData);
}
