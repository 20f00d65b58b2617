/*
 * Wraps android.util.Log with the fixed tag [XSDK] and a level filter: a message is logged only
 * when logLevel is at least its level. For example, setLogLevel(W) keeps only w and e, and level 0
 * silences everything. The default, V, logs all messages.
 */
package com.seldenix.base.utils;

import android.util.Log;

public class LogUtil{
	private static final String TAG = "[XSDK]";
	public static final int E = 1;
	public static final int W = 2;
	public static final int I = 3;
	public static final int D = 4;
	public static final int V = 5;
	private static int logLevel = V;
	
	public static void v(String msg){
		if(logLevel >= V){
			Log.v(TAG,msg);
		}
	}
	
	public static void d(String msg){
		if(logLevel >= D){
			Log.d(TAG,msg);
		}
	}
	
	public static void i(String msg){
		if(logLevel >= I){
			Log.i(TAG,msg);
		}
	}
	
	public static void w(String msg){
		if(logLevel >= W){
			Log.w(TAG,msg);
		}
	}
	
	public static void e(String msg){
		if(logLevel >= E){
			Log.e(TAG,msg);
		}
	}
	
	public static void setLogLevel(int level){
		logLevel = level;
	}
	
}
