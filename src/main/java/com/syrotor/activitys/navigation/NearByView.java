/*
 * Shows the nearby-people screen: it inflates the layout, wires the two toolbar buttons, and pages
 * three NearByViewList lists through ViewPageUtil. setContentView must be called before anything
 * that uses view, because initview reads its controls from it. The right button opens
 * NewSiteActivity, guarded by the shared CheckClickUtil flag. The left button sets the move view
 * to LEFT and opens a NewNavPopWindow; popWindowShowFlg blocks repeat taps for 400 ms.
 */
package com.syrotor.activitys.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.Trace;
import com.syrotor.widget.NearByViewList;
import com.syrotor.widget.ViewPageUtil;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;

/**
 * 附近的人主界面
 * @ClassName: NearByView 
 */
public class NearByView extends BaseView implements UserDefineListView.ListViewListener
{
	/**
	 * Set only by the two-argument constructor; it stays null with the one-argument one.
	 */
	public ManageNavActivity manNavActivity;
	private Context mContext;

	// 左导航按钮
	private RelativeLayout return_image_layout;
	// 右导航按钮
	private RelativeLayout mecool_toolbar_rightbtn;
	private TextView near_sign;
	public static final String XML_FILENAME = "mylocation";
	public static final String MY_CITY = "mycity";

	private NearByViewList nearbylist1, nearbylist2, nearbylist3;
	// 左导航是否已经显示
	private boolean popWindowShowFlg = false;

	private ViewPageUtil pageUtil;

	// 菜单的listener
	private View.OnClickListener listener = new View.OnClickListener()
	{
		public void onClick(View view)
		{
			switch (view.getId())
			{
				case R.id.mecool_toolbar_rightbtn:
					// Only the first tap passes while the shared click flag is false; this class
					// never resets it.
					if (!CheckClickUtil.getInstance().clickFLg)
					{
						CheckClickUtil.getInstance().clickFLg = true;
						Intent intent = new Intent(mContext, NewSiteActivity.class);
						mContext.startActivity(intent);
					}
					break;
				// 左键
				case R.id.return_image_layout:
					// Example: taps at 0 ms and 200 ms open one popup; the flag clears at 400 ms,
					// so a tap after that opens another.
					if (!popWindowShowFlg)
					{
						popWindowShowFlg = true;
						// The move view's state is set to LEFT before the popup is built.
						myMoveView.setNowState(MyMoveView.LEFT);
						popWindow = new NewNavPopWindow(NearByView.this, mContext, view);
						new Handler().postDelayed(new Runnable()
						{
							public void run()
							{
								popWindowShowFlg = false;
							}

						}, 400);
					}
					break;
			}
		}
	};

	public void onReceive(Context context, Intent intent)
	{
		// Each call starts a new thread running MyThread.
		Thread thread = new Thread(new MyThread());
		thread.start();
	}

	// 初始化view
	public NearByView(Context context)
	{
		super(context);
		mContext = context;
	}

	public NearByView(Context context, ManageNavActivity managaNavActivity)
	{
		super(context);
		mContext = context;
		manNavActivity = managaNavActivity;
	}

	// 显示页面内容
	public void setContentView()
	{
		view = LayoutInflater.from(mContext).inflate(R.layout.user_nearby_people_list_new, null);
		// 初始化页面
		initview();
	}

	/**
	 * 初始化页面的控件
	 */
	public void initview()
	{
		return_image_layout = (RelativeLayout) view.findViewById(R.id.return_image_layout);
		return_image_layout.setOnClickListener(listener);

		mecool_toolbar_rightbtn = (RelativeLayout) view.findViewById(R.id.mecool_toolbar_rightbtn);
		mecool_toolbar_rightbtn.setOnClickListener(listener);

		near_sign = (TextView) view.findViewById(R.id.nearby_hint_sign);

		// The three lists get type codes "2", "0" and "1" and share the near_sign hint view. Their
		// order in viewList sets the page order, which the title pairs passed to setText follow.
		nearbylist1 = new NearByViewList(mContext, this, "2", near_sign);
		nearbylist2 = new NearByViewList(mContext, this, "0", near_sign);
		nearbylist3 = new NearByViewList(mContext, this, "1", near_sign);

		// 将要分页显示的View装入数组中
		ArrayList<View> viewList = new ArrayList<View>();
		viewList.add(nearbylist1);
		viewList.add(nearbylist2);
		viewList.add(nearbylist3);

		// 调用通用的分页控件
		pageUtil = new ViewPageUtil(view);
		// 标题文字初始化，并设置位置
		pageUtil.setText(String.valueOf(SportQApplication.charArry[7]), "全部", String.valueOf(SportQApplication.charArry[77]), "男",
				String.valueOf(SportQApplication.charArry[0]), "女");

		// 动画图片初始化
		pageUtil.InitImageView(mContext, 3);
		// 设置分页内容，并初始化ViewPager控件
		pageUtil.InitViewPager(viewList, "nearby.view");
	}

	private class MyThread implements Runnable
	{
		public void run()
		{
			try
			{
				Message msg = new Message();
				msg.what = 1;
			}
			catch (Exception e)
			{
				SportQApplication.reortError(e, "FindTopicView", "MyThread");
				Trace.d("LastCountThread", e.getMessage());
			}
		}
	}

	/**
	 * Required by UserDefineListView.ListViewListener; both callbacks are left empty in this view.
	 */
	@Override
	public void onRefresh()
	{
	}

	@Override
	public void onLoadMore()
	{
	}
}
