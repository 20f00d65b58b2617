/*
 * Integer outcome codes: OK is zero, FAIL is -1, and EXIT equals MsgType.EXIT at 8.
 */
package com.seldenix.base.types;

public class ResultType{
		//成功
		public static final int OK = 0;
		
		//取消
		public static final int CANCEL = 1;
		
		//失败
		public static final int FAIL = -1;
		
		//退出
		public static final int EXIT = 8;

		//同意
		public static final int AGREE = 9;
	}
