/*
 * Shows the winners of an event whose id comes in the "strOfSptId" extra. onCreate sets up the
 * toolbar and list. If checkNetwork passes, it opens a progress dialog and requests the winners;
 * otherwise it shows a toast and makes no request. A non-null reply goes to showWinnerList, which
 * flattens every prize level's winners into one list, marks the first winner of each level with
 * the level name and count, and hands the flat list to the adapter.
 */
package com.syrotor.activitys.find;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.WinnersListAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQMainPageAPI;
import com.syrotor.json.WinnerListHandler;
import com.syrotor.model.entity.WinnerInfoEntity;
import com.syrotor.model.entity.WinnerInfoItemEntity;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

public class WinnerListActivity extends BaseActivity implements View.OnClickListener{

    private WinnersListAdapter adapter;
    private ListView lvWinnerslist;
    private Toolbar tool;
    private TextView tvWinNm;
    private String strOfSptIdString;
	private WinnerInfoEntity winnerInfoEntity;
    /**
     * Winners of all levels in one list, in level order. This is the list the adapter reads.
     */
    private ArrayList<WinnerInfoItemEntity> winnerInfoItemList = new ArrayList<WinnerInfoItemEntity>();
    private ArrayList<WinnerInfoEntity> winnerInfoEntityArrayList;
    private String FirstName;
    private String SecondName;
    private int WinUinfNum1;
    private int WinUinfNum2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.winnerslist);
        init();
        if(checkNetwork()){
            DialogUtil.getInstance().creatProgressDialog(mContext, "请稍等…");
            loadData();
        }else{
            ToastConstantUtil.showShortText(mContext, no_network);
        }
    }

    private void init(){
        lvWinnerslist = (ListView) findViewById(R.id.lvWinnerslist);
        tool = new Toolbar(this);
        tool.showCentreTextView();
        tool.setToolbarCentreText("获奖名单");
        tool.setToolbarCentreTextcolor(Color.WHITE);
        tool.setLeftImage(0);
        tool.hiderightBtnText();
        tool.setLeftTextcolor(mContext.getResources().getColor(R.color.white));
        tool.left_btn.setOnClickListener(this);
        // Inflates a standalone row only to keep its tvWinNm. The row is not added to any layout.
        tvWinNm = (TextView) LayoutInflater.from(mContext).inflate(R.layout.winnerslist_item,
                null).findViewById(R.id.tvWinNm);

    }

    private void loadData() {
        strOfSptIdString = getIntent().getStringExtra("strOfSptId");
        SportQMainPageAPI.getInstance(mContext).getSi_BU(strOfSptIdString, new
				SportQApiCallBack.WinnerListListener() {

					@Override
					public void reqSuccess(WinnerListHandler.WinnerListResult result) {
						// The dialog is closed whether or not the result is null.
						if(result!=null){
							showWinnerList(result);
						}
                        DialogUtil.getInstance().closeDialog();
					}

					@Override
					public void reqFail() {
                        DialogUtil.getInstance().closeDialog();
						
					}
				});
	
    	
    }
    
    private void showWinnerList(WinnerListHandler.WinnerListResult eventResult){
        try {
			 if(eventResult!=null){
				 ArrayList<WinnerInfoEntity> entityList=eventResult.getEntityList();
		            ArrayList<WinnerInfoEntity> entity02List8 = new ArrayList<WinnerInfoEntity>();
		            if (entityList != null && entityList.size() != 0) {
						// The flat list and adapter are built only on the first reply. Later calls
						// just notify the existing adapter.
						if (adapter == null) {
		                    if (entityList != null && entityList.size() != 0) {
		                        entity02List8.addAll(entityList);
		                    }
						// WinLevelNum is the number of prize levels. Only when there is exactly
						// one level does WinUinfNum1 record its winner count.
						int WinLevelNum =entity02List8.size();
						if(WinLevelNum == 1){
							WinUinfNum1 = entity02List8.get(0).getWinnerInfoItemEntityArrayList()
									.size();
						}
						// For example, levels with 3 and 2 winners give a 5-item list whose items
						// 0 and 3 start a level.
						for (int i = 0; i < WinLevelNum; i++) {
							winnerInfoItemList.addAll(entity02List8.get(i).getWinnerInfoItemEntityArrayList());
                            
						}
						// the first item of each prize level carries the level name and its winner count
						for (int i = 0; i < entity02List8.size(); i++) {
							// get(0) needs each level to have at least one winner. An empty level
							// throws here, and the catch below handles it.
							entity02List8.get(i).
							getWinnerInfoItemEntityArrayList().get(0).setStrWinNm(entity02List8.get(i).getStrWinNm()
									 );
							entity02List8.get(i).
									getWinnerInfoItemEntityArrayList().get(0).setWinnersNum(entity02List8.get(i).getWinnerInfoItemEntityArrayList().size()
											 );
						}

						adapter = new WinnersListAdapter(mContext, winnerInfoItemList);
						lvWinnerslist.setAdapter(adapter);
						} else {
		                    adapter.notifyDataSetChanged();
		                }
		            }

	        } else {
	            Toast.makeText(this, "当前没有推荐好友", Toast.LENGTH_LONG)
	                    .show();
	        }

        } catch (Exception ex) {
            // Any exception while building the list is reported through reortError and printed,
            // and the list is left as it was.
            SportQApplication.reortError(ex, "RegRecomFriend", "显示获取到的好友列表showFriendList");
            ex.printStackTrace();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Clears the shared static topicActivity whenever this screen stops.
        SportQApplication.topicActivity = null;
    }

    @SuppressLint("NewApi")
	@Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
            // The toolbar's left button closes the screen and then calls whenFinish.
            case R.id.mecool_toolbar_leftbtn:
                finish();
                whenFinish();
                break;
            default:
                break;
        }
    }
}
