/*
 * Lets the user pick favourite sports from a locally cached sports dictionary, either as a
 * registration step ("next") or as a profile edit ("save"), chosen by the "jump.flg" extra. The
 * selected sport codes live in the shared list `strings`, which is seeded from the "-"-joined
 * "SPORTOFLIKE" extra. Each row of the adapter toggles its code in that list, reports the change
 * and recolours the toolbar button. In save mode the joined codes are sent with putResetInfo and,
 * on success, written to the in-memory user entity and the user database before closing. In next
 * mode they are sent without waiting, and the app moves to the main navigation screen. If the
 * dictionary is empty, it is downloaded, the table is replaced and the list is rebuilt.
 */
package com.syrotor.activitys.userinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.new_login.RegRecomFriend;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQIndividualHPageAPI;
import com.syrotor.api.SportQRegisiterFlowAPI;
import com.syrotor.db.SnsDictDB;
import com.syrotor.json.GetDictionaryHandler;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.ScrowllListView;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ChooseSportOfLikeActivity extends BaseActivity {

    private Toolbar tool;

    private TextView checkRegisterBtn;

    /**
     * Original "-"-joined sport codes passed in; used to skip saving when nothing changed.
     */
    private String fromedit;

    private ScrowllListView listView;

    private ScrowllListView list_show_more;

    /**
     * Selected sport codes, in click order; shared by the adapter rows, the save path and the next
     * path.
     */
    private ArrayList<String> strings;

    private TextView txt_show_more;

    private TextView more_tv;

    /**
     * Set only by the button-colour helpers; the next action does nothing while it is false.
     */
    private boolean jumpFlg = false;

    /**
     * Picks which collection tag a row click reports (0, 1 or 2); any other value, including the
     * default -1, reports nothing.
     */
    private int choiseflg = -1;

    /**
     * Non-empty means registration mode: no back button, "next" label, and the back key is
     * swallowed.
     */
    private String strJumpFlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long startTime = LogUtils.currentTimeMillis();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.choose_sportof);

        // The activity publishes itself in two static application fields whose names differ only
        // in case.
        SportQApplication.ChooseSportOfLikeActivity = this;
        Intent intent = getIntent();
        fromedit = intent.getStringExtra("SPORTOFLIKE");

        // Splits the incoming value into codes, e.g. "a-b-c" becomes [a, b, c]; a null or empty
        // extra starts with an empty selection.
        if (null == fromedit || "".equals(fromedit)) {
            strings = new ArrayList<String>();
        } else {
            String[] spts = fromedit.split("-");
            if (spts != null && spts.length > 0) {
                strings = new ArrayList<String>();
                for (int i = 0; i < spts.length; i++) {
                    strings.add(spts[i]);
                }
            }
        }

        if (getIntent() != null) {
            strJumpFlg = getIntent().getStringExtra("jump.flg");
            choiseflg = getIntent().getIntExtra("choise.flg", -1);
            SportQApplication.chooseSportOfLikeActivity = this;
        }

        View view = findViewById(R.id.choose_spt_icon_title);
        tool = new Toolbar(this);
        tool.setToolbarCentreText("喜欢的运动");
        tool.hideRightButton();

        RelativeLayout succ = (RelativeLayout) view
                .findViewById(R.id.mecool_toolbar_rightbtn);
        checkRegisterBtn = (TextView) view.findViewById(R.id.success_btn);
        checkRegisterBtn.setVisibility(View.VISIBLE);
        succ.setVisibility(View.VISIBLE);
        // The right toolbar button is routed to this activity's onClick, where its label decides
        // between saving and moving on.
        succ.setOnClickListener(this);
        succ.setClickable(true);

        TextView temBV = (TextView) view
                .findViewById(R.id.mecool_toolbar_rightbtn_bg);
        temBV.setVisibility(View.GONE);

        if (strJumpFlg != null && !"".equals(strJumpFlg)) {
            tool.hideLeftButton();
            checkRegisterBtn.setText("下一步");
            tool.fontArrows();
            // 未选择运动项目前下一步按钮置为不可用
            setNextBtnColor01();
        } else {
            tool.setLeftImage(R.drawable.sport_tool_left);
            checkRegisterBtn.setText("保存");
            ((TextView) view.findViewById(R.id.pub_eve_btn))
                    .setVisibility(View.GONE);
            tool.left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnDate();
                }
            });
        }

        listView = (ScrowllListView) findViewById(R.id.chooose_type_listview);
        txt_show_more = (TextView) findViewById(R.id.txt_show_more);
        list_show_more = (ScrowllListView) findViewById(R.id.list_show_more);
        list_show_more.setVisibility(View.GONE);
        txt_show_more.setOnClickListener(this);
        more_tv = (TextView) findViewById(R.id.more_tv);
        more_tv.setVisibility(View.GONE);

        // The first list shows dictionary entries of type "NT" queried with 0; "show more" later
        // loads the same type queried with 1.
        SnsDictDB db = new SnsDictDB(mContext);
        ArrayList<SnsDictEntity> snsDictEntities = db.getsnsDictEntiyByStype(
                "NT", 0);
        if (null != snsDictEntities && snsDictEntities.size() > 0) {
            SportTypeAdapter adapter = new SportTypeAdapter(mContext,
                    snsDictEntities);
            listView.setAdapter(adapter);
        } else {
            // "Show more" stays hidden until the dictionary has been downloaded and the first list
            // filled.
            txt_show_more.setVisibility(View.GONE);
            // 网络请求字典表
            if (checkNetwork()) {
                SnsDictThread();
            } else {
                ToastConstantUtil.showLongText(mContext, no_network);
            }
        }
        LogUtils.timeLog("ChooseSportOfLikeActivity", "onCreate", startTime);
    }

    protected void onStart() {
        super.onStart();
    }

    public void onClick(View v) {
        switch (v.getId()) {
        // Reveals the second list and fills it once; the trigger hides itself, so it cannot be
        // tapped again.
        case R.id.txt_show_more:
            list_show_more.setVisibility(View.VISIBLE);
            more_tv.setVisibility(View.VISIBLE);
            SnsDictDB db = new SnsDictDB(mContext);
            ArrayList<SnsDictEntity> snsDictEntities = db
                    .getsnsDictEntiyByStype("NT", 1);
            if (null != snsDictEntities && snsDictEntities.size() > 0) {
                SportTypeAdapter adapter = new SportTypeAdapter(mContext,
                        snsDictEntities);
                list_show_more.setAdapter(adapter);
            }
            txt_show_more.setVisibility(View.GONE);
            break;
        case R.id.mecool_toolbar_rightbtn:
            // The button label, not the mode field, decides the branch: "save" label means profile
            // edit.
            if (("保存").equals(checkRegisterBtn.getText().toString())) {
                // 保存修改的运动项目
                if (null != strings && strings.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < strings.size(); i++) {
                        sb.append(strings.get(i) + "-");
                    }

                    // Drops the trailing separator, e.g. [a, b] gives "a-b-" and then "a-b".
                    String astrs = sb.toString();
                    if (astrs.endsWith("-")) {
                        astrs = astrs.substring(0, astrs.length() - 1);
                    }

                    // An unchanged selection in the same order closes without a request; [b, a]
                    // against "a-b" gives "b-a" and is still sent.
                    if (fromedit != null && fromedit.equals(astrs)) {
                        this.finish();
                        falsh_back();
                        break;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("SPORTOFLIKE", astrs);
                    // The result is set before the request so a successful finish delivers it; the
                    // failure callback overwrites it with RESULT_CANCELED.
                    setResult(12, intent);
                    // 修改运动项目
                    DialogUtil.getInstance().creatProgressDialog(this, "正在保存");
                    setResetInfo("5", astrs);

                } else {
                    // With no sport selected, an empty value is saved only if an original value
                    // was passed in; otherwise the screen just closes.
                    if ((null == fromedit && strings.size() > 0)
                            || (null != fromedit && strings.size() == 0)) {
                        Intent intent = new Intent();
                        intent.putExtra("SPORTOFLIKE", "");
                        setResult(12, intent);
                        // 修改运动项目
                        DialogUtil.getInstance().creatProgressDialog(this,
                                "正在保存");
                        setResetInfo("5", "");
                    } else {
                        this.finish();
                        falsh_back();
                    }
                }

            } else {
                // 点击下一步
                if (jumpFlg) {
                    jumpSinaFriendList();
                }
            }
            break;
        }
        super.onClick(v);
    }


    /**
     * Sends the value under the given index and keeps the progress dialog up until a callback
     * closes it. On failure the screen stays open. On success the in-memory user entity and, when
     * present, the user database are updated before the activity finishes.
     */
    private void setResetInfo(final String index, final String sportLikeStr) {
        SportQIndividualHPageAPI.getInstance(mContext).putResetInfo(index,
                sportLikeStr, new SportQApiCallBack.ResetUserInfoListener() {
                    public void reqFail() {
                        setResult(RESULT_CANCELED);
                        DialogUtil.getInstance().closeDialog();
                    }

                    public void reqSuccess(JSONObject jsonObject) {
                        // 修改本地数据
                        SportQApplication.getInstance().getUserInfoEntiy()
                                .setSportOfLike(sportLikeStr);

                        // 修改本地数据库
                        if (null != userInfoDB) {
                            userInfoDB.upDateSptLike(sportLikeStr);
                        }
                        DialogUtil.getInstance().closeDialog();
                        ChooseSportOfLikeActivity.this.finish();
                        falsh_back();
                    }
                });
    }

    // 保存所选运动项目并跳转到主导航页
    private void jumpSinaFriendList() {
        // Builds two forms of the same selection, e.g. [a, b] gives "a-b" for the server and "a,b"
        // for the friend-recommendation step.
        StringBuilder sb = new StringBuilder();
        StringBuilder strBuilder = new StringBuilder();

        for (int i = 0; i < strings.size(); i++) {
            sb.append(strings.get(i) + "-");
            strBuilder.append(strings.get(i) + ",");
        }

        String astrs = sb.toString();
        // The comma form is stored only for a non-empty selection, since trimming an empty builder
        // would fail.
        if (strings.size() !=0) {
            RegRecomFriend.strRegFriend =  strBuilder.toString().substring(0,strBuilder.toString().length()-1);
        }
        
        if (astrs.endsWith("-")) {
            astrs = astrs.substring(0, astrs.length() - 1);
            if (null != astrs && !"".equals(astrs)) {
                // 网络请求修改运动项目
                SportQIndividualHPageAPI
                        .getInstance(mContext)
                        .putResetInfo("5", astrs, new SportQApiCallBack.ResetUserInfoListener() {
                            public void reqFail() {
                            }

                            public void reqSuccess(JSONObject jsonObject) {

                            }
                        });
            }
        }
        SharePreferenceUtil.KEY_REGRECOMDFRIEND = "0";
        Intent intent = new Intent(mContext, ManageNavActivity.class);
        startActivity(intent);
        jumpOtherActivity();
    }

    /**
     * Row adapter shared by both lists. It reads and changes the activity's `strings` directly, so
     * ticks in one list are seen by the other and by the save and next paths.
     */
    public class SportTypeAdapter extends BaseAdapter {

        ArrayList<SnsDictEntity> snsDictEntities;

        private LayoutInflater mInflater;

        private int width;

        public SportTypeAdapter(Context context,
                ArrayList<SnsDictEntity> snsDictEntities) {

            // Edits the caller's list in place: one name is relabelled and one entry is removed.
            // The i-- keeps the element that shifts into the removed slot from being skipped. For
            // example, with [A, X, B] and X removed at i=1, B moves to index 1 and is checked
            // next.
            for(int i=0;i<snsDictEntities.size();i++){
               if(snsDictEntities.get(i).getsName().equals("力量训练")){
                   snsDictEntities.get(i).setsName("训练");
               }else if(snsDictEntities.get(i).getsName().equals("综合训练")){
                  snsDictEntities.remove(i);
                  i--;
               }
           }
            
            this.snsDictEntities = snsDictEntities;
            this.mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Icon side is a tenth of the screen width, e.g. 1080 px gives a 108 px square.
            this.width = ((int) (SportQApplication.displayWidth*0.1));

        }

        @Override
        public int getCount() {
            return snsDictEntities.size();
        }

        @Override
        public SnsDictEntity getItem(int position) {
            return snsDictEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {

            ViewHolder holder;

            // Rows are recycled through a ViewHolder, so every per-row state below must be reset
            // on each call rather than only when inflating.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.like_sport_type_item,
                        null);
                holder = new ViewHolder();

                holder.type_iv = (ImageView) convertView
                        .findViewById(R.id.like_type_iv);
                holder.type_tv = (TextView) convertView
                        .findViewById(R.id.like_type_tv);
                holder.like_is_check_friend = (ImageView) convertView
                        .findViewById(R.id.like_is_check_friend);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 设置项目名
            holder.type_tv.setText(snsDictEntities.get(position).getsName());

            // The tick is cleared first because a recycled row may still show the tick of a
            // previous item.
            holder.like_is_check_friend.setVisibility(View.GONE);
            if (strings != null && strings.size() > 0) {
                for (int j = 0; j < strings.size(); j++) {
                    if (strings.contains(snsDictEntities.get(position)
                            .getsCode())) {
                        holder.like_is_check_friend.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else {
                holder.like_is_check_friend.setVisibility(View.GONE);
            }

            // 设置运动类型图标
            Bitmap temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/"
                    + snsDictEntities.get(position).getsCode() + ".png",
                    mContext);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    width, width);
            params.leftMargin = OtherToolsUtil.dip2px(mContext, 10.0F);
            params.rightMargin = OtherToolsUtil.dip2px(mContext, 10.0F);
            params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            // 设置运动项目图片
            if (temBitmap != null) {
                holder.type_iv.setLayoutParams(params);
                holder.type_iv.setImageBitmap(temBitmap);
                holder.type_iv.setVisibility(View.VISIBLE);
            } else {
                holder.type_iv.setLayoutParams(params);
                holder.type_iv.setVisibility(View.INVISIBLE);
            }

            // The click decides select or deselect from the tick's visibility, not from the list.
            // Deselect hides the tick, removes the code and reports "1". Select shows it, adds the
            // code and reports "0". All of these use the tag chosen by choiseflg.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView cb = (ImageView) v
                            .findViewById(R.id.like_is_check_friend);
                    if (cb.getVisibility() == View.VISIBLE) {
                        cb.setVisibility(View.INVISIBLE);
                        strings.remove(snsDictEntities.get(position)
                                .getsCode());
                        switch (choiseflg) {
                        case 0:
                            InformationCollectionUtils
                                    .readyStrToCollent01(
                                            "p.c.o",
                                            "3", "1",
                                            snsDictEntities.get(position)
                                                    .getsCode(),
                                            "s.p.personal.like");
                            break;
                        case 1:
                            InformationCollectionUtils
                                    .readyStrToCollent01(
                                            "p.c.o",
                                            "3", "1",
                                            snsDictEntities.get(position)
                                                    .getsCode(),
                                            "s.p.frd.like");
                            break;
                        case 2:
                            InformationCollectionUtils
                                    .readyStrToCollent01(
                                            "p.c.o",
                                            "3", "1",
                                            snsDictEntities.get(position)
                                                    .getsCode(),
                                            "s.p.reg.like");
                            break;
                        }
                    } else {
                        cb.setVisibility(View.VISIBLE);
                        strings.add(snsDictEntities.get(position).getsCode());
                        switch (choiseflg) {
                        case 0:
                            InformationCollectionUtils
                                    .readyStrToCollent01(
                                            "p.c.o",
                                            "3", "0",
                                            snsDictEntities.get(position)
                                                    .getsCode(),
                                            "s.p.personal.like");
                            break;
                        case 1:
                            InformationCollectionUtils
                                    .readyStrToCollent01(
                                            "p.c.o",
                                            "3", "0",
                                            snsDictEntities.get(position)
                                                    .getsCode(),
                                            "s.p.frd.like");
                            break;
                        case 2:
                            InformationCollectionUtils
                                    .readyStrToCollent01(
                                            "p.c.o",
                                            "3", "0",
                                            snsDictEntities.get(position)
                                                    .getsCode(),
                                            "s.p.reg.like");
                            break;
                        }
                    }
                    // Recolours after every toggle: a non-empty selection enables the button, an
                    // empty one greys it (the grey helper changes the label colour only in next
                    // mode).
                    if (strings != null
                            && (strings == null || strings.size() != 0)) {
                        setNextBtnColor02();
                    } else {
                        setNextBtnColor01();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView type_iv;
            TextView type_tv;
            ImageView like_is_check_friend;
        }
    }

    // 网络请求字典表
    private void SnsDictThread() {
        SportQRegisiterFlowAPI.getInstance(mContext).getSi_t(
                new SportQApiCallBack.DictionaryTableListener() {
                    public void reqFail() {

                    }

                    public void reqSuccess(GetDictionaryHandler.GetDictionaryResult snsResult) {
                        final SnsDictDB dictDB = new SnsDictDB(mContext);
                        if (null != snsResult
                                && snsResult.getSnsDictEntities().size() > 0) {
                            ArrayList<SnsDictEntity> snsDictEntities = snsResult
                                    .getSnsDictEntities();
                            // 更新本地字典表
                            dictDB.isExistAndDelTab("sns_dict");
                            dictDB.insertsnsDict(snsDictEntities);
                            ArrayList<SnsDictEntity> entities = dictDB
                                    .getsnsDictEntiyByStype("NT", 0);
                            if (null != entities && entities.size() > 0) {
                                SportTypeAdapter adapter = new SportTypeAdapter(
                                        mContext, entities);
                                listView.setAdapter(adapter);
                            }
                            txt_show_more.setVisibility(View.VISIBLE);
                        } else {
                            ToastConstantUtil.makeToast(mContext, no_network);
                        }
                    }
                });
    }

    /**
     * Shared close path for the back button, the back key and unchanged saves: finish, then run
     * the exit transition.
     */
    private void returnDate() {
        this.finish();
        falsh_back();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In registration mode this returns false without calling the superclass, so the
            // default back handling there does not run and the screen stays.
            if (strJumpFlg != null && !"".equals(strJumpFlg)) {
                return false;
            } else {
                returnDate();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 设置下一步按钮文字颜色
    private void setNextBtnColor01() {
        if (null != checkRegisterBtn
                && !("保存").equals(checkRegisterBtn.getText().toString())) {
            checkRegisterBtn.setTextColor(getResources().getColor(
                    R.color.text_color_y));
            jumpFlg = false;
        }
        if (null != tool.pub_eve_btn)
            tool.pub_eve_btn.setTextColor(getResources().getColor(
                    R.color.text_color_y));
    }

    /**
     * Enables the button: white text and jumpFlg true, in either mode.
     */
    private void setNextBtnColor02() {
        if (null != checkRegisterBtn) {
            checkRegisterBtn.setTextColor(getResources().getColor(
                    R.color.white));
            jumpFlg = true;
        }
        if (null != tool.pub_eve_btn)
            tool.pub_eve_btn.setTextColor(getResources().getColor(
                    R.color.white));
    }

    /**
     * Exit transition run after each finish() in this class.
     */
    public void falsh_back() {
        MoveWays.Out(this);
    }

    @Override
    protected void onResume() {
        CheckClickUtil.getInstance().resetClickFlgValue(300);
        super.onResume();
    }

}
