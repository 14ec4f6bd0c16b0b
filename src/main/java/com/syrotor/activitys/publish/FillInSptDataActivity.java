/*
 * Adds only self-registration in a static field on top of FillDateActivity.
 */
package com.syrotor.activitys.publish;

import android.os.Bundle;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.issue.FillDateActivity;

/**
 * 填写运动数据：选择运动种类后进入的页面。录入开始时间、持续时间、卡路里、距离和心情的界面就是
 * FillDateActivity，结果以同样的extra返回给调用方（请求码96）。这里只把自己登记到
 * SportQApplication.FillInSptDataActivity，发布完成时DynamicReleaseActivity会关闭它。
 */
public class FillInSptDataActivity extends FillDateActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered after super.onCreate, so the field is set only once the base screen has been
		// built.
		SportQApplication.FillInSptDataActivity = this;
	}
}
