/*
 * String names of screen orientation modes. Each value equals its constant's name, and the sensor
 * variants also allow the form rotated by 180 degrees.
 */
package com.seldenix.base.types;

public class ScreenOrientation{
	public static final String portrait             = "portrait";          //竖屏
	public static final String sensorPortrait       = "sensorPortrait";    //传感方向的竖屏，含180°旋转
	public static final String landscape            = "landscape";         //横屏
	public static final String sensorLandscape      = "sensorLandscape";   //传感方向的横屏，含180°旋转
	public static final String unspecified          = "unspecified";       //默认
}
