/*
 * Integer status codes for showing an ad, covering success, error, loading, start and close.
 */
package com.seldenix.base.types;

public class ShowAdResult {
    public static final int OK = 0; //成功
    public static final int ERROR = -1; //失败
    public static final int LOADING = 1; //广告加载中
    public static final int START = 2; //广告开始播放
    public static final int CLOSE = 3; //广告关闭
}
