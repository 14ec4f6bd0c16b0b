/*
 * Lets the user switch six message reminder kinds (fri, cmt, like, remain, fans, msg) on or off.
 * Each is stored as the string "1" for on or "2" for off under its per_* key in the settings
 * preferences. onCreate reads each key, shows the check image when it is on and mirrors it into a
 * flag field, and each row tap flips the image and its flag together. Nothing is written while the
 * screen is open: endPage, run from the toolbar left button or the back key, saves all six flags
 * at once and then closes.
 */
package com.syrotor.activitys.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.widget.Toolbar;

public class MsgRemainActivity extends BaseActivity {

	/**
	 * Tappable rows; each toggles the check image of the same kind declared on the next line.
	 */
	private RelativeLayout msgfri, msgcmt, msglike, msgremain, msgfans, msgmsg;
	/**
	 * Check images whose visibility is the on/off state the user sees: VISIBLE means on, GONE
	 * means off.
	 */
	private ImageView imgfri, imgcmt, imglike, imgremain, imgfans, imgmsg;

	/**
	 * Settings preferences, loaded in onCreate and reused by endPage, so endPage relies on
	 * onCreate having run.
	 */
	SharedPreferences perference;
	SharedPreferences.Editor editor;

	/**
	 * Pending values for the six per_* keys, "1" for on and "2" for off; they are kept in step
	 * with the images and saved only by endPage.
	 */
	private String friFlag;
	private String cmtFlag;
	private String likeFlag;
	private String remainFlag;
	private String fansFlag;
	private String msgFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_remain);

		Toolbar tool = new Toolbar(this);
		tool.hideRightButton();
		tool.left_btn.setOnClickListener(this);
		tool.setToolbarCentreText(getResources().getString(R.string.msg_tips));

		// Views must be bound before the preference checks below touch the images.
		init();

		perference = SportQSharePreference.getSettingPerference(mContext);
		// A missing key reads as "1", so every kind starts on; any stored value other than "1"
		// counts as off, e.g. a stored "2" hides imgfri and sets friFlag to "2".
		if (checkSet(perference.getString("per_fri", "1"))) {
			imgfri.setVisibility(View.VISIBLE);
			friFlag = "1";
		} else {
			imgfri.setVisibility(View.GONE);
			friFlag = "2";
		}
		if (checkSet(perference.getString("per_cmt", "1"))) {
			imgcmt.setVisibility(View.VISIBLE);
			cmtFlag = "1";
		} else {
			imgcmt.setVisibility(View.GONE);
			cmtFlag = "2";
		}
		if (checkSet(perference.getString("per_like", "1"))) {
			imglike.setVisibility(View.VISIBLE);
			likeFlag = "1";
		} else {
			imglike.setVisibility(View.GONE);
			likeFlag = "2";
		}
		if (checkSet(perference.getString("per_remain", "1"))) {
			imgremain.setVisibility(View.VISIBLE);
			remainFlag = "1";
		} else {
			imgremain.setVisibility(View.GONE);
			remainFlag = "2";
		}
		if (checkSet(perference.getString("per_fans", "1"))) {
			imgfans.setVisibility(View.VISIBLE);
			fansFlag = "1";
		} else {
			imgfans.setVisibility(View.GONE);
			fansFlag = "2";
		}
		if (checkSet(perference.getString("per_msg", "1"))) {
			imgmsg.setVisibility(View.VISIBLE);
			msgFlag = "1";
		} else {
			imgmsg.setVisibility(View.GONE);
			msgFlag = "2";
		}
	}

	private void init() {
		msgfri = (RelativeLayout) findViewById(R.id.msg_rela_fri);
		msgcmt = (RelativeLayout) findViewById(R.id.msg_rela_cmt);
		msglike = (RelativeLayout) findViewById(R.id.msg_rela_like);
		msgremain = (RelativeLayout) findViewById(R.id.msg_rela_remain);
		msgfans = (RelativeLayout) findViewById(R.id.msg_rela_fans);
		msgmsg = (RelativeLayout) findViewById(R.id.msg_rela_msg);

		imgfri = (ImageView) findViewById(R.id.msg_img_fri);
		imgcmt = (ImageView) findViewById(R.id.msg_img_cmt);
		imglike = (ImageView) findViewById(R.id.msg_img_like);
		imgremain = (ImageView) findViewById(R.id.msg_img_remain);
		imgfans = (ImageView) findViewById(R.id.msg_img_fans);
		imgmsg = (ImageView) findViewById(R.id.msg_img_msg);

		msgfri.setOnClickListener(this);
		msgcmt.setOnClickListener(this);
		msglike.setOnClickListener(this);
		msgremain.setOnClickListener(this);
		msgfans.setOnClickListener(this);
		msgmsg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each row tap flips state from the image's current visibility alone: a VISIBLE image goes
		// GONE with flag "2", anything else becomes VISIBLE with flag "1".
		switch (v.getId()) {
		// The toolbar left button saves all six flags and closes the screen.
		case R.id.mecool_toolbar_leftbtn:
			endPage();
			break;

		case R.id.msg_rela_fri:
			if (imgfri.getVisibility() == View.VISIBLE) {
				imgfri.setVisibility(View.GONE);
				friFlag = "2";
			} else {
				imgfri.setVisibility(View.VISIBLE);
				friFlag = "1";
			}
			break;

		case R.id.msg_rela_cmt:
			if (imgcmt.getVisibility() == View.VISIBLE) {
				imgcmt.setVisibility(View.GONE);
				cmtFlag = "2";
			} else {
				imgcmt.setVisibility(View.VISIBLE);
				cmtFlag = "1";
			}
			break;

		case R.id.msg_rela_like:
			if (imglike.getVisibility() == View.VISIBLE) {
				imglike.setVisibility(View.GONE);
				likeFlag = "2";
			} else {
				imglike.setVisibility(View.VISIBLE);
				likeFlag = "1";
			}
			break;

		case R.id.msg_rela_remain:
			if (imgremain.getVisibility() == View.VISIBLE) {
				imgremain.setVisibility(View.GONE);
				remainFlag = "2";
			} else {
				imgremain.setVisibility(View.VISIBLE);
				remainFlag = "1";
			}
			break;

		case R.id.msg_rela_fans:
			if (imgfans.getVisibility() == View.VISIBLE) {
				imgfans.setVisibility(View.GONE);
				fansFlag = "2";
			} else {
				imgfans.setVisibility(View.VISIBLE);
				fansFlag = "1";
			}
			break;

		case R.id.msg_rela_msg:
			if (imgmsg.getVisibility() == View.VISIBLE) {
				imgmsg.setVisibility(View.GONE);
				msgFlag = "2";
			} else {
				imgmsg.setVisibility(View.VISIBLE);
				msgFlag = "1";
			}
			break;
		}
		// The base handler runs after the local switch for every click, including the left button.
		super.onClick(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back saves the flags the same way as the toolbar button before the key is passed on to
		// the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			endPage();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only the exact string "1" means on; null or any other value is treated as off.
	 */
	private boolean checkSet(String perference) {
		return "1".equals(perference);
	}

	private void endPage() {
		// All six keys go into one edit and one commit, so they are stored together; commit writes
		// synchronously before finish is called.
		editor = perference.edit();
		editor.putString("per_fri", friFlag);
		editor.putString("per_cmt", cmtFlag);
		editor.putString("per_like", likeFlag);
		editor.putString("per_remain", remainFlag);
		editor.putString("per_fans", fansFlag);
		editor.putString("per_msg", msgFlag);
		editor.commit();
		finish();
		whenFinish();
	}
}
