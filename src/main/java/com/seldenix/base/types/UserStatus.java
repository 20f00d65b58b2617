package com.seldenix.base.types;

/**
 * UserStatus values passed as userStatus in AntiAddictionListener.
 */
public class UserStatus{
	public static final int UNKNOWN = 0; //未知
	public static final int ADULT = 1; //成人 大于18
	public static final int JUVENILE = 2; //幼儿
	public static final int TEENAGERS = 3; //未成年
	public static final int YOUTH = 4; //青少年
	public static final int GUEST = 5; //游客
	public static final int DOING = 6; //实名认证中
}
