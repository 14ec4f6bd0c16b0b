/*
 * Shows a topic screen as two swipeable pages, "最热" (hottest) and "最新" (newest), each a
 * PersonTpcView built from the intent's "tpcLbl", "sportSort" and "tpcType" extras. init() must
 * run before loadData(), because loadData() hands tabView1 and tabView2 to ViewPageUtil. Leaving
 * goes through the toolbar left button or the back key. The static chosie_pop, key_back and
 * person_land fields let the pop window opened by the right button be attached to this screen and
 * closed by back.
 */
package com.syrotor.activitys.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.NewMainAdapter;
import com.syrotor.activitys.issue.ChoiseSptTypeForPubPopWindow;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.widget.PersonTpcView;
import com.syrotor.widget.Toolbar;
import com.syrotor.widget.ViewPageUtil;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class PersonTpcActivity extends BaseActivity{
	/**
	 * Set to 1 when the right button opens the pop window. While it is 1, the right button opens
	 * no second window, and back closes the window instead of finishing the activity.
	 */
	public static int chosie_pop = 0;  //popwindow for switch
	/**
	 * Makes back call ChoiseSptTypeForPubPopWindow.existAnim() only while it is 0, because the
	 * first such press sets it to 1.
	 */
	public static int key_back = 0;
	private Context mContext = this;
	public MoveView moveView;
	private Toolbar tool;
	private TextView join;
	public PersonTpcView tabView1,tabView2;
	private RelativeLayout left;
	private String strTpcLbl = "",strType = "";
	/**
	 * Static so the pop window's view can be added to this container. onDestroy clears it only
	 * when it still points at this instance's view.
	 */
	public static RelativeLayout person_land;
	public ChoiseSptTypeForPubPopWindow popWindow;
	private String sportSort;
	private ViewPageUtil pageUtil;
	public String myname = "personTpcActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_tpc);
		init();
		loadData();
	}

	public void init(){
		person_land = (RelativeLayout) this.findViewById(R.id.person_land);
		// Any of these extras may be null. The topic label becomes the toolbar title and is passed
		// to both pages.
		strTpcLbl = this.getIntent().getStringExtra("tpcLbl");
		sportSort = this.getIntent().getStringExtra("sportSort");
		strType = this.getIntent().getStringExtra("tpcType");
		tool = new Toolbar(PersonTpcActivity.this);
		tool.setToolbarCentreText(strTpcLbl);
		tool.left_btn.setOnClickListener(this);
		tool.setLeftImage(R.drawable.sport_tool_left);
		
		// equals on the literal already yields false for a null extra, so a missing "sportSort"
		// takes the else branch.
		if("SPORTSORT".equals(sportSort) && sportSort != null){
			// In sport-sort mode the pages use modes "3" and "1" plus the tpcType extra, and the
			// right button is hidden.
			tabView1 = new PersonTpcView(mContext, PersonTpcActivity.this, strTpcLbl, "3", sportSort,strType);
			tabView2 = new PersonTpcView(mContext, PersonTpcActivity.this, strTpcLbl, "1", sportSort,strType);
			tool.hideRightButton();
		}else{
			// Otherwise the pages use modes "4" and "0" with an empty type. The right button shows
			// "参加" (join) and opens the pop window.
			tabView1 = new PersonTpcView(mContext, PersonTpcActivity.this, strTpcLbl, "4", sportSort, "");
			tabView2 = new PersonTpcView(mContext, PersonTpcActivity.this, strTpcLbl, "0", sportSort, "");
			View view = this.findViewById(R.id.topicp_view_title);
			RelativeLayout succ = (RelativeLayout) view.findViewById(R.id.mecool_toolbar_rightbtn);
			join = (TextView) view.findViewById(R.id.success_btn);
			join.setText("参加");
			join.setVisibility(View.VISIBLE);
			succ.setOnClickListener(listener);
			((TextView)view.findViewById(R.id.mecool_toolbar_rightbtn_bg)).setVisibility(View.GONE);
			tool.fontArrows();
		}
		
		left = (RelativeLayout) this.findViewById(R.id.mecool_toolbar_leftbtn);
		left.setOnClickListener(listener);
	}
	
	private void loadData(){
		pageUtil = new ViewPageUtil(this);
		// Each tab gets a glyph from SportQApplication.charArry followed by a caption. The first
		// pair labels tabView1 and the second labels tabView2.
		pageUtil.setText(String.valueOf(SportQApplication.charArry[8]),"最热",String.valueOf(SportQApplication.charArry[7]),"最新");
		// The 2 must match the number of views added to listViews below.
		pageUtil.InitImageView(mContext, 2);
		ArrayList<View> listViews = new ArrayList<View>();
		listViews.add(tabView1);
		listViews.add(tabView2);
		pageUtil.InitViewPager(listViews,"person_tpc");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu and back are consumed; other keys get the default handling. Back finishes the
		// activity only when no pop window is open.
		if(keyCode!=KeyEvent.KEYCODE_MENU && keyCode!=KeyEvent.KEYCODE_BACK)
		{
			return super.onKeyDown(keyCode, event);
		}
		if(keyCode==KeyEvent.KEYCODE_MENU)
		{
			// menu key is ignored
		}else
		{
			if(chosie_pop ==1)
    		{
				if(key_back == 0)
				{
					key_back = 1;
					ChoiseSptTypeForPubPopWindow.existAnim();
				}
    		}else
    		{
    			// finish() runs first, then the exit animation, matching the toolbar left-button
    			// path.
    			if(keyCode==KeyEvent.KEYCODE_BACK){ 
    				finish();
                    falsh_back();
    				NewMainAdapter.clickFlag = true;
    			}
    		}
		}
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static only if it belongs to this instance, so a newer instance's container
		// is not lost.
		if (person_land == this.findViewById(R.id.person_land)) {
			person_land = null;
		}
		super.onDestroy();
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mecool_toolbar_leftbtn:
				PersonTpcActivity.this.finish();
				PersonTpcActivity.this.whenFinish();
				NewMainAdapter.clickFlag = true;
		         break;
			case R.id.mecool_toolbar_rightbtn:
				if(checkNetwork()){
					if(chosie_pop ==0){
						chosie_pop = 1;
						// The window is constructed first; only then is its static popView read
						// and attached to person_land.
						popWindow = new ChoiseSptTypeForPubPopWindow(mContext,myname,strTpcLbl);
						person_land.addView(ChoiseSptTypeForPubPopWindow.popView); 
					}
				}else{
					CustomToast.makeToast(PersonTpcActivity.this, PersonTpcActivity.this.getResources().getString(R.string.MSG_Q0024));
				}
				break;
			default:
				break;
			}
		}
	};
	
	public void falsh_back(){
		MoveWays.Out(PersonTpcActivity.this);
	}
}
