/*
 * Shows a three-image swipeable guide. Share icons and a close button appear only on the last
 * image, and closing moves on to ManageNavActivity. On creation it also clears the Issue and
 * NewSptTime tables, the pending publish entity and the saved failed-submission value. Each share
 * icon calls ShareAllUtil.shareUpdateInfo with its own channel number, then logs the tap through
 * InformationCollectionUtils under the same "s.p.guide" source.
 */
package com.syrotor.activitys.sport_guide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.AppIntroViewPagerAdapter;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.publish.DRConstantUtil;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.share.ShareAllUtil;
import com.syrotor.share.ShareImgUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.SharePreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增引导页
 */
public class SportQGuide1_2 extends BaseActivity {

	private ViewPager viewpager;
	/**
	 * Guide image views in page order; the adapter is built from this list, so index 2 is the last
	 * page that the page listener checks.
	 */
	private List<View> listView = new ArrayList<View>(); // 图片组

	private ImageView qqIcon, sinaIcon, chatIcon, wChatIcon, close_bt;
	private LinearLayout share_icon_ll;

	/**
	 * Sets SportQApplication.mContext before building the pages, then resets stored publish and
	 * submit state: both DAO tables are emptied, pubilcEntity is nulled and the failed-submission
	 * preference is set to an empty string.
	 */
	@SuppressLint({ "NewApi", "InlinedApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_version_activity);

		SportQApplication.mContext = this;

		initViewPager();

		DaoSession.getInstance().getIssueDao().deleteAll();
		DRConstantUtil.pubilcEntity = null;
		//初始化提交失败数据
		SharePreferenceUtil.putSptFail(mContext, "");
		// 删除数据库所有记录
		DaoSession.getInstance().getNewSptTimeDao().deleteAll();
	}
	private void initViewPager(){
		viewpager=(ViewPager) findViewById(R.id.viewpager);
		share_icon_ll=(LinearLayout) findViewById(R.id.share_icon_ll);
		
		// Builds exactly three pages, and i picks each drawable; adding a page needs a new branch,
		// a higher bound and a new last-page index in onPageSelected.
		for (int i = 0; i < 3; i++) {
			ImageView imageView = new ImageView(this);
			if (i == 0) {
				imageView.setImageResource(R.drawable.guide_img01);
			} else if (i == 1) {
				imageView.setImageResource(R.drawable.guide_img02);
			} else if (i == 2) {
				imageView.setImageResource(R.drawable.guide_img03);
			}
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			listView.add(imageView);
		}
		viewpager.setAdapter(new AppIntroViewPagerAdapter( listView));
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		qqIcon = (ImageView) findViewById(R.id.qq_icon);
		qqIcon.setOnClickListener(this);

		sinaIcon = (ImageView) findViewById(R.id.sinaIcon);
		sinaIcon.setOnClickListener(this);

		chatIcon = (ImageView) findViewById(R.id.chatIcon);
		chatIcon.setOnClickListener(this);

		wChatIcon = (ImageView) findViewById(R.id.wChatIcon);
		wChatIcon.setOnClickListener(this);
		
		close_bt=(ImageView) findViewById(R.id.close_bt);
		close_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The share cases pass channel numbers 7, 0, 5 and 6 to shareUpdateInfo, with matching
		// fourth values 3, 0, 1 and 2 in the collection call.
		switch (v.getId()) {
		case R.id.qq_icon:

			ShareAllUtil.shareUpdateInfo(mContext, 7, null);

			InformationCollectionUtils.readyStrToCollent01(
					"p.c.share", "8", "1",
					"3", "s.p.guide");
			break;

		case R.id.sinaIcon:

			// Only the Sina case builds an image file first and hands it to shareUpdateInfo; the
			// other channels pass null.
			File filea = ShareImgUtil.updateShareSina(mContext);
			

			ShareAllUtil.shareUpdateInfo(mContext,0, filea);

			InformationCollectionUtils.readyStrToCollent01(
					"p.c.share", "8", "1",
					"0", "s.p.guide");
			break;

		case R.id.chatIcon:

			ShareAllUtil.shareUpdateInfo(mContext, 5, null);
			
			InformationCollectionUtils.readyStrToCollent01(
					"p.c.share", "8", "1",
					"1", "s.p.guide");
			break;

		case R.id.wChatIcon:

			ShareAllUtil.shareUpdateInfo(mContext, 6, null);
			
			InformationCollectionUtils.readyStrToCollent01(
					"p.c.share", "8", "1",
					"2", "s.p.guide");
			break;

		case R.id.close_bt:

			// Finishing right after starting the navigation screen keeps back from returning to
			// the guide.
			jumpActivity(mContext, ManageNavActivity.class, false);
			finish();
			overridePendingTransition(R.anim.changing_over_anim, 0);
			break;
			
		default:
			break;
		}
	}
	
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int i) {
			// Page 2 is the third and last image. INVISIBLE rather than GONE keeps the controls'
			// layout space on the earlier pages.
			if (i==2) {
				close_bt.setVisibility(View.VISIBLE);
				share_icon_ll.setVisibility(View.VISIBLE);
			}else {
				close_bt.setVisibility(View.INVISIBLE);
				share_icon_ll.setVisibility(View.INVISIBLE);
			}
		}
	}
}
