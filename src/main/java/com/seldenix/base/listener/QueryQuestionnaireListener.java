/*
 * Reports a questionnaire query as an int status, or failure details.
 */
package com.seldenix.base.listener;

public interface QueryQuestionnaireListener{
    void onSuccess(int status, String data);
    void onFailed(String message, String rawData);
}
