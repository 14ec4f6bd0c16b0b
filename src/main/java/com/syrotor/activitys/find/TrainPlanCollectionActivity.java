/*
 * Shows one collection of training plans, whose id, title and cover image arrive as intent extras.
 * onCreate reads the extras, wires the views and requests the collection. On an OK reply, a
 * non-empty server title replaces the intent title, and a new adapter receives the list together
 * with the title, image and id. While the list scrolls, the title bar switches between a
 * transparent look over the cover and a white bar with a visible title, depending on where the
 * second list row sits.
 */
package com.syrotor.activitys.find;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.TrainPlanCollectionAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.json.TrainPlanCollectionHandler;
import com.syrotor.model.entity.TrainPlanCollectionEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.OtherToolsUtil;

import java.util.ArrayList;

public class TrainPlanCollectionActivity extends BaseActivity implements AbsListView.OnScrollListener {
	
	private Context mContext;
	private TextView collection_left;
	private RelativeLayout collection_share;
	private ListView collection_list;
	private TrainPlanCollectionAdapter adapter;
	private ArrayList<TrainPlanCollectionEntity> entities = new ArrayList<TrainPlanCollectionEntity>();
	private String collectionTitle;
	private String collectionImg;
	private String collectionId;
	private TextView collection_title_line;
	private TextView collection_title;
	private RelativeLayout collection_title_l;
	
	/**
	 * Screen width in pixels, used in onScroll to derive the point where the title bar switches.
	 */
	private int screenW;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		this.setContentView(R.layout.train_plan_collection);
		screenW = SportQApplication.displayWidth;
		collectionTitle = getIntent().getStringExtra("title");
		collectionImg = getIntent().getStringExtra("big_img");
		collectionId = getIntent().getStringExtra("planId");
		System.out.println(collectionId);
		initControl();
		getInfo();
	}
	
	private void getInfo(){
		// The progress dialog opened here is closed on both success and failure.
		DialogUtil.getInstance().creatProgressDialog(mContext, "请稍后...");
		SportQFindModelAPI.getInstance(mContext).getPlan_u(collectionId, 
				new SportQApiCallBack.SportPlanCollectionListListener() {
			@Override
			public void reqSuccess(
					TrainPlanCollectionHandler.TrainPlanCollectionResult result) {
				DialogUtil.getInstance().closeDialog();
				if (result != null&& "OK".equals(result.getResult())) {
					// Keeps the intent title unless the reply carries a non-empty one. The title
					// view is filled only on an OK reply.
					if (!TextUtils.isEmpty(result.getsTitle())) {
						collectionTitle = result.getsTitle();
					}
					collection_title.setText(collectionTitle);
					entities = result.getfEntities();
					adapter = new TrainPlanCollectionAdapter(mContext,entities,collectionTitle,collectionImg,collectionId);				
					collection_list.setAdapter(adapter);
				}
			}

			@Override
			public void reqFail() {
				DialogUtil.getInstance().closeDialog();
			}
		});
	}
	
	private void initControl(){
		collection_title_line = (TextView) findViewById(R.id.collection_title_line);
		
		collection_title_l = (RelativeLayout) findViewById(R.id.collection_title_l);
		// Matches the un-scrolled state set in onScroll.
		collection_title_l.setBackgroundColor(Color.TRANSPARENT);
		
		collection_left = (TextView) findViewById(R.id.collection_left);
		collection_left.setTypeface(SportQApplication.getInstance().getFontFace());
		collection_left.setText(String.valueOf(SportQApplication.charArry[24]));
		// Clicks go to onClick, which acts only on this back button. The share view is hidden but
		// still registered.
		collection_left.setOnClickListener(this);
		
		collection_share = (RelativeLayout) findViewById(R.id.collection_share);
		collection_share.setVisibility(View.GONE);
		collection_share.setOnClickListener(this);
		
		collection_title = (TextView) findViewById(R.id.collection_title);
		
		collection_list = (ListView) findViewById(R.id.collection_list);
		collection_list.setOnScrollListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.collection_left:
			this.finish();
			overridePendingTransition(R.anim.right_out, R.anim.right_in);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Child 1 is the second row currently laid out, and its top shows how far the header has
		// scrolled. Until two rows exist, the bar is left as it is.
		View c = collection_list.getChildAt(1);
		if (c != null) {
			int top = c.getTop();
			// The threshold is 70% of the screen width, minus 70dp in pixels, minus whatever
			// getReleaseVersion returns. For example, with screenW 1080, 3x density and a return
			// of 0: 756 - 210 = 546.
			int height = (int) (screenW *0.7) -(int)(OtherToolsUtil.dip2px(mContext, 70.0f)+OtherToolsUtil.getReleaseVersion());
			// Once that row reaches the threshold or above, the bar turns opaque white with black
			// back text and a visible title. Below the threshold, it reverts to the transparent
			// state.
			if (top <= height) {
				collection_title_l.setBackgroundColor(Color.WHITE);
				collection_left.setTextColor(Color.BLACK);
				collection_title_line.setVisibility(View.VISIBLE);
				collection_title.setVisibility(View.VISIBLE);
			} else {
				collection_title_l.setBackgroundColor(Color.TRANSPARENT);
				collection_left.setTextColor(Color.WHITE);
				collection_title_line.setVisibility(View.GONE);
				collection_title.setVisibility(View.GONE);
			}
		}
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with a slide-out animation, and the key event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
		}
		return super.onKeyDown(keyCode, event);

	}
	
}
