/*
 * A list adapter that binds comment rows in a sport detail screen and drives the shared comment
 * box. getView fills each recycled row from cmtList through a cached ViewHolder and wires clicks
 * by ownership: other users' comments start a reply, and long presses open copy/delete menus. A
 * delete confirms first, asks the server when the comment has an id, then drops it from the list
 * through removeCmt. replay points the shared EditText at a comment, restores any saved draft, and
 * attaches one TextWatcher that keeps the draft store in step with the typed text.
 */
package com.syrotor.activitys.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.new_main.NewSptInfoActivity;
import com.syrotor.activitys.subject.SportInfoActivity;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.activitys.new_main.NewSptInfoTools;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQSportInfoAPI;
import com.syrotor.db.orm.entity.SavaCmtText;
import com.syrotor.json.JsonResult;
import com.syrotor.model.entity.CmtEntity;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.ImgViewIcon;

import java.util.ArrayList;

public class SptinfoAdapter extends BaseAdapter {
	/**
	 * Never null once a constructor has run; removeCmt removes from this same list, so the
	 * caller's list shrinks as well.
	 */
	private ArrayList<CmtEntity> cmtList;
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Together with replyUserId and repiyId, this holds the current reply target: replay sets all
	 * three and clearReplyValue resets them.
	 */
	private String replyUserName;
	private String replyUserId;
	private String repiyId;
     
	/**
	 * The comment input shared with the screen; replay rewrites its text and hint, and a
	 * successful delete resets its hint.
	 */
	public  EditText et;
	private RelativeLayout exLayout;
	private TextView cmt_face;
	
    /**
     * Set to "0" only after the server confirms a delete.
     */
    public String cmtFlag;
    public String getCmtFlag() {
		return cmtFlag;
	}
	
	private NewSptInfoActivity activity;
	/**
	 * The event owner's id; when it matches the signed-in user, that user may delete other
	 * people's comments too.
	 */
	private String eventUserId;
	/**
	 * Key under which the reply draft for the current target is loaded, saved and deleted.
	 */
	String sptCmtUid;
	/**
	 * Kept so replay can detach the previous watcher before attaching a new one, leaving exactly
	 * one on et.
	 */
	private TextWatcher cmtWatcher;

    public String getEventUserId() {
		return eventUserId;
	}


	public void setEventUserId(String eventUserId) {
		this.eventUserId = eventUserId;
	}

	/**
	 * Avatar size is a tenth of the display width, e.g. 1080 px gives 108.
	 */
	private int imageSize =(int) ((SportQApplication.displayWidth)*0.1);
	public SptinfoAdapter(){
		
	}
	
	public SptinfoAdapter(Context context, ArrayList<CmtEntity> cmtList,
			EditText et, RelativeLayout layout, TextView cmt_face,NewSptInfoActivity sptActivity) {
		// A null list is replaced by an empty one so getCount and getItem never see null.
		if (cmtList == null) {
			this.cmtList = new ArrayList<CmtEntity>();
		} else {
			this.cmtList = cmtList;
		}
		this.mContext = context;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 建立一个LayoutInflater
		this.et = et;
		this.exLayout = layout;
		this.cmt_face = cmt_face;
		this.activity = sptActivity;
	}

	// 旧版详情页（SportInfoActivity）的构造
	public SptinfoAdapter(Context context, ArrayList<CmtEntity> cmtList,
			EditText et, RelativeLayout layout, TextView cmt_face, SportInfoActivity sptActivity, String youKeFlag) {
		// Delegates with a null activity; the SportInfoActivity and flag arguments are not stored,
		// so removeCmt skips the NewSptInfoTools refresh for this screen.
		this(context, cmtList, et, layout, cmt_face, (NewSptInfoActivity) null);
	}

	/**
	 * Caches a row's child views in the row's tag, so a recycled row skips findViewById.
	 */
	class ViewHolder {
		RelativeLayout spt_item_layout;
		TextView cmt_item_username_tv;
		TextView cmt_item_time_tv;
		TextView cmt_item_content_tv;
		TextView sport_info_time;
		ImgViewIcon imgViewIcon;
		RelativeLayout cmt_fail_view;
		View space_view;
	}

	@Override
	public int getCount() {
		return cmtList.size();
	}

	@Override
	public Object getItem(int position) {
		return cmtList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift after removeCmt.
		return position;
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		long startTime=LogUtils.currentTimeMillis();
		
		final ViewHolder mHolder;
		// Inflates and caches only for a new row; a recycled row reuses its holder, which is why
		// every listener below is set again on each bind.
		if (convertView == null) {
			convertView = this.layoutInflater.inflate(
					R.layout.sport_info_list_item, null);

			mHolder = new ViewHolder();
			mHolder.spt_item_layout = (RelativeLayout) convertView
					.findViewById(R.id.spt_item_layout);

			mHolder.cmt_item_username_tv = (TextView) convertView
					.findViewById(R.id.sport_info_list_item_user_name);
			mHolder.cmt_item_content_tv = (TextView) convertView
					.findViewById(R.id.sport_info_list_item_context);
			mHolder.sport_info_time = (TextView) convertView
					.findViewById(R.id.sport_info_time);
			mHolder.space_view = convertView.findViewById(R.id.space_view);
			mHolder.imgViewIcon = new ImgViewIcon(convertView);
			mHolder.cmt_fail_view = (RelativeLayout) convertView
					.findViewById(R.id.cmt_fail_view);
			convertView.setTag(mHolder);

		} else {
				mHolder = (ViewHolder) convertView.getTag();
		}

		try {
			// Shows the failure marker for comments that have no comment id yet.
			checkCmtFail(position, mHolder);
			// While more comments are loading, only the last row shows the spacer; with 5
			// comments, position 4 shows it and 0–3 hide it.
			if(NewSptInfoActivity.isLoadingCmtFlg){
				if(position == cmtList.size() - 1){
					mHolder.space_view.setVisibility(View.VISIBLE);
				}else{
					mHolder.space_view.setVisibility(View.GONE);
				}
			}else{
				mHolder.space_view.setVisibility(View.GONE);
			}
			final CmtEntity cmtEntity = cmtList.get(position);
			String userPhoto = cmtEntity.getCmtUserPhoto();
			
			mHolder.imgViewIcon.setLayoutVisibility(cmtEntity.getAtFlg(),
					imageSize,userPhoto,
					OtherToolsUtil.dip2px(mContext, 15));
			
			
			// Opens the commenter's HostEventsActivity with relationFlag "5", then runs the
			// MoveWays transition.
			mHolder.imgViewIcon.imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent idIntent = new Intent(mContext, HostEventsActivity.class);
						Bundle extra = new Bundle();
						extra.putString("userid", String.valueOf(cmtEntity.getUserId()));
						extra.putString("relationFlag", "5");
						idIntent.putExtras(extra);
						mContext.startActivity(idIntent);
						MoveWays.getInstance(mContext).In();
					}
				});
			
			mHolder.cmt_item_username_tv.setText(SmileyParser.getInstance(
					mContext).addSmileySpans(cmtEntity.getCmtUserName()));
			// A reply is shown as "回复 name: content"; e.g. reply user "Li" and content "hi" give
			// "回复 Li: hi".
			if (!TextUtils.isEmpty(cmtEntity.getReplyUserName())) {
				String cmtContentText = "回复 "+ cmtEntity.getReplyUserName() + ": "
						+ cmtEntity.getCmtContent();

				mHolder.cmt_item_content_tv.setText(SmileyParser.getInstance(
						mContext).addSmileySpans(cmtContentText));
			} else {
				mHolder.cmt_item_content_tv.setText(SmileyParser.getInstance(
						mContext).addSmileySpans(cmtEntity.getCmtContent()));

			}
			
			mHolder.sport_info_time.setText(DateUtils.formatTimen(cmtEntity.getCmtTime()));
			final CmtEntity  cmtEntityTemp = cmtList.get(position); 
	
			// Comments written by the signed-in user get a no-op click and a copy/delete
			// long-press menu.
			if (SportQApplication.getInstance().getUserID().equals(cmtEntityTemp.getUserId())) {
				
				 
				  // A no-op listener replaces any reply listener left from the recycled row, so
				  // tapping your own comment starts no reply.
				  mHolder.spt_item_layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							
						}
					}); 	
				  
				  mHolder.spt_item_layout.setOnLongClickListener(new View.OnLongClickListener() {
						
						@Override
						public boolean onLongClick(View arg0) {
							
							AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
							builder.setTitle(mContext.getResources().getString(R.string.please_chooose));
							String[]items ={"复制" ,"删除该评论","取消"};
							
							
							builder.setItems(items, new DialogInterface.OnClickListener() {								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
									// Each case index matches the items array: 0 copy, 1 delete, 2
									// cancel.
									switch (which) {
									case 0:
										
										String copy=cmtEntity.getCmtContent();
										ClipboardManager clipboard=(ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
										// Copies the content with smiley spans applied through the
										// text ClipboardManager.
										clipboard.setText(SmileyParser.getInstance(mContext).addSmileySpans(copy));
										dialog.dismiss();
										
										break;
									case 1:
										delete(position);
										dialog.dismiss();
										break;	
									case 2:
										dialog.dismiss();
										break;
									default:
										break;
									}
								}
							});
							builder.create().show();
							// Returns false here, while the other two menus return true.
							return false;
						
						}
					});
				
				  
				  
			} 
			
			else
			
			{
			
			// Tapping someone else's comment makes it the reply target through replay.
			mHolder.spt_item_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					replay(cmtEntityTemp, cmtList.get(position).getCommentId());
					
				}
			}); 
			}
			//个人资源长按 copy 删除评论
			if (SportQApplication.getInstance().getUserID()
					.equals(eventUserId)
					&&!SportQApplication.getInstance().getUserID()
					.equals(cmtEntityTemp.getUserId())) {
				
				//long click
				mHolder.spt_item_layout.setOnLongClickListener(new View.OnLongClickListener() {
					
					// Reached when the user owns the event but not this comment: the owner gets
					// the same copy/delete menu. Own comments match neither condition, so the
					// long-press listener set above is kept.
					@Override
					public boolean onLongClick(View arg0) {
						
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setTitle(mContext.getResources().getString(R.string.please_chooose));
						String[]items ={"复制" ,"删除该评论","取消"};
						
						builder.setItems(items, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								switch (which) {
								case 0:
									
									String copy=cmtEntity.getCmtContent();
									ClipboardManager clipboard=(ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
									clipboard.setText(SmileyParser.getInstance(mContext).addSmileySpans(copy));
									dialog.dismiss();
									
									break;
								case 1:
									delete(position);
									dialog.dismiss();
									break;	
								case 2:
									dialog.dismiss();
									break;
								default:
									break;
								}
							}
						});
						builder.create().show();
						return true;
					}
				});
			}else if(!SportQApplication.getInstance().getUserID().equals(cmtEntityTemp.getUserId())){
				
				//long click
				mHolder.spt_item_layout.setOnLongClickListener(new View.OnLongClickListener() {
					
					// Anyone else's comment on someone else's event gets only copy (0) and cancel
					// (1).
					@Override
					public boolean onLongClick(View arg0) {
						
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setTitle(mContext.getResources().getString(R.string.please_chooose));
						String[]items ={"复制" ,"取消"};
						
						builder.setItems(items, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								switch (which) {
								case 0:
									
									String copy=cmtEntity.getCmtContent();
									ClipboardManager clipboard=(ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
									clipboard.setText(SmileyParser.getInstance(mContext).addSmileySpans(copy));
									dialog.dismiss();
									
									break;
								
								case 1:
									dialog.dismiss();
									break;
								default:
									break;
								}
							}
						});
						builder.create().show();
						return true;
					}
				});
				
			}
		} catch (Exception e) {
			// Any exception during binding is reported, and the row is still returned, possibly
			// half filled.
			SportQApplication.reortError(e, "SptinfoAdapter");
		}
		LogUtils.timeLog("SptinfoAdapter","getView", startTime);
		return convertView;
	}
	
	/**
	 * 检测加载评论失败的View
	 * */
	private void checkCmtFail(int pos, ViewHolder mHolder){
		// A comment counts as failed when its id is null or empty.
		if(cmtList.get(pos).getCommentId() !=null 
				&&!"".equals(cmtList.get(pos).getCommentId())){
			mHolder.cmt_fail_view.setVisibility(View.GONE);
		}else{
			mHolder.cmt_fail_view.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Removes by object, not by index, so a stale position cannot remove the wrong entry once the
	 * entity has been captured.
	 */
	private void removeCmt(CmtEntity cmt){
		cmtList.remove(cmt);
		// 旧版详情页（SportInfoActivity）没有这套界面工具
		if (activity != null) {
			NewSptInfoTools.getInstance(mContext).checkLikeAndCmtUI();
		}
		notifyDataSetChanged();
	}
	
	private void delete(final int position){
		
		// The entity is captured now, so the dialog acts on this comment even if the list changes
		// before confirmation.
		final CmtEntity  cmtEntityTemp = cmtList.get(position); 
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getResources().getString(R.string.del_cmt));
		builder.setMessage(mContext.getResources().getString(R.string.MSG_Q0045));
		builder.setNegativeButton(mContext.getResources().getString(R.string.cancle), null);
		builder.setPositiveButton(mContext.getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					// A comment with no id exists only locally and is removed without a network
					// call. Otherwise a network check gates the server delete, and offline it
					// shows a toast and removes nothing.
					public void onClick(DialogInterface dialog, int which) {
						// XXX 进行网络删除<--start				
						if (TextUtils.isEmpty(cmtEntityTemp.getCommentId())) {
							removeCmt(cmtEntityTemp);
						} else if (checkNetwork()) {

							// The comment id is sent as an Integer. The row is removed right after
							// posting without waiting for the reply, so a failed request still
							// removes it locally.
							SportQSportInfoAPI.getInstance(mContext)
							.postUnLikeOrDelCmt(
									Integer.valueOf(cmtEntityTemp.getCommentId()), new SportApiRequestListener() {
										
										@Override
										public void reqSuccess(JsonResult obj) {
											// A successful server delete resets the input hint and
											// clears the reply target.
											cmtFlag = "0";
											et.setHint(R.string.MSG_Q0379);
											clearReplyValue();
										}
										
										@Override
										public void reqFail() {
										}
									});
				// --->end
							removeCmt(cmtEntityTemp);
				
						}else{
							
							ToastConstantUtil.showLongText(mContext,
									mContext.getResources().getString(R.string.MSG_Q0024));
		  					
		  					}
					}
				});
		 builder.create().show();
		 
	    
	}
	
	/**
	 * 评论回复
	 */
	public  void replay(CmtEntity cmtEntity,String cmtUid){
		
		// Records the reply target before changing the UI, since later sends read these fields.
		setRepiyId(cmtEntity.getCommentId());
		setReplyUserId(cmtEntity.getUserId());
		String cmtUserName = cmtEntity.getCmtUserName();
		// Names longer than 17 characters are shortened by adapterResp with limit 37 and get
		// "..."; shorter ones get ":", e.g. "Li" becomes "Li:".
		if(cmtUserName.length()>17){
			cmtUserName = BaseActivity.adapterResp(cmtUserName, 37);
			cmtUserName = cmtUserName + "...";
		}else{
			cmtUserName = cmtUserName+":";
		}
		this.sptCmtUid = cmtUid;
		// Detaches the previous target's watcher so old drafts stop being written under the new
		// key.
		if (cmtWatcher != null) {
			et.removeTextChangedListener(cmtWatcher);
		}
		// Hides the expression panel and recolours the face button before the keyboard opens.
		exLayout.setVisibility(View.GONE);
		cmt_face.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
		  //显示键盘
		        final SavaCmtText sEntity = DaoSession.getInstance().getSavaCmtTextDao().getDataBySptCmtId(sptCmtUid);
		        // A saved draft for this comment is restored with the cursor at its end; otherwise
		        // the box starts empty. Either way the hint names the target.
		        if(sEntity != null){
		   			 et.setText(SmileyParser.getInstance(mContext)
			                    .addSmileySpans(sEntity.getSptCmtText()));
		   			 et.setSelection(et.getText().toString().length());
		   			 et.setHint(SmileyParser.getInstance(mContext)
			                .addSmileySpans("回复" + cmtUserName));
		   		 }else{
		   			 et.setText("");
		   	         et.setHint(SmileyParser.getInstance(mContext)
		                     .addSmileySpans("回复" + cmtUserName));
		   		 }
		        et.setFocusable(true);
		        et.requestFocus();
		        InputMethodManager m = (InputMethodManager) mContext
		                    .getSystemService(Context.INPUT_METHOD_SERVICE);
		            m.showSoftInput(et, 0);
		            // The stored name drops the colon, so "Li:" is kept as "Li".
		            setReplyUserName(cmtUserName.replace(":", ""));
		    	 et.addTextChangedListener(cmtWatcher = new TextWatcher()
			        {
			            @Override
			            public void onTextChanged(CharSequence s, int start, int before, int count)
			            {
			            }

			            @Override
			            public void beforeTextChanged(CharSequence s, int start, int count, int after)
			            {
			            }

			            @Override
			            public void afterTextChanged(Editable s)
			            {
			                // Emptying the box deletes this comment's draft, but only while a
			                // reply target is set and the hint still says "回复".
			                if (et.getText()==null || "".equals(et.getText().toString() )) {
								if(SptinfoAdapter.this.replyUserName!=null&&et.getHint().toString().contains("回复")){
									DaoSession.getInstance().getSavaCmtTextDao().getDeleteBySptCmtId(SptinfoAdapter.this.sptCmtUid);
								}
							}else if((sEntity != null && !sEntity.getSptCmtText().equals(et.getText().toString()) && !"输入评论…".equals(et.getHint())) || (sEntity ==null && !"输入评论…".equals(et.getHint()))) {

			                	// Saves the text as a draft when it differs from the restored
			                	// draft, or when there was none, unless the hint is the default
			                	// "输入评论…".
			                	final SavaCmtText sSEntity = new SavaCmtText();
			                	sSEntity.setSptCmtId(sptCmtUid);
			                	sSEntity.setSptCmtText(et.getText().toString());
			        			
			        			DaoSession.getInstance().getSavaCmtTextDao().insertSavaCmtText(sSEntity);
			                }
			    			
			            }

			        });    
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public String getRepiyId() {
		return repiyId;
	}

	public void setRepiyId(String repiyId) {
		this.repiyId = repiyId;
	}

	public String getReplyUserName() {
		return replyUserName;
	}

	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}
	
	public void clearReplyValue(){
		this.replyUserId=null;
		// "-1" rather than null marks that no comment is being replied to.
		this.repiyId="-1";
		this.replyUserName=null;
	}
	

	public boolean checkNetwork(){
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Online only when an active network exists and reports itself available; no active
		// network counts as offline.
		if(info!=null&&info.isAvailable()){
			return true;
		}else{
			return false;
		}
	}
	
}
