/*
 * Turns a finger drag into a y coordinate for pull-to-zoom.
 */
package com.syrotor.activitys.navigation;

/**
 * 下拉放大时把手指滑动的距离换算成图片底边的坐标
 */
public class TouchTool {
	private int startX, startY, endX, endY;

	public TouchTool(int startX, int startY, int endX, int endY) {
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}

	/**
	 * 滑动距离dy对应的y坐标（图片随手指以较慢的速度拉伸）
	 */
	public int getScrollY(float dy) {
		// The result moves at 1/2.5 of the finger's speed and is truncated: a 100 px drag from
		// startY 200 gives 240.
		return (int) (startY + dy / 2.5F);
	}
}
