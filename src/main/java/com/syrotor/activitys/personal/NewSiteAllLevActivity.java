/*
 * Lists site entries for the user id passed in the starting Intent, and keeps each row's strCl
 * value in step with the detail screen. onResume rebuilds the toolbar and list listeners through
 * init, then posts a request through loadData; its handler replaces both the row data and the
 * adapter. A tapped row opens NewSiteInfoActivity for result with request code 14, and
 * onActivityResult then patches that row through comeFromNewSiteInfo. Since onActivityResult runs
 * before onResume on return, the patched row shows first and onResume then reloads the list.
 */
package com.syrotor.activitys.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.SiteRegisterOrPlanAdapter;
import com.syrotor.activitys.stadium.NewSiteInfoActivity;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.SiteRegisterOrPlanHandler;
import com.syrotor.model.entity.SiteDetailEntity;
import com.syrotor.model.entity.SiteRegisterOrPlanEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

public class NewSiteAllLevActivity extends BaseActivity {

	public static boolean levFlag = true;
	private Context mContext;
	private ListView listView;
	/**
	 * Null until the first successful load and reassigned on each one, so row clicks and
	 * comeFromNewSiteInfo index whatever the latest response supplied.
	 */
	private ArrayList<SiteDetailEntity> placeEntities;
	/**
	 * Null until the first successful load; onResume uses this to pick which spinner pair to
	 * start.
	 */
	private SiteRegisterOrPlanAdapter adapter;
	private SiteRegisterOrPlanEntity entity;
	private String userId;
	private Toolbar toolbar;
	private ImageView img1;
	private ImageView img2;
	private ImageView icon1;
	private ImageView icon2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.site_register_or_plan);
		// Sent as strUid in every request; null when the Intent lacks the extra.
		userId = getIntent().getStringExtra("userId");
	}

	@Override
	protected void onResume() {

		super.onResume();
		// init runs on every resume rather than once in onCreate, so the toolbar and both
		// listeners are recreated each time the screen returns.
		init();

		if (checkNetwork()) {
			// No adapter means nothing has loaded yet, so the spinner in the list body (img1,
			// img2) runs; later reloads use the pair in the title view (icon1, icon2) while the
			// old list stays visible.
			if (adapter == null) {
				startLoadingProgressbar(img1, img2);
			} else {
				startLoadingProgressbar(icon1, icon2);
			}
			loadData();
		} else {
			// Both pairs are stopped because an earlier resume may have started either one.
			stopLoadingProgressbar(img1, img2);
			stopLoadingProgressbar(icon1, icon2);
			CustomToast.showShortText(mContext, no_network);
		}
		// 执行点击事件后多久可以执行下一个
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	/**
	 * 初始化操作
	 */
	public void init() {

		toolbar = new Toolbar(this);
		toolbar.setLeftImage(R.drawable.sport_tool_left);
		View view = findViewById(R.id.user_allfriend_list_title_site);
		icon1 = (ImageView) view.findViewById(R.id.loader_icon01);
		icon2 = (ImageView) view.findViewById(R.id.loader_icon02);

		toolbar.left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NewSiteAllLevActivity.this.finish();
				NewSiteAllLevActivity.this.falsh_back();
			}
		});
		toolbar.setToolbarCentreText("场馆留言");
		toolbar.hideRightButton();
		listView = (ListView) this.findViewById(R.id.funslist_site);

		img1 = (ImageView) this.findViewById(R.id.user_loader_icon02_site);
		img2 = (ImageView) this.findViewById(R.id.user_loader_icon01_site);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position travels to the detail screen and comes back in the result, so
				// comeFromNewSiteInfo can patch the same row; likeNum carries the row's current
				// strCl.
				Intent intent = new Intent(mContext, NewSiteInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("placeCode", placeEntities.get(position)
						.getPlaceCd().toString());
				bundle.putString("likeNum", placeEntities.get(position)
						.getStrCl());
				bundle.putInt("position", position);
				intent.putExtras(bundle);

				// 14 is the only request code onActivityResult acts on.
				startActivityForResult(intent, 14);

				NewSiteAllLevActivity.this.overridePendingTransition(
						R.anim.left_in, R.anim.left_out);
			}
		});
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strUid", userId);
		// sPa0 carries the application's user id alongside the listed user's id in strUid.
		params.put("sPa0", SportQApplication.getInstance().getUserID());
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GETSITEALLLEV),
				params, new SiteRegisterOrPlanHandler() {
					@Override
					public void onFailure(Throwable error) {
						stopLoadingProgressbar(img1, img2);
						stopLoadingProgressbar(icon1, icon2);
						CustomToast.showShortText(mContext, "加载失败，请稍后重试");
					}

					@Override
					public void setResult(SiteRegisterOrPlanResult res) {
						// Spinners stop and the list is replaced only when both the result and its
						// entity are present; otherwise the existing list is left as it was.
						if (res != null) {
							entity = res.getEntity();

							if (entity != null) {
								// 停止动画效果
								stopLoadingProgressbar(img1, img2);
								stopLoadingProgressbar(icon1, icon2);
								placeEntities = entity.getLstPlace();
								// A new adapter is built for each response instead of refreshing
								// the old one, which also makes adapter non-null for later
								// resumes.
								adapter = new SiteRegisterOrPlanAdapter(
										mContext, placeEntities);
								adapter.setEntity(entity);
								listView.setAdapter(adapter);
							}
						}
					}
				});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back closes the screen through falsh_back, and the key event still goes on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			falsh_back();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 14){
			Bundle extras = data.getExtras();
			if(extras != null){
				String likeC = extras.getString("likeC");
				int position = extras.getInt("position");
				String strCl = extras.getString("strCl");
				comeFromNewSiteInfo(likeC, position, strCl);
			}
		}
	}
	
	/**
	 * 根据场馆详情页返回的数据更新列表
	 * @param likec 
	 * 			
	 * @param position 
	 * 			listView中的位置
	 * 
	 * */
	public void comeFromNewSiteInfo(String likec , int position ,String strCl) {
		
		//对数据进行操作
		if(strCl != null && !"".equals(strCl)){
			// An empty or missing strCl leaves the row unchanged. position is the index sent out
			// in onItemClick: tapping row 3 sends 3, and the result patches row 3.
			placeEntities.get(position).setStrCl(strCl);
		}
		
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 关闭左滑动
	 */
	public void falsh_back() {

		MoveWays.Out(this);
	}
}
