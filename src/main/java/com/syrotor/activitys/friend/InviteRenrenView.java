/*
 * Builds and drives a view for inviting RennClient friends who have not yet joined: it inflates
 * the invite layout, checks the network, and on load() either shows a bind button or lists
 * friends. Listing first shows any rows cached by RenRenDao, then fetches the full friend list
 * through RennClient, joins their ids into a comma string, and asks SportQSportFriendsAPI which of
 * those ids have not joined. The matching friends are shown through InvitRennFriendsAdapter and
 * written back to the cache. The adapter reports taps through choFriOperate, which keeps the
 * chosen names and ids and updates the static invite button and counter on InviteFriendsActivity.
 */
package com.syrotor.activitys.friend;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.ListUserFriendParam;
import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.InvitRennFriendsAdapter;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.db.orm.dao.RenRenDao;
import com.syrotor.db.orm.entity.RenRen;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.json.GetWeiboOrRRFrientsHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.utils.APIUtils;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.Trace;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteRenrenView extends LinearLayout {
	
	private View renView;
	private TextView sina_text;
	private LinearLayout in_binding_btn;
	private TextView in_weibo_text;
	private ImageView img1;
	private ImageView img2;
	private Button in_weibo_btn;
	private InvitRennFriendsAdapter adapter;
	private ListView listView;
    private Context mContext;
    /**
     * Comma-joined ids of every fetched friend, built in getFriends and sent by getLoading, e.g.
     * ids 12 and 34 give "12,34".
     */
    private StringBuilder rRUserId;
    private String[] uidArray;
    
	/**
	 * Every friend returned by RennClient; load() only starts a fetch while this is empty, and a
	 * parse failure clears it so a later load() can retry.
	 */
	private ArrayList<RenRen> rennFri=new ArrayList<RenRen>();
	/**
	 * Names of the chosen friends; choFriOperate uses it to ignore a duplicate add and to drive
	 * the counter.
	 */
	private ArrayList<String> rennChoFri=new ArrayList<String>();
	private ArrayList<String> rennChoId=new ArrayList<String>();
    /**
     * Friends from rennFri whose ids the server listed as not joined; filled by getLoading and
     * never cleared here.
     */
    private ArrayList<RenRen> rrenFriends=new ArrayList<RenRen>();
    /**
     * Rows read from the RenRenDao table by getRennFri; getLoading compares its size with
     * rrenFriends to decide whether to rewrite the table.
     */
    private ArrayList<RenRen> friendEntities;
    private RenRenDao renRenDao;
    private RennClient rennClient;
    private ListUserFriendParam param4;
    
	/**
	 * Calls only the superclass, so mContext stays unset and no layout is added; only the
	 * one-argument constructor builds the view.
	 */
	public InviteRenrenView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InviteRenrenView(Context context) {
		super(context);
		this.mContext=context;
		this.addView(init());
	}

	/**
	 * Starts with the list hidden and the static invite button disabled, since nothing is chosen
	 * yet. With a network it starts the spinners, which stay on until load() reaches a result;
	 * without one it shows a message and stops them. Any exception is reported and the inflated
	 * view is still returned.
	 */
	private View init() {
		long startTime=Trace.currentTimeMillis();
		try {
			friendEntities=new ArrayList<RenRen>();
			
			renRenDao=DaoSession.getInstance().getRenRenDao();
			renView=LayoutInflater.from(mContext).inflate(R.layout.invite_weibo, null);
			sina_text=(TextView) renView.findViewById(R.id.sina_text);
		    in_binding_btn=(LinearLayout) renView.findViewById(R.id.in_binding_btn);
		    in_weibo_text=(TextView) renView.findViewById(R.id.in_weibo_text);
		    img1=(ImageView) renView.findViewById(R.id.weibo_loader_icon01);
		    img2=(ImageView) renView.findViewById(R.id.weibo_loader_icon02);
		    in_weibo_btn=(Button) renView.findViewById(R.id.in_weibo_btn);
		    listView=(ListView) renView.findViewById(R.id.invit_listview);
		    listView.setVisibility(View.INVISIBLE);
		    InviteFriendsActivity.right_btn_bg.setClickable(false);
		    if(checkNetwork()){
		    	startLoadingProgressbar(img1, img2);
		    }else{
		    	Toast.makeText(mContext, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
				stopLoadingProgressbar(img1, img2);
		    }
		} catch (Exception e) {
			SportQApplication.reortError(e,"InviteRenrenView","init");
			e.printStackTrace();
		}
		Trace.timeLog("InviteRenrenView", "getRennFri", startTime);
		return renView;
	}
	/**
	 * 外部加载
	 */
	public synchronized void load(){
		try {
			if(rennFri!=null&&rennFri.size()==0){
				rennClient = RennClient.getInstance(mContext);
				if(!rennClient.isLogin()){
					rennClient.init("YOUR_APP_ID", "YOUR_API_KEY","YOUR_SECRET_KEY");
		            rennClient.setScope("read_user_blog read_user_photo read_user_status read_user_album " +
		            		"read_user_comment read_user_share publish_blog publish_share send_notification" +
		            		" photo_upload status_update create_album publish_comment publish_feed");
		    		rennClient.setTokenType("bearer");
					loginRennClient();
				}else{
					rennClient = RennClient.getInstance(mContext);
					getRennFri();
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e,"InviteRenrenView","load");
		}
	}
	/**人人帐号授权，获取登录接口**/
	private void loginRennClient() {
		stopLoadingProgressbar(img1, img2);
	    in_binding_btn.setVisibility(View.VISIBLE);
	    in_weibo_btn.setVisibility(View.VISIBLE);
	    in_weibo_text.setText("邀请人人好友，一起去动!");
	    listView.setVisibility(View.GONE);
	    
	    in_weibo_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;
					 rennClient.setLoginListener(new RennClient.LoginListener() {
		                    @Override
		                    public void onLoginSuccess() {
		                    	startLoadingProgressbar(img1,img2);
		                    	APIUtils.sinaCheck(String.valueOf(rennClient.getUid()),
		                    		  mContext, null, new APIUtils.SinaThreadListener(){
		                   		  @Override
		                   		  public void onSuccess(JsonResult result) {
		                   			  try {
										if(result!=null&&"SUCCESS".equals(result.getResult())){
											CustomToast.showShortText(SportQApplication.mContext, "人人帐号绑定成功");
											if(APIUtils.opeExecuteDialog!=null && APIUtils.opeExecuteDialog.isShowing())
												APIUtils.opeExecuteDialog.dismiss();
											getRennFri();
										}else{
											if(APIUtils.opeExecuteDialog!=null && APIUtils.opeExecuteDialog.isShowing())
												APIUtils.opeExecuteDialog.dismiss();
											CustomToast.showShortText(SportQApplication.mContext,"绑定失败，该人人帐号已被绑定");
											stopLoadingProgressbar(img1, img2);
									    	in_binding_btn.setVisibility(View.VISIBLE);
									    	in_weibo_btn.setVisibility(View.VISIBLE);
									    	in_weibo_text.setText("邀请人人好友,一起去动吧!");
									    	rennClient.logout();
										}
									} catch (Exception e) {
										SportQApplication.reortError(e,"InviteRenrenView");
										e.printStackTrace();
									}  
		                   	     }
		                   		
		                   		  public void onFail(){
		                   			if(APIUtils.opeExecuteDialog!=null && APIUtils.opeExecuteDialog.isShowing())
											APIUtils.opeExecuteDialog.dismiss();
		                   			CustomToast.showShortText(SportQApplication.mContext,"绑定失败，该人人帐号已被绑定");
		                   			stopLoadingProgressbar(img1, img2);
							    	in_binding_btn.setVisibility(View.VISIBLE);
							    	in_weibo_btn.setVisibility(View.VISIBLE);
							    	in_weibo_text.setText("邀请人人好友,一起去动吧!");
							    	rennClient.logout();
		                   		  }
		                        });
		                    }
		          
		                    @Override
		                    public void onLoginCanceled() {//在此处处理取消授权的回调
		                          Toast.makeText(mContext, "取消授权", Toast.LENGTH_LONG).show();
		                    }
		             });
					 rennClient.login((Activity) mContext);
				}
				CheckClickUtil.getInstance().resetClickFlgValue(300);
			}
		});
	}
	/**查询未加入的人人好友并显示**/
	 private void getLoading() {
		 String userId = String.valueOf(rRUserId);
		 SportQSportFriendsAPI.getInstance_2(mContext).getSi_ac(userId, new SportApiRequestListener(){
				// Kept as fields of the listener so both nested loops share them.
				int i;
				Iterator<RenRen> friendIterator;
			public void reqSuccess(JsonResult jsonResult) {
				GetWeiboOrRRFrientsHandler.GetWeiboOrRRFrientsResult friRecomDataResult = (GetWeiboOrRRFrientsHandler.GetWeiboOrRRFrientsResult) jsonResult;
				try {
					 if(friRecomDataResult!=null){
						 stopLoadingProgressbar(img1, img2);
							String strUid = friRecomDataResult.getUserid();
							if (strUid == null || "".equals(strUid)) {
								uidArray = new String[]{};
							} else {
								uidArray = strUid.split(",");
							}
							// Each returned id is checked against every fetched friend, so a
							// friend listed twice in rennFri is added twice.
							for (i = 0; i < uidArray.length; i++) {
								String friUid = uidArray[i];
								friendIterator = rennFri.iterator();
								while (friendIterator.hasNext()) {
									RenRen renRen = friendIterator.next();
									if (!"".equals(friUid) && friUid.equals(renRen.getRenren_uid())) {
										rrenFriends.add(renRen);
									}
								}
							}
							// With no cached rows the matches are stored and shown here. When
							// cached rows exist they are already on screen; the table is only
							// rewritten if the count differs, and the new rows appear the next
							// time getRennFri reads it.
							if (friendEntities == null || friendEntities.size() <= 0) {
								for (i = 0; i < rrenFriends.size(); i++) {
									renRenDao.insert(rrenFriends.get(i));
								}
								sina_text.setVisibility(View.VISIBLE);
								sina_text.setText("未加入去动的人人好友");
								if(rrenFriends.size()>0)
									listView.setBackgroundResource(R.color.title_bg);
								adapter = new InvitRennFriendsAdapter(mContext, rrenFriends,InviteRenrenView.this);
								listView.setAdapter(adapter);
							}else if (friendEntities.size() != rrenFriends.size()) {
								renRenDao.deleteAll();
								for(i=0;i<rrenFriends.size();i++) 
									renRenDao.insert(rrenFriends.get(i));
							}
					  }
					} catch (Exception e) {
						SportQApplication.reortError(e,"InviteRenrenView","setResult");
						e.printStackTrace();
					}
			    }
				
				public void reqFail() {
					stopLoadingProgressbar(img1, img2);
				}
		   });
	}
	/**
	 * 获取人人好友
	 */
	private void getRennFri() {
		try {
			listView.setVisibility(View.VISIBLE);
			in_binding_btn.setVisibility(View.GONE);
			in_weibo_btn.setVisibility(View.GONE);
			Cursor cursor=renRenDao.getDatabase().query(renRenDao.getTablename(),  
					renRenDao.getAllColumns(), 
			        null, null, null, null, null);
			if(cursor.getCount()>0){
				friendEntities.clear();
				for(int i=0;i<cursor.getCount();i++){
					cursor.moveToPosition(i);
					// Reads the entity from column offset 0 of the row at the current cursor
					// position.
					RenRen renRen=renRenDao.readEntity(cursor, 0);
					if(renRen!=null)
						friendEntities.add(renRen);
				}
			}
			// The cursor is closed before the cached list is used, so the entities must already be
			// copied out.
			cursor.close();
			if(friendEntities!=null&&friendEntities.size()>0){
				stopLoadingProgressbar(img1, img2);
				sina_text.setVisibility(View.VISIBLE);
				sina_text.setText("未加入去动的人人好友");
				listView.setBackgroundResource(R.color.title_bg);
				adapter = new InvitRennFriendsAdapter(mContext, friendEntities,this);
				listView.setAdapter(adapter);
				getFriends();
			}else{
				getFriends();
			}
		} catch (Exception e) {
			SportQApplication.reortError(e,"InviteRenrenView","getRennFri");
		}
		
		
	}
	/**
	 * 解析人人好友接口
	 */
	private void getFriends() {
		 param4 = new ListUserFriendParam();
		 param4.setUserId(rennClient.getUid());
		 try {
			rennClient.getRennService().sendAsynRequest(param4, new RennExecutor.CallBack() {
			        		 @Override
							public void onSuccess(RennResponse response) {
			        			 try{
		        				  JSONArray jsonArray = response.getResponseArray();
		        				  rRUserId=new StringBuilder();
		                  	      for (int i=0;i<jsonArray.length();i++){
		                  	    	JSONObject friObject = (JSONObject) jsonArray.get(i);
				  				    RenRen entity=new RenRen();
				  				    entity.setRenren_uid(String.valueOf(friObject.optLong("id")));
				  				    entity.setRenren_name(friObject.optString("name"));
				  					JSONArray avatarArray = friObject.getJSONArray("avatar");
				  					// A friend with fewer than three avatar entries, or none,
				  					// throws JSONException here, which drops the whole list
				  					// through the catch below.
				  					JSONObject friJSONObject = (JSONObject) avatarArray.get(2);
				  				    entity.setRenren_largeurl(friJSONObject.optString("url"));
				  				    entity.setRenren_imgsize(friJSONObject.optString("size"));
				  				    // The first id is written bare and the rest get a leading
				  				    // comma, so the string has no stray separator.
				  				    if(i==0)
				  				    	rRUserId.append(entity.getRenren_uid());
				  				    else 
			                  	    	rRUserId.append(","+entity.getRenren_uid());
		                  	       rennFri.add(entity);
		                  	      }
		                  	      SportQSharePreference.putrRUserId(mContext, String.valueOf(rRUserId));
		                  	   getLoading();
		        				} catch (JSONException e) {
		        					 SportQApplication.reortError(e,"InviteRenrenView","getFriends");
		        					 rennFri.clear();
		        					 stopLoadingProgressbar(img1, img2);
		        				}
							}
							
							@Override
							public void onFailed(String errorCode, String errorMessage) {
								stopLoadingProgressbar(img1, img2);
							}
			        	});
			} catch (RennException e) {
				SportQApplication.reortError(e,"InviteRenrenView","getFriends");
			}
	}
	
	/**
	 * 清空已选人人好友
	 */
	public void changDate() {
			rennChoFri.clear();
			rennChoId.clear();
			if (adapter != null) {
				 adapter.saveChoiseIndexList.clear();
				adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 选定好友操作
	 */
	public void choFriOperate(int operateFlg, String strChoName,String ChoId) {
		try {
			if (operateFlg == 1) {
				if (!this.rennChoFri.contains(strChoName)) {
					this.rennChoFri.add(strChoName);
					this.rennChoId.add(ChoId);
					InviteFriendsActivity.num.setVisibility(View.VISIBLE);
					if(this.rennChoFri.size()>=100)
						  InviteFriendsActivity.num.setText("···");
					  else
						  InviteFriendsActivity.num.setText(String.valueOf(this.rennChoFri.size()));
					InviteFriendsActivity.right_btn_bg.setClickable(true);
				    InviteFriendsActivity.right_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
				    InviteFriendsActivity.right_btn.setText("邀请 ");
				    InviteFriendsActivity.right_btn_img.setVisibility(View.GONE);
				    InviteFriendsActivity.right_btn_icon.setVisibility(View.GONE);
				    InviteFriendsActivity.right_btn.setVisibility(View.VISIBLE);
				  }
			} else if (rennChoFri.contains(strChoName)) {
				this.rennChoFri.remove(strChoName);
				// ArrayList.remove(Object) drops the first equal id string, which stays paired
				// with the name only while names and ids were added together.
				this.rennChoId.remove(ChoId);
				InviteFriendsActivity.num.setVisibility(View.VISIBLE);
				  if(this.rennChoFri.size()>=100)
					  InviteFriendsActivity.num.setText("···");
				  else
					  InviteFriendsActivity.num.setText(String.valueOf(this.rennChoFri.size()));
				  if(this.rennChoFri.size()==0){
					  InviteFriendsActivity.num.setVisibility(View.GONE);
					  InviteFriendsActivity.right_btn_bg.setClickable(false);
					  InviteFriendsActivity.right_btn_img.setTextColor(InviteFriendsActivity.mContext.getResources().getColor(R.color.text_color_y));
					  InviteFriendsActivity.right_btn_img.setText("邀请");
					  InviteFriendsActivity.right_btn_icon.setText(String.valueOf(SportQApplication.charArry[23]));
					  InviteFriendsActivity.right_btn.setVisibility(View.GONE);
					  InviteFriendsActivity.right_btn_img.setVisibility(View.VISIBLE);
					  InviteFriendsActivity.right_btn_icon.setVisibility(View.VISIBLE);
				  	}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e,"InviteRenrenView","choFriOperate");
		}
	}
	/**
	 * 启动加载
	 */ 
	private void startLoadingProgressbar(ImageView loaderImage01,
			ImageView loaderImage02) {
		if (loaderImage01 != null) {
			Animation rotateAnimation = new RotateAnimation(0f, 360f * 3,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(3500);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			loaderImage01.startAnimation(rotateAnimation);
			loaderImage01.setVisibility(View.VISIBLE);
		}
		if (loaderImage02 != null) {
			Animation rotateAnimation02 = new RotateAnimation(0f,
					-360f * 2, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation02.setDuration(3500);
			rotateAnimation02.setInterpolator(new LinearInterpolator());
			rotateAnimation02.setRepeatMode(Animation.RESTART);
			rotateAnimation02.setRepeatCount(Animation.INFINITE);
			loaderImage02.startAnimation(rotateAnimation02);
			loaderImage02.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 停止加载
	 */ 
	private void stopLoadingProgressbar(ImageView loaderImage01,ImageView loaderImage02) {
		if (loaderImage01 != null) {
			loaderImage01.clearAnimation();
			loaderImage01.setVisibility(View.GONE);
		}
		if (loaderImage02 != null) {
			loaderImage02.clearAnimation();
			loaderImage02.setVisibility(View.GONE);
		}
	}
	/**检查网络**/
	private boolean checkNetwork() {
		ConnectivityManager cwjManager = (ConnectivityManager) getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the live list, so changes made by the caller affect the selection state used by
	 * choFriOperate.
	 */
	public ArrayList<String> getRennChoFri() {
		return rennChoFri;
	}
	/**
	 * Replaces the list that choFriOperate and changDate work on; rennChoId is not replaced with
	 * it.
	 */
	public void setRennChoFri(ArrayList<String> rennChoFri) {
		this.rennChoFri = rennChoFri;
	}

	public ArrayList<String> getRennChoId() {
		return rennChoId;
	}

	public void setRennChoId(ArrayList<String> rennChoId) {
		this.rennChoId = rennChoId;
	}

	 
	
}
