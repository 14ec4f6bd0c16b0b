/*
 * Shows a place's messages page by page, lets the user post a new message or a reply with smileys,
 * and lets an author copy or delete their own rows. onCreate builds the views, then allLevMsgData
 * posts the place code with the current list size as start row and appends each page of up to 18
 * rows to entities, a list the inner allLevMsgAdapter shares. Scrolling to the footer asks for the
 * next page. replay stores a reply target in levUserId and levId, commitData sends through
 * AddSiteMsgThread, and a successful post puts the new row at the top through showWiteMessage. On
 * leaving, backUpdate returns changFlag so the caller can tell whether the list changed.
 */
package com.syrotor.activitys.stadium;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.ExpressionPagerAdapter;
import com.syrotor.activitys.chatting.SimleyAdapter;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.AddSiteMsgHanlder;
import com.syrotor.json.DeleteSiteLevmsgHandler;
import com.syrotor.json.NewAllLevMsgHandler;
import com.syrotor.model.entity.LevMsgEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.EditTextLimitedUtils;
import com.syrotor.utils.exception.NetException;
import com.syrotor.widget.ImgViewIcon;
import com.syrotor.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * The activity is also the list's scroll listener: onScroll records the last visible index and
 * onScrollStateChanged uses it to request further pages.
 */
public class NewAllLevMsgActivity extends BaseActivity implements AbsListView.OnScrollListener {

    private ListView listView;
    /**
     * Same list object the adapter holds, so adding or removing here and calling
     * notifyDataSetChanged updates the view; its size is also the start row of the next page
     * request.
     */
    private ArrayList<LevMsgEntity> entities = new ArrayList<LevMsgEntity>();
    private EditText send_content;
    private TextView lsite_levmsg_send;
    /**
     * User id that the saved draft in levContent was typed for; replay compares it with the new
     * target to decide whether the draft comes back.
     */
    private String levUid;
    /**
     * Reply target user id sent as strReplyUserId; when null or empty, AddSiteMsgThread sends -1
     * instead.
     */
    private String levUserId;
    /**
     * Id of the message being replied to, sent as replyId under the same rule: null or empty
     * becomes -1.
     */
    private String levId;
    private RelativeLayout ladd_site_levmsg_layout;
    private RelativeLayout ladd_site_levmsg_et;
    private allLevMsgAdapter adapter;
    private View loadmore;
    private ImageView icon1, icon2;
    /**
     * Adapter index of the last visible row, footer included, as set by onScroll.
     */
    private int lastItem;
    /**
     * Trimmed typed text only, possibly shortened by mainRep; this is what the server receives.
     */
    private String msgContent;
    /**
     * Set once a page returns fewer than 18 rows or no list; no further pages are requested after
     * that.
     */
    private boolean isFinishFlag = false;
    /**
     * Blocks a second submit while AddSiteMsgThread runs; commitData clears it and handleResult or
     * setRequestServieFlg set it again.
     */
    private boolean send_button_flg = true;
    private Context mContext;
    /**
     * Place code from the launching intent, sent as strPlaceCd on every list request.
     */
    private String placeCd;
    // toolbar
    private Toolbar toolbar;
    // UserId
    private String uid;
    /**
     * Holds the leave id of the long-pressed own row, not a user id; DeleteLevmsgThread sends it
     * as sptInfoId.
     */
    private String userId;
    private TextView expression_imagebtn_lev;
    private RelativeLayout expression_linearlayout_lev;
    private LinearLayout linear_pointers_lev;
    private ViewPager viewPager;
    private ArrayList<ImageView> pointerList;
    private ArrayList<GridView> faceList;
    /**
     * Cells per smiley page; the last cell is a delete key, so each page offers 27 smileys.
     */
    private static final int SIZE = 28;
    /**
     * Real smiley pages; the pager has one placeholder page at each end as well, 9 pages in all.
     */
    private static final int TOTAL_PAGE = 7;
    /**
     * Last non-empty text of the input box, kept by draftWatcher so that a reply to the same user
     * can restore it.
     */
    private String levContent = "";
    private Handler handler = new Handler();
    /**
     * Set after a successful post or delete and handed back to the caller in backUpdate.
     */
    private boolean changFlag = false;
    /**
     * Minimum heights in pixels derived from the screen width and truncated by the int cast; at
     * 1080 px wide this gives 131 for the bar and 108 for the input frame below.
     */
    private int highSize = (int) (SportQApplication.displayWidth * 0.1222);
    private int etHighSize = (int) (SportQApplication.displayWidth * 0.1);
    private ImageView img1, img2;
    /**
     * Text for the locally added row: the hint plus the typed text when replying, so the row shows
     * the reply label while the server only gets msgContent.
     */
    private String content = null;
    /**
     * Kept so replay can remove the previous watcher before adding a new one, leaving at most one
     * attached.
     */
    private TextWatcher draftWatcher;
    /**
     * True while a list request is in flight, which keeps onScrollStateChanged from sending the
     * same start row twice.
     */
    private boolean pageLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.new_all_lev_msg);
        // The launching intent must carry extras; uid is null when no userId entry is present.
        placeCd = this.getIntent().getExtras().getString("placeCd");
        uid = this.getIntent().getExtras().getString("userId");
        // init must run before clickEvent, which attaches listeners to the list view that init
        // looks up.
        init();
        clickEvent();
        // Without a network only the toast appears; no page is requested and the list stays empty.
        if (checkNetwork()) {
            startLoadingProgressbar(img1, img2);
            allLevMsgData();
        } else {
            stopLoadingProgressbar(img1, img2);
            CustomToast.showLongText(mContext, no_network);
        }
    }

    public void init() {
        toolbar = new Toolbar(this);
        toolbar.setToolbarCentreText("\u573a\u9986\u7559\u8a00");
        toolbar.setLeftImage(R.drawable.sport_tool_left);
        toolbar.left_btn.setOnClickListener(this);
        toolbar.hideRightButton();

        img1 = (ImageView) findViewById(R.id.new_lev_loader_icon01);
        img2 = (ImageView) findViewById(R.id.new_lev_loader_icon02);

        listView = (ListView) findViewById(R.id.new_all_lev_listview);
        // The footer is inflated with its loading icons started but hidden; the first successful
        // page shows it and a short page removes it.
        loadmore = LayoutInflater.from(mContext).inflate(
                R.layout.user_define_listview_footer, null);
        icon1 = (ImageView) loadmore.findViewById(R.id.loader_more_icon01);
        icon2 = (ImageView) loadmore.findViewById(R.id.loader_more_icon02);
        startLoadingProgressbar(icon1, icon2);
        loadmore.setVisibility(View.GONE);
        listView.addFooterView(loadmore);

        listView.setOnScrollListener(this);

        lsite_levmsg_send = (TextView) findViewById(R.id.lsite_levmsg_send);
        lsite_levmsg_send.setOnClickListener(this);
        // Sending stays disabled until the first list result arrives in allLevMsgData.
        lsite_levmsg_send.setClickable(false);

        send_content = (EditText) findViewById(R.id.lsite_levmsg_edittext);
        send_content.setHint(R.string.MSG_Q0388);

        ladd_site_levmsg_layout = (RelativeLayout) findViewById(R.id.ladd_site_levmsg_layout);

        ladd_site_levmsg_et = (RelativeLayout) findViewById(R.id.ladd_site_levmsg_et);

        // The adapter is given the entities list itself, so both sides see every change.
        adapter = new allLevMsgAdapter(mContext, entities);
        listView.setAdapter(adapter);

        expression_imagebtn_lev = (TextView) findViewById(R.id.lsite_levmsg_face);
        expression_imagebtn_lev.setTypeface(SportQApplication.getInstance().getFontFace());
        expression_imagebtn_lev.setText(String.valueOf(charArry[95]));
        expression_imagebtn_lev.setTextColor(getResources().getColor(R.color.text_color_sg));

        expression_linearlayout_lev = (RelativeLayout) findViewById(R.id.lexpression_linearlayout_cmtn);
        viewPager = (ViewPager) findViewById(R.id.lexpresstion_Pager_cmtn);
        linear_pointers_lev = (LinearLayout) findViewById(R.id.llinear_pointers_cmtn);
        pointerList = new ArrayList<ImageView>();
        faceList = new ArrayList<GridView>();

        expression_imagebtn_lev.setOnClickListener(this);
        setInputParams();
        ladd_site_levmsg_et.setMinimumHeight(etHighSize);
        ladd_site_levmsg_layout.setMinimumHeight(highSize);

        int dsize = DpTransferPxUtils.dip2px(mContext, 7f);
        int hspacing = DpTransferPxUtils.dip2px(mContext, 5f);
        int padleft = DpTransferPxUtils.dip2px(mContext, 10f);

        // Each pass builds one dot for the indicator row and one 7-column grid page, so dots and
        // grids line up by index.
        for (int i = 0; i < TOTAL_PAGE; i++) {
            ImageView digit = new ImageView(mContext);
            LinearLayout.LayoutParams linparams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            linparams.setMargins(0, 0, dsize, 0);
            digit.setLayoutParams(linparams);
            digit.setImageDrawable(getResources().getDrawable(R.drawable.point_normal));
            pointerList.add(digit);
            linear_pointers_lev.addView(digit, i);

            GridView gridView = new GridView(mContext);
            gridView.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            gridView.setPadding(padleft, padleft, padleft, padleft);
            gridView.setHorizontalSpacing(hspacing);
            gridView.setVerticalSpacing(hspacing);
            gridView.setNumColumns(7);
            gridView.setBackgroundResource(android.R.color.transparent);
            gridView.setSelector(getResources().getDrawable(R.drawable.text_transparent));
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setHorizontalScrollBarEnabled(false);
            gridView.setGravity(Gravity.CENTER);
            faceList.add(gridView);
        }

        // One placeholder page is put at both ends; the pager moves straight back from it
        ImageView pointerEdge = new ImageView(mContext);
        // The same edge view goes in at both ends and is never added to the indicator row, so
        // pointerList and faceList each hold 9 items whose indices match pager positions.
        pointerList.add(0, pointerEdge);
        pointerList.add(TOTAL_PAGE + 1, pointerEdge);

        GridView faceEdge = new GridView(mContext);
        faceEdge.setVerticalScrollBarEnabled(false);
        faceEdge.setHorizontalScrollBarEnabled(false);
        faceEdge.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        faceList.add(0, faceEdge);
        faceList.add(TOTAL_PAGE + 1, faceEdge);

        ExpressionPagerAdapter pagerExpAdapter = new ExpressionPagerAdapter(mContext, faceList);
        if (viewPager != null) {
            viewPager.setAdapter(pagerExpAdapter);
            // Starting on position 1, the first real page, keeps the left placeholder from being
            // the first page shown.
            viewPager.setCurrentItem(1);
            SmileyParser.getInstance(mContext);
            for (int i = 0; i < faceList.size(); i++) {
                // The placeholder pages at both ends get no adapter and no click handling.
                if (i != 0 && i != faceList.size() - 1) {
                    try {
                        GridView gView = faceList.get(i);
                        // Pager page i shows smiley page i - 1. For example, pager position 3 uses
                        // smiley indices 54 to 80.
                        final int num = i - 1;
                        gView.setAdapter(new SimleyAdapter(mContext, num, SIZE, 166));
                        gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The last cell of each page is the delete key
                                if (SIZE == position + 1) {
                                    // Deletes a whole smiley token when the cursor sits right
                                    // after one, otherwise one character. With text x[e]ab[e] and
                                    // the cursor at 9, the last [e] before the cursor starts at 6
                                    // so indexFirtst is 9, the [e] before that starts at 1 so
                                    // endIndex is 1, and mContent is [e]ab[e]; if checkSmileySpans
                                    // accepts it, characters 1 to 9 are removed, leaving x. At
                                    // cursor 0 nothing is deleted.
                                    int arg0ToDel = send_content.getSelectionStart();
                                    if (arg0ToDel > 0) {
                                        String inputContent = send_content.getText().toString();
                                        String mContent = "";
                                        String temp = "[e]";
                                        int indexFirtst = inputContent.substring(0, arg0ToDel).lastIndexOf(temp) + 3;
                                        int endIndex = inputContent.substring(0, indexFirtst - 2).lastIndexOf(temp);
                                        if (endIndex < indexFirtst - 1 && endIndex != -1) {
                                            mContent = inputContent.substring(endIndex, indexFirtst);
                                        }
                                        if (indexFirtst == arg0ToDel
                                                && SmileyParser.getInstance(mContext).checkSmileySpans(mContent)) {
                                            send_content.getText().delete(endIndex, arg0ToDel);
                                        } else {
                                            send_content.getText().delete(arg0ToDel - 1, arg0ToDel);
                                        }
                                    }
                                } else {
                                    // The flat smiley index is num * (SIZE - 1) + position. For example,
                                    // page 2, cell 5 gives 59. Indices of 166 or more have no
                                    // entry to insert.
                                    if (num * (SIZE - 1) + position < 166) {
                                        CharSequence emoji = SmileyParser.getInstance(mContext).addSmileySpans(
                                                SmileyParser.mSmileyTexts[num * (SIZE - 1) + position]);
                                        int arg0ToAdd = send_content.getSelectionStart();
                                        String isUnNull = send_content.getText().toString();
                                        String noneBlankString = isUnNull.trim();
                                        StringBuffer refreshStr = new StringBuffer(isUnNull);
                                        if (!(isUnNull.contains("\n") || isUnNull.contains(""))) {
                                            refreshStr = refreshStr.insert(arg0ToAdd, emoji);
                                            CharSequence text = SmileyParser.getInstance(mContext)
                                                    .addSmileySpans(refreshStr.toString());
                                            send_content.setText(text);
                                            arg0ToAdd += emoji.length();
                                            Selection.setSelection(send_content.getText(), arg0ToAdd);
                                        } else {
                                            // The smiley is appended first; if the cursor was not
                                            // at the end, the text is rebuilt from the old string
                                            // with the smiley inserted at the cursor and the
                                            // cursor is moved past it. With abc, cursor 1 and a
                                            // 4-character smiley, the length becomes 7 and 1 + 4
                                            // is not 7, so the result is a, smiley, bc with the
                                            // cursor at 5; with the cursor at 3 the append alone
                                            // stands.
                                            send_content.append(emoji);
                                            if (arg0ToAdd + emoji.length() != send_content.length()) {
                                                if (isUnNull.indexOf("\n") == 0) {
                                                    refreshStr = refreshStr.insert(arg0ToAdd, emoji);
                                                    arg0ToAdd += emoji.length();
                                                } else {
                                                    refreshStr = refreshStr.insert(arg0ToAdd, emoji);
                                                    arg0ToAdd += emoji.length();
                                                }
                                                CharSequence text = SmileyParser.getInstance(mContext)
                                                        .addSmileySpans(refreshStr.toString());
                                                send_content.setText(text);
                                                Selection.setSelection(send_content.getText(), arg0ToAdd);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        // A failure is reported for that page only; the loop goes on and the other
                        // pages still get their handlers.
                        SportQApplication.reortError(e, "NewAllLevMsgActivity", "init");
                        e.printStackTrace();
                    }
                }
            }
            // Highlights the dot at index 1 to match the starting page.
            pointerList.get(1).setImageDrawable(getResources().getDrawable(R.drawable.pointe_selected));
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setCurrenPointer(position);
                    // Landing on a placeholder bounces to the neighbouring real page, 0 to 1 and 8
                    // to 7, so the edges act as stops.
                    if (position == faceList.size() - 1 || position == 0) {
                        if (position == 0) {
                            viewPager.setCurrentItem(position + 1, true);
                        } else {
                            viewPager.setCurrentItem(position - 1, true);
                        }
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }

        // Touching the box closes the emoji panel and restores the button colour; returning false
        // lets the EditText still handle the touch itself.
        send_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        expression_linearlayout_lev.setVisibility(View.GONE);
                        expression_imagebtn_lev.setTextColor(getResources().getColor(R.color.text_color_sg));
                        ladd_site_levmsg_et.setBackgroundResource(R.drawable.input_bar_bg_active);
                        setInputParams();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void clickEvent() {
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           final int position, long arg3) {
                // Positions at or past the list size belong to the footer; returning false leaves
                // that long press unhandled.
                if (position >= entities.size()) {
                    return false;
                }
                // Only rows whose userId, as a string, equals the signed-in user id get the delete
                // option.
                if (SportQApplication.getInstance().getUserID().equals(String.valueOf(entities.get(position).getUserId()))) {
                    // Stored in the userId field because DeleteLevmsgThread reads the id from
                    // there, not from the row.
                    userId = String.valueOf(entities.get(position).getLeaveId());
                    AlertDialog.Builder dialog = new AlertDialog.Builder(
                            mContext);
                    dialog.setTitle(mContext.getResources().getString(
                            R.string.please_chooose));
                    String[] fucStr = {"\u590d\u5236", "\u5220\u9664", "\u53d6\u6d88"};
                    dialog.setItems(fucStr,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    switch (which) {
                                        case 0:
                                            String content = entities.get(
                                                    position).getLevMessage();
                                            ClipboardManager cmb = (ClipboardManager) mContext
                                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                                            cmb.setText(content);
                                            Toast.makeText(mContext,
                                                    "\u5df2\u590d\u5236\u5230\u526a\u8d34\u677f", Toast.LENGTH_LONG)
                                                    .show();
                                            dialog.dismiss();
                                            break;
                                        case 1:
                                            // No break: after the confirm dialog opens, control
                                            // falls into case 2, which dismisses this chooser.
                                            deleteDialog(position);
                                        case 2:
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            });
                    dialog.create().show();

                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(
                            mContext);
                    dialog.setTitle(mContext.getResources().getString(
                            R.string.please_chooose));
                    String[] fuc = {"\u590d\u5236", "\u53d6\u6d88"};
                    dialog.setItems(fuc,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    switch (which) {
                                        case 0:
                                            String content = entities.get(
                                                    position).getLevMessage();
                                            ClipboardManager cmb = (ClipboardManager) mContext
                                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                                            cmb.setText(content);
                                            Toast.makeText(mContext,
                                                    "\u5df2\u590d\u5236\u5230\u526a\u8d34\u677f", Toast.LENGTH_LONG)
                                                    .show();
                                            dialog.dismiss();
                                        case 1:
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            });
                    dialog.create().show();

                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Tapping another user's row starts a reply to that user; own rows and the footer
                // do nothing.
                if (position < entities.size()
                        && !SportQApplication.getInstance().getUserID()
                        .equals(String.valueOf(entities.get(position).getUserId()))) {
                    replay(position);
                }
            }
        });
    }

    private void deleteDialog(final int position) {
        // The positive button only closes the dialog and the negative button confirms; the
        // position is handed to DeleteLevmsgThread, which removes that row on success.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle("\u5220\u9664\u7559\u8a00");
        builder.setMessage(mContext.getResources().getString(R.string.MSG_Q0046));
        builder.setPositiveButton(mContext.getResources().getString(R.string.cancle), null);
        builder.setNegativeButton(mContext.getResources().getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a network nothing is sent and a toast is shown instead.
                        if (checkNetwork()) {
                            creatProgressDialog(mContext, "\u6b63\u5728\u5220\u9664");
                            DeleteLevmsgThread deLevmsgThread = new DeleteLevmsgThread(
                                    uiHandler, position);
                            deLevmsgThread.execute();
                            dialog.dismiss();
                        } else {
                            CustomToast.showLongText(mContext, "\u5f53\u524d\u6ca1\u6709\u7f51\u7edc\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        }
                    }
                });
        builder.create().show();
    }

    private void replay(int position) {
        // Names over 18 characters are shortened by adapterResp with 37 and end in ...; shorter
        // ones get a colon. The result is both the hint suffix and the reply label.
        String repaly = entities.get(position).getUserName();
        if (repaly.length() > 18) {
            repaly = adapterResp(repaly, 37);
            repaly += "...";
        } else {
            repaly += ":";
        }

        expression_linearlayout_lev.setVisibility(View.GONE);
        expression_imagebtn_lev.setTextColor(getResources().getColor(R.color.text_color_sg));
        // These two fields form the reply target AddSiteMsgThread sends; they stay set until a
        // post succeeds or a row is touched.
        levUserId = String.valueOf(entities.get(position).getUserId());
        levId = String.valueOf(entities.get(position).getLeaveId());
        send_content.setFocusable(true);
        send_content.setFocusableInTouchMode(true);
        send_content.requestFocus();

        if (send_content != null) {
            // With a saved draft typed for a different user the box is emptied; with a draft for
            // this user, or with no recorded target, the draft comes back with the cursor at its
            // end; with no draft the box is emptied. The hint becomes the prefix plus the name in
            // each case.
            if (levContent != null && !"".equals(levContent)) {
                if (levUid != null && !"".equals(levUid)
                        && !levUid.equals(levUserId)) {
                    send_content.setText("");
                    send_content.setHint("\u56de\u590d"
                            + SmileyParser.getInstance(mContext)
                            .addSmileySpans(repaly));

                } else {
                    send_content.setText(levContent);
                    send_content.setSelection(send_content.getText().toString()
                            .length());
                    send_content.setHint("\u56de\u590d"
                            + SmileyParser.getInstance(mContext)
                            .addSmileySpans(repaly));
                }
            } else {
                send_content.setText("");
                send_content.setHint("\u56de\u590d"
                        + SmileyParser.getInstance(mContext)
                        .addSmileySpans(repaly));
            }
        }

        // The hint set above carries the prefix, so the reply label is stored in the adapter for
        // showWiteMessage to copy.
        if (String.valueOf(send_content.getHint()).contains("\u56de\u590d")) {
            adapter.setReplyUserName(repaly);
        }
        openKeyboard();
        ladd_site_levmsg_et.setBackgroundResource(R.drawable.input_bar_bg_active);
        setInputParams();

        // Keeps the draft text and remembers whose reply it belongs to
        send_content.removeTextChangedListener(draftWatcher);
        send_content.addTextChangedListener(draftWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // New non-empty text ties the draft to the current reply target, non-empty text is
                // saved as the draft, and emptying the box while a reply hint is shown drops the
                // draft. For example, typing hi while replying to user 7 sets levUid to 7 and
                // levContent to hi.
                if (send_content.getText() != null
                        && !"".equals(send_content.getText().toString())
                        && !levContent.equals(send_content.getText()
                        .toString())) {
                    levUid = levUserId;
                }
                if (send_content.getText() != null
                        && !"".equals(send_content.getText().toString())) {
                    levContent = send_content.getText().toString();
                } else if (adapter.replyUserName != null
                        && (send_content.getHint().toString().contains("\u56de\u590d"))) {
                    levContent = "";
                }

            }
        });

    }

    /**
     * Requests the next page of up to 18 rows starting at the current list size; with 36 rows
     * loaded the request starts at row 36.
     */
    private void allLevMsgData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("strPlaceCd", placeCd);

        if (entities == null) {
            entities = new ArrayList<LevMsgEntity>();
        }
        params.put("strBeginRow", String.valueOf(entities.size()));
        params.put("strChooseCount", "18");
        params.put("strTp", "1");
        // Set before posting so that reaching the footer again before the reply arrives does not
        // send the same start row a second time.
        pageLoading = true;
        client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SITELEVLIST), params, new NewAllLevMsgHandler() {

            @Override
            public void setResult(NewAllLevMsgHandler.NewAllLevMsgResult newAllLevMsgResult) {
                pageLoading = false;
                // A null result only clears pageLoading; the spinner and the list stay as they
                // are.
                if (newAllLevMsgResult != null) {
                    stopLoadingProgressbar(img1, img2);

                    loadmore.setVisibility(View.VISIBLE);
                    // The first non-null result enables the send button.
                    lsite_levmsg_send.setClickable(true);
                    ArrayList<LevMsgEntity> tempEntities = newAllLevMsgResult.getAllLevEntities();
                    if (tempEntities != null && tempEntities.size() >= 0) {

                        // When the first page arrives and the signed-in user differs from the
                        // userId extra, the input box is focused and the keyboard opened so the
                        // user can write straight away.
                        if (entities != null && entities.size() == 0 && !SportQApplication.getInstance().getUserID().equals(uid) && uid != null) {
                            openKeyboard();
                            ladd_site_levmsg_et.setBackgroundResource(R.drawable.input_bar_bg_active);
                            setInputParams();
                            send_content.setFocusable(true);
                            send_content.setFocusableInTouchMode(true);
                            send_content.requestFocus();
                        }
                        // New rows go at the end, after any rows added locally at the top.
                        entities.addAll(tempEntities);
                        adapter.notifyDataSetChanged();
                        // A short page marks the end: paging stops and the footer is removed. A
                        // full page of 18 keeps both in place.
                        if (tempEntities.size() < 18) {
                            isFinishFlag = true;
                            listView.removeFooterView(loadmore);
                        }
                    } else {
                        // A missing list is also treated as the end of the data, with the same
                        // keyboard rule as above.
                        isFinishFlag = true;
                        listView.removeFooterView(loadmore);
                        if (!SportQApplication.getInstance().getUserID().equals(uid) && uid != null) {
                            openKeyboard();
                            ladd_site_levmsg_et.setBackgroundResource(R.drawable.input_bar_bg_active);
                            setInputParams();
                            send_content.setFocusable(true);
                            send_content.setFocusableInTouchMode(true);
                            send_content.requestFocus();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // pageLoading is cleared and isFinishFlag left alone, so a failure does not end
                // paging.
                pageLoading = false;
                stopLoadingProgressbar(img1, img2);
                CustomToast.showLongText(mContext, no_network);
                loadmore.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mecool_toolbar_leftbtn:
                backUpdate();
                break;
            case R.id.lsite_levmsg_send:
                commitData();
                break;
            case R.id.lsite_levmsg_face:
                // The keyboard is hidden first and the panel toggled 200 ms later; the button
                // stays unclickable during the delay so a second tap cannot queue another toggle.
                hideSoftInput();
                expression_imagebtn_lev.setClickable(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ladd_site_levmsg_et.setBackgroundResource(R.drawable.input_bar_bg_active);
                        setInputParams();
                        if (expression_linearlayout_lev.getVisibility() == View.GONE) {
                            expression_linearlayout_lev.setVisibility(View.VISIBLE);
                            expression_imagebtn_lev.setTextColor(getResources().getColor(R.color.text_color_s));
                            expression_imagebtn_lev.setClickable(true);
                        } else {
                            expression_linearlayout_lev.setVisibility(View.GONE);
                            expression_imagebtn_lev.setTextColor(getResources().getColor(R.color.text_color_sg));
                            // Closing the panel hands input back to the keyboard.
                            openKeyboard();
                            expression_imagebtn_lev.setClickable(true);
                        }
                    }
                }, 200);
                break;
        }
    }

    private void backUpdate() {
        // changFlag goes back to the caller as the activity result before finish, the exit
        // transition and closing the keyboard.
        if (entities != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("changFlag", changFlag);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        finish();
        falsh_back();
        closeKeyboard(send_content);
    }

    private void commitData() {

        if (send_content != null) {
            // When the hint carries the prefix set in replay, content gets the hint in front for
            // the local row while msgContent keeps only the typed text. For a hint of the prefix
            // plus Tom: and typed text hi, content is that hint plus hi and msgContent is hi.
            String info = send_content.getHint().toString();
            content = send_content.getText().toString().trim();
            if (info.contains("\u56de\u590d")) {
                content = info + content;
            }
            msgContent = send_content.getText().toString().trim();
        }

        // Text whose String_length, less the length of what repEmoji2 returns, is over 560 is
        // shortened by mainRep with 560 before sending.
        int temp = EditTextLimitedUtils
                .String_length(msgContent);
        String emoLength = repEmoji2(msgContent);
        if (!TextUtils.isEmpty(msgContent)) {
            if (temp - emoLength.length() > 560) {
                msgContent = mainRep(msgContent, 560);
            }
        }
        // The box is cleared here only when there is nothing to send; a sent message is cleared
        // once the server accepts it.
        if (send_content != null && TextUtils.isEmpty(msgContent)) {
            send_content.setText("");
            send_content.setHint(R.string.MSG_Q0388);
            send_content.clearFocus();
        }
        // Non-empty text closes the panels and, unless a send is already running, shows a progress
        // dialog and starts AddSiteMsgThread.
        if (!TextUtils.isEmpty(msgContent)) {
            hideSoftInput();
            expression_linearlayout_lev.setVisibility(View.GONE);
            expression_imagebtn_lev.setTextColor(getResources().getColor(R.color.text_color_sg));
            if (send_button_flg) {
                // Cleared before the task starts, so repeated taps send only once.
                send_button_flg = false;
                if ("".equals(send_content.getText().toString().trim())) {
                    send_button_flg = false;
                }
                creatProgressDialog(mContext,
                        this.getResources().getString(R.string.commiting_now));
                AddSiteMsgThread thread = new AddSiteMsgThread(uiHandler);
                thread.execute();
            }
        }
    }

    private void showWiteMessage() {
        // Builds the new row from the signed-in user's profile instead of reloading; it goes in at
        // index 0, the list scrolls to the top, and the reply label is reset to empty for the next
        // message.
        try {
            LevMsgEntity entity = new LevMsgEntity();
            entity.setUserName(SportQApplication
                    .getInstance().getUserInfoEntiy().getUserName());
            // Integer.valueOf throws on a non-numeric user id; the catch below then reports it and
            // no row is added.
            entity.setUserId(Integer.valueOf(SportQApplication
                    .getInstance().getUserID()));
            if (adapter != null) {
                entity.setReplyUserName(adapter.getReplyUserName());
            }
            entity.setSex(SportQApplication.getInstance()
                    .getUserInfoEntiy().getSex());
            entity.setUserPhoto(SportQApplication
                    .getInstance().getUserInfoEntiy().getImageurl());
            entity.setLevTime(DateUtils.getCurrentTime());
            // content includes the reply hint when replying, so the local row shows the label.
            entity.setLevMessage(content);

            entities.add(0, entity);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                adapter.setReplyUserName("");
            } else {
                adapter = new allLevMsgAdapter(mContext, entities);
                listView.setAdapter(adapter);
            }
            listView.setSelection(0);

        } catch (Exception e) {
            SportQApplication.reortError(e, "NewAllLevMsgActivity",
                    "showWiteMessage:\u628a\u586b\u5199\u7684\u5185\u5bb9\u663e\u793a\u51fa\u6765");
            e.printStackTrace();
        }

    }

    private class AddSiteMsgThread extends NetAsyncTask {
        /**
         * handleNetworkProcess keeps the parsed response in this field, and handleResult reads it
         * afterwards.
         */
        AddSiteMsgHanlder.AddSiteMsgResult addSiteMsgResult = null;

        public AddSiteMsgThread(Handler uiHandler) {
            super(uiHandler);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws NetException, IOException,
                JSONException {
            Map<String, String> uploadParams = new HashMap<String, String>();
            // The place code here is SportQApplication.placeCd, not the activity's own placeCd
            // field.
            uploadParams.put("entPlaceLevMsg.placeCd",
                    String.valueOf(SportQApplication.placeCd));
            uploadParams.put("entPlaceLevMsg.userId", String
                    .valueOf(SportQApplication.getInstance().getUserID()));
            uploadParams.put("entPlaceLevMsg.levMessage", msgContent);

            uploadParams.put("entPlaceLevMsg.likeFlg", "2");
            // -1 marks a message with no reply target or reply id.
            if (levUserId != null && !"".equals(levUserId)) {
                uploadParams.put("entPlaceLevMsg.strReplyUserId",
                        levUserId);
            } else {
                uploadParams.put("entPlaceLevMsg.strReplyUserId", "-1");
            }
            if (levId != null && !"".equals(levId)) {
                uploadParams.put("entPlaceLevMsg.replyId", levId);
            } else {
                uploadParams.put("entPlaceLevMsg.replyId", "-1");
            }
            uploadParams.put("entPlaceLevMsg.strRootLevId", "-1");
            addSiteMsgResult = (AddSiteMsgHanlder.AddSiteMsgResult) httptask
                    .getRequestbyPOST(FunctionOfUrl.Function.MSGCMTLIKE,
                            uploadParams);
            // 0 means a response was parsed and 1 means none; success is judged later from its
            // result text.
            if (addSiteMsgResult != null) {
                return "0";
            }
            return "1";
        }

        @Override
        protected void handleResult() {
            if (opeExecuteDialog != null && opeExecuteDialog.isShowing()) {
                opeExecuteDialog.dismiss();
            }
            if (addSiteMsgResult != null) {
                String result = addSiteMsgResult.getResult();
                // On SUCCESS the row is added, the box reset and the reply target cleared; any
                // other result shows the server message.
                if ("SUCCESS".equals(result)) {
                    showWiteMessage();
                    if (send_content != null) {
                        send_content.setText("");
                        send_content.setHint(R.string.MSG_Q0388);
                        send_content.clearFocus();
                    }
                    // The reply target is cleared once the message is accepted.
                    levId = "";
                    levUserId = "";
                    // The server's new id is stored on the row at index 0, so the author can
                    // delete it later without a reload, since the delete menu reads getLeaveId.
                    entities.get(0).setLeaveId(Integer.valueOf(addSiteMsgResult.getPlaceLevMsgID()));
                    changFlag = true;
                } else {
                    CustomToast.makeToast(mContext, addSiteMsgResult.getMessage());
                }
            }

            // Sending is re-enabled whatever the outcome, including a null response.
            send_button_flg = true;

            if (listView != null) {
                listView.setSelection(0);
            }
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        public void setRequestServieFlg(boolean requestServieFlg) {
            // Re-enables sending when NetAsyncTask calls this, whatever the argument.
            if (!send_button_flg) {
                send_button_flg = true;
            }
        }
    }

    private class DeleteLevmsgThread extends NetAsyncTask {
        /**
         * Result kept between handleNetworkProcess and handleResult; position is the row picked in
         * the long-press menu.
         */
        DeleteSiteLevmsgHandler.DeleteSiteLevmsgResult deleteSiteLevmsgResult = null;
        int position;

        public DeleteLevmsgThread(Handler uiHandler, int position) {
            super(uiHandler);
            this.position = position;
        }

        @Override
        protected String handleNetworkProcess(String... params) throws NetException, IOException,
                JSONException {
            Map<String, String> uploadParams = new HashMap<String, String>();
            uploadParams.put("userId", SportQApplication
                    .getInstance().getUserID());
            uploadParams.put("sptInfoId", userId);

            deleteSiteLevmsgResult = (DeleteSiteLevmsgHandler.DeleteSiteLevmsgResult) httptask
                    .getRequestbyPOST(FunctionOfUrl.Function.DELETE_SITE_LEVMSG, uploadParams);
            if (deleteSiteLevmsgResult != null) {
                return "0";
            }
            return "1";
        }

        @Override
        protected void handleResult() {
            if (deleteSiteLevmsgResult != null && "SUCCESS".equals(deleteSiteLevmsgResult.getResult())) {
                // The row at the captured position is removed from the shared list and the adapter
                // is told.
                entities.remove(position);
                adapter.notifyDataSetChanged();
                changFlag = true;
                if (opeExecuteDialog != null && opeExecuteDialog.isShowing()) {
                    opeExecuteDialog.dismiss();
                }
                // Another page is then requested from the new list size; with 36 rows and one
                // deleted, the start row is 35.
                allLevMsgData();
            } else {
                CustomToast.makeToast(mContext, getResources().getString(
                        R.string.MSG_Q0088));
            }
        }

        @Override
        protected void handlePreExecute() {
            if (opeExecuteDialog != null && opeExecuteDialog.isShowing()) {
                opeExecuteDialog.dismiss();
            }
        }
    }

    /**
     * Marks the dot whose pointerList index equals the pager position and resets the others; the
     * indices match because both lists have a placeholder at 0 and 8, so position 3 selects the
     * third real dot.
     */
    public void setCurrenPointer(int position) {
        if (pointerList != null) {
            for (int i = 0; i < pointerList.size(); i++) {
                if (i != 0 || i != pointerList.size() - 1) {
                    if (position != i) {
                        pointerList.get(i).setImageDrawable(
                                getResources().getDrawable(R.drawable.point_normal));
                    } else {
                        pointerList.get(i).setImageDrawable(
                                getResources().getDrawable(R.drawable.pointe_selected));
                    }
                }
            }
        }
    }

    /**
     * Row adapter over the shared entities list; it also holds replyUserName, which replay sets
     * and showWiteMessage copies into the new row.
     */
    class allLevMsgAdapter extends BaseAdapter {
        private String replyUserName;
        private String positionUserId = "";
        private Context context;
        private ArrayList<LevMsgEntity> levEntities;
        private int size;

        public allLevMsgAdapter(Context context,
                                ArrayList<LevMsgEntity> levEntities) {
            // Avatar size is 10% of the display width, passed to ImgViewIcon together with a 15 dp
            // value.
            size = (int) (SportQApplication.displayWidth * 0.1);
            this.context = context;
            this.levEntities = levEntities;
        }

        @Override
        public int getCount() {
            return levEntities.size();
        }

        @Override
        public Object getItem(int arg0) {
            return levEntities.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup group) {

            ViewHolder holder;
            // Rows are recycled: a view and ViewHolder are made only when none is passed in, and
            // the holder travels in the view's tag.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(
                        R.layout.new_all_lev_item, null);

                holder.new_lev_name = (TextView) view
                        .findViewById(R.id.new_lev_name);
                holder.new_lev_content = (TextView) view
                        .findViewById(R.id.new_lev_content);
                holder.new_lev_time = (TextView) view
                        .findViewById(R.id.new_lev_time);
                holder.new_lev_icon = new ImgViewIcon(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            String userPhoto = levEntities.get(position).getUserPhoto();
            holder.new_lev_icon.setLayoutVisibility(levEntities.get(position).getAtFlg(), size, userPhoto,
                    DpTransferPxUtils.dip2px(mContext, 15));

            // Message text and user name both go through addSmileySpans, as the input box does.
            holder.new_lev_content.setText(SmileyParser.getInstance(mContext)
                    .addSmileySpans(levEntities.get(position).getLevMessage()));
            holder.new_lev_name.setText(SmileyParser.getInstance(context)
                    .addSmileySpans(levEntities.get(position).getUserName()));
            holder.new_lev_time.setText(DateUtils.formatTimen4(
                    levEntities.get(position).getLevTime()));
            // Touching a row cancels a pending reply and closes the input panels
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (send_content != null) {
                                send_content.setHint(R.string.MSG_Q0388);
                                // Clearing the target here means the next send goes out as a plain
                                // message.
                                adapter.setReplyUserName(null);
                                send_content.setText("");
                                levId = "";
                                levUserId = "";
                            }
                            hideSoftInput();
                            expression_linearlayout_lev.setVisibility(View.GONE);
                            expression_imagebtn_lev.setTextColor(getResources().getColor(R.color.text_color_sg));
                            ladd_site_levmsg_et.setBackgroundResource(R.drawable.input_bar_bg_normal);
                            setInputParams();
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the row's click and long press to the list's
                    // listeners.
                    return false;
                }
            });
            holder.new_lev_icon.onClickIcon(
                    context,
                    "5",
                    String.valueOf(levEntities.get(position).getUserId()));
            return view;

        }

        class ViewHolder {
            TextView new_lev_name;

            TextView new_lev_content;
            TextView new_lev_time;
            ImgViewIcon new_lev_icon;

        }

        public String getPositionUserId() {
            return positionUserId;
        }

        public void setPositionUserId(String positionUserId) {
            this.positionUserId = positionUserId;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public void setReplyUserName(String replyUserName) {
            this.replyUserName = replyUserName;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // lastItem equals the row count only when the footer, which sits at index
                // getCount(), is visible. For example, with 18 rows the footer is at index 18.
                // Only then is the next page requested, and only while isFinishFlag is false and
                // no page request is pending.
                if (lastItem == adapter.getCount()) {
                    loadmore.setVisibility(View.VISIBLE);
                    if (!isFinishFlag && !pageLoading) {
                        loadmore.setVisibility(View.VISIBLE);
                        allLevMsgData();
                    }
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Counts the footer too: with 10 rows, the first visible at index 5 and 6 visible,
        // lastItem is 10, the footer's index.
        lastItem = firstVisibleItem + visibleItemCount - 1;
    }

    private void hideSoftInput() {
        // Uses the input box's window token to ask the input method to hide.
        if (send_content != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(send_content.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // A back press first closes an open emoji panel and is consumed; otherwise the screen
            // leaves through backUpdate.
            if (expression_linearlayout_lev.getVisibility() == View.VISIBLE) {
                expression_imagebtn_lev.setTextColor(getResources().getColor(R.color.text_color_sg));
                expression_linearlayout_lev.setVisibility(View.GONE);
                return true;
            } else {
                backUpdate();
            }
        }
        return false;
    }

    public void falsh_back() {
        // Exit transition, run from backUpdate just after finish.
        MoveWays.Out(NewAllLevMsgActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CheckClickUtil.getInstance().resetClickFlgValue(300);
    }

    @SuppressWarnings("deprecation")
    private void setInputParams() {
        RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pa.addRule(RelativeLayout.RIGHT_OF, expression_imagebtn_lev.getId());
        pa.addRule(RelativeLayout.LEFT_OF, lsite_levmsg_send.getId());
        int dipPx = DpTransferPxUtils.dip2px(mContext, 10f);
        pa.leftMargin = dipPx;
        ladd_site_levmsg_et.setLayoutParams(pa);
        int padding_v = DpTransferPxUtils.dip2px(mContext, 5f);
        int padding_h = DpTransferPxUtils.dip2px(mContext, 10f);
        ladd_site_levmsg_et.setPadding(padding_h, padding_v, padding_v, padding_v);
    }
}
