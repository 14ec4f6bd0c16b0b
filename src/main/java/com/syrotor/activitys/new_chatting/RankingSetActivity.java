/*
 * Shows two on/off settings for ranking notifications as check images: receiving ranking messages
 * and receiving likes. Their starting state is read from SharePreferenceUtil, and each tap is sent
 * to the server through SportQSportDataApi.putXm_d. A tap flips the image at once, but the stored
 * preference is written only when the request succeeds. On failure the image is redrawn from the
 * stored value, so the preference always holds the last state the server accepted.
 */
package com.syrotor.activitys.new_chatting;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQSportDataApi;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.Toolbar;

import org.json.JSONObject;

public class RankingSetActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private Toolbar toolbar;
	private RelativeLayout get_ranking_mess_layout, get_like_layout;
	private ImageView get_ranking_mess, get_like;
	private String rece_mess, rece_like;
	private String devSptId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = RankingSetActivity.this;
		// The launching intent must carry extras holding "devSptId", because that value is sent
		// with every settings request.
		devSptId = getIntent().getExtras().getString("devSptId");
		setContentView(R.layout.ranking_set_layout);
		initView();
	}

	private void initView() {
		toolbar = new Toolbar(this);
		toolbar.hideRightButton();
		toolbar.setLeftImage(0);
		toolbar.setToolbarCentreText("排行榜设置");
		findViewById(R.id.title);

		toolbar.left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				whenFinish();
			}
		});

		get_ranking_mess_layout = (RelativeLayout) findViewById(R.id.get_ranking_mess_layout);
		get_like_layout = (RelativeLayout) findViewById(R.id.get_like_layout);
		get_ranking_mess = (ImageView) findViewById(R.id.get_ranking_mess);
		get_like = (ImageView) findViewById(R.id.get_like);

		rece_mess = SharePreferenceUtil.getReceMesId(mContext);
		rece_like = SharePreferenceUtil.getReceLikeId(mContext);
		// Only the exact string "1" shows the check image; null, "0" or any other stored value
		// hides it.
		setReceMess(rece_mess, get_ranking_mess);
		setReceMess(rece_like, get_like);

		get_ranking_mess_layout.setOnClickListener(this);
		get_like_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_ranking_mess_layout:
			// The visible image stands for the current on state, so a tap sends the opposite
			// value: visible sends "0" and hidden sends "1". The like flag is passed as an empty
			// string so that each request changes only one setting.
			if (get_ranking_mess.getVisibility() == View.VISIBLE) {
				get_ranking_mess.setVisibility(View.GONE);
				setXm_d("0", "");
			} else {
				get_ranking_mess.setVisibility(View.VISIBLE);
				setXm_d("1", "");
			}
			break;

		case R.id.get_like_layout:
			if (get_like.getVisibility() == View.VISIBLE) {
				get_like.setVisibility(View.GONE);
				setXm_d("", "0");
			} else {
				get_like.setVisibility(View.VISIBLE);
				setXm_d("", "1");
			}

			break;
		default:
			break;
		}
		super.onClick(v);
	}

	private void setReceMess(String rece_mess_text, ImageView imageView) {
		if (rece_mess_text != null && "1".equals(rece_mess_text)) {
			imageView.setVisibility(View.VISIBLE);

		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Only one of recFlg and lkFlg carries a value from onClick. Both callbacks use whichever one
	 * StringUtils.isNull does not reject to decide which preference to write or which image to
	 * restore.
	 */
	private void setXm_d(final String recFlg, final String lkFlg) {
		SportQSportDataApi.getInstance(mContext).putXm_d(devSptId, recFlg, lkFlg, "", "",
				new SportQApiCallBack.RankingNewsSettingListener() {

					@Override
					public void reqSuccess(JSONObject reqResult) {
						if (!StringUtils.isNull(recFlg)) {
							SharePreferenceUtil.putReceMesId(mContext, recFlg);
						} else {
							if (!StringUtils.isNull(lkFlg)) {
								SharePreferenceUtil.putReceLikeId(mContext, lkFlg);
							}
						}
					}

					@Override
					public void reqFail() {
						// Reverts the toggle already shown by onClick by redrawing the image from
						// the preference, which still holds the last successful value.
						if (!StringUtils.isNull(recFlg)) {
							setReceMess(SharePreferenceUtil.getReceMesId(mContext), get_ranking_mess);
						} else if (!StringUtils.isNull(lkFlg)) {
							setReceMess(SharePreferenceUtil.getReceLikeId(mContext), get_like);
						}
					}
				});
	}

	@Override
	protected void onResume() {
		CheckClickUtil.getInstance().clickFLg = false;
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			RankingSetActivity.this.finish();
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
