package com.syrotor.activitys.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.issue.ChoiseSptTypeForPubPopWindow;
import com.syrotor.widget.TabView1;
import com.syrotor.widget.TabView2;
import com.syrotor.widget.TabView3;
import com.syrotor.widget.Toolbar;
import com.syrotor.widget.ViewPageUtil;

import java.util.ArrayList;

@SuppressLint("NewApi") 
public class MainView extends BaseView implements ViewPageUtil.TabClickListener {

	private static final String GUIDE_MAIN_VIEW_NAME = "guide.main.view2.0";
	public ManageNavActivity manNavActivity;
	private Context mContext;
	public ViewPageUtil pageUtil;
	public static boolean popWindowShowFlg = false;
	public TextView refresh_success_hint; 
	public RelativeLayout refresh_success_layout;
	private ImageView new_dynamic_icon;
	private Toolbar tool;
	public ImageView refresh_icon;
	private View main_viewpage;
	
	private TextView guide_rbtn;
	private TextView tab2_txt_guide;
	private TextView tab3_txt_guide;
	
	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	
	public MainView(ManageNavActivity managaNavActivity, Context context) {
		super(context);
		this.mContext = context;
		this.manNavActivity = managaNavActivity;
		setContentView();
		showInitGuide();
	}
	
	/**
	 * 根据是否有新动态设置动态图标可见
	 */
	public void setInfoImg(){
		if(SportQApplication.pushHomeCount>0){
			new_dynamic_icon.setVisibility(View.VISIBLE);
		}else{
			new_dynamic_icon.setVisibility(View.INVISIBLE);
		}
	}
	
	private void setContentView(){
		popWindowShowFlg=false;
		
		if(SportQApplication.displayWidth==0){
			DisplayMetrics dm = new DisplayMetrics();  
			//取得窗口属性
			((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
			SportQApplication.displayWidth=dm.widthPixels;
		}
		
		view = LayoutInflater.from(mContext).inflate(R.layout.new_main_view, null);
		pageUtil = new ViewPageUtil(view);
		tool = new Toolbar();
		tool.setViewInit(view);
		tool.left_btn.setOnClickListener(listener);
		tool.right_btn.setOnClickListener(listener);
		
		main_viewpage=view.findViewById(R.id.main_viewpage);
		// TabView1 of this version hangs from MainViewFragment, not from this page
		tabView1=new TabView1(mContext,(com.syrotor.activitys.navigation.fragmentActivity.MainViewFragment) null);
		tabView2=new TabView2(mContext,this);
		tabView3=new TabView3(mContext,this);
		title_msg_left_number=(TextView)view.findViewById(R.id.title_msg_left_number);
		
		pageUtil.setText(String.valueOf(SportQApplication.charArry[7]), "动态", 
					String.valueOf(SportQApplication.charArry[77]),"精选", 
					String.valueOf(SportQApplication.charArry[0]),"同城");
		pageUtil.setListener(this);
		pageUtil.InitImageView(mContext,3);
		
		ArrayList<View> views = new ArrayList<View>();
		views.add(tabView1);
		views.add(tabView2);
		views.add(tabView3);
		
		pageUtil.InitViewPager(views,"main.view");		
		new_dynamic_icon=(ImageView)main_viewpage.findViewById(R.id.new_dynamic_icon);
		refresh_icon=(ImageView)view.findViewById(R.id.title).findViewById(R.id.refresh_icon);
		refresh_success_layout=(RelativeLayout)main_viewpage.findViewById(R.id.refresh_success_layout);
		refresh_success_hint=(TextView)main_viewpage.findViewById(R.id.refresh_success_hint);

	}
	
	@Override
	public void moveToMain() {
		super.moveToMain();
		setInfoImg();
	}
	
	@Override
	public void moveToRight() {
		super.moveToRight();
	}
	
	public void clickFun(){
		SportQApplication.checkFlag = null;
		pageUtil.viewpager.setCurrentItem(1);
	}
	
	
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mecool_toolbar_leftbtn:
				leftBtnClickAction();
				break;
			case R.id.mecool_toolbar_rightbtn:
				if(!popWindowShowFlg){
					popWindowShowFlg=true;
					if(!ManageNavActivity.flg_pop_choi) {
						ManageNavActivity.flg_pop_choi=true;
						new ChoiseSptTypeForPubPopWindow(mContext, (RelativeLayout) view.findViewById(R.id.main_view_layout), myMoveView);
						myMoveView.addView(ChoiseSptTypeForPubPopWindow.popView);
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								popWindowShowFlg=false;
								}
						}, 400);
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	public void leftBtnClickAction() {
		if(tabView1.adapter.getmMediaPlayer()!=null){
			tabView1.adapter.stopMediaPlayer01();
		}
		
		if (!popWindowShowFlg && NewNavPopWindow.mPopupWindow==null) {
			popWindowShowFlg=true;
			myMoveView.setNowState(MyMoveView.LEFT);
			popWindow = new NewNavPopWindow(this,mContext, (RelativeLayout) view.findViewById(R.id.main_view_layout));
			ManageNavActivity.flg_pop_choi=true;
			Handler handler = new Handler();    
			
			handler.postDelayed(new Runnable() {
				public void run() {
					popWindowShowFlg=false;
					}
			}, 400);  
		}else if(!popWindowShowFlg && NewNavPopWindow.mPopupWindow != null){
			if(!NewNavPopWindow.mPopupWindow.isShowing()){
				popWindowShowFlg=true;
				myMoveView.setNowState(MyMoveView.LEFT);
				popWindow = new NewNavPopWindow(this,mContext, (RelativeLayout) view.findViewById(R.id.main_view_layout));
				ManageNavActivity.flg_pop_choi=true;
				Handler handler = new Handler();    
				
				handler.postDelayed(new Runnable() {
					public void run() {
						popWindowShowFlg=false;
						}
				}, 400);
			}
		}
	}

	public void setJumpSptTypeFlg(boolean jumpSptTypeFlg) {
		setInfoImg();
	}

	public TabView1 tabView1;
	public TabView2 tabView2;
	public TabView3 tabView3;
	public boolean tabView1Flg;
	public boolean tabView2Flg;
	public boolean tabView3Flg;

	public void publishSuccessRefresh(String sptId, ArrayList<String> sptImg) {
		tabView1.pubSuccessRefrsh(sptId,sptImg);
	}

	public void publishFinish() {
		tabView1.pubFinish();
	}
	
	private void showInitGuide(){
		//引导页面尚未显示过时显示一次
		String strGuideFlg = getGuideMainViewFlg(mContext);
		if (strGuideFlg == null || "".equals(strGuideFlg)) {
			
	        DisplayMetrics dm = new DisplayMetrics();  
	    	//取得窗口属性
	        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);  
			int displayWidth = dm.widthPixels;   
			int displayHeight  = dm.heightPixels;
			
	        final Dialog dialog = new Dialog(mContext);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				
				dialog.setContentView(R.layout.main_view_guide);

				// 重设Dialog宽高
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				lp.width = displayWidth;
				lp.height = displayHeight;
				dialog.getWindow().setAttributes(lp);
				
				guide_rbtn=(TextView)dialog.findViewById(R.id.guide_rbtn);
				guide_rbtn.setTypeface(SportQApplication.getInstance().getFontFace());
				guide_rbtn.setText(String.valueOf(SportQApplication.charArry[87]));
				tab2_txt_guide=(TextView)dialog.findViewById(R.id.tab2_txt_guide);
				tab2_txt_guide.setTypeface(SportQApplication.getInstance().getFontFace());
				tab2_txt_guide.setText(String.valueOf(SportQApplication.charArry[77])+" "+"精选");
				tab3_txt_guide=(TextView)dialog.findViewById(R.id.tab3_txt_guide);
				tab3_txt_guide.setTypeface(SportQApplication.getInstance().getFontFace());
				tab3_txt_guide.setText(String.valueOf(SportQApplication.charArry[0])+" "+"同城");
				
				RelativeLayout main_view_layout_guide=(RelativeLayout)dialog.findViewById(R.id.main_view_layout_guide);
				main_view_layout_guide.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
				// 存储 引导页已显示 状态
				putGuideMainViewFlg(mContext, "have.been.show");
		}
	}
	
	//存储 引导页已显示 状态
	private static boolean putGuideMainViewFlg(Context context,
			String strMainViewFlg) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				GUIDE_MAIN_VIEW_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("guide.main.view.flg", strMainViewFlg);
		return editor.commit();
	}
	
	//获取 引导页已显示 状态
	private static String getGuideMainViewFlg(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				GUIDE_MAIN_VIEW_NAME,
				Context.MODE_PRIVATE);
		return sharedPreferences.getString("guide.main.view.flg", "");
	}



	public int getNewDynamicStatus() {
		return new_dynamic_icon.getVisibility();
	}


	@Override
	public void onTab1Click() {
		if(tabView1.adapter!=null){
			tabView1.adapter.stopMediaPlayer01();
		}
	}


	@Override
	public void onTab2Click() {
		if(tabView1.adapter!=null){
			tabView1.adapter.stopMediaPlayer01();
		}
	}


	@Override
	public void onTab3Click() {
		if(tabView1.adapter!=null){
			tabView1.adapter.stopMediaPlayer01();
		}
	}

}
