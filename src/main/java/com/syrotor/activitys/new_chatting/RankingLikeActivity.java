/*
 * Shows a list of OnWristEntity records fetched for the time string passed in the launching intent
 * under "strTime". onCreate inflates the layout, initView binds the list to an adapter that shares
 * the oEntity list, and loadData requests the data through getXm_f. On success, entries are
 * appended to that shared list and the adapter is refreshed; an empty result shows
 * ranking_like_text instead. The toolbar's left button and the back key both finish the activity
 * and call whenFinish.
 */
package com.syrotor.activitys.new_chatting;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.adapter.RankingLikeAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQSportDataApi;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.RankingLikeHandler;
import com.syrotor.model.entity.OnWristEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

public class RankingLikeActivity extends BaseActivity {
	private Context mContext;
	private Toolbar tools;
	private ListView funslist;
	/**
	 * The adapter wraps this same list, so rows appear only after entries are added here and
	 * notifyDataSetChanged is called.
	 */
	private ArrayList<OnWristEntity> oEntity = new ArrayList<OnWristEntity>();
	private ProgressWheel img2;
	private RankingLikeAdapter adapter;
	private String strTime;
	private LinearLayout ranking_like_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		// Null if the extra is absent; it is passed unchanged to the request.
		this.strTime = getIntent().getStringExtra("strTime");
		setContentView(R.layout.user_allfriend_list);
		
		// initView must run before loadData, which uses img2, adapter and ranking_like_text.
		initView();
		loadData();
	}

	private void initView() {
		img2 = (ProgressWheel) findViewById(R.id.user_loader_icon);
		funslist =  (ListView) findViewById(R.id.funslist);
		ranking_like_text = (LinearLayout) findViewById(R.id.ranking_like_text);
		adapter = new RankingLikeAdapter(mContext, oEntity);
		funslist.setAdapter(adapter);
		tools = new Toolbar(this);
		tools.hideRightButton();
		tools.setToolbarCentreText("为我加油的动友");
		findViewById(R.id.user_allfriend_list_title);
		tools.setLeftImage(R.drawable.sport_tool_left);
		tools.left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				whenFinish();
			}
		});
	}

	private void loadData() {
		// Without a network, no request is made, the spinner is not started and the list stays
		// empty.
		if(checkNetwork()) {
			img2.spin();
			img2.setVisibility(View.VISIBLE);
			SportQSportDataApi.getInstance(mContext).getXm_f(strTime, new SportQApiCallBack.SportDataLikeListListener() {
				@Override
				public void reqSuccess(RankingLikeHandler.RankingLikeResult result) {
					img2.stopSpinning();
					img2.setVisibility(View.GONE);
					if(result != null) {
						if(result != null) {
							ArrayList<OnWristEntity> entities = result.getEntities();
							// A null or empty list shows ranking_like_text; otherwise entries are
							// appended, not swapped in.
							if(entities != null && entities.size() > 0) {
								oEntity.addAll(entities);
								adapter.notifyDataSetChanged();
								ranking_like_text.setVisibility(View.GONE);
							} else {
								ranking_like_text.setVisibility(View.VISIBLE);
							}
						}
					}
				}

				@Override
				public void reqFail() {
					img2.stopSpinning();
					img2.setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		// Clears the shared click flag each time this screen comes back to the front.
		CheckClickUtil.getInstance().clickFLg = false;
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After finishing, the key event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
