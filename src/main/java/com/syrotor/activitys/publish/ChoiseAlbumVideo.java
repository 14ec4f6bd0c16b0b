/*
 * Lets the user pick a video from the device album. A background thread asks VideoServer for
 * albums and their video paths, reads each video's duration with MediaMetadataRetriever, and posts
 * the outcome to myHandler, which fills the grid adapter and the album drop-down on the main
 * thread. The drop-down's first entry is a combined list of every video, followed by one entry per
 * album, and picking an entry swaps the grid's path list. Tapping the title toggles the drop-down
 * with a rotating arrow and a roll animation. A preview result carrying a chosen video is passed
 * straight back to this activity's caller.
 */
package com.syrotor.activitys.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

@SuppressLint({ "HandlerLeak", "NewApi" })
public class ChoiseAlbumVideo extends BaseActivity implements
		AlbumVideoListAdapter.VideoItemOnClickListener {

	private Context context;
	private TextView choise_title;
	private ImageView choise_icon;
	private View prohibit_action_bar;
	private RelativeLayout dropdown_layout;
	private GridView gridview;
	private ListView listview;
	private AlbumVideoAdapter adapter;
	private AlbumVideoListAdapter dropDownAdapter;
	private TextView cancel_hint;
	private VideoServer videoServer;
	private LinearLayout title_bg_layout;
	private int scrHeight;
	private RelativeLayout.LayoutParams params;

	private MediaMetadataRetriever retriever;
	private String strJumpFlg;
	private ArrayList<String> videoNameList = null;
	private ArrayList<ArrayList<String>> eveFileAllPathList = null;
	private ArrayList<String> allVideoPathList;
	private ArrayList<String> timeList;
	private String strOperateFlg = null;

	// Static signal checked in onResume: when it is set, this activity closes itself the next time
	// it resumes and clears the flag.
	public static String strVideoRecorderFlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this instance on the application and records the display size there; scrHeight
		// later caps the drop-down height.
		SportQApplication.choiseAlbumVideo = this;
		this.context = this;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		SportQApplication.displayWidth = dm.widthPixels;
		SportQApplication.displayHeight = dm.heightPixels;

		this.scrHeight = dm.heightPixels;

		setContentView(R.layout.choise_album_video);
		// initControl needs to run first, because initLayout uses the VideoServer, retriever and
		// both adapters that it creates.
		initControl();
		initLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!StringUtils.isNull(strVideoRecorderFlg)) {
			finish();
			((Activity) mContext).overridePendingTransition(
					R.anim.changing_over_anim, 0);
			strVideoRecorderFlg = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The retriever created in initControl is held for the activity's lifetime and released
		// here.
		OtherToolsUtil.releaseRetriever(retriever);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Tapping the dimmed drop-down area or the overlay bar closes the drop-down.
		case R.id.dropdown_layout:
		case R.id.prohibit_action_bar:
			restoreInitLayout();
			break;
		case R.id.cancel_hint:
			finish();
			overridePendingTransition(0, R.anim.roll_down);
			break;
		case R.id.title_bg_layout:
			if (dropdown_layout.getVisibility() != View.VISIBLE) {
				showClassifyListAction();
			} else {
				restoreInitLayout();
			}
			break;
		}
	}

	private void initLayout() {

		allScan();

		// The progress dialog stays up until myHandler handles message 0 or 1.
		DialogUtil.getInstance().creatProgressDialog(mContext, "加载中");
		new Thread(new Runnable() {
			public void run() {

				videoServer
						.searchAlbumAllVideo(new VideoServer.SearchAlbumVideoListener() {
							@Override
							public void searchFinish() {
								videoNameList = videoServer.getAlbumNameList();
								eveFileAllPathList = videoServer
										.getAlbumVideoPathList();
								// When no albums are found, message 1 only closes the dialog,
								// leaving the grid and the drop-down empty.
								if (eveFileAllPathList == null
										|| eveFileAllPathList.size() == 0) {
									Message msg = new Message();
									msg.what = 1;
									myHandler.sendMessage(msg);
									return;
								}

								// Flattens the albums in VideoServer's order, so the combined list
								// holds album 0's videos, then album 1's, and so on.
								allVideoPathList = new ArrayList<String>();
								for (int i = 0; i < eveFileAllPathList.size(); i++) {
									allVideoPathList
											.addAll(eveFileAllPathList.get(i));
								}

								// read each video's duration for the grid
								timeList = new ArrayList<String>();
								for (int j = 0; j < allVideoPathList.size(); j++) {
									// A failed extraction, including a null or non-numeric
									// duration that makes getTimeFromInt throw, adds an empty
									// string, so timeList stays aligned index for index with
									// allVideoPathList.
									try {
										retriever.setDataSource(allVideoPathList
												.get(j));
										String time = retriever
												.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
										timeList.add(getTimeFromInt(time));
									} catch (Exception e) {
										timeList.add("");
									}
								}

								Message msg = new Message();
								msg.what = 0;
								myHandler.sendMessage(msg);
							}
						});

			}
		}).start();
	}

	// formats a duration in milliseconds as mm:ss
	private String getTimeFromInt(String time) {
		// Example: 125000 gives 125 whole seconds, so minutes 2 and seconds 5 become "02:05";
		// 59999 truncates to "00:59". Non-positive input returns "0:00" with a single minute
		// digit, and minutes of 100 or more keep all their digits.
		int timer = Integer.valueOf(time);
		String s = "";
		if (timer <= 0) {
			return "0:00";
		}
		int minutes = timer / 1000 / 60;
		int seconds = (timer / 1000) % 60;
		String f = "";
		if (String.valueOf(minutes).length() <= 1) {
			f = "0" + String.valueOf(minutes);
		} else {
			f = String.valueOf(minutes);
		}
		String m = "";
		if (String.valueOf(seconds).length() <= 1) {
			m = "0" + String.valueOf(seconds);
		} else {
			m = String.valueOf(seconds);
		}
		s = f + ":" + m;
		return s;
	}

	// Bound to the looper of the thread that constructs the activity, the main thread, so results
	// from the worker thread are applied to views there.
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				DialogUtil.getInstance().closeDialog();

				adapter.setTimeList(timeList);
				adapter.setPathList(allVideoPathList);
				adapter.notifyDataSetChanged();

				if (videoNameList != null && videoNameList.size() != 0) {
					// Putting the combined label first shifts album names by one, which matches
					// the cover and count lists built below.
					videoNameList.add(0, "所有视频");
				}

				ArrayList<String> eveVideoFirPathList = new ArrayList<String>();
				ArrayList<String> allVFileNumberList = new ArrayList<String>();
				if (eveFileAllPathList != null
						&& eveFileAllPathList.size() != 0) {
					for (int i = 0; i < eveFileAllPathList.size(); i++) {
						eveVideoFirPathList.add(eveFileAllPathList.get(i).get(
								0));
						allVFileNumberList.add(String
								.valueOf(eveFileAllPathList.get(i).size()));
					}

					// Index 0 of the drop-down uses the first album's first video as its cover and
					// the total video count; for example, albums of 3 and 2 videos give counts 5,
					// 3, 2.
					eveVideoFirPathList.add(0, eveFileAllPathList.get(0).get(0));
					allVFileNumberList.add(0,
							String.valueOf(allVideoPathList.size()));
				}

				dropDownAdapter.setData(eveVideoFirPathList, videoNameList,
						allVFileNumberList);
				if (videoNameList != null && videoNameList.size() != 0) {

					// Budget of 60 per row (50 plus 10), passed through dip2px; for example, 2
					// albums plus the combined entry give 3 * 60 = 180.
					int listHeight = (videoNameList.size() * 50)
							+ (videoNameList.size() * 10);
					int scrListHeight = OtherToolsUtil.dip2px(mContext,
							listHeight);

					// The list is capped at 0.579632 of the screen height; for example, with
					// scrHeight 1920 the cap is 1112 pixels, and a longer list scrolls inside it.
					if (scrListHeight > (int) (scrHeight * 0.579632)) {
						params = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								(int) (scrHeight * 0.579632));
					} else {
						params = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								scrListHeight);
					}
					listview.setLayoutParams(params);
					// The combined entry starts selected, matching the title set in initControl.
					dropDownAdapter.setStrCurFileName("所有视频");
				}
				break;
			case 1:
				DialogUtil.getInstance().closeDialog();
				break;
			}
		}
	};

	private void initControl() {

		if (getIntent() != null) {
			strJumpFlg = getIntent().getStringExtra("jump.flg");
			strOperateFlg = getIntent()
					.getStringExtra("operate.action");
		}

		videoServer = new VideoServer(context);
		retriever = new MediaMetadataRetriever();
		gridview = (GridView) findViewById(R.id.gridview);
		// allVideoPathList is still null here; the grid gets its paths later from setPathList in
		// myHandler.
		adapter = new AlbumVideoAdapter(context, allVideoPathList);

		adapter.setStrOperateFlg(strOperateFlg);
		adapter.setStrJumpFlg(strJumpFlg);

		gridview.setAdapter(adapter);
		dropdown_layout = (RelativeLayout) findViewById(R.id.dropdown_layout);
		dropdown_layout.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);
		dropDownAdapter = new AlbumVideoListAdapter(context);
		// Row taps in the drop-down come back to onItemClick below.
		dropDownAdapter.setListener(this);
		listview.setAdapter(dropDownAdapter);
		cancel_hint = (TextView) findViewById(R.id.cancel_hint);
		cancel_hint.setOnClickListener(this);

		title_bg_layout = (LinearLayout) findViewById(R.id.title_bg_layout);
		title_bg_layout.setOnClickListener(this);
		choise_title = (TextView) findViewById(R.id.choise_title);
		choise_title.setText("所有视频");
		choise_icon = (ImageView) findViewById(R.id.choise_icon);

		prohibit_action_bar = findViewById(R.id.prohibit_action_bar);
		prohibit_action_bar.setOnClickListener(this);
	}

	@Override
	public void onItemClick(String strCurFileName, int position) {

		String strlastName = dropDownAdapter.getStrCurFileName();
		// Re-selecting the current entry skips reloading the grid but still closes the drop-down.
		if (!strlastName.equals(strCurFileName)) {

			if ("所有视频".equals(strCurFileName)) {

				ArrayList<String> allImgPathList = new ArrayList<String>();

				// The combined entry flattens every album again into a new list for the grid.
				for (ArrayList<String> list : eveFileAllPathList) {
					allImgPathList.addAll(list);
				}

				adapter.setPathList(allImgPathList);

			} else {
				// Drop-down position 0 is the combined entry, so album lists start at position 1;
				// for example, position 3 shows eveFileAllPathList.get(2).
				ArrayList<String> list = eveFileAllPathList.get(position - 1);
				adapter.setPathList(list);
			}

			adapter.notifyDataSetChanged();

			dropDownAdapter.setStrCurFileName(strCurFileName);

			choise_title.setText(strCurFileName);
		}

		restoreInitLayout();
	}

	private void restoreInitLayout() {
		// The visibility of prohibit_action_bar serves as the open flag; it is hidden at once, so
		// a second call while the roll-up runs does nothing.
		if (prohibit_action_bar.getVisibility() != View.GONE) {
			hideArrowHeadAnim();

			final Animation animOut = AnimationUtils.loadAnimation(mContext,
					R.anim.water_mark_roll_up);
			listview.startAnimation(animOut);
			animOut.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				// dropdown_layout is hidden only after the roll-up ends, so the animation stays
				// visible.
				public void onAnimationEnd(Animation animation) {
					dropdown_layout.setVisibility(View.GONE);
				}
			});

			prohibit_action_bar.setVisibility(View.GONE);
		}
	}

	private void showClassifyListAction() {
		// Opens only when closed, so repeated taps do not restart the roll-down.
		if (prohibit_action_bar.getVisibility() != View.VISIBLE) {
			prohibit_action_bar.setVisibility(View.VISIBLE);
			dropdown_layout.setVisibility(View.VISIBLE);
			showArrowHeadAnim();
			// Refreshes the rows so the highlight matches the current selection.
			dropDownAdapter.notifyDataSetChanged();

			Animation animIn = AnimationUtils.loadAnimation(mContext,
					R.anim.water_mark_roll_down);
			listview.startAnimation(animIn);
		}
	}

	private void showArrowHeadAnim() {
		if (choise_icon != null) {
			// Rotates the arrow 180 degrees about its centre over 200 ms; fill-after keeps it
			// turned until hideArrowHeadAnim rotates it back from -180 to 0.
			Animation rotateAnimation = new RotateAnimation(0, -180,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(200);
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setFillEnabled(true);
			choise_icon.startAnimation(rotateAnimation);
		}
	}

	private void hideArrowHeadAnim() {
		if (choise_icon != null) {
			Animation rotateAnimation = new RotateAnimation(-180, 0,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(200);
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setFillEnabled(true);
			choise_icon.startAnimation(rotateAnimation);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back first closes an open drop-down and consumes the key; otherwise it finishes with the
		// roll-down exit animation. The method returns false so other keys keep their default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dropdown_layout.getVisibility() == View.VISIBLE) {
				restoreInitLayout();
				return true;
			} else {
				finish();
				overridePendingTransition(0, R.anim.roll_down);
			}
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		// A preview result that names a video in "choise.video" is forwarded unchanged as this
		// activity's own RESULT_OK result, and then the activity closes.
		case DRConstantUtil.ALBUM_VIDEO_JUMP_PREVIEW:
			if (data != null) {
				String strVideoPath = data.getStringExtra("choise.video");
				if (!StringUtils.isNull(strVideoPath)) {

					setResult(RESULT_OK, data);
					finish();
					((Activity) mContext).overridePendingTransition(
							R.anim.changing_over_anim, 0);
				}
			}
			break;
		}
	}
}
