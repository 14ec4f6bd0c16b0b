package com.syrotor.activitys.navigation;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.widget.ViewPageUtil;

import java.util.ArrayList;

public class MsgTrendsView extends BaseView {

	public ManageNavActivity manNavActivity;
	private TextView right;
	private RelativeLayout leftBtn;
	public TextView centerTHint;
	private TextView msg_number;
	private TextView left_text;
	private MsgView msgView;
	private TrendsView trendsView;
	private Context mContext;

	private boolean popWindowShowFlg = false;
	public ViewPageUtil pageUtil;
	ArrayList<View> views;
	
	public MsgTrendsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public MsgTrendsView(ManageNavActivity managaNavActivity, Context context) {
		super(context);
		this.mContext = context;
		this.manNavActivity = managaNavActivity;
	}
	
	@Override
	public void initView() {
		SportQApplication.rightViewLoaderMoreBgFlg=true;
		view = LayoutInflater.from(mContext).inflate(R.layout.msg_trends, null);
		centerTHint=(TextView)view.findViewById(R.id.mecool_toolbar_title);
		centerTHint.setText("消息");
		leftBtn=(RelativeLayout)view.findViewById(R.id.mecool_toolbar_leftbtn);
		leftBtn.setOnClickListener(listener);
		
		//无用确认图标
		right=(TextView)view.findViewById(R.id.mecool_toolbar_rightbtn_bg);
		right.setVisibility(View.INVISIBLE);
		title_msg_left_number=(TextView)view.findViewById(R.id.title_msg_left_number);
		msg_number=(TextView)view.findViewById(R.id.msg_number);
		left_text=(TextView)view.findViewById(R.id.mecool_toolbar_leftbtn_bg);
		left_text.setTypeface(SportQApplication.getInstance().getFontFace());
		left_text.setText(String.valueOf(SportQApplication.charArry[19]));
		
		msgView = new MsgView(mContext,this);
		trendsView = new TrendsView(mContext,this);
		views = new ArrayList<View>();
		views.add(msgView);
		views.add(trendsView);
		
		pageUtil=new ViewPageUtil(view);
		pageUtil.InitImageView(mContext,2);
		pageUtil.setLayoutBgColor(mContext);
		pageUtil.setText(null,"通知",null, "动向");
		
		pageUtil.InitViewPager(views,"msg.trends.view");
		
	}
	
	public void resetViewPager(){
		pageUtil.InitViewPager01(views,"msg.trends.view");
	}
	
	
	//显示未读消息
	public void showMsgView() {
		msgView.msgView();
		if(SportQApplication.pushMsgCount>0 || SportQApplication.msgRefreshFlag){
			SportQApplication.msgRefreshFlag=false;
			msgView.clickRefreshAction();
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mecool_toolbar_leftbtn:
				showNavPopWindow();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void moveToMain() {
		super.moveToMain();
		manNavActivity.msgTrendsView.setHomeUnreadCount();
		setMsgUnreadCount();
		if (pageUtil.isClickMsgFLg()) showMsgView();
	}
	
	private void showNavPopWindow(){
		if (!popWindowShowFlg && NewNavPopWindow.mPopupWindow==null || !popWindowShowFlg
				&& NewNavPopWindow.mPopupWindow != null && !NewNavPopWindow.mPopupWindow.isShowing()) {
			SportQApplication.rightViewLoaderMoreBgFlg=false;
			popWindowShowFlg=true;
			myMoveView.setNowState(MyMoveView.LEFT);
			popWindow = new NewNavPopWindow(this,mContext, (RelativeLayout) view.findViewById(R.id.msg_trends_title),new NewNavPopWindow.LayoutStatusListener(){
				@Override
				public void onStatus(boolean isMain) {
					if (isMain) {
						manNavActivity.msgTrendsView.setHomeUnreadCount();
						setMsgUnreadCount();
						if (myMoveView != null){
							myMoveView.setNowState(MyMoveView.MAIN);
						}
						if (pageUtil.isClickMsgFLg()) showMsgView();
					} else {
						if (myMoveView != null){
							myMoveView.setNowState(MyMoveView.LEFT);
						}
					}
				}
				
			});
			
			Handler handler = new Handler();    
			
			handler.postDelayed(new Runnable() {
				public void run() {
					popWindowShowFlg=false;
					}
			}, 400);  
		} 
	}
	
	public void setMsgUnreadCount() {
		if (msg_number != null) {
			if (SportQApplication.pushMsgCount > 0) {
				msg_number.setVisibility(View.VISIBLE);

				if (SportQApplication.pushMsgCount < 1000)
					msg_number.setText(String.valueOf(SportQApplication.pushMsgCount));
				else
					msg_number.setText("...");
			} else {
				msg_number.setVisibility(View.GONE);
			}
		}
	}
	
}
