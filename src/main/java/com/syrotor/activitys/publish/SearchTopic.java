/*
 * Shows a full-width dialog for choosing a topic. It lists recommended topics from a preference
 * cache, fetching them from the server when the cache is short, switches to the saved search
 * history when the input is tapped, and searches the server as the user types. The one shared
 * instance keeps its state in static flags that getInstance resets on each later call, so
 * getInstance must run before showSearchLayout, which builds the dialog and wires the listeners.
 * Picking a result saves it to the history, reports it through ChoiseTopicListener and closes the
 * dialog with a roll-down animation. Two preference files hold " , "-joined lists: recommended
 * topics and at most ten history entries.
 */
package com.syrotor.activitys.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.SearchTopicHanlder;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

/**
 * 类描述：搜索话题
 * 
 */
public class SearchTopic implements View.OnClickListener, TopicAdapter.ResultClickListener, AbsListView.OnScrollListener {
	/**
	 * The single shared instance; mContext is replaced on every getInstance call, so dialogs and
	 * preferences use the context passed most recently.
	 */
	private static SearchTopic searchTopic;
	private static Context mContext;
	/**
	 * Set by setDataBySearch when a search reply has other than 18 entries, or when an empty reply
	 * arrives while the list is already visible.
	 */
	private static boolean isFinish = false;
	private ListView listview;
	private View footView;

	private TextView cache_btn;
	private RelativeLayout input_bg;
	private ProgressWheel foorter_loader_icon;
	private ProgressWheel tool_loader_icon;
	private static boolean loaderMoreFlg = false;
	/**
	 * True while a server search is in flight; it also keeps a tap on the input from loading the
	 * history during a search.
	 */
	private static boolean searchFlag = false;
	/**
	 * True while the recommended list is on screen; setDataForPage replaces the list only when it
	 * is set, so a late recommendation reply does not overwrite history or search rows.
	 */
	private static boolean recomTopicShowFlg = true;
	
	private EditText search_topic_et;
	private TextView close_search_icon;
	/**
	 * Shared by every adapter this class creates; each mode clears and refills it in place, and
	 * later getInstance calls give it a fresh list.
	 */
	private static ArrayList<String> topicList= new ArrayList<String>();
	private TopicAdapter adapter;
	private LinearLayout search_topic_layout;
	/**
	 * Ensures closeSearchTopicWindow starts the roll-down animation only once; it is cleared when
	 * the animation ends.
	 */
	private static boolean aminFLg = false;
	/**
	 * Set by the first close trigger (cancel button, back key, result pick) so further triggers
	 * are ignored until the dialog has been dismissed.
	 */
	private static boolean selectTopicFlg = false;
	private ChoiseTopicListener listener;
	
	private static final String KEY_RECOMMEND_TOPIC_NAME = "str.recommend.topic.name";
	private static final String KEY_UDEFINE_TOPIC_NAME ="str.udefine.topic.name";
	
	/**
	 * The first call only creates the instance. Later calls reset every static flag, so a reopened
	 * dialog starts in recommendation mode, while instance fields such as adapter keep their
	 * values until showSearchLayout rebuilds the views.
	 */
	public static SearchTopic getInstance(Context context) {
		if (searchTopic == null) {
			synchronized (SearchTopic.class) {
				searchTopic = new SearchTopic();
				mContext = context;
			}
		} else {
			mContext = context;
			isFinish = false;
			searchFlag = false;
			loaderMoreFlg = false;
			recomTopicShowFlg = true;
			topicList = new ArrayList<String>();
			aminFLg = false;
			selectTopicFlg = false;
		}
		return searchTopic;
	}

	// 点击事件监听
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Clearing the text fires onTextChanged with empty text, which starts no search, and
		// afterTextChanged hides this icon; the recommended list is rebuilt 200 ms after the
		// keyboard is asked to hide.
		case R.id.close_search_icon:
			recomTopicShowFlg = true;
			search_topic_et.setText("");
			adapter.setStrHistoryFlg("");
			close_search_icon.setVisibility(View.GONE);
			closeSoftInput();
			new Handler().postDelayed(new Runnable() {
				public void run() {
					showRecomTopic();
				}
			}, 200);
			break;
		case R.id.cache_btn:
			if (!selectTopicFlg) {
				selectTopicFlg = true;
				closeSoftInput();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						closeSearchTopicWindow();
					}
				}, 200);
			}
			break;
		// A tap on the input shows the search history in place of the recommendations, and only
		// while no search is running.
		case R.id.search_topic_et:
			if (!searchFlag) {
				recomTopicShowFlg = false;
				input_bg.setBackgroundResource(R.drawable.input_bar_bg_active);
				topicList.clear();
				String strTopic = getStrUDefineTopic(mContext);
				if (!StringUtils.isNull(strTopic)) {
					// For example "#run# , #yoga# , " splits into "#run#" and "#yoga#"; split
					// drops the trailing empty piece.
					String[] list = strTopic.split(" , ");
					for (int i = 0; i < list.length; i++) {
						topicList.add(list[i]);
					}
				}
				// A trailing empty entry is added only when there is at least one history item.
				if (topicList.size() >=1) {
					topicList.add("");
				}
				if (adapter == null) {
					adapter = new TopicAdapter(mContext, topicList);
					adapter.setStrHistoryFlg("have.history");
					adapter.setListener(this);
					listview.setAdapter(adapter);
				} else {
					adapter.setList(topicList);
					adapter.setStrHistoryFlg("have.history");
					adapter.notifyDataSetChanged();
				}
				adapter.setSearchflg("1");
				adapter.setTopicIndex(-1);
			}
			break;
		}
	}

	// Dialog对话框
	public Dialog dialog;

	/**
	 * 显示话题搜索框
	 * @param mListener    监听器对象
	 */  
	public void showSearchLayout(ChoiseTopicListener mListener) {
		// mContext must be an Activity because of the cast below; initControl must run before
		// showRecomTopic and controlAction, which use the views it looks up.
		listener = mListener;
		// 获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int displayWidth = dm.widthPixels;
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(true);// 是否监控外部点击事件
		dialog.show();
		// The layout is set after show(), and every findViewById in initControl depends on it.
		dialog.setContentView(R.layout.search_topic);

		// 获取对话框所在的窗体
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// 宽度为屏幕宽度，高度铺满
		lp.width = displayWidth;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(lp);
		initControl();
		showRecomTopic();
		controlAction();

		Animation animIn = AnimationUtils.loadAnimation(mContext,
				R.anim.roll_up);
		search_topic_layout.startAnimation(animIn);
		dialog.setOnKeyListener(new ShowDialogOnKeyListener());
	}

	private void initControl(){
		listview = (ListView) dialog.findViewById(R.id.listview);
		listview.setOnScrollListener(this);
		// The footer is added before any adapter is set and stays invisible; onScrollStateChanged
		// hides it again whenever scrolling stops.
		footView = LayoutInflater.from(mContext).inflate(R.layout.user_define_listview_footer, null);
		footView.setVisibility(View.INVISIBLE);
		foorter_loader_icon = (ProgressWheel) footView.findViewById(R.id.foorter_loader_icon);
		listview.addFooterView(footView);
		
		cache_btn = (TextView) dialog.findViewById(R.id.cache_btn);
		cache_btn.setOnClickListener(this);
	    input_bg = (RelativeLayout) dialog.findViewById(R.id.input_bg);
		tool_loader_icon = (ProgressWheel) dialog.findViewById(R.id.tool_loader_icon);
		
		search_topic_et = (EditText) dialog.findViewById(R.id.search_topic_et);
		search_topic_et.setOnClickListener(this);
		search_topic_layout =  (LinearLayout) dialog.findViewById(R.id.search_topic_layout);

		close_search_icon = (TextView) dialog.findViewById(R.id.close_search_icon);
		close_search_icon.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		// The icon is a glyph taken from SportQApplication.charArry and drawn with the app font
		// set on the line above.
		close_search_icon.setText(String
				.valueOf(SportQApplication.charArry[86]));
		close_search_icon.setOnClickListener(this);
	}
	
	/**
	 * 用于展示热门话题
	 */
	private void showRecomTopic() {
		// Fills topicList from the cached recommendations, then either shows them directly or asks
		// the server and lets setDataForPage fill and store the list.
		String strTopic = getStrRecomTopic(mContext);
		String strRewardTopic = SharePreferenceUtil.getStrRewardTopic(mContext);
		if (!StringUtils.isNull(strTopic)) {
			topicList.clear();
			String[] list = strTopic.split(" , ");
			for (int i = 0; i < list.length; i++) {
				topicList.add(list[i]);
			}
			
		} 
		// The server is asked when the reward cache is empty or fewer than 10 topics are cached;
		// for example 12 cached topics with a non-empty reward string are shown without a request.
		if (StringUtils.isNull(strRewardTopic) 
				|| topicList==null ||topicList.size()==0
				|| topicList.size()<10) {
			SportQFindModelAPI.getInstance(mContext).getSi_bk("", "2", "0",
					new SportQApiCallBack.SearchTopicInfoListener() {

						@Override
						public void reqSuccess(SearchTopicHanlder.SearchTopicResult searchTopicResult) {
							if (searchTopicResult != null) {
								setDataForPage(searchTopicResult);
							}
						}

						// On failure the list is left as it was.
						@Override
						public void reqFail() {
						}
					});

		} else {
			adapter = new TopicAdapter(mContext, topicList);
			adapter.setListener(this);
			listview.setAdapter(adapter);
		}
	}

	/**
	 * 搜索界面的控件的动作事件
	 */
	private void controlAction() {
		// The keyboard search action starts the same search as typing; returning false leaves the
		// default editor handling in place.
		search_topic_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (checkNetwork()) {
						if (!searchFlag) {
							strSearchHint = search_topic_et.getText()
									.toString().trim();
							if (!StringUtils.isNull(strSearchHint)) {
								searchFlag = true;
								listview.setVisibility(View.INVISIBLE);
								tool_loader_icon.spin();
								tool_loader_icon.setVisibility(View.VISIBLE);
								topicList.clear();
								searchByKey();
							}
						}
					} else {
						Toast.makeText(
								mContext,
								mContext.getResources().getString(
										R.string.MSG_Q0024), Toast.LENGTH_LONG)
								.show();
					}
				}
				return false;
			}
		});

		search_topic_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Kept for afterTextChanged, which shows the clear icon only while the field has
				// text.
				inputLength = s.length();
				// Each edit starts a search only when none is running, so text typed during a
				// search is not searched until the next edit; offline, every edit shows a toast.
				if (checkNetwork()) {
					// searchFlag blocks a new search while one is running. It is cleared in
					// setDataBySearch, and in searchByKey on a null result or reqFail.
					if (!searchFlag) {
						strSearchHint = String.valueOf(s).trim();
						if (!StringUtils.isNull(strSearchHint)) {
							searchFlag = true;
							listview.setVisibility(View.INVISIBLE);
							tool_loader_icon.spin();
							tool_loader_icon.setVisibility(View.VISIBLE);
							topicList.clear();
							searchByKey();
						}
					}
				} else {
					Toast.makeText(
							mContext,
							mContext.getResources()
									.getString(R.string.MSG_Q0024),
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (inputLength > 0) {
					close_search_icon.setVisibility(View.VISIBLE);
				} else {
					close_search_icon.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * The current search term, trimmed; setCacheData and the empty-result row wrap it as "#term#".
	 */
	private String strSearchHint=null;
	private int inputLength = 0;
	
	/**
	 * Sends the term and topicList.size() as a string; both callers clear topicList first, so that
	 * value is "0". A null reply restores the list view without changing rows.
	 */
	private void searchByKey() {
		SportQFindModelAPI.getInstance(mContext).getSi_bk(strSearchHint, "0",
				topicList.size() + "", new SportQApiCallBack.SearchTopicInfoListener() {
			@Override
			public void reqSuccess(SearchTopicHanlder.SearchTopicResult result) {
				if (result == null) {
					searchFlag = false;
					tool_loader_icon.stopSpinning();
					tool_loader_icon.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
				} else {
					setDataBySearch(result);
				}
			}

					@Override
					public void reqFail() {
						searchFlag = false;
						tool_loader_icon.stopSpinning();
						tool_loader_icon.setVisibility(View.GONE);
						Toast.makeText(mContext, "当前网络不佳，请稍后再试",
								Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * 根据搜索结果刷新列表
	 */
	private void setDataBySearch(SearchTopicHanlder.SearchTopicResult result) {
		// An empty reply arrives while the list is still hidden from the search start, so the list
		// becomes the single row "#term#", marked as having no search result, and the term is
		// saved to the history.
		if (result == null 
				|| result.getTopicEntities()==null
				||result.getTopicEntities().size()==0) {
			if (listview.getVisibility() != View.VISIBLE) {
				if (adapter == null) {
					adapter = new TopicAdapter(mContext, topicList);
					adapter.setListener(this);
					listview.setAdapter(adapter);
				}
				adapter.setStrNoSearchFlg("no.search");
				topicList.add("#"+strSearchHint+"#");
				adapter.setList(topicList);
				adapter.setSearchflg("1");
				adapter.setStrHistoryFlg("");
				adapter.notifyDataSetChanged();
				setCacheData();
			}
			
			// Because the list is not yet made visible at this point, isFinish is set here only
			// when the block above was skipped.
			if (topicList == null || topicList.size()==0 ||  listview.getVisibility() != View.VISIBLE) {
				
			}else{
				isFinish = true;
			}
			
		} else {
			final ArrayList<TopicEntity> topicDataList = result.getTopicEntities();
			if (topicDataList == null || topicDataList.size() == 0) {
				
			} else {
				// For example, 5 labels give 6 rows with "#term#" first, and that row is selected
				// through setTopicIndex(0); 18 labels get no extra row.
				for (int i = 0; i < topicDataList.size(); i++) {
					topicList.add(topicDataList.get(i).getTpcLbl());
				}
				
				if(topicList!=null && topicList.size()<18){
					topicList.add(0, "#"+strSearchHint+"#");
				}
				
				adapter = new TopicAdapter(mContext, topicList);
				adapter.setSearchflg("1");
				adapter.setListener(this);
				adapter.setStrHistoryFlg("");
				
				if (topicList != null && topicList.size() < 18) {
					adapter.setTopicIndex(0);
				}
				
				listview.setAdapter(adapter);
			}

			// When the list was hidden for this search, the no-result mark is cleared and the term
			// is saved to the history.
			if (listview.getVisibility() != View.VISIBLE) {
				adapter.setStrNoSearchFlg("");
				setCacheData();
			}

			// Exactly 18 entries leave isFinish false; any other count sets it.
			if (topicDataList.size() != 18) {
				isFinish = true;
			}
		}
		// Each path ends here, so the spinner always stops, the list is shown again and a new
		// search may start.
		searchFlag = false;
		loaderMoreFlg = false;
		footView.setVisibility(View.INVISIBLE);
		tool_loader_icon.stopSpinning();
		tool_loader_icon.setVisibility(View.GONE);
		listview.setVisibility(View.VISIBLE);
	}

	/**
	 * 将当前搜索词存入搜索历史（最多保留十条）
	 */
	private void setCacheData() {
		// Keeps the first 9 stored entries and puts "#term#" in front when it is not among them.
		// For example "#a# , #b# , " with term "c" becomes "#c# , #a# , #b# , ". If the term is
		// already among the first 9, nothing is written, so the order stays as it was.
		String strUDefineTopic =getStrUDefineTopic(mContext);
		StringBuilder strBuilder = new StringBuilder();
		
		if (!StringUtils.isNull(strUDefineTopic)) {
			String[] list = strUDefineTopic.split(" , ");
			int i = 0;
			if (list!=null && list.length!=0) {
				ArrayList<String>mTopicList = new ArrayList<String>();
				for (i = 0; i < list.length; i++) {
					if (i == 9) {
						break;
					}
					mTopicList.add(list[i]);
				}
				if (!mTopicList.contains("#"+strSearchHint+"#")) {
					mTopicList.add(0,"#"+strSearchHint+"#");
					for(i=0;i<mTopicList.size();i++){
						strBuilder.append(mTopicList.get(i));
						strBuilder.append(" , ");
					}
					putStrUDefineTopic(mContext, strBuilder.toString());
				}
			}
		} else {
			// With no history yet, the store becomes just "#term# , ".
			strBuilder.append("#"+strSearchHint+"#");
			strBuilder.append(" , ");
			putStrUDefineTopic(mContext, strBuilder.toString());
		}
	}
	
	
	/**
	 * 保存并展示推荐话题
	 */
	private void setDataForPage(SearchTopicHanlder.SearchTopicResult result) {
		// Entries whose sptFlg is "3" go to the reward store joined by "," and the rest go to the
		// recommended store joined by " , ", and are also listed when recomTopicShowFlg is set. A
		// null or empty result leaves both stores untouched.
		if (result != null) {
			final ArrayList<TopicEntity> topicDataList = result
					.getTopicEntities();
			if (topicDataList == null) {
			} else if (topicDataList.size() == 0) {
			} else {
				// Only when the recommendations are showing is the on-screen list replaced; the
				// stores below are rewritten either way.
				if (recomTopicShowFlg) {
					topicList.clear();
				}
				
				StringBuilder  strBuilder = new StringBuilder();
				StringBuilder s = new StringBuilder();
				String strTpc = null;
				String typeflg = null;
				for (int i = 0; i < topicDataList.size(); i++) {
					strTpc = topicDataList.get(i).getTpcLbl();
					typeflg = topicDataList.get(i).getSptFlg();
					if (recomTopicShowFlg) {
						if(!"3".equals(typeflg)){
							topicList.add(strTpc);
						}
					}
					// For example, A with flag "1", B with "3" and C with "2" give the recommended
					// store "A , C , " and the reward store "B,".
					if("3".equals(typeflg)){
						s.append(strTpc);
						s.append(",");
					}else{
						strBuilder.append(strTpc);
						strBuilder.append(" , ");
					}
				}
				putStrRecomTopic(mContext, strBuilder.toString());
				SharePreferenceUtil.pubStrRewardTopic(mContext, s.toString());
				
				if (recomTopicShowFlg) {
					adapter = new TopicAdapter(mContext, topicList);
					adapter.setListener(this);
					listview.setAdapter(adapter);
				}
			}
		}
	}

	/**
	 * 关闭话题搜索窗口
	 */
	public void closeSearchTopicWindow() {
		// The dialog is dismissed only when the roll-down animation ends; the flags are cleared
		// there so the next dialog can close again.
		if (!aminFLg) {
			aminFLg = true;
			Animation animOut = AnimationUtils.loadAnimation(mContext,
					R.anim.roll_down);
			search_topic_layout.startAnimation(animOut);
			animOut.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					dialog.dismiss();
					aminFLg = false;
					selectTopicFlg = false;
				}
			});
		}
	}
	
	/**
	 * 隐藏软键盘
	 */
	private void closeSoftInput() {
		// Does nothing before initControl has found the input field.
		if (search_topic_et != null) {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(search_topic_et.getWindowToken(), 0);
		}
	}

	/**
	 * 判断是否有网络连接
	 */
	public boolean checkNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// True only when an active network exists and reports itself available.
		if (networkInfo != null && networkInfo.isAvailable()) {
			return true;
		}
		return false;
	}
	
	@Override
	public void onResultClickAction(String strTopicHint) {
		if (!selectTopicFlg) {
			selectTopicFlg = true;
			// Any label containing "#" loses its first and last characters, so "#run#" becomes
			// "run"; setCacheData wraps it again, and the listener gets the label unchanged.
			if (!StringUtils.isNull(strTopicHint)
					&& strTopicHint.contains("#")) {
				strSearchHint = strTopicHint.substring(1,
						strTopicHint.length() -1);
			} else {
				strSearchHint = strTopicHint;
			}
			setCacheData();
				
			if (listener != null) {
				listener.choiseFinish(strTopicHint);
			}
			closeSoftInput();
			// Closes the dialog 200 ms after the keyboard is asked to hide, matching the cancel
			// button.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					closeSearchTopicWindow();
				}
			}, 200);
		}
	}
	
	private class ShowDialogOnKeyListener implements DialogInterface.OnKeyListener {
		@Override
		public boolean onKey(DialogInterface mDialog, int keyCode,
				KeyEvent event) {
			// Every back-key event is consumed, but only the first press, with repeat count 0,
			// starts the close, and only once.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				if (!selectTopicFlg) {
					selectTopicFlg = true;
					closeSearchTopicWindow();
				}
				return true;
			} else {
				return false;
			}
		}
	}

	interface ChoiseTopicListener{
		public void choiseFinish(String strTopic);
	}
	
	private int lastItem = 0;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible row; for example, first row 3 with 5 rows visible gives 7.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			footView.setVisibility(View.INVISIBLE);
			break;
		}
	}
	
	/**
	 * Static helpers for the recommended store; commit writes synchronously and returns whether it
	 * succeeded, and the getter returns an empty string when nothing is stored.
	 */
	public static boolean putStrRecomTopic(Context context, String strTopic){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_RECOMMEND_TOPIC_NAME, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor=sharedPreferences.edit();
    	editor.putString("str.recommend.topic", strTopic);
		return editor.commit();
	}
    
    public static String getStrRecomTopic(Context context){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_RECOMMEND_TOPIC_NAME, Context.MODE_PRIVATE);
    	return sharedPreferences.getString("str.recommend.topic", "");
    }
    
    /**
     * Read and write the history store that setCacheData and the input tap use.
     */
    public boolean putStrUDefineTopic(Context context, String strTopic){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_UDEFINE_TOPIC_NAME, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor=sharedPreferences.edit();
    	editor.putString("str.udefine.topic", strTopic);
		return  editor.commit();
	}
    
    public String getStrUDefineTopic(Context context){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_UDEFINE_TOPIC_NAME, Context.MODE_PRIVATE);
    	return sharedPreferences.getString("str.udefine.topic", "");
    }
}
