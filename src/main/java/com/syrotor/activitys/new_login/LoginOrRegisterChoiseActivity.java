/*
 * Shows the entry screen where the user chooses to log in or register, over a looping background
 * video. initView finds the video path (a loaded file first, then assets), loads a preview image
 * and sets up the video view, whose prepared and completion callbacks both call onStartVideo.
 * onStartVideo pauses playback again whenever RegisterDialog is showing. The button opens
 * RegisterDialog, whose callbacks either start third-party sign-in through LoginOrRegisterTool
 * with "0" or open LoginActivity or RegisterFirstSteps. onActivityResult passes sign-in results to
 * the tool's mSsoHandler.
 */
package com.syrotor.activitys.new_login;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.new_login.mobile_register.RegisterFirstSteps;
import com.syrotor.imageCache.AlbumWebImageView;
import com.syrotor.utils.ConstantUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.CustomVideoView;

public class LoginOrRegisterChoiseActivity extends BaseActivity implements
		RegisterDialog.RegisiterListener, View.OnClickListener {
	private CustomVideoView videoView;
	private AlbumWebImageView video_play_image;
	/**
	 * Static context handed to RegisterDialog and LoginOrRegisterTool; it is set in onCreate and
	 * cleared on the back key.
	 */
	public static Context context;
	private String strVideoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		SportQApplication.loginOrRegisiterChoiseActivity = this;
		setContentView(R.layout.login_or_regisiter_choise);
		initView();
	}

	public void loginOrRegisiterBtnClickAction(View v) {
		// Pauses the video before the dialog opens; onStartVideo keeps it paused while the dialog
		// is showing.
		if (videoView.isPlaying()) {
			videoView.pause();
		}
		RegisterDialog.getInstance(context).createDialog(this, videoView,
				video_play_image);
		strVideoPath.trim();
	}

	@Override
	protected void onResume() {
		super.onResume();
		onStartVideo();
		// Records a collection event under "p.c.p" or "p.c.jh", chosen by
		// OtherToolsUtil.getStrLifeFlg for the UUID file; the second branch also writes the mobile
		// UUID point into that file.
		if (OtherToolsUtil.getStrLifeFlg(ConstantUtil.UUID_TXT)) {
			InformationCollectionUtils
					.readyStrToCollent01("p.c.p", "s.p.guide.index");
		} else {
			InformationCollectionUtils
					.readyStrToCollent01("p.c.jh", "s.p.guide.index");
			OtherToolsUtil.setStrInTxt(ConstantUtil.UUID_TXT,
					SharePreferenceUtil.getMobileUuidPoint());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (OtherToolsUtil.getStrLifeFlg(ConstantUtil.UUID_TXT)) {
			InformationCollectionUtils.readyStrToCollent01("p.c.p",
					"s.p.guide.index");
		} else {
			InformationCollectionUtils.readyStrToCollent01("p.c.jh",
					"s.p.guide.index");
			OtherToolsUtil.setStrInTxt(ConstantUtil.UUID_TXT,
					SharePreferenceUtil.getMobileUuidPoint());
		}
	}

	@Override
	public void qqRegisiter() {
		LoginOrRegisterTool.getInstance(context).qqBindLoginAction("0");
	}

	@Override
	public void sinaRegisiter() {
		LoginOrRegisterTool.getInstance(context).sinaLoginAction("0");
	}

	@Override
	public void weixinRegisiter() {
		LoginOrRegisterTool.getInstance(context).weiChatLogin("0");
	}

	@Override
	public void alreadyExistIDLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.choise_img_roll_up, 0);
		// Clears the tool's stored context before LoginActivity takes over.
		LoginOrRegisterTool.setmContext(null);
	}

	@Override
	public void mobileRegisiter() {
		Intent intent = new Intent(this, RegisterFirstSteps.class);
		startActivity(intent);
		jumpOtherActivity();
	}

	private void videoPlayFromAlbum(String strVPath) {
		MediaController mc = new MediaController(this);
		this.videoView.setMediaController(mc);
		// The controller is attached only to drive the player and stays hidden, so the background
		// video shows no playback controls.
		mc.setVisibility(View.INVISIBLE);
		this.videoView.setVideoPath(strVPath);
		this.videoView.requestFocus();
		mc.setMediaPlayer(videoView);// 得到控制器的控制权

		this.videoView
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						onStartVideo();
					}
				});

		this.videoView
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						// Restarting on completion makes the video loop.
						onStartVideo();
					}
				});

		this.videoView
				.setOnErrorListener(new MediaPlayer.OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						// On a playback error the still preview image is shown instead. Returning
						// true marks the error as handled, so MediaPlayer does not then call the
						// completion listener.
						video_play_image.setVisibility(View.VISIBLE);
						return true;
					}
				});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null) {
			videoView.pause();
		}
	};

	/** 初始化控件 **/
	private void initView() {
		videoView = (CustomVideoView) findViewById(R.id.login_or_regisiter_bg);
		video_play_image = (AlbumWebImageView) findViewById(R.id.video_play_image);
		video_play_image.setVisibility(View.GONE);
		strVideoPath = StringUtils.loaderVideoFile();
		// Falls back to the bundled asset when no loaded video file path is available; with no
		// path at all, neither the preview nor the video is set up.
		if (strVideoPath == null || "".equals(strVideoPath)) {
			strVideoPath = StringUtils.readAssets(context);
		}
		if (!StringUtils.isNull(strVideoPath)) {
			video_play_image.loaderVideoPreviewImageFromAlbum(strVideoPath, 0,
					SportQApplication.displayWidth,
					SportQApplication.displayHeight);
			videoPlayFromAlbum(strVideoPath);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event acts, so holding the key does not repeat it. Both static
		// contexts are cleared before finishing.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			LoginOrRegisterTool.setmContext(null);
			context = null;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Exceptions from the authorisation callback are caught and printed, so a failed
		// third-party result does not crash this screen.
		try {
			if (LoginOrRegisterTool.getInstance(context).mSsoHandler != null) {
				LoginOrRegisterTool.getInstance(context).mSsoHandler
						.authorizeCallBack(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always starts playback, then pauses it at once if RegisterDialog is showing and puts the
	 * preview image over it. This covers resume, prepared and completion events that arrive while
	 * the dialog is open.
	 */
	private void onStartVideo() {
		if (videoView != null) {
			videoView.start();
			if (RegisterDialog.getInstance(context).getDialog() != null
					&& RegisterDialog.getInstance(context).getDialog()
							.isShowing()) {
				video_play_image.setVisibility(View.VISIBLE);
			}
		}
		if (RegisterDialog.getInstance(context).getDialog() != null
				&& RegisterDialog.getInstance(context).getDialog().isShowing()
				&& videoView != null) {
			videoView.pause();
		}
	}

}
