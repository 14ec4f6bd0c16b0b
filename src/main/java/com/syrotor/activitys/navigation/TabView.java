/*
 * Declares eleven int constants, TAB_ITEM01 through TAB_ITEM11, valued 1 to 11. The interface has
 * no methods, so implementers only gain these constants.
 */
package com.syrotor.activitys.navigation;

public interface TabView {
	public static final int TAB_ITEM01 = 1;
	public static final int TAB_ITEM02 = 2;
	public static final int TAB_ITEM03 = 3;
	public static final int TAB_ITEM04 = 4;
	public static final int TAB_ITEM05 = 5;
	public static final int TAB_ITEM06 = 6;
	public static final int TAB_ITEM07 = 7;
	public static final int TAB_ITEM08 = 8;
	public static final int TAB_ITEM09 = 9;
	public static final int TAB_ITEM10 = 10;
	
	public static final int TAB_ITEM11 = 11;
	
}
