/*
 * Shows another user's sport records as a list inside a LinearLayout, with two spinning loader
 * icons while the data is fetched. The four-argument constructor stores the ids and flags.
 * InitView then inflates the layout, hides the list and starts the spinner when a network is up.
 * The request goes out only when startSptRecordTask is called; its callback either shows the
 * access notice or fills the list through a SportRecordAdapter, then stops the spinner.
 * userRedEntity marks that records have already been loaded.
 */
package com.syrotor.activitys.personal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.SportRecordAdapter;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.UserEventRecordHandler;
import com.syrotor.model.entity.UserRecordEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CustomToast;

public class IndividualHomePageSptrecord extends LinearLayout {
	private Context mContext;
	public IndividualListView listView;
	private String userId;

	private SportRecordAdapter redAdapter;
	private UserRecordEntity userRedEntity;

	private View loadView;
	public String currentShip = null;
	private TextView text_check_sat;
	public String sAt;

	// 加载框
	private ImageView my_loader_icon01;
	private ImageView my_loader_icon02;

	/**
	 * Builds no child views and leaves mContext and userId null; only the four-argument
	 * constructor inflates the layout.
	 */
	public IndividualHomePageSptrecord(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndividualHomePageSptrecord(Context context, String userId,
			String currentShip, String sAt) {
		super(context);
		this.userId = userId;
		mContext = context;
		this.currentShip = currentShip;
		this.sAt = sAt;
		addView(InitView());
	}

	private View InitView() {
		this.loadView = LayoutInflater.from(this.mContext).inflate(
				R.layout.host_event_info, null);
		my_loader_icon01 = (ImageView) loadView
				.findViewById(R.id.my_loader_icon01);
		my_loader_icon02 = (ImageView) loadView
				.findViewById(R.id.my_loader_icon02);
		this.text_check_sat = (TextView) loadView
				.findViewById(R.id.text_check_sat);
		listView = (IndividualListView) loadView
				.findViewById(R.id.individual_info_list);
		// The list stays invisible until the record callback chooses between it and the access
		// notice.
		listView.setVisibility(View.INVISIBLE);
		// Without a network no spinner starts and only the MSG_Q0024 toast is shown.
		if (checkNetwork()) {
			startLoadingProgressbar(my_loader_icon01, my_loader_icon02);
		} else {
			CustomToast.makeToast(mContext, getResources().getString(
					R.string.MSG_Q0024));

		}
		return loadView;
	}

	/**
	 * 获取用户的运动记录
	 */
	public void startSptRecordTask() {
		// Once a non-null entity is stored, later calls send nothing; after the access-notice
		// branch userRedEntity is still null, so calling again sends a new request.
		if (userRedEntity == null) {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			// beUserId is the profile being shown; userId is the id held by SportQApplication.
			params.put("beUserId", userId);
			params.put("userId", SportQApplication.getInstance().getUserID());
			client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GETSPTRECORD),
					params, new UserEventRecordHandler() {
						@Override
						public void setResult(UserEventRecordResult result) {
							if (result != null) {
								// With sAt "1" and currentShip anything but "2", null included,
								// the records are not shown: sAt "1" with currentShip "0" gives
								// the notice, while sAt "1" with currentShip "2" loads the list.
								if ("1".equals(sAt) && !"2".equals(currentShip)) {
									text_check_sat.setText("该用户设置了查看权限");
									text_check_sat
											.setVisibility(View.VISIBLE);

								} else {
									text_check_sat.setVisibility(View.GONE);
									userRedEntity = result.getEntity();
									// A null entity still makes the list visible, but with no
									// adapter set.
									if (userRedEntity != null) {
										redAdapter = new SportRecordAdapter(
												mContext, userRedEntity, userId, "1");
										listView.setAdapter(redAdapter);
									}
									listView.setVisibility(View.VISIBLE);
								}
								stopLoadingProgressbar(my_loader_icon01,
										my_loader_icon02);
							}
						}

						@Override
						public void onFailure(Throwable error) {
							// On failure the list stays invisible and only the spinner is stopped.
							CustomToast
									.makeToast(mContext, getResources()
											.getString(R.string.MSG_Q0024));
							stopLoadingProgressbar(my_loader_icon01,
									my_loader_icon02);
						}
					});
		}

	}

	/**
	 * 检查当前网络
	 */
	public boolean checkNetwork() {
		// Uses the application context rather than mContext, so it also works on a view built with
		// the two-argument constructor.
		ConnectivityManager conMan = (ConnectivityManager) SportQApplication
				.getInstance().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conMan.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 开始旋转
	 */
	public void startLoadingProgressbar(ImageView loaderImage01,
			ImageView loaderImage02) {
		if (loaderImage01 != null) {
			// Icon01 turns 1080 degrees about its centre every 3500 ms, about 309 degrees per
			// second; icon02 turns -720 degrees every 3000 ms, 240 degrees per second the other
			// way. Both run linearly and repeat until stopLoadingProgressbar, and a null icon is
			// skipped.
			Animation rotateAnimation = new RotateAnimation(0f, 1080f,
					Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			rotateAnimation.setDuration(3500);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			loaderImage01.startAnimation(rotateAnimation);
			loaderImage01.setVisibility(View.VISIBLE);
		}

		if (loaderImage02 != null) {
			Animation rotateAnimation02 = new RotateAnimation(0f, -720f,
					Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			rotateAnimation02.setDuration(3000);
			rotateAnimation02.setInterpolator(new LinearInterpolator());
			rotateAnimation02.setRepeatMode(Animation.RESTART);
			rotateAnimation02.setRepeatCount(Animation.INFINITE);
			loaderImage02.startAnimation(rotateAnimation02);
			loaderImage02.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 停止旋转
	 */
	public void stopLoadingProgressbar(ImageView loaderImage01,
			ImageView loaderImage02) {
		if (loaderImage01 != null) {
			// The infinite rotation is cleared explicitly, because hiding the view alone leaves
			// the animation attached.
			loaderImage01.clearAnimation();
			loaderImage01.setVisibility(View.GONE);
		}

		if (loaderImage02 != null) {
			loaderImage02.clearAnimation();
			loaderImage02.setVisibility(View.GONE);
		}
	}
}
