/*
 * Shows the user's sport records from SportQApi_GDAPI in a pull-to-refresh list, where each row is
 * a section headed by a weekday and date and holds one sub-row per record. From this screen the
 * user can toggle automatic sync, open a record in the publish screen, or delete a record.
 * onCreate registers the activity in SportQApplication and builds the views in intiView, then
 * fetches the records. If pushCdCount is positive it triggers a list refresh after one second;
 * otherwise it calls loadData directly and shows a spinner. The loadData callbacks fill the shared
 * tempList that CodoonAdapter draws, and refFlag decides whether a batch replaces the list (pull
 * refresh) or is appended to it. The sync toggle edits the comma-separated "is_equ_flag"
 * preference string and posts it through SportQSettingModelAPI, saving it locally only after the
 * server answers SUCCESS. Deletions, from a long press or from deleteContent, edit tempList in
 * place and show the empty-record message once no sections are left.
 */
package com.syrotor.activitys.tripartite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQApi_GDAPI;
import com.syrotor.api.SportQSettingModelAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.CodoonHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.json.SportRecordHandler;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.UserEventEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咕咚界面
 */
@SuppressLint(value = { "HandlerLeak" })
 public class CodoonSptActivity extends BaseActivity implements
                 UserDefineListView.ListViewListener
{
         // The pull-to-refresh list; this activity is registered as its ListViewListener, so pulls
         // arrive in onRefresh below.
         private UserDefineListView funslist;
         // Always wraps tempList; a refresh replaces it with a new instance over the same list,
         // while appends and deletions only call notifyDataSetChanged on it.
         private CodoonAdapter adapter;
         // Reassigned to the views of every sub-row that getView inflates, so after binding they
         // point at the last sub-row built; the click handlers do not read them.
         private TextView spt_time = null, spt_data = null;
         private ImageView spt_type = null;
         private View viewTitle;
         // Label of the toolbar button that opens the sync dialog; synStatus sets its text to the
         // action a tap would take.
         private TextView success;
         // Message view that shows "暂无咕咚运动记录" whenever a load returns nothing or the last section
         // is deleted.
         private TextView sport_record;
         private ProgressWheel operate_loader_icon;
         // True from the moment onRefresh starts a refresh until a loadData callback or the 1.5
         // second timer ends it. While it is true, onRefresh ignores further pulls, and
         // onCdnInfoSuccess replaces the list instead of appending to it.
         private boolean refFlag = false;
         private Toolbar toolbar;
         // Backing list shared by the adapter, the loadData callbacks, the long-press delete and
         // deleteContent; each element is one section holding a list of MainEntity records.
         private ArrayList<UserEventEntity> tempList = new ArrayList<UserEventEntity>();
         private Context mContext;
         public ManageNavActivity manNavActivity;

         @Override
         protected void onCreate(Bundle savedInstanceState)
         {
                 super.onCreate(savedInstanceState);
                 mContext = this;
                 // Stores this instance in a static field of SportQApplication, so code outside
                 // the activity can reach it, for example to call deleteContent.
                 SportQApplication.codoonSptActivity = this;
                 // The preferences must be loaded before intiView, which reads "is_equ_flag" from
                 // settingPreference straight away.
                 settingPreference = SharePreferenceUtil.getSettingPerference(mContext);
                 settingEditor = settingPreference.edit();
                 setContentView(R.layout.cd_user_allfriend_list);
                 // Must run before any loading, because the loadData callbacks and the delayed
                 // refresh use funslist, operate_loader_icon and sport_record.
                 intiView();
                 if (this.checkNetwork())
                 {
                         // 有咕咚推送时通过下拉刷新加载
                         if (SportQApplication.pushCdCount > 0)
                         {
                                 // When pushCdCount is positive, clickRefresh starts the list's
                                 // own refresh one second after creation instead of calling
                                 // loadData directly. With pushCdCount still positive, a refresh
                                 // that reaches onRefresh calls loadData.
                                 new Handler().postDelayed(new Runnable()
                                 {
                                         public void run()
                                         {
                                                 funslist.clickRefresh();
                                         }
                                 }, 1000);
                         }
                         else
                         {
                                 // The request is asynchronous, so the spinner is started after it
                                 // is sent and is stopped by whichever callback arrives. refFlag
                                 // is false here, so the first batch is appended to the empty
                                 // tempList.
                                 loadData();
                                 operate_loader_icon.spin();
                                 operate_loader_icon.setVisibility(View.VISIBLE);
                         }
                 }
                 else
                 {
                         // Without a network nothing is requested, the list stays empty and the
                         // empty-record message is not shown.
                         ToastConstantUtil.showLongText(mContext, getResources().getString(R.string.MSG_Q0024));
                 }
         }

         @Override
         protected void onResume()
         {
                 super.onResume();
                 // Runs on every resume. Row clicks check and set clickFLg on the same
                 // CheckClickUtil singleton before opening the publish screen, so that flag's
                 // state decides whether a row opens it.
                 CheckClickUtil.getInstance().resetClickFlgValue(400);
         }

         public void intiView()
         {
                 // Sets the application-wide codonIsFlag to "3". The same "3" is written into each
                 // record with setdSrc and appended to the uid extra sent to the publish screen.
                 SportQApplication.codonIsFlag = "3";
                 // First read of the settings string. synStatus right below parses it, and
                 // showDialog reads it again from preferences before editing it.
                 setUserInfo = settingPreference.getString("is_equ_flag", "");
                 toolbar = new Toolbar(this);
                 toolbar.setToolbarCentreText("咕咚");
                 toolbar.setLeftImage(0);
                 viewTitle = findViewById(R.id.user_allfriend_list_title);
                 RelativeLayout succ = (RelativeLayout) viewTitle.findViewById(R.id.mecool_toolbar_rightbtn);
                 success = (TextView) viewTitle.findViewById(R.id.success_btn);
                 // Called before the button is shown, so its label matches the stored flag. If the
                 // preference is empty, the label keeps its layout text.
                 synStatus();
                 success.setVisibility(View.VISIBLE);
                 // The right toolbar area opens the sync toggle dialog; the two other toolbar
                 // buttons are hidden just below.
                 succ.setOnClickListener(new View.OnClickListener()
                 {
                         @Override
                         public void onClick(View v)
                         {
                                 showDialog();
                         }
                 });

                 ((TextView) viewTitle.findViewById(R.id.pub_eve_btn)).setVisibility(View.GONE);
                 ((TextView) viewTitle.findViewById(R.id.mecool_toolbar_rightbtn_bg)).setVisibility(View.GONE);
                 // The left toolbar button and the back key both call finish and then whenFinish,
                 // in that order.
                 toolbar.left_btn.setOnClickListener(new View.OnClickListener()
                 {
                         @Override
                         public void onClick(View v)
                         {
                                 finish();
                                 whenFinish();
                         }
                 });
                 funslist = (UserDefineListView) findViewById(R.id.funslist);
                 // The adapter holds tempList itself, so items added or removed later show up
                 // after notifyDataSetChanged without building a new adapter.
                 adapter = new CodoonAdapter(tempList);
                 funslist.mFooterView.setVisibility(View.GONE);
                 funslist.mFooterView.hideFootView();
                 funslist.setPullLoadEnable(true);
                 // Registers this activity for onRefresh and onLoadMore calls from the list.
                 funslist.setmListViewListener(this);
                 funslist.setAdapter(adapter);
                 operate_loader_icon = (ProgressWheel) findViewById(R.id.operate_loader_icon);
                 sport_record = (TextView) findViewById(R.id.sport_record);
         }

         // Comma-separated settings string from the "is_equ_flag" preference, in which the sync
         // flag is the third field from the end. showDialog edits it in memory, and it is saved
         // back only after the server confirms.
         private String setUserInfo;
         // Flag value showDialog read when the dialog was built; the positive button checks it
         // again to choose the opposite value.
         private String cdSynFlag = null;

         private void showDialog()
         {
                 // With no stored settings string the button does nothing, since there is no flag
                 // to toggle.
                 if (!StringUtils.isNull(setUserInfo))
                 {
                         // Rereads the preference, so edits left in setUserInfo by a cancelled
                         // dialog or a failed request do not carry over into this toggle.
                         setUserInfo = settingPreference.getString("is_equ_flag", "");
                         // 1-开启咕咚同步；2-关闭咕咚同步
                         cdSynFlag = setUserInfo.split(",")[setUserInfo.split(",").length - 3];
                         AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                         // This default message stays when the flag is neither "1" nor "2"; in
                         // that case setUserInfo is not edited here, and the positive button
                         // writes "1,".
                         String message = mContext.getResources().getString(R.string.auto_sender_text);
                         // 如果为开启自动同步状态，点击关闭同步：
                         if ("1".equals(cdSynFlag))
                         {
                                 message = "关闭“自动同步”，仍可以通过手动将咕咚记录下的运动数据发布至去动。";
                                 // Replaces only the character at index 20 and keeps the length,
                                 // so a "1" there becomes "2". The positive button then rewrites
                                 // the same offset from this edited string.
                                 setUserInfo = setUserInfo.substring(0, 20) + "2"
                                                 + setUserInfo.substring(21);
                         }
                         else if("2".equals(cdSynFlag))
                         {
                                 message = "打开“自动同步”，每次使用咕咚记录下的运动数据会同步发布至去动。";
                                 setUserInfo = setUserInfo.substring(0, 20) + "1"
                                                 + setUserInfo.substring(21);
                         }
                         builder.setMessage(message);
                         builder.setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener()
                         {
                                 @Override
                                 public void onClick(DialogInterface dialog, int which)
                                 {

                                         // 1-开启咕咚同步；2-关闭咕咚同步
                                         String cdSynFlagStr;
                                         // cdSynFlag is the value read when this dialog was built,
                                         // so a flag of "1" writes "2," and every other flag
                                         // writes "1,".
                                         if ("1".equals(cdSynFlag))
                                         {
                                                 cdSynFlagStr = "2,";
                                         }
                                         else
                                         {
                                                 cdSynFlagStr = "1,";
                                         }
                                         // The flag that showDialog read is inverted, and the
                                         // new value plus a comma is written over
                                         // characters 20 and 21, keeping everything before index
                                         // 20 and from index 22 on. For example, a "1," at that
                                         // offset becomes "2,". This assumes the setting string is
                                         // at least 22 characters long and has the sync flag at
                                         // that offset; a shorter string throws
                                         // StringIndexOutOfBoundsException.
                                         setUserInfo = setUserInfo.substring(0, 20)
                                                         + cdSynFlagStr
                                                         + setUserInfo.substring(22, setUserInfo.length());
                                         // Sends the edited string; the local preference and the
                                         // button label do not change until the server replies.
                                         confirm();
                                 }
                         });
                         // Cancel sends nothing, but setUserInfo keeps the in-memory edit until
                         // the next showDialog rereads the preference.
                         builder.setNegativeButton(mContext.getResources().getString(R.string.cancle), null);
                         builder.create().show();
                 }
         }

         /**
          * 咕咚关闭或者打开自动同步
          */
         private void confirm()
         {
                 // Without a network the toggle is dropped silently: no request and no message.
                 if (OtherToolsUtil.haveNetWork(mContext))
                 {
                         // Posts the whole settings string, not only the sync flag, so every other
                         // field is sent back exactly as it was read.
                         SportQSettingModelAPI.getInstance(mContext).postS_b(setUserInfo, new SportQApiCallBack.SavaSettingInfoListener()
                         {
                                 @Override
                                 public void reqSuccess(JSONObject result)
                                 {
                                         // Closes whatever dialog DialogUtil is holding, before
                                         // the reply is examined.
                                         DialogUtil.getInstance().closeDialog();
                                         try
                                         {
                                                 String reqResult = result.getString("result");
                                                 // Only an exact "SUCCESS" saves the string and
                                                 // updates the label. Any other result leaves both
                                                 // unchanged, and a reply without "result" throws
                                                 // JSONException, which is printed and ignored.
                                                 if ("SUCCESS".equals(reqResult))
                                                 {
                                                         settingEditor.putString("is_equ_flag",
                                                                         setUserInfo);
                                                         settingEditor.commit();
                                                         // Reparses the saved string, so the label now offers
                                                         // the opposite action.
                                                         synStatus();
                                                 }
                                         }
                                         catch (JSONException e)
                                         {
                                                 e.printStackTrace();
                                         }
                                 }
                         });
                 }
         }

         private void synStatus()
         {
                 // Uses the same third-from-last field as showDialog. Flag "1" means sync is on,
                 // so the label offers "关闭自动同步"; any other value offers "打开自动同步".
                 if (!StringUtils.isNull(setUserInfo))
                 {
                         // 1-开启咕咚同步；2-关闭咕咚同步
                         String cdSynFlag = setUserInfo.split(",")[setUserInfo.split(",").length - 3];
                         if (cdSynFlag != null && "1".equals(cdSynFlag))
                                 success.setText("关闭自动同步");
                         else
                                 success.setText("打开自动同步");
                 }
         }

         public void loadData()
         {
                 // Requests the records for the user id in SportQApplication.strCDUid. Of the four
                 // callbacks only onCdnInfoSuccess changes tempList; the others only stop the
                 // indicators.
                 SportQApi_GDAPI.getInstance().codoonInfo(
                                 SportQApplication.strCDUid, mContext, new SportQApi_GDAPI.CodoonListener()
                                 {
                                         @Override
                                         public void onFail()
                                         {
                                                 // On failure refFlag is cleared, so the next pull is
                                                 // accepted, the refresh header is stopped, and the
                                                 // list keeps its current contents.
                                                 operate_loader_icon.stopSpinning();
                                                 operate_loader_icon.setVisibility(View.GONE);
                                                 funslist.setVisibility(View.VISIBLE);
                                                 refFlag = false;
                                                 funslist.stopRefresh();
                                         }

                                         @Override
                                         public void onCdnSuccess(
                                                         JsonResult rst)
                                         {
                                                 // A null result leaves the spinner running and the
                                                 // refresh header open.
                                                 if (rst != null)
                                                 {
                                                         operate_loader_icon.stopSpinning();
                                                         operate_loader_icon.setVisibility(View.GONE);
                                                         funslist.stopRefresh();
                                                         funslist.setVisibility(View.VISIBLE);
                                                 }
                                         }

                                         @Override
                                         public void onCdnInfoSuccess(SportRecordHandler.SportRecordResult rst)
                                         {
                                                 if (rst != null)
                                                 {
                                                         operate_loader_icon.stopSpinning();
                                                         operate_loader_icon.setVisibility(View.GONE);
                                                         // The batch of sections this request returned; it is
                                                         // either merged into tempList or, if empty, triggers
                                                         // the empty message.
                                                         ArrayList<UserEventEntity> tempListBach = rst
                                                                         .getSptDateList();
                                                         // Cleared on any record result, so later pulls where
                                                         // dynDataRefCheck is false end with the timer in
                                                         // onRefresh rather than a new request.
                                                         SportQApplication.pushCdCount = 0;
                                                         if (tempListBach != null && tempListBach.size() > 0)
                                                         {
                                                                 funslist.setVisibility(View.VISIBLE);
                                                                 // refFlag true means the batch came from a pull
                                                                 // refresh: the list is replaced and a new adapter is
                                                                 // set. For example, 5 shown sections and a refresh
                                                                 // returning 3 leave 3, whereas a load with refFlag
                                                                 // false adds those 3 after the existing ones.
                                                                 if (refFlag)
                                                                 {
                                                                         refFlag = false;
                                                                         tempList.clear();
                                                                         tempList.addAll(tempListBach);
                                                                         adapter = new CodoonAdapter(tempList);
                                                                         funslist.setAdapter(adapter);
                                                                         adapter.notifyDataSetChanged();
                                                                 }
                                                                 else
                                                                 {
                                                                         refFlag = false;
                                                                         tempList.addAll(tempListBach);
                                                                         adapter.notifyDataSetChanged();
                                                                 }
                                                                 sport_record.setVisibility(View.GONE);
                                                         }
                                                         else
                                                         {
                                                                 // An empty batch leaves the sections already shown
                                                                 // in place, even during a refresh, and only shows
                                                                 // the message.
                                                                 sport_record.setText("暂无咕咚运动记录");
                                                                 sport_record.setVisibility(View.VISIBLE);
                                                                 refFlag = false;
                                                         }
                                                 }
                                                 // Runs even when rst is null, so the refresh header
                                                 // always closes and the next pull is accepted, while
                                                 // the spinner stops only for a non-null result.
                                                 refFlag = false;
                                                 funslist.stopRefresh();
                                         }

                                         @Override
                                         public void onCdnAuthSuccess(CodoonHandler.CodoonResult rst)
                                         {
                                                 // Only stops the indicators; tempList and refFlag
                                                 // are left as they are.
                                                 if (rst != null)
                                                 {
                                                         operate_loader_icon.stopSpinning();
                                                         operate_loader_icon.setVisibility(View.GONE);
                                                         funslist.stopRefresh();
                                                         funslist.setVisibility(View.VISIBLE);
                                                 }
                                         }

                                 });
         }

         private Handler handler = new Handler()
         {
                 @Override
                 public void handleMessage(Message msg)
                 {
                         super.handleMessage(msg);
                 }
         };

         // Draws each element of the given list as one row: a weekday and date header taken from
         // the section's first record, then one 50dp sub-row per record, each with
         // click-to-publish and long-press-to-delete.
         @SuppressLint("InflateParams")
         class CodoonAdapter extends BaseAdapter
         {
                 /**
                  * The list passed to the constructor; the activity always passes tempList, so the
                  * activity's edits show here after notifyDataSetChanged.
                  */
                 private ArrayList<UserEventEntity> cdnList;

                 public CodoonAdapter(ArrayList<UserEventEntity> noticeList)
                 {
                         cdnList = noticeList;
                 }

                 @Override
                 public int getCount()
                 {
                         return cdnList.size();
                 }

                 @Override
                 public Object getItem(int position)
                 {
                         return cdnList.get(position);
                 }

                 @Override
                 public long getItemId(int position)
                 {
                         // The id is just the position, so ids are not stable across deletions.
                         return position;
                 }

                 @Override
                 public View getView(final int position, View convertView, ViewGroup parent)
                 {
                         LogUtils.e("gudong的   position",String.valueOf(position));
                         ViewHolder holder = null;
                         // A recycled convertView keeps its ViewHolder in the tag, but the
                         // sub-rows are rebuilt on every call, not reused.
                         if (convertView == null)
                         {
                                 convertView = LayoutInflater.from(mContext).inflate(
                                                 R.layout.sport_record_layout, null);
                                 holder = new ViewHolder();
                                 holder.week_mon_year = (TextView) convertView
                                                 .findViewById(R.id.week_mon_year);
                                 holder.info_sport = (LinearLayout) convertView
                                                 .findViewById(R.id.info_sport);
                                 convertView.setTag(holder);
                         }
                         else
                         {
                                 holder = (ViewHolder) convertView.getTag();
                         }
                         // A recycled row still holds the sub-rows of the section it last showed;
                         // without clearing, records would pile up from section to section. The
                         // header is hidden until a date is parsed.
                         holder.info_sport.removeAllViews();
                         holder.week_mon_year.setVisibility(View.GONE);

                         try
                         {
                                 final ArrayList<MainEntity> entity = cdnList.get(position).getEntity();
                                 if (entity != null && entity.size() > 0)
                                 {
                                         String[] arr = null;
                                         // The header comes only from the first record's getSptDt,
                                         // split at "T"; the part before it is expected to be
                                         // year-month-day joined by dashes.
                                         if (entity.get(0).getSptDt() != null
                                                         && !"".equals(entity.get(0).getSptDt()))
                                         {
                                                 arr = entity.get(0).getSptDt().split("T");
                                         }
                                         // A non-empty date always splits into at least one part.
                                         // A date part without three dash-separated fields throws
                                         // here and lands in the outer catch, leaving the header
                                         // hidden and the row empty.
                                         if (arr != null && arr.length > 0)
                                         {
                                                 String[] arrTime = arr[0].split("-");
                                                 StringBuilder strBuilder = new StringBuilder();
                                                 // Builds the weekday from main, then ",  ", month,
                                                 // "月", day and "日 ". Month and day keep any leading
                                                 // zeros from the string, while main parses them as
                                                 // numbers.
                                                 strBuilder.append(main(arrTime[0], arrTime[1], arrTime[2]));
                                                 strBuilder.append(",  " + arrTime[1] + "月" + arrTime[2]
                                                                 + "日 ");
                                                 holder.week_mon_year.setText(strBuilder.toString());
                                                 holder.week_mon_year.setVisibility(View.VISIBLE);
                                         }
                                         // One sub-row per record. Null records and records with
                                         // an empty date get no sub-row, but the later ones are
                                         // still drawn.
                                         for (int i = 0; i < entity.size(); i++)
                                         {
                                                 final MainEntity main = entity.get(i);
                                                 final int pos = i;
                                                 if (main != null)
                                                 {
                                                         String date = main.getSptDt();

                                                         if (date != null && !"".equals(date))
                                                         {
                                                                 // A date without "T" gives index -1, so substring
                                                                 // throws and the outer catch ends binding for the
                                                                 // rest of this section. The header step above
                                                                 // tolerates a missing "T".
                                                                 int index = date.indexOf("T");
                                                                 String currentTime = date.substring(0,
                                                                                 index);
                                                                 String[] arr1 = currentTime.split("-");
                                                                 // Date in year年month月day日 form, captured for the
                                                                 // publish screen's "sport.date" extra.
                                                                 final String sportTime = arr1[0] + "年"
                                                                                 + arr1[1] + "月" + arr1[2]
                                                                                 + "日";

                                                                 View view = LayoutInflater.from(mContext)
                                                                                 .inflate(
                                                                                                 R.layout.sport_record_item,
                                                                                                 null);
                                                                 // These activity fields are overwritten for each
                                                                 // sub-row; only the local view, main and pos are
                                                                 // captured by the listeners below.
                                                                 spt_time = (TextView) view
                                                                                 .findViewById(R.id.spt_time);
                                                                 spt_data = (TextView) view
                                                                                 .findViewById(R.id.spt_data);
                                                                 spt_type = (ImageView) view
                                                                                 .findViewById(R.id.spt_type);
                                                                 TextView cd_point = (TextView) view
                                                                                 .findViewById(R.id.cd_point);

                                                                 // The text is set again after setdSrc("3") below,
                                                                 // and that later value is the one shown.
                                                                 spt_data.setText(main.toStringInfo1());
                                                                 cd_point.setTypeface(SportQApplication
                                                                                 .getInstance()
                                                                                 .getFontFace());
                                                                 // Shows element 23 of the inherited charArry in the
                                                                 // application's font face.
                                                                 cd_point.setText(String.valueOf(charArry[23]));
                                                                 // Fixed height of 50dp, which dip2px converts into
                                                                 // pixels for the screen's density.
                                                                 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                                                 LinearLayout.LayoutParams.MATCH_PARENT,
                                                                                 OtherToolsUtil.dip2px(
                                                                                                 mContext,
                                                                                                 50.0F));
                                                                 view.setLayoutParams(params);

                                                                 view.setPadding(3, 0, 0, 0);

                                                                 // Loads the type icon from assets at
                                                                 // sportqtype/<getsTpImg>.png. A null result, such as
                                                                 // for an unknown type, falls back to
                                                                 // sportqtype/B044.png.
                                                                 Bitmap temBitmap = ImageUtils
                                                                                 .getImageFromAssetsFile(
                                                                                                 "sportqtype/"
                                                                                                                 + main.getsTpImg()
                                                                                                                 + ".png",
                                                                                                 mContext);

                                                                 spt_time.setVisibility(View.GONE);

                                                                 if (temBitmap != null)
                                                                         spt_type.setImageBitmap(temBitmap);
                                                                 else
                                                                         spt_type.setImageBitmap(ImageUtils
                                                                                         .getImageFromAssetsFile(
                                                                                                         "sportqtype/B044.png",
                                                                                                         mContext));

                                                                 spt_data.setTypeface(SportQApplication
                                                                                 .getInstance()
                                                                                 .getFontFace());
                                                                 // Writes the source marker "3" into the record
                                                                 // itself, so it stays set in tempList for later
                                                                 // bindings and for the publish extras.
                                                                 main.setdSrc("3");

                                                                 spt_data.setText(main.toStringInfo1());
                                                                 holder.info_sport.addView(view);

                                                                 // When the record has a route image,
                                                                 // saveImageToPhoto is called with it if external
                                                                 // storage is mounted. This happens on every bind, so
                                                                 // scrolling the row back into view repeats it.
                                                                 String img = main.getRouteImage();
                                                                 if (img != null && !"".equals(img))
                                                                 {
                                                                         if (Environment
                                                                                         .getExternalStorageState()
                                                                                         .equals(Environment.MEDIA_MOUNTED))
                                                                         {
                                                                                 ImageUtils.saveImageToPhoto(img);
                                                                         }
                                                                         handler.sendEmptyMessage(0);
                                                                 }

                                                                 // Parses toStringInfo1 split on single spaces and
                                                                 // drops the first character of each part. With 3
                                                                 // parts, "Xa Yb Zc" gives dis "a", time "b" and
                                                                 // calor "c". With 2 parts only dis and calor are
                                                                 // set, and with any other count only dis is set. An
                                                                 // empty string splits into one empty part, which
                                                                 // leaves all three null.
                                                                 view.setOnClickListener(new View.OnClickListener()
                                                                 {
                                                                         @Override
                                                                         public void onClick(View v)
                                                                         {
                                                                                 String time = null, calor = null, dis = null;
                                                                                 String[] arr = main
                                                                                                 .toStringInfo1()
                                                                                                 .split(" ");
                                                                                 if (arr != null
                                                                                                 && arr.length == 3)
                                                                                 {
                                                                                         if (arr[0] != null
                                                                                                         && !"".equals(arr[0]))
                                                                                                 dis = arr[0].substring(
                                                                                                                 1,
                                                                                                                 arr[0].length());
                                                                                         if (arr[1] != null
                                                                                                         && !"".equals(arr[1]))
                                                                                                 time = arr[1].substring(1,
                                                                                                                 arr[1].length());
                                                                                         if (arr[2] != null
                                                                                                         && !"".equals(arr[2]))
                                                                                                 calor = arr[2].substring(1,
                                                                                                                 arr[2].length());
                                                                                 }
                                                                                 else if (arr != null
                                                                                                 && arr.length == 2)
                                                                                 {
                                                                                         if (arr[0] != null
                                                                                                         && !"".equals(arr[0]))
                                                                                                 dis = arr[0].substring(
                                                                                                                 1,
                                                                                                                 arr[0].length());
                                                                                         if (arr[1] != null
                                                                                                         && !"".equals(arr[1]))
                                                                                                 calor = arr[1].substring(1,
                                                                                                                 arr[1].length());
                                                                                 }
                                                                                 else
                                                                                 {
                                                                                         if (arr != null
                                                                                                         && arr[0] != null
                                                                                                         && !"".equals(arr[0]))
                                                                                                 dis = arr[0].substring(
                                                                                                                 1,
                                                                                                                 arr[0].length());
                                                                                 }
                                                                                 // 判断是否可以进行点击事件
                                                                                 if (!CheckClickUtil
                                                                                                 .getInstance().clickFLg)
                                                                                 {
                                                                                         CheckClickUtil
                                                                                                         .getInstance().clickFLg = true;

                                                                                         // 点击咕咚记录跳转到发布页面
                                                                                         Intent intent = new Intent();
                                                                                         intent.setClass(
                                                                                                         mContext,
                                                                                                         DynamicReleaseActivity.class);
                                                                                         intent.putExtra(
                                                                                                         "jump.flg",
                                                                                                         "otherapp.flg");
                                                                                         intent.putExtra(
                                                                                                         "com.sportq.sporttype",
                                                                                                         main.getsTpImg());
                                                                                         intent.putExtra(
                                                                                                         "main.toStringInfo1()",
                                                                                                         main.toStringInfo1());
                                                                                         // Every "T" in the start time is replaced by a
                                                                                         // space. The record is read through pos, the index
                                                                                         // captured at bind time, so it is the same record as
                                                                                         // main as long as the section has not changed since
                                                                                         // binding.
                                                                                         intent.putExtra(
                                                                                                         "sport.start.time",
                                                                                                         entity.get(
                                                                                                                         pos)
                                                                                                                         .getSptDt()
                                                                                                                         .replaceAll(
                                                                                                                                         "T",
                                                                                                                                         " "));
                                                                                         intent.putExtra(
                                                                                                         "sport.keep.time",
                                                                                                         time);
                                                                                         intent.putExtra(
                                                                                                         "sport.calorie",
                                                                                                         calor);
                                                                                         intent.putExtra(
                                                                                                         "sport.dis.time",
                                                                                                         dis);
                                                                                         // The record id with "-3" appended, matching the
                                                                                         // source marker written into the record above.
                                                                                         intent.putExtra(
                                                                                                         "sport.codoon.uid",
                                                                                                         main.getsInfId() + "-"
                                                                                                                         + "3");

                                                                                         intent.putExtra(
                                                                                                         "sport.codoon.url",
                                                                                                         main.getRouteImage());
                                                                                         // The publish screen is then started for a result
                                                                                         // with request code 335 and a left slide animation.
                                                                                         intent.putExtra(
                                                                                                         "sport.date",
                                                                                                         sportTime);
                                                                                         ((Activity) mContext)
                                                                                                         .startActivityForResult(
                                                                                                                         intent,
                                                                                                                         335);
                                                                                         ((Activity) mContext)
                                                                                                         .overridePendingTransition(
                                                                                                                         R.anim.left_in,
                                                                                                                         R.anim.left_out);
                                                                                 }
                                                                         }
                                                                 });

                                                                 // Here the positive button is labelled cancel and
                                                                 // does nothing, while the negative button, labelled
                                                                 // confirm, deletes. Returning true consumes the long
                                                                 // press, so the click handler does not also fire.
                                                                 view.setOnLongClickListener(new View.OnLongClickListener()
                                                                 {

                                                                         @Override
                                                                         public boolean onLongClick(View v)
                                                                         {
                                                                                 AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                                                                 builder.setTitle("删除咕咚记录");
                                                                                 builder.setMessage("确定要删除该咕咚记录吗?");
                                                                                 builder.setPositiveButton(mContext.getResources().getString(R.string.cancle), null);
                                                                                 builder.setNegativeButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener()
                                                                                 {

                                                                                         @Override
                                                                                         public void onClick(DialogInterface dialog, int which)
                                                                                         {
                                                                                                 // The network is checked when the user confirms, not
                                                                                                 // when the dialog opens.
                                                                                                 if (checkNetwork())
                                                                                                 {
                                                                                                         try
                                                                                                         {
                                                                                                                 // Deletes by the record's getsInfId; only
                                                                                                                 // onCdnSuccess acts on the reply, and the other
                                                                                                                 // callbacks do nothing.
                                                                                                                 SportQApi_GDAPI.getInstance().delCodoonInfo(main.getsInfId(), mContext, new SportQApi_GDAPI.CodoonListener()
                                                                                                                 {
                                                                                                                         @Override
                                                                                                                         public void onFail()
                                                                                                                         {
                                                                                                                         }

                                                                                                                         @Override
                                                                                                                         public void onCdnSuccess(
                                                                                                                                      JsonResult rst)
                                                                                                                         {
                                                                                                                                 // position and pos are the indexes captured when the
                                                                                                                                 // row was bound. A section with exactly one record
                                                                                                                                 // is removed whole; otherwise only that record is
                                                                                                                                 // removed, so a 3-record section keeps 2 when its
                                                                                                                                 // second record (pos 1) is deleted.
                                                                                                                                 if (rst != null)
                                                                                                                                 {
                                                                                                                                         int size = tempList.get(position).getEntity().size();
                                                                                                                                         if (size == 1)
                                                                                                                                         {
                                                                                                                                                 tempList.remove(position);
                                                                                                                                         }
                                                                                                                                         else
                                                                                                                                         {
                                                                                                                                                 entity.remove(pos);
                                                                                                                                         }
                                                                                                                                         adapter.notifyDataSetChanged();
                                                                                                                                         // Shows the empty message once the last section is
                                                                                                                                         // gone.
                                                                                                                                         if (tempList != null && tempList.size() == 0)
                                                                                                                                         {
                                                                                                                                                 sport_record.setVisibility(View.VISIBLE);
                                                                                                                                                 sport_record.setText("暂无咕咚运动记录");
                                                                                                                                         }
                                                                                                                                 }
                                                                                                                         }

                                                                                                                         @Override
                                                                                                                         public void onCdnInfoSuccess(
                                                                                                                                         SportRecordHandler.SportRecordResult rst)
                                                                                                                         {
                                                                                                                         }

                                                                                                                         @Override
                                                                                                                         public void onCdnAuthSuccess(
                                                                                                                                         CodoonHandler.CodoonResult rst)
                                                                                                                         {
                                                                                                                         }

                                                                                                                 });
                                                                                                                 // The dialog is dismissed as soon as the request is
                                                                                                                 // sent, without waiting for the reply.
                                                                                                                 dialog.dismiss();
                                                                                                         }
                                                                                                         catch (Exception e)
                                                                                                         {
                                                                                                                 e.printStackTrace();
                                                                                                                 // Failures while sending are printed and reported to
                                                                                                                 // SportQApplication with the tags "CodoonSptView"
                                                                                                                 // and "CodoonAdapter".
                                                                                                                 SportQApplication.reortError(e, "CodoonSptView", "CodoonAdapter");
                                                                                                         }
                                                                                                 }
                                                                                                 else
                                                                                                 {
                                                                                                         ToastConstantUtil.showLongText(mContext, "当前没有网络，请稍后再试");
                                                                                                 }
                                                                                         }
                                                                                 });
                                                                                 builder.create().show();
                                                                                 return true;
                                                                         }
                                                                 });

                                                         }
                                                 }
                                         }
                                 }
                                 else
                                 {
                                         // A section with no records shows an empty row; the
                                         // header was already hidden above.
                                         holder.week_mon_year.setText("");
                                         holder.info_sport.removeAllViews();
                                 }
                         }
                         catch (Exception e)
                         {
                                 // Any exception while binding is reported, and the partly built
                                 // row is still returned, so one bad record does not stop the list
                                 // from drawing.
                                 SportQApplication.reortError(e, "CodoonSptView", "CodoonAdapter");
                                 e.printStackTrace();
                         }
                         return convertView;
                 }

         }

         // Caches a section row's header text and the container that getView refills with
         // sub-rows.
         class ViewHolder
         {
                 public TextView getWeek_mon_year()
                 {
                         return week_mon_year;
                 }

                 LinearLayout info_sport;
                 public TextView week_mon_year;
         }

         // Removes the record whose getsInfId equals cdnUid. If tempList holds one section with
         // exactly one record and that record matches, the whole section is removed. Otherwise
         // matching records are removed from their section's list, and a section left empty stays
         // in place and draws as an empty row. Every record must have a non-null getsInfId, since
         // equals is called on it.
         public void deleteContent(String cdnUid)
         {
                 for (int j = 0; j < tempList.size(); j++)
                 {
                         final UserEventEntity tempMain = tempList.get(j);
                         ArrayList<MainEntity> entity = tempMain.getEntity();
                         for (int i = 0; i < entity.size(); i++)
                         {
                                 if (tempList.size() == 1 && entity.size() == 1
                                                 && entity.get(i).getsInfId().equals(cdnUid))
                                 {
                                         tempList.remove(i);
                                 }
                                 else
                                 {
                                         if (entity.get(i).getsInfId().equals(cdnUid))
                                         {
                                                 entity.remove(i);

                                         }
                                 }
                         }

                 }
                 // Redraws once after the scan and shows the empty message if no sections remain.
                 adapter.notifyDataSetChanged();
                 if (tempList != null && tempList.size() == 0)
                 {
                         sport_record.setVisibility(View.VISIBLE);
                         sport_record.setText("暂无咕咚运动记录");
                 }
         }

         // Returns the weekday name for numeric year, month and day strings. A non-numeric part
         // throws NumberFormatException, which getView's catch handles.
         public String main(String year1, String month1, String day1)
         {
                 int year = Integer.valueOf(year1);
                 int month = Integer.valueOf(month1);
                 int day = Integer.valueOf(day1);

                 Calendar calendar = Calendar.getInstance();
                 // Calendar months start at 0, hence month - 1. The default Calendar is lenient,
                 // so an out-of-range day such as 32 rolls into the next month instead of
                 // throwing.
                 calendar.set(year, month - 1, day);
                 int number = calendar.get(Calendar.DAY_OF_WEEK);

                 // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index 0 is an empty
                 // placeholder; a value of 4 gives "星期三".
                 String[] str =
                 {
                                 "", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"
                 };
                 return str[number];
         }

         @Override
         public boolean onKeyDown(int keyCode, KeyEvent event)
         {
                 if (keyCode == KeyEvent.KEYCODE_BACK)
                 {
                         // Same finish-then-whenFinish order as the toolbar's left button.
                         finish();
                         whenFinish();
                         return true;
                 }
                 // Only back is consumed here; back also closes the page.
                 return super.onKeyDown(keyCode, event);
         }

         @Override
         public void onRefresh()
         {
                 // 网络判断
                 if (checkNetwork())
                 {
                         // A refresh is already running while refFlag is true, so further pulls
                         // are ignored and the header keeps running until that refresh ends.
                         if (!refFlag)
                         {
                                 // The empty message is hidden when the refresh starts; the timer
                                 // or a loadData callback shows it again if nothing is left.
                                 sport_record.setVisibility(View.GONE);
                                 refFlag = true;

                                 // 判断是否需要重新请求数据
                                 if (!PullToRefreshCheck.dynDataRefCheck(mContext))
                                 {
                                         if (SportQApplication.pushCdCount > 0)
                                         {
                                                 loadData();
                                         }
                                         else
                                         {
                                                 // Ends the refresh after 1.5 seconds without a
                                                 // request: it shows the empty message if there are
                                                 // no sections, clears refFlag and closes the header.
                                                 new Handler().postDelayed(new Runnable()
                                                 {
                                                         public void run()
                                                         {
                                                                 if (tempList != null
                                                                                 && tempList.size() == 0)
                                                                 {
                                                                         sport_record.setText("暂无咕咚运动记录");
                                                                         sport_record.setVisibility(View.VISIBLE);
                                                                 }
                                                                 refFlag = false;
                                                                 funslist.stopRefresh();
                                                         }
                                                 }, 1500);
                                         }
                                 }
                                 else
                                 {
                                         loadData();
                                 }
                         }
                 }
                 else
                 {
                         // Without a network the header is closed at once, with no message;
                         // refFlag is not touched because it was never set.
                         funslist.stopRefresh();
                 }
         }

         @Override
         public void onLoadMore()
         {
         }

 }
