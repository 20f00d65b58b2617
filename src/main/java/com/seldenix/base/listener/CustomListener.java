/*
 * Single callback that receives a custom request's result as a string.
 */
package com.seldenix.base.listener;

public interface CustomListener{
    void onResult(String result);
}
