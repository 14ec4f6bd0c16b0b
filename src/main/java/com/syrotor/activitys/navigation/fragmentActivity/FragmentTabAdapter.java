/*
 * Drives a bottom tab bar by turning a RadioGroup's check changes into fragment add, show and hide
 * steps inside one container of the host activity, and by swapping the buttons' pressed or default
 * backgrounds. The constructor adds the first fragment and then registers itself as the group's
 * listener. From there, onCheckedChanged uses ckeckTab for backgrounds and showTab to show the
 * target fragment, hide the others and move currentTab. A visitor flag copied from
 * SportQApplication routes some tabs to a login dialog, the middle button launches
 * ChooseSportNewActivity instead of a fragment, and an optional listener is told the child index
 * of each switch or reselection.
 */
package com.syrotor.activitys.navigation.fragmentActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.new_login.VisLoginDialog;
import com.syrotor.utils.CheckClickUtil;

import java.util.List;

public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
    private Context context;
    /**
     * Indexed like the RadioGroup's children; index 2 is the middle button, which never shows a
     * fragment here.
     */
    private List<Fragment> fragments; // 一个tab页面对应一个Fragment
    private RadioGroup rgs; // 用于切换tab
    private RadioButton tab_rb_a;
    private RadioButton tab_rb_b;
    private RadioButton tab_rb_c;
    private RadioButton tab_rb_d;
    private RadioButton tab_rb_e;
    private FragmentActivity fragmentActivity; // Fragment所属的Activity
    private int fragmentContentId; // Activity中所要被替换的区域的id
    /**
     * Starts at 0, matching the page the constructor adds; only showTab changes it.
     */
    private int currentTab; // 当前Tab页面索引
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener; // 用于让调用者在切换tab时候增加新的功能
    /**
     * 0 means no tab recorded yet; compared with each new id to detect a reselection.
     */
    private int tabId = 0;// 上次选中的tab id
    /**
     * Id of the button that currently has the pressed background; 0 means unset, and ckeckTab then
     * treats it as tab_rb_a.
     */
    private int flagKey = 0;
    public boolean isRefresh = false;
    /**
     * Copied once in the constructor, so later changes to SportQApplication.visFlag are not seen
     * here; "1" limits the visitor to the first two tabs.
     */
    private String visFlag = "";

    /**
     * Sent as the "tabH" extra to ChooseSportNewActivity; stays 0 unless setHeigth is called
     * first.
     */
    private int heigth = 0;

    /**
     * @param fragmentActivity
     *            Fragment所属的Activity
     * @param fragments
     *            需要切换的Fragment页面
     * @param fragmentContentId
     *            Activity中所要被替换的区域的id
     * @param rgs
     *            用于切换tab
     */
    public FragmentTabAdapter(FragmentActivity fragmentActivity,
                              List<Fragment> fragments, int fragmentContentId, RadioGroup rgs,
                              RadioButton tab_rb_a, RadioButton tab_rb_b, RadioButton tab_rb_c,
                              RadioButton tab_rb_d, RadioButton tab_rb_e, Context context) {
        this.context = context;
        this.fragments = fragments;
        this.rgs = rgs;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;
        this.tab_rb_a = tab_rb_a;
        this.tab_rb_b = tab_rb_b;
        this.tab_rb_c = tab_rb_c;
        this.tab_rb_d = tab_rb_d;
        this.tab_rb_e = tab_rb_e;
        visFlag = SportQApplication.visFlag;

        // 默认显示第一页
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
                .beginTransaction();
        // Only the first fragment is added now; the others are added on first selection. The list
        // must not be empty, or get(0) throws IndexOutOfBoundsException.
        ft.add(fragmentContentId, fragments.get(0));
        ft.commitAllowingStateLoss();

        rgs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // While the main dialog is up, taps are ignored entirely, including the tabId bookkeeping
        // at the end.
        if (SportQApplication.isShowMainDialog) {
            return;
        }
        // The third child opens a screen rather than switching fragments, and is unchecked at
        // once.
        if (rgs.getChildAt(2).getId()
                == checkedId) {
            tab_rb_c.setChecked(false);
            if (visFlag != null && "1".equals(visFlag)) {
                VisLoginDialog.getInstance(context).showDialog();
            } else {
                // clickFLg is a shared guard: while it stays true, further taps launch nothing.
                if (!CheckClickUtil.getInstance().clickFLg) {
                    CheckClickUtil.getInstance().clickFLg = true;
                    // 开始
                    Intent newIntent = new Intent(context, ChooseSportNewActivity.class);
                    newIntent.putExtra("tabH", heigth);
                    context.startActivity(newIntent);
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            }
        } else {
            // Backgrounds change only for tabs the user may open: with "1" the first two, with ""
            // or "2" all. Any other value, null included, leaves them unchanged.
            if ((visFlag!=null&&"1".equals(visFlag) && rgs.getChildAt(0).getId() == checkedId)
                    || (visFlag != null && "1".equals(visFlag)
                    && rgs.getChildAt(1).getId() == checkedId)
                    || (visFlag!=null&&"".equals(visFlag))
                    ||(visFlag!=null&&"2".equals(visFlag))) {
                ckeckTab(checkedId);
            }
            for (int i = 0; i < rgs.getChildCount(); i++) {
                if (i==0){
                    tab_rb_a.setChecked(false);
                }
                if (rgs.getChildAt(i).getId() == checkedId) {
                    if (visFlag != null && "1".equals(visFlag)) {
                        // Visitors choosing index 3 or 4 get the login dialog; both buttons are
                        // unchecked and the switch is skipped.
                        if (i == 3 || i == 4) {
                            tab_rb_d.setChecked(false);
                            tab_rb_e.setChecked(false);
                            VisLoginDialog.getInstance(context).showDialog();
                            continue;
                        }
                    }
                    SportQApplication.pushTabChooseCount = i;
                    Fragment fragment = fragments.get(i);
                    FragmentTransaction ft = obtainFragmentTransaction(i);
                    // Must run before showTab, which moves currentTab to i; here
                    // getCurrentFragment still returns the tab being left.
                    getCurrentFragment().onPause(); // 暂停当前tab
                    // An added fragment is only resumed; a new one is added to this transaction,
                    // which is committed after showTab.
                    if (fragment.isAdded()) {
                        fragment.onResume(); // 启动目标tab的onResume()
                    } else {
                        ft.add(fragmentContentId, fragment);
                    }
                    showTab(i); // 显示目标tab
                    ft.commitAllowingStateLoss();
                    // 如果设置了切换tab额外功能功能接口
                    if (null != onRgsExtraCheckedChangedListener) {
                        onRgsExtraCheckedChangedListener
                                .OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
                    }
                }
            }
        }

        // On reselection the listener is told again, and isRefresh ends true only for index 0.
        // Example: with visFlag "", tapping the fourth tab twice makes ckeckTab set isRefresh
        // true, then this branch sets it false.
        if (tabId == checkedId) {
            int checkTabId = 0;
            for (int i = 0; i < rgs.getChildCount(); i++) {
                if (rgs.getChildAt(i).getId() == checkedId) {
                    checkTabId = i;
                    isRefresh = i == 0 ? true : false;
                    break;
                }
            }
            if (null != onRgsExtraCheckedChangedListener) {
                onRgsExtraCheckedChangedListener
                        .OnRgsExtraCheckedChanged(radioGroup, checkedId, checkTabId);
            }
        } else {
            tabId = checkedId;
        }


    }

    /**
     * 切换tab按钮的背景
     *
     * @param checkId
     */
    @SuppressLint("ResourceAsColor")
    private void ckeckTab(int checkId) {
        // No button marked yet, so the default first page's button is taken as current.
        if (flagKey == 0) {
            flagKey = R.id.tab_rb_a;
        }

        // E.g. flagKey tab_rb_b and checkId tab_rb_e: b gets main_find_de, e gets main_mine_pr,
        // and flagKey becomes tab_rb_e. tab_rb_c has no case, so its background never changes
        // here.
        if (flagKey != checkId) {
            isRefresh = false;
            SportQApplication.playVideoFlg = false;
            switch (flagKey) {
                case R.id.tab_rb_a:
                    tab_rb_a.setBackgroundResource(R.drawable.main_spt_time_de);
                    break;
                case R.id.tab_rb_b:
                    tab_rb_b.setBackgroundResource(R.drawable.main_find_de);
                    break;
                case R.id.tab_rb_d:
                    tab_rb_d.setBackgroundResource(R.drawable.main_calendar_de);
                    break;
                case R.id.tab_rb_e:
                    tab_rb_e.setBackgroundResource(R.drawable.main_mine_de);
                    break;

                default:
                    break;
            }


            switch (checkId) {
                case R.id.tab_rb_a:
                    tab_rb_a.setBackgroundResource(R.drawable.main_spt_time_pr);
                    break;
                case R.id.tab_rb_b:
                    tab_rb_b.setBackgroundResource(R.drawable.main_find_pr);
                    break;
                case R.id.tab_rb_d:
                    tab_rb_d.setBackgroundResource(R.drawable.main_calendar_pr);
                    break;
                case R.id.tab_rb_e:
                    tab_rb_e.setBackgroundResource(R.drawable.main_mine_pr);
                    break;

                default:
                    break;
            }

            flagKey = checkId;
        } else {
            isRefresh = true;
            SportQApplication.playVideoFlg = true;
        }
    }

    private void showTab(int idx) {
        // Each fragment gets its own transaction, committed immediately: the target is shown,
        // every other one hidden.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = obtainFragmentTransaction(idx);

            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
        currentTab = idx; // 更新目标tab为当前tab
    }

    /**
     * 获取新的FragmentTransaction
     *
     * @param index
     */
    private FragmentTransaction obtainFragmentTransaction(int index) {
        // index is not used; each call returns a fresh transaction from the support
        // FragmentManager.
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
                .beginTransaction();
        return ft;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    public OnRgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener() {
        return onRgsExtraCheckedChangedListener;
    }

    public void setOnRgsExtraCheckedChangedListener(
            OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

    public int getHeigth() {
        return heigth;
    }

    public void setHeigth(int heigth) {
        this.heigth = heigth;
    }

    /**
     * A class with an empty method, so callers subclass it and override it. For one reselecting
     * tap it may be called twice, once from the switch loop and once from the reselection branch.
     */
    public static class OnRgsExtraCheckedChangedListener {
        public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
                                             int checkedId, int index) {

        }
    }

}
