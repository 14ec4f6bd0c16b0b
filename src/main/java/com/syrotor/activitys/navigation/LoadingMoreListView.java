/*
 * A ListView that adds one footer holding a spinner, a status text and a clickable content area
 * for requesting more rows. Callers change the footer only through the notify methods, each of
 * which posts a message code to mUIHandler. handleMessage then updates the footer views on the
 * thread whose Looper the handler is bound to. The footer content starts hidden, and clicks on it
 * reach the listener registered with setLoadingMoreClickListener.
 */
package com.syrotor.activitys.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.imageCache.ProgressWheel;

@SuppressLint("HandlerLeak")
public class LoadingMoreListView extends ListView {
	private Context context;
	// 数据加载中
	private static final int LOADING_DATA = 2;
	// 数据加载完毕
	private static final int LOADING_DATA_FINISH = 1;
	// 数据全部加载完毕
	private static final int LOADING_DATA_ALL_FINISH = 3;
	// 隐藏底部加载层
	private static final int SET_FOOTVIEW_HIDE = 4;
	// 显示底部加载层
	private static final int SET_FOOTVIEW_SHOW = 5;
	/** 获取不到运动记录显示 Loading Data Fail */
	private static final int LOADING_FAIL = 6;

	/**
	 * Public and replaceable through setListFootView, but that setter only changes this reference;
	 * the view added as footer in addFootView stays in the list.
	 */
	public View listFootView;

	// 当前网络数据加载信息显示层
	public RelativeLayout mainsptinfo_loading;
	// 当前网络数据加载图标
	public ProgressWheel foorter_loader_icon;
	// 当前网络数据加载文字说明
	public TextView footview_loadingtext;

	@SuppressLint("HandlerLeak")
	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Clears the icon animation only; the text keeps whatever it last showed.
			case LOADING_DATA_FINISH:
				if (foorter_loader_icon != null) {
					foorter_loader_icon.clearAnimation();
				}
				break;
			// The icon is made visible, set spinning and given the MSG_Q0321 text; each view is
			// null-checked.
			case LOADING_DATA:
				if (null != foorter_loader_icon) {
					foorter_loader_icon.setVisibility(View.VISIBLE);
					foorter_loader_icon.spin();
				}
				if (footview_loadingtext != null) {
					footview_loadingtext.setText(getResources().getString(R.string.MSG_Q0321));
				}
				break;
			// All rows loaded: MSG_Q0330 replaces the text, while LOADING_FAIL below uses
			// MSG_Q0368 for the same kind of update.
			case LOADING_DATA_ALL_FINISH:
				if (foorter_loader_icon != null) {
					foorter_loader_icon.clearAnimation();
				}
				if (footview_loadingtext != null) {
					// 更新当前网络数据加载文字说明
					footview_loadingtext.setText(getResources().getString(R.string.MSG_Q0330));
				}
				break;
			case SET_FOOTVIEW_HIDE:
				if (mainsptinfo_loading != null) {
					mainsptinfo_loading.setVisibility(View.GONE);
				}
				break;
			case SET_FOOTVIEW_SHOW:
				if (mainsptinfo_loading != null) {
					mainsptinfo_loading.setVisibility(View.VISIBLE);
				}
				break;
				/** 获取不到运动记录显示  Loading Data Fail */
			case LOADING_FAIL:
				if (foorter_loader_icon != null) {
					foorter_loader_icon.clearAnimation();
				}
				if (footview_loadingtext != null) {
					// 更新当前网络数据加载文字说明
					footview_loadingtext.setText(getResources().getString(R.string.MSG_Q0368));
				}
				break;
			default:
				break;
			}

		};
	};

	public LoadingMoreListView(Context context) {
		super(context);
		this.context = context;
		addFootView();
	}

	public LoadingMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		addFootView();
	}

	/**
	 * 底部布局初始化
	 */
	@SuppressLint("InflateParams")
	public void addFootView() {
		listFootView = LayoutInflater.from(context).inflate(R.layout.user_define_listview_footer, null);
		// The background is chosen from the global flag once, at construction; later changes to
		// the flag do not affect an existing footer.
		if (SportQApplication.siteLoaderMoreBgFlg) {
			listFootView.setBackgroundResource(R.color.text_color_h);
		} else {
			listFootView.setBackgroundResource(R.color.white);
		}
		mainsptinfo_loading = (RelativeLayout) listFootView.findViewById(R.id.xlistview_footer_content);
		foorter_loader_icon = (ProgressWheel) listFootView.findViewById(R.id.foorter_loader_icon);
		footview_loadingtext = (TextView) listFootView.findViewById(R.id.xlistview_footer_hint_textview);

		foorter_loader_icon.setVisibility(View.VISIBLE);
		// The content area starts hidden, so the footer shows nothing until notifyFootViewShow is
		// called.
		mainsptinfo_loading.setVisibility(View.GONE);

		footViewControlAction();

		// Passing false makes the footer non-selectable, so it is not treated as a selectable data
		// row.
		addFooterView(listFootView, null, false);
	}

	/**
	 * FootView button
	 */
	private void footViewControlAction() {
		if (null != mainsptinfo_loading) {
			mainsptinfo_loading.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The field is read at click time, so the listener may be set after
					// construction; with none set, the click is ignored.
					if (null != loadingMoreClickListener) {
						loadingMoreClickListener.loadingDataActionListener();
					}
				}
			});
		}
	}

	/**
	 * notify data loading
	 */
	public void notifyLoadingData() {
		mUIHandler.sendEmptyMessage(LOADING_DATA);
	}

	/**
	 * 获取不到运动记录显示  Loading Data Fail
	 */
	public void notifyLoadingFail() {
		mUIHandler.sendEmptyMessage(LOADING_FAIL);
	}

	/**
	 * load finish
	 */
	public void notifyLoadingDataFinish(boolean finishFlg) {
		// false means more pages may follow and only the animation stops; true also switches the
		// text to the all-loaded message.
		if (finishFlg == false) {
			mUIHandler.sendEmptyMessage(LOADING_DATA_FINISH);
		} else {
			mUIHandler.sendEmptyMessage(LOADING_DATA_ALL_FINISH);
		}
	}

	/**
	 * footview hide
	 */
	public void notifyFootViewHide() {
		mUIHandler.sendEmptyMessage(SET_FOOTVIEW_HIDE);
	}

	/**
	 * footview show
	 */
	public void notifyFootViewShow() {
		mUIHandler.sendEmptyMessage(SET_FOOTVIEW_SHOW);
	}

	public interface LoadingMoreClickListener {
		void loadingDataActionListener();
	}

	private LoadingMoreClickListener loadingMoreClickListener;

	public void setLoadingMoreClickListener(LoadingMoreClickListener loadingMoreClickListener) {
		this.loadingMoreClickListener = loadingMoreClickListener;
	}

	public View getListFootView() {
		return listFootView;
	}

	/**
	 * Replaces the stored reference only; it does not re-add the footer or rebind the three inner
	 * views.
	 */
	public void setListFootView(View listFootView) {
		this.listFootView = listFootView;
	}
}
