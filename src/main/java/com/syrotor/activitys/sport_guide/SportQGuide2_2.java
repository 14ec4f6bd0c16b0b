/*
 * Shows one-time onboarding overlays as dialogs from DialogUtil.guide_Dialog, plus a
 * version-update prompt. Most guides read a flag from their own private SharedPreferences file,
 * where an empty value means the guide has not been shown. They then inflate a layout and run a
 * translate animation through AnimUtil.guideAnumate, whose start and end callbacks swap which
 * views are visible and attach tap-to-dismiss listeners. Finally they show the dialog and write
 * the flag. The main and choose-icon guides ask OtherToolsUtil.guideShowFlg instead. Several
 * guides also read the shared SportQApplication.pushTabChooseCount and only show, and record their
 * flag, when it equals their own tab value.
 */
package com.syrotor.activitys.sport_guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.fragmentActivity.ChooseSportNewActivity;
import com.syrotor.activitys.navigation.fragmentActivity.MainViewFragment;
import com.syrotor.activitys.new_chatting.ChatAdapterTools;
import com.syrotor.activitys.personal.WebUrlActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQRegisiterFlowAPI;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.json.LatestEditionUpdateHandler;
import com.syrotor.model.entity.FindPlanEntity;
import com.syrotor.model.entity.MineWristEntity;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

/**
 * 引导页相关
 *
 */
@SuppressLint("CutPasteId")
public class SportQGuide2_2 {
    /**
     * Each constant names a separate SharedPreferences file, so each guide's flag is stored and
     * cleared independently of the others.
     */
    private static final String GUIDE_MAIN_VIEW_NAME = "guide.main.view3.0".intern();

    private static final String GUIDE_NAV_VIEW_NAME = "guide.nav.view3.0".intern();

    private static final String GUIDE_CHOOSE_VIEW_NAME = "guide.choose.view3.0".intern();

    private static final String GUIDE_CALENDAR_VIEW_NAME = "guide.calendar.view3.0".intern();

    private static final String GUIDE_PriLetter_VIEW_NAME = "guide.PriLetter.view3.0".intern();

    private static final String GUIDE_MINE_VIEW_NAME = "guide.mine.view3.0".intern();

    private static final String GUIDE_MINE_SEARCH_VIEW_NAME = "guide.mine.search.view3.0".intern();
    /**
     * Preferences file for the ranking-card guide. Its key string is the same as the choose
     * guide's key, but because the file differs the two flags never collide.
     */
    private static final String STEP_RANKING_GUIDE = "step.ranking.guide.view3.0".intern();

    /**
     * 首页新的引导页
     */
    public static void mainViewGuideNew(final Context mContext, String youKeFlag, int width, int height) {
        // Whether to show is decided by OtherToolsUtil.guideShowFlg with the MAIN_GUIDE_SHOW_TABLE
        // key. When it returns false, nothing is built and no state changes.
        boolean result = OtherToolsUtil.guideShowFlg(mContext, null, "MAIN_GUIDE_SHOW_TABLE");
        if (result) {
            // Marks the main dialog as open and blocks entering chat. Both are reverted when the
            // last step is tapped or back is pressed, so any new exit path must restore them too.
            SportQApplication.isShowMainDialog = true;
            MainViewFragment.setGoInChatable(false);
            // Assigned to the static field, not a local, so closeGudieDialog can reach it later. A
            // second call replaces the reference held from an earlier call.
            guidedialog = DialogUtil.guide_Dialog(mContext, R.layout.guide_dynamic_4, 0);
            RelativeLayout calden_main = (RelativeLayout) guidedialog.findViewById(R.id.calden_main);
            // The box is 140dp wide. Its left margin is half the screen minus 70dp (half the box)
            // plus an eighth of the screen, which centres it at 5/8 of the width. For example, at
            // 1080px and 3x density: 540 - 210 + 135 = 465px, so the box spans 465 to 885 with
            // centre 675.
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(OtherToolsUtil.dip2px(mContext, 140), ViewGroup.LayoutParams.WRAP_CONTENT);
            int swidth = SportQApplication.displayWidth;
            params2.setMargins(swidth / 2 - OtherToolsUtil.dip2px(mContext, 70) + swidth / 8, 0, 0, 0);
            calden_main.setLayoutParams(params2);
            final TextView guide_caldendar_bottomimg = (TextView) guidedialog.findViewById(R.id.guide_caldendar_bottomimg);
            final TextView guide_caldendar_bottmline = (TextView) guidedialog.findViewById(R.id.guide_caldendar_bottmline);
            final TextView guide_caldendar_bottomtext = (TextView) guidedialog.findViewById(R.id.guide_caldendar_bottomtext);
            final ImageView bg_calendarimg = (ImageView) guidedialog.findViewById(R.id.bg_calendarimg);
            final ImageView dot_top_img = (ImageView) guidedialog.findViewById(R.id.dot_top_img);
            final ImageView line_top_img = (ImageView) guidedialog.findViewById(R.id.line_top_img);
            final TextView guide_dynamic_toptext = (TextView) guidedialog.findViewById(R.id.guide_dynamic_toptext);
            final TextView tab_priletter_btn = (TextView) guidedialog.findViewById(R.id.tab_priletter_btn);
            // Configured through OtherToolsUtil.setTextIcon with the given index. The 30dp right
            // padding then shifts the button's content left.
            OtherToolsUtil.setTextIcon(tab_priletter_btn, 134);
            tab_priletter_btn.setPadding(0, 0, OtherToolsUtil.dip2px(mContext, 30), 0);// 右内边距
            final TextView guide_dynamic_Camera = (TextView) guidedialog.findViewById(R.id.guide_dynamic_Camera);
            final ImageView dot_top_camera = (ImageView) guidedialog.findViewById(R.id.dot_top_camera);
            final ImageView line_top_camera_line = (ImageView) guidedialog.findViewById(R.id.line_top_camera_line);
            final TextView ts_title3 = (TextView) guidedialog.findViewById(R.id.ts_title3);
            OtherToolsUtil.setTextIcon(ts_title3, 85);
            // Step one. At the end of the top-line animation, the line and dot are hidden and the
            // tab button and top text are revealed. The top text becoming visible is the state the
            // first tap looks for.
            final Animation myFadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.translate_anim);
            AnimUtil.guideAnumate(myFadeInAnimation, new AnimUtil.OnAnimationEndListener() {

                // Left empty: step one needs no change before its animation starts.
                @Override
                public void animationStart() {

                }

                // Runs once the top line finishes. This is the only place the top text becomes
                // visible, which unlocks the first tap.
                @Override
                public void animationEnd() {
                    line_top_img.setVisibility(View.INVISIBLE);
                    dot_top_img.setVisibility(View.INVISIBLE);
                    tab_priletter_btn.setVisibility(View.VISIBLE);
                    guide_dynamic_toptext.setVisibility(View.VISIBLE);
                }
            });
            // setAnimation attaches the animation without calling startAnimation. It begins on the
            // first frame the view is drawn, which is when the dialog is displayed below.
            line_top_img.setAnimation(myFadeInAnimation);

            // Step two, started by the first tap. At its start the step-one texts are swapped for
            // the camera dot, line and title. At its end the camera text is revealed for the
            // second tap to detect.
            final Animation myFadeInAnimation2 = AnimationUtils.loadAnimation(mContext, R.anim.translate_anim);
            AnimUtil.guideAnumate(myFadeInAnimation2, new AnimUtil.OnAnimationEndListener() {

                @Override
                public void animationStart() {
                    // Hides the step-one content so only one step's text is visible while the
                    // camera line moves.
                    tab_priletter_btn.setVisibility(View.INVISIBLE);
                    guide_dynamic_toptext.setVisibility(View.INVISIBLE);
                    dot_top_camera.setVisibility(View.VISIBLE);
                    ts_title3.setVisibility(View.VISIBLE);
                    line_top_camera_line.setVisibility(View.VISIBLE);
                }

                @Override
                public void animationEnd() {
                    // Revealing the camera text is the marker the tap handler uses to start step
                    // three.
                    guide_dynamic_Camera.setVisibility(View.VISIBLE);
                    line_top_camera_line.setVisibility(View.INVISIBLE);
                    dot_top_camera.setVisibility(View.INVISIBLE);
                }
            });

            // Step three uses translate_anim_up, so the line moves in from the opposite direction.
            // It is started by the second tap, and its end reveals the bottom calendar text, which
            // the third tap uses to close the guide.
            final Animation myFadeInAnimation1 = AnimationUtils.loadAnimation(mContext, R.anim.translate_anim_up);
            AnimUtil.guideAnumate(myFadeInAnimation1, new AnimUtil.OnAnimationEndListener() {

                @Override
                public void animationStart() {
                    // Shows the calendar background and the bottom dot and line before they
                    // animate.
                    bg_calendarimg.setVisibility(View.VISIBLE);
                    guide_caldendar_bottomimg.setVisibility(View.VISIBLE);
                    guide_caldendar_bottmline.setVisibility(View.VISIBLE);
                }

                @Override
                public void animationEnd() {
                    // Revealing the bottom text is the marker that lets the next tap dismiss the
                    // guide.
                    guide_caldendar_bottomtext.setVisibility(View.VISIBLE);
                    guide_caldendar_bottomimg.setVisibility(View.INVISIBLE);
                    guide_caldendar_bottmline.setVisibility(View.INVISIBLE);
                }
            });
            // One click target serves all three steps. The handler works out the current step from
            // which text is visible rather than keeping a counter.
            RelativeLayout guidedynamic_box = (RelativeLayout) guidedialog.findViewById(R.id.guidedynamic_box);
            // Click handler that moves the guide forward one step per tap.
            guidedynamic_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored only while all three lines are visible at once. The three
                    // checks below are separate ifs, so they depend on only one step's text being
                    // visible at a time. Example: after step one, the top text is visible, so a
                    // tap hides it and starts the camera line. After step two, the camera text is
                    // visible, so a tap starts the bottom line. After step three, a tap dismisses
                    // the dialog.
                    if (!(line_top_img.getVisibility() == View.VISIBLE && guide_caldendar_bottmline.getVisibility() == View.VISIBLE
                            && line_top_camera_line.getVisibility() == View.VISIBLE)) {
                        // First tap: the top text is visible only after step one has ended.
                        if (guide_dynamic_toptext.getVisibility() == View.VISIBLE) {
                            guide_dynamic_toptext.setVisibility(View.INVISIBLE);
                            line_top_camera_line.startAnimation(myFadeInAnimation2);
                        }
                        // Second tap: the camera text and title are hidden before the bottom line
                        // animates.
                        if (guide_dynamic_Camera.getVisibility() == View.VISIBLE) {
                            guide_dynamic_Camera.setVisibility(View.INVISIBLE);
                            ts_title3.setVisibility(View.INVISIBLE);
                            guide_caldendar_bottmline.startAnimation(myFadeInAnimation1);
                        }
                        // Final tap: restores the flags set when the guide opened, then closes the
                        // dialog.
                        if (guide_caldendar_bottomtext.getVisibility() == View.VISIBLE) {
                            SportQApplication.isShowMainDialog = false;
                            MainViewFragment.setGoInChatable(true);
                            guidedialog.dismiss();
                        }
                    }
                }
            });
            // Back handling mirrors the final tap by restoring the main-dialog flag and chat entry
            // before dismissing.
            guidedialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Any back key event closes the guide, whichever step it is on.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        SportQApplication.isShowMainDialog = false;
                        MainViewFragment.setGoInChatable(true);
                        guidedialog.dismiss();
                    }
                    // Returning false leaves the event unconsumed, so the dialog's default key
                    // handling still runs after this.
                    return false;
                }
            });
            // Shown last, after every animation and listener is wired.
            guidedialog.show();
        }
    }

    /**
     * Holds only the main guide's dialog. Other methods declare locals with the same name, which
     * shadow this field inside their bodies.
     */
    private static Dialog guidedialog;

    /**
     * Lets other screens close the main guide. The isShowing check avoids cancelling when no
     * dialog was created or it is already gone.
     */
    public static void closeGudieDialog() {
        if (guidedialog != null && guidedialog.isShowing()) {
            // cancel() also dismisses the dialog.
            guidedialog.cancel();
        }
    }

    /**
     * commit() writes synchronously and returns whether the write succeeded.
     */
    private static boolean putGuideMainViewFlg(Context context, String strMainViewFlg) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GUIDE_MAIN_VIEW_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("guide.main.view.flg", strMainViewFlg);
        return editor.commit();
    }

    /**
     * Returns "" when the key is absent, which callers read as not yet shown.
     */
    private static String getGuideMainViewFlg(Context context) {
        SharedPreferences save = context.getSharedPreferences(GUIDE_MAIN_VIEW_NAME, Context.MODE_PRIVATE);
        return save.getString("guide.main.view.flg", "");
    }

    /**
     * 发现栏目引导页
     */
    public static void findViewGuide(final Context mContext, String youKeFlag, String editText) {
        // Reads the nav preferences file. A non-empty value means the guide was already shown.
        String strGuideFlg = getGuideNavViewFlg(mContext); // 获取引导页弹出标识flg(非空即已出现过引导页)
        // A youKeFlag of "1" skips the guide entirely. A null flag counts as non-guest, because
        // "1".equals(null) is false.
        if (!"1".equals(youKeFlag)) { // 非游客并且第一次弹出
            if (strGuideFlg == null || "".equals(strGuideFlg)) {
                // A local dialog that shadows the static field. The inner listeners capture this
                // local, so closeGudieDialog cannot close it.
                Dialog guidedialog = DialogUtil.guide_Dialog(mContext, R.layout.guide_fine, 0);
                TextView guide_finetext = (TextView) guidedialog.findViewById(R.id.guidefind_searchimg);
                guide_finetext.setTypeface(SportQApplication.getInstance().getFontFace());
                // Shows the character at index 22 of SportQApplication.charArry, drawn in the
                // application font set on the line above.
                guide_finetext.setText(String.valueOf(SportQApplication.charArry[22]));
                EditText guide_fineedit = (EditText) guidedialog.findViewById(R.id.guidefind_et);
                // Uses the supplied search term in the hint when StringUtils.isNull reports it
                // present. Otherwise a fixed default hint is shown.
                if (!StringUtils.isNull(editText)) {
                    guide_fineedit.setHint(" 大家都在搜: " + editText);
                } else {
                    guide_fineedit.setHint("  大家都在搜：维密天使的瘦腰秘诀");
                }
                // Tapping the search field also closes the guide.
                guide_fineedit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guidedialog.dismiss();
                    }
                });
                final RelativeLayout guide_find_topbox = (RelativeLayout) guidedialog.findViewById(R.id.guide_find_topbox);
                final RelativeLayout guide_find_top = (RelativeLayout) guidedialog.findViewById(R.id.guide_find_top);
                final TextView guide_find_topline = (TextView) guidedialog.findViewById(R.id.guide_find_topline);
                final Animation myFadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.translate_anim);
                /* 说明：pushTabChooseCount不为1时不走动画，直接消失
                 * */
                if(SportQApplication.pushTabChooseCount==1){
                    // When pushTabChooseCount is 1, the box is revealed and the line animation
                    // starts. For any other value no animation is started, so neither callback
                    // below runs unless the count changes while an animation is under way.
                    RelativeLayout fineBox = (RelativeLayout) guidedialog.findViewById(R.id.guidefind_box);
                    fineBox.setVisibility(View.VISIBLE);
                    guide_find_topline.startAnimation(myFadeInAnimation); //动画开始前引导页为不可点击状态
                }
                // The callbacks hide the placeholder box and show the final content once the line
                // finishes. The != 1 branches close the dialog if the count is no longer 1 by
                // then.
                AnimUtil.guideAnumate(myFadeInAnimation, new AnimUtil.OnAnimationEndListener() {
                    @Override
                    public void animationStart() {
                        if(SportQApplication.pushTabChooseCount!=1){
                            guidedialog.dismiss();
                        }
                    }

                    /**
                     * 动画结束后显示引导内容并设置点击消失(pushTabChooseCount不为1时直接消失)
                     */
                    @Override
                    public void animationEnd() {
                        // Replaces the animated placeholder with the final guide content. GONE
                        // also frees its layout space.
                        if(SportQApplication.pushTabChooseCount==1){
                            guide_find_topbox.setVisibility(View.GONE);
                            guide_find_top.setVisibility(View.VISIBLE);
                        }else{
                            guidedialog.dismiss();
                        }
                        // The dismiss listener is attached only after the animation ends.
                        RelativeLayout guidefind_box = (RelativeLayout) guidedialog.findViewById(R.id.guidefind_box);
                        guidefind_box.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guidedialog.dismiss();
                            }
                        });
                    }
                });

                // The dialog is shown and the flag persisted only for count 1. Otherwise a dialog
                // that was never shown is dismissed and the flag stays empty, so a later call can
                // still show the guide.
                if(SportQApplication.pushTabChooseCount==1){
                    guidedialog.show();
                    putGuideNavViewFlg(mContext, "have.been.show.nav.guide");
                }else{
                    guidedialog.dismiss();
                }
            }
        }
    }

    /**
     * Stores the nav flag under a key that differs from the key used in the other preference
     * files.
     */
    private static boolean putGuideNavViewFlg(Context context, String strNavViewFlg) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GUIDE_NAV_VIEW_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("guide.nav.view.flg2.0", strNavViewFlg);
        return editor.commit();
    }

    /**
     * Empty default means the Find guide has not been shown.
     */
    private static String getGuideNavViewFlg(Context context) {
        SharedPreferences save = context.getSharedPreferences(GUIDE_NAV_VIEW_NAME, Context.MODE_PRIVATE);
        return save.getString("guide.nav.view.flg2.0", "");
    }

    /**
     * 选择图标引导页
     */
    public static Dialog chooseguide;

    /**
     * Public static so other classes can fill in the sport-type image and name. They are
     * reassigned each time chooseViewGuide builds a new dialog.
     */
    public static ImageView guide_sporttype_img;
    public static TextView guide_sporttype_imgname;
    /**
     * Shared between editionCheckVer's success callback, which sets it, and its button handler,
     * which reads it. An empty value sends the button to the store page.
     */
    private static String LinkUrl="";


    /**
     * Unlike the other tab guides, this one has no pushTabChooseCount check. Whenever the flag is
     * empty it shows and records itself.
     */
    public static void chooseViewGuide(final Context mContext) {
        String strGuideFlg = getGuideChooseViewFlg(mContext);
        if (strGuideFlg == null || "".equals(strGuideFlg)) {
            chooseguide = DialogUtil.guide_Dialog(mContext, R.layout.guide_choose, 0);
            guide_sporttype_img = (ImageView) chooseguide.findViewById(R.id.guide_sporttype_img);
            guide_sporttype_imgname = (TextView) chooseguide.findViewById(R.id.guide_sporttype_imgname);
            final RelativeLayout guide_choose_topbox = (RelativeLayout) chooseguide.findViewById(R.id.guide_choose_topbox);
            final RelativeLayout guide_choose_top = (RelativeLayout) chooseguide.findViewById(R.id.guide_choose_top);
            final TextView guide_choose_topline = (TextView) chooseguide.findViewById(R.id.guide_choose_topline);
            final Animation myFadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.translate_anim);
            // The animation is started before show(). It runs once the dialog's views are drawn.
            guide_choose_topline.startAnimation(myFadeInAnimation); //动画开始前引导页为不可点击状态
            AnimUtil.guideAnumate(myFadeInAnimation, new AnimUtil.OnAnimationEndListener() {
                @Override
                public void animationStart() {
                }

                /**
                 * 动画结束后显示引导内容并设置点击消失
                 */
                @Override
                public void animationEnd() {
                    // At the end of the animation the placeholder collapses and the final guide
                    // text appears.
                    guide_choose_topbox.setVisibility(View.GONE);
                    guide_choose_top.setVisibility(View.VISIBLE);
                    // Tap-to-dismiss is wired only after the animation, on the layout's
                    // guidecho0se_box container.
                    RelativeLayout choose = (RelativeLayout) chooseguide.findViewById(R.id.guidecho0se_box);
                    choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseguide.dismiss();
                        }
                    });
                }
            });
            // The flag is written straight after show(). Leaving with back still counts as shown.
            chooseguide.show();
            putGuideChooseViewFlg(mContext, "have.been.choose.show");
        }
    }

    /**
     * The parameter name comes from the main-view variant. The value is stored under the choose
     * guide's own key.
     */
    private static boolean putGuideChooseViewFlg(Context context, String strMainViewFlg) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GUIDE_CHOOSE_VIEW_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("guide.choose.view.flg", strMainViewFlg);
        return editor.commit();
    }

    /**
     * Empty default means the choose guide is still pending.
     */
    private static String getGuideChooseViewFlg(Context context) {
        SharedPreferences save = context.getSharedPreferences(GUIDE_CHOOSE_VIEW_NAME, Context.MODE_PRIVATE);
        return save.getString("guide.choose.view.flg", "");
    }

    /**
     * Same flow as findViewGuide, but gated on pushTabChooseCount being 3 and with no guest check.
     */
    public static void priletterViewGuide(final Context mContext) {
        // A non-empty value in the PriLetter preferences file means this guide was already shown.
        String strGuideFlg = getGuidePriletterViewFlg(mContext);
        if (strGuideFlg == null || "".equals(strGuideFlg)) {
            // A local dialog that shadows the static field.
            Dialog guidedialog = DialogUtil.guide_Dialog(mContext, R.layout.guide_priletter, 0);
            final RelativeLayout guide_priletter_topbox = (RelativeLayout) guidedialog.findViewById(R.id.guide_priletter_topbox);
            final RelativeLayout guide_priletter_top = (RelativeLayout) guidedialog.findViewById(R.id.guide_priletter_top);
            final TextView guide_priletter_topline = (TextView) guidedialog.findViewById(R.id.guide_priletter_topline);
            final Animation myFadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.translate_anim);
            /* 说明：pushTabChooseCount不为3时不走动画，直接消失
             * */
            if(SportQApplication.pushTabChooseCount==3){
                // Only for count 3 is the box made visible and the line animated.
                RelativeLayout priletterBox = (RelativeLayout) guidedialog.findViewById(R.id.guidepriletter_box);
                priletterBox.setVisibility(View.VISIBLE);
                guide_priletter_topline.startAnimation(myFadeInAnimation); //动画开始前引导页为不可点击状态
            }
            // If the count changes away from 3 while the animation runs, either callback dismisses
            // the dialog instead of showing the content.
            AnimUtil.guideAnumate(myFadeInAnimation, new AnimUtil.OnAnimationEndListener() {
                @Override
                public void animationStart() {
                    if(SportQApplication.pushTabChooseCount!=3){
                        guidedialog.dismiss();
                    }
                }

                /**
                 * 动画结束后显示引导内容并设置点击消失(pushTabChooseCount不为3时直接消失)
                 */
                @Override
                public void animationEnd() {
                    // For count 3, the placeholder is swapped for the final guide content.
                    if(SportQApplication.pushTabChooseCount==3){
                        guide_priletter_topbox.setVisibility(View.GONE);
                        guide_priletter_top.setVisibility(View.VISIBLE);
                    }else{
                        guidedialog.dismiss();
                    }
                    // The box becomes a dismiss target only once the animation has ended.
                    RelativeLayout priletter_box = (RelativeLayout) guidedialog.findViewById(R.id.guidepriletter_box);
                    priletter_box.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guidedialog.dismiss();
                        }
                    });
                }
            });

            // The flag is persisted only when the guide was really shown, so other tab values
            // leave it pending.
            if(SportQApplication.pushTabChooseCount==3){
                guidedialog.show();
                putGuidePriletterViewFlg(mContext, "have.been.PriLetter.show");
            }else{
                guidedialog.dismiss();
            }
        }
    }

    /**
     * Commits the PriLetter flag synchronously and returns the write result.
     */
    private static boolean putGuidePriletterViewFlg(Context context, String strMainViewFlg) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GUIDE_PriLetter_VIEW_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("guide.priletter.view.flg", strMainViewFlg);
        return editor.commit();
    }

    /**
     * Empty default means the guide has not been shown.
     */
    private static String getGuidePriletterViewFlg(Context context) {
        SharedPreferences save = context.getSharedPreferences(GUIDE_PriLetter_VIEW_NAME, Context.MODE_PRIVATE);
        return save.getString("guide.priletter.view.flg", "");
    }

    /**
     * 我的界面引导页修改
     */
    public static void mineViewGuide(Context context, final ScrollView mine_scrollview, int flag) {
        // Mine-page guide, gated on an empty flag and, further down, on pushTabChooseCount being
        // 4.
        String strGuideFlg = getGuideMineViewFlg(context);
        if (strGuideFlg == null || "".equals(strGuideFlg)) {
            Dialog guidedialog;
            // flag 1 picks the full layout. Any other value picks the compact layout and first
            // scrolls the page to its bottom.
            if (flag == 1) {
                guidedialog = DialogUtil.guide_Dialog(context, R.layout.guide_mine, 0); // 内容区域
            } else {
                // The scroll is posted 50ms later, giving the scroll view time to lay out before
                // fullScroll.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mine_scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 50);
                guidedialog = DialogUtil.guide_Dialog(context, R.layout.guide_mine_min, 0);
            }
            // Anchors the dialog window to the top of the screen.
            guidedialog.getWindow().setGravity(Gravity.TOP);
            TextView guideminemine_waijie_arrow = (TextView) guidedialog.findViewById(R.id.guideminemine_waijie_arrow);
            guideminemine_waijie_arrow.setTypeface(SportQApplication.getInstance().getFontFace());
            // Shows the character at index 23 of SportQApplication.charArry in the application
            // font.
            guideminemine_waijie_arrow.setText(String.valueOf(SportQApplication.charArry[23]));
            final RelativeLayout guide_mine_bottomtextbox = (RelativeLayout) guidedialog.findViewById(R.id.guide_mine_bottomtextbox);
            final RelativeLayout guide_minebox = (RelativeLayout) guidedialog.findViewById(R.id.guide_minebox);
            final TextView guide_mine_bottmline = (TextView) guidedialog.findViewById(R.id.guide_mine_bottmline);
            // translate_anim_up animates the bottom line in the upward direction.
            final Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.translate_anim_up);
            /* 说明：pushTabChooseCount不为4时不走动画，直接消失
             * */
            if(SportQApplication.pushTabChooseCount==4){
                // For count 4, the dynamic box is revealed before the bottom line starts
                // animating.
                RelativeLayout guideDynamic_Box = (RelativeLayout) guidedialog.findViewById(R.id.guidedynamic_box);
                guideDynamic_Box.setVisibility(View.VISIBLE);
                guide_mine_bottmline.startAnimation(myFadeInAnimation); //动画开始前引导页为不可点击状态
            }
            // guidedialog is assigned in two branches, so it is not effectively final and
            // anonymous classes cannot capture it. This final alias is what the listeners use.
            final Dialog dialog = guidedialog;
            AnimUtil.guideAnumate(myFadeInAnimation, new AnimUtil.OnAnimationEndListener() {
                @Override
                public void animationStart() {
                    // Closes the dialog if the count has moved off 4 by the time the animation
                    // starts.
                    if(SportQApplication.pushTabChooseCount!=4){
                        dialog.dismiss();
                    }
                }

                /**
                 * 动画结束后显示引导内容并设置点击消失(pushTabChooseCount不为4时直接消失)
                 */
                @Override
                public void animationEnd() {
                    // For count 4, the placeholder is collapsed and the final content shown.
                    // Otherwise the dialog is closed.
                    if(SportQApplication.pushTabChooseCount==4){
                        guide_mine_bottomtextbox.setVisibility(View.GONE);
                        guide_minebox.setVisibility(View.VISIBLE);
                    }else{
                        dialog.dismiss();
                    }
                    // Tapping the box closes the guide and scrolls the page back up.
                    RelativeLayout guidedynamic_box = (RelativeLayout) dialog.findViewById(R.id.guidedynamic_box);
                    guidedynamic_box.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Posting the scroll lets it run after the dismissal is processed.
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mine_scrollview.fullScroll(ScrollView.FOCUS_UP);
                                }
                            });
                        }
                    });
                }
            });
            guidedialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Repeat count 0 ignores auto-repeat events from a held key. The page scrolls
                    // back to the top 250ms later, after the dialog has closed.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mine_scrollview.fullScroll(ScrollView.FOCUS_UP);
                            }
                        }, 250);
                    }
                    // Returning false lets the dialog's default back handling dismiss it.
                    return false;
                }
            });

            // The dialog is shown and the flag recorded only for count 4. Otherwise it is
            // discarded unshown and the flag stays empty.
            if(SportQApplication.pushTabChooseCount==4){
                guidedialog.show();
                putGuideMineViewFlg(context, "have.been.mine.show");
            }else{
                guidedialog.dismiss();
            }
        }
    }

    /**
     * Commits the mine flag synchronously and returns whether it was saved.
     */
    private static boolean putGuideMineViewFlg(Context context, String strMainViewFlg) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GUIDE_MINE_VIEW_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("guide.mine.view.flg", strMainViewFlg);
        return editor.commit();
    }

    /**
     * Public so other classes can check whether the mine guide has already been shown.
     */
    public static String getGuideMineViewFlg(Context context) {
        SharedPreferences save = context.getSharedPreferences(GUIDE_MINE_VIEW_NAME, Context.MODE_PRIVATE);
        return save.getString("guide.mine.view.flg", "");
    }

    /**
     * 好友排名, 聊天界面的卡片的引导页
     *
     * @param mContext 上下文
     * @param entity   自身信息
     * @param flg      为1时才显示引导页
     */
    public static void chatRankViewGuide(final Context mContext, MineWristEntity entity, int flg) {
        // Shows only when the flag is empty and the caller passes flg 1.
        String strGuideFlg = getGuideSportCardInfoFlg(mContext);
        if ((strGuideFlg == null || "".equals(strGuideFlg)) && flg == 1) {
            // Walks through three steps: the date card, the ranking card, then the bottom hint.
            // Each tap on all_ll advances one step, and a tap after the third step closes the
            // dialog.
            Dialog guidedialog = DialogUtil.guide_Dialog(mContext, R.layout.guide_rankchat, 0);
            //卡片部分
            RelativeLayout all_ll = (RelativeLayout) guidedialog.findViewById(R.id.all_ll);//总布局
            // The two card layouts and the bottom text double as the step marker. Which one is
            // visible decides what the next tap does.
            LinearLayout left_card_ll = (LinearLayout) guidedialog.findViewById(R.id.left_card_ll);//日期卡片布局
            LinearLayout right_card_ll = (LinearLayout) guidedialog.findViewById(R.id.right_card_ll);//卡片显示布局
            TextView bottom_tv = (TextView) guidedialog.findViewById(R.id.bottom_tv);//回到初始状态布局
            TextView left_mo_tv = (TextView) guidedialog.findViewById(R.id.left_mo_tv);//日期上的月
            TextView left_day_tv = (TextView) guidedialog.findViewById(R.id.left_day_tv);//日期上的日
            TextView ranking_tv = (TextView) guidedialog.findViewById(R.id.ranking_tv);//名次
            TextView ranking_hint = (TextView) guidedialog.findViewById(R.id.ranking_hint);//名次下面的描述
            TextView step_num = (TextView) guidedialog.findViewById(R.id.step_num);//步数情况
            TextView step_num_hint = (TextView) guidedialog.findViewById(R.id.step_num_hint);//步数情况的描述
            MainImageView sg_img = (MainImageView) guidedialog.findViewById(R.id.sg_img);//好友或自己头像
            TextView right_much_tv = (TextView) guidedialog.findViewById(R.id.right_much_tv);//没有图片类型
            RelativeLayout right_no_img_tv = (RelativeLayout) guidedialog.findViewById(R.id.right_no_img_tv);//小图标
            ImageView star_img_f = (ImageView) guidedialog.findViewById(R.id.star_img_f);//三星级别
            ImageView star_img_s = (ImageView) guidedialog.findViewById(R.id.star_img_s);//三星级别
            ImageView star_img_t = (ImageView) guidedialog.findViewById(R.id.star_img_t);//三星级别
            TextView line_tv = (TextView) guidedialog.findViewById(R.id.line_tv);//头像边号线
            TextView seeall_tv = (TextView) guidedialog.findViewById(R.id.seeall_tv);//看全部数据

            //动画
            RelativeLayout guide_choose_top = (RelativeLayout) guidedialog.findViewById(R.id.guide_choose_top);
            RelativeLayout guide_choose_top02 = (RelativeLayout) guidedialog.findViewById(R.id.guide_choose_top02);
            RelativeLayout guide_choose_top03 = (RelativeLayout) guidedialog.findViewById(R.id.guide_choose_top03);
            RelativeLayout guide_ranking_topbox01 = (RelativeLayout) guidedialog.findViewById(R.id.guide_ranking_topbox01);
            RelativeLayout guide_ranking_topbox02 = (RelativeLayout) guidedialog.findViewById(R.id.guide_ranking_topbox02);
            RelativeLayout guide_ranking_topbox03 = (RelativeLayout) guidedialog.findViewById(R.id.guide_ranking_topbox03);
            final TextView guide_choose_topline01 = (TextView) guidedialog.findViewById(R.id.guide_choose_topline01);
            final TextView guide_choose_topline02 = (TextView) guidedialog.findViewById(R.id.guide_choose_topline02);
            final TextView guide_choose_topline03 = (TextView) guidedialog.findViewById(R.id.guide_choose_topline03);

            //初始化一些值和设置样式
            String[] time = StringUtils.getYD(entity.getTime());
            // The month gets a character appended, and the day is shown as returned.
            if (time != null && time.length > 0) {
                left_mo_tv.setText(time[0] + "月");
                left_day_tv.setText(time[1]);
            }

            // Fills the rank and step views from the entity. The oWList size is passed as a string
            // count.
            ChatAdapterTools.getInstance(mContext).setRankAndStep(ranking_tv, ranking_hint, step_num,
                    step_num_hint, right_much_tv, entity.getRanking(), entity.getStepNum(),
                    String.valueOf(entity.getoWList().size()));
            // Uses the image of the first iWList element, so the list must hold at least one
            // element.
            ChatAdapterTools.getInstance(mContext).checkRankShow(right_no_img_tv, sg_img, line_tv, entity.getTopFlg(),
                    entity.getiWList().get(0).getUserImg());

            // Sets the three star images and the see-all text from getAllrnkFlg.
            ChatAdapterTools.getInstance(mContext).checkThreeStar(star_img_f, star_img_s, star_img_t, seeall_tv, entity.getAllrnkFlg());
            //设置左边布局样式
            ChatAdapterTools.getInstance(mContext).setRankLayout(left_card_ll);
            // Initial state is step one: only the date card and the first ranking placeholder are
            // visible.
            left_card_ll.setVisibility(View.VISIBLE);
            right_card_ll.setVisibility(View.INVISIBLE);
            bottom_tv.setVisibility(View.INVISIBLE);

            // The second and third final layouts and placeholders start hidden until their steps
            // run.
            guide_choose_top02.setVisibility(View.INVISIBLE);
            guide_choose_top03.setVisibility(View.INVISIBLE);
            guide_ranking_topbox01.setVisibility(View.VISIBLE);
            guide_ranking_topbox02.setVisibility(View.INVISIBLE);
            guide_ranking_topbox03.setVisibility(View.INVISIBLE);

            // Starts step one. setAnimationSportC blocks taps on all_ll until the line animation
            // ends.
            setAnimationSportC(mContext, 0, guide_choose_topline01, guide_ranking_topbox01, guide_choose_top, all_ll);

            // Tap handler that advances the card walkthrough one step per tap.
            all_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling clicks first drops rapid double taps. setAnimationSportC
                    // re-enables them when the next animation ends.
                    all_ll.setClickable(false);
                    // Step one to two: shows the ranking card and starts the second line with
                    // translate_anim.
                    if (left_card_ll.getVisibility() == View.VISIBLE) {
                        //1 -》 2
                        left_card_ll.setVisibility(View.INVISIBLE);
                        // Only the ranking card is visible now, which is what the next tap checks
                        // for.
                        right_card_ll.setVisibility(View.VISIBLE);
                        bottom_tv.setVisibility(View.INVISIBLE);

                        guide_choose_top.setVisibility(View.INVISIBLE);
                        guide_choose_top03.setVisibility(View.INVISIBLE);

                        guide_ranking_topbox01.setVisibility(View.INVISIBLE);
                        guide_ranking_topbox02.setVisibility(View.VISIBLE);
                        guide_ranking_topbox03.setVisibility(View.INVISIBLE);

                        // Only the second line is made visible, so the animation that follows runs
                        // on it alone.
                        guide_choose_topline01.setVisibility(View.INVISIBLE);
                        guide_choose_topline02.setVisibility(View.VISIBLE);
                        guide_choose_topline03.setVisibility(View.INVISIBLE);

                        setAnimationSportC(mContext, 0, guide_choose_topline02, guide_ranking_topbox02, guide_choose_top02, all_ll);

                    } else if (right_card_ll.getVisibility() == View.VISIBLE) {
                        //2 -》 3
                        left_card_ll.setVisibility(View.INVISIBLE);
                        // Step two to three: shows the bottom hint and animates the third line
                        // with translate_anim_up.
                        right_card_ll.setVisibility(View.INVISIBLE);
                        bottom_tv.setVisibility(View.VISIBLE);

                        guide_choose_top.setVisibility(View.INVISIBLE);
                        guide_choose_top02.setVisibility(View.INVISIBLE);

                        guide_ranking_topbox01.setVisibility(View.INVISIBLE);
                        guide_ranking_topbox02.setVisibility(View.INVISIBLE);
                        guide_ranking_topbox03.setVisibility(View.VISIBLE);

                        guide_choose_topline01.setVisibility(View.INVISIBLE);
                        guide_choose_topline02.setVisibility(View.INVISIBLE);
                        // Only the third line stays visible for its animation.
                        guide_choose_topline03.setVisibility(View.VISIBLE);

                        setAnimationSportC(mContext, 1, guide_choose_topline03, guide_ranking_topbox03, guide_choose_top03, all_ll);
                    } else {
                        // Neither card is visible, so the walkthrough is finished.
                        guidedialog.dismiss();
                    }
                }
            });

            // The key listener is attached after show(). This is still before any key event can
            // reach the dialog.
            guidedialog.show();

            guidedialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // All keys are consumed until the third step's final layout is visible. After
                    // that, returning false lets back close the dialog normally.
                    if (guide_choose_top03.getVisibility() == View.VISIBLE) {
                        return false;
                    }

                    return true;
                }
            });

            // The flag is written as soon as the guide is shown, so it will not reappear even if
            // it is left unfinished.
            putGuideSportCardInfoFlg(mContext, "1");
        }
    }

    /**
     * 选择计划图标栏
     */
    public static void chooseSportIcon(Context mContext, ArrayList<FindPlanEntity> rList, ChooseSportNewActivity csnActivity) {
        // Whether to show is decided by OtherToolsUtil.guideShowFlg with the
        // CHOOSE_GUIDE_SHOW_TABLE key.
        boolean result = OtherToolsUtil.guideShowFlg(mContext, null, "CHOOSE_GUIDE_SHOW_TABLE");
        if (result) {
            // A local dialog that shadows the static field. The end callback captures it for the
            // dismiss listener.
            Dialog guidedialog = DialogUtil.guide_Dialog(mContext, R.layout.guide_choose_icon, 0);
            LinearLayout sport_plan_ll = (LinearLayout) guidedialog.findViewById(R.id.sport_plan_ll);
            final TextView guide_dynamic_toptext = (TextView) guidedialog.findViewById(R.id.guide_dynamic_toptext);
            final ImageView dot_top_img = (ImageView) guidedialog.findViewById(R.id.dot_top_img);
            final ImageView line_top_img = (ImageView) guidedialog.findViewById(R.id.line_top_img);

            guide_dynamic_toptext.setText("参加训练计划");

            // Always adds a makeView(-1) built from an empty entity, followed by a makeView(-3).
            // For size 1 the second view uses element 0, and for sizes 2 and 3 it uses element 1.
            // Size 4 or more adds no views. A null or empty list gets two views built from null
            // entities.
            if (rList != null && rList.size() != 0) {
                switch (rList.size()) {
                    case 1:
                        sport_plan_ll.addView(csnActivity.makeView(-1, OtherToolsUtil.getNewFentity(null)));
                        sport_plan_ll.addView(csnActivity.makeView(-3, OtherToolsUtil.getNewFentity(rList.get(0))));
                        break;
                    case 2:
                        sport_plan_ll.addView(csnActivity.makeView(-1, OtherToolsUtil.getNewFentity(null)));
                        sport_plan_ll.addView(csnActivity.makeView(-3, OtherToolsUtil.getNewFentity(rList.get(1))));
                        break;
                    case 3:
                        sport_plan_ll.addView(csnActivity.makeView(-1, OtherToolsUtil.getNewFentity(null)));
                        sport_plan_ll.addView(csnActivity.makeView(-3, OtherToolsUtil.getNewFentity(rList.get(1))));
                        break;
                    default:
                        break;
                }
            } else {
                sport_plan_ll.addView(csnActivity.makeView(-1, OtherToolsUtil.getNewFentity(null)));
                sport_plan_ll.addView(csnActivity.makeView(-3, OtherToolsUtil.getNewFentity(null)));
            }

            // The end callback hides the line and dot, reveals the caption, and only then makes
            // the box dismiss the dialog on tap.
            final Animation myFadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.translate_anim);
            AnimUtil.guideAnumate(myFadeInAnimation, new AnimUtil.OnAnimationEndListener() {
                @Override
                public void animationStart() {
                }

                /**
                 * 动画结束后显示引导文字并设置点击消失
                 */
                @Override
                public void animationEnd() {
                    line_top_img.setVisibility(View.INVISIBLE);
                    dot_top_img.setVisibility(View.INVISIBLE);
                    guide_dynamic_toptext.setVisibility(View.VISIBLE);
                    RelativeLayout guidedynamic_box = (RelativeLayout) guidedialog.findViewById(R.id.guidedynamic_box);
                    guidedynamic_box.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guidedialog.dismiss();
                        }
                    });
                }
            });
            // Attached without starting, so the animation begins on the first frame drawn after
            // show().
            line_top_img.setAnimation(myFadeInAnimation);

            guidedialog.show();

        }
    }


    /**
     * @param mContext 上下文
     * @param flg      为0时使用translate_anim动画, 否则使用translate_anim_up动画
     * @param line     动画中的线
     * @param rl       动画中需要隐藏的布局
     * @param showRl   最终显示的隐藏布局
     * @param all_ll   总的布局关系
     */
    public static void setAnimationSportC(Context mContext, int flg, final View line, final View rl, final View showRl, final View all_ll) {
        // Shared helper for one step of the ranking guide. It blocks clicks on all_ll while the
        // line animates and then reveals the step's final layout.
        Animation myFadeInAnimation;
        // flg 0 picks translate_anim, and any other value picks translate_anim_up.
        if (flg == 0) {
            myFadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.translate_anim);
        } else {
            myFadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.translate_anim_up);
        }

        AnimUtil.guideAnumate(myFadeInAnimation, new AnimUtil.OnAnimationEndListener() {
            @Override
            public void animationStart() {
                // Blocks taps on the whole layout for the length of the animation.
                all_ll.setClickable(false);
            }

            @Override
            public void animationEnd() {
                // GONE removes the line and placeholder from layout, so the revealed layout is not
                // pushed around by them.
                rl.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                showRl.setVisibility(View.VISIBLE);
                // Re-enables taps, which the chat-rank click handler had turned off.
                all_ll.setClickable(true);
            }
        });
        // Starting the animation last means the callbacks are already registered when it begins.
        line.startAnimation(myFadeInAnimation);
    }


    /**
     * 设置Sport是否是第一次进入的标识
     *
     * @param context 上下文
     */
    public static boolean putGuideSportCardInfoFlg(Context context, String strMainViewFlg) {
        // chatRankViewGuide writes "1" here. The key text matches the choose guide's key, but the
        // file is the ranking one.
        SharedPreferences sharedPreferences = context.getSharedPreferences(STEP_RANKING_GUIDE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("guide.choose.view.flg", strMainViewFlg);
        return editor.commit();
    }

    /**
     * 获取Sport是否是第一次进入的标识
     *
     * @param context 上下文
     */
    public static String getGuideSportCardInfoFlg(Context context) {
        // Empty default means the ranking guide has not been shown.
        SharedPreferences save = context.getSharedPreferences(STEP_RANKING_GUIDE, Context.MODE_PRIVATE);
        return save.getString("guide.choose.view.flg", "");
    }

    /**
     * 版本升级dialog
     */
    public static void editionCheckVer(final Context mContext) {
        //升级弹出框请求
        final Dialog guidedialog = DialogUtil.guide_Dialog(mContext, R.layout.guide_editioncheckver, 1);
        // Builds the update dialog with guide_Dialog mode 1 but does not show it. Only the success
        // callback below can show it.
        final SportQImageView neweditionimage = (SportQImageView) guidedialog.findViewById(R.id.neweditionimage);//更新背景
        TextView view = (TextView) guidedialog.findViewById(R.id.btnNow_Experience);//立即升级按钮
        final TextView tvNewEditionTitle = (TextView) guidedialog.findViewById(R.id.tvNewEditionTitle);
        final TextView tvNewEditionNotes = (TextView) guidedialog.findViewById(R.id.tvNewEditionNotes);

        RelativeLayout LinearButton = (RelativeLayout) guidedialog.findViewById(R.id.LinearButton); //按钮layout
        LinearLayout layout = (LinearLayout) guidedialog.findViewById(R.id.reldialog);//总Layout

        // Stops the image view's spinner before the real image is requested.
        neweditionimage.StopSpinning();
        // The dialog is 66% of the screen width, truncated to int. At 1080px that is 712px.
        // halfWidth is computed again inside the callback.
        int width = (int) (SportQApplication.displayWidth * 0.66);
        int halfWidth = (int) (SportQApplication.displayWidth * 0.5);
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        guidedialog.findViewById(R.id.reldialog).setLayoutParams(llp);
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 30dp margins above and below the image.
        llp1.topMargin = OtherToolsUtil.dip2px(mContext, (float) 30.0);
        llp1.bottomMargin = OtherToolsUtil.dip2px(mContext, (float) 30.0);
        neweditionimage.setLayoutParams(llp1);

        // The button row matches the dialog width and is 40dp tall.
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(width, OtherToolsUtil.dip2px(mContext, (float) 40.0));
        LinearButton.setLayoutParams(llp2);


        // 升级API
        SportQRegisiterFlowAPI.getInstance(mContext).getcheckVer(new SportQApiCallBack.EditionUpdateMessageListener() {

            @Override
            public void reqSuccess(LatestEditionUpdateHandler.LatestEditionUpdateResult eventResult) {
                // Fields are copied only when the result holds an update entity.
                if (eventResult.getLatestEditonUpdateEntity() != null) {
                    tvNewEditionTitle.setText(eventResult.getLatestEditonUpdateEntity().getTitle());
                    tvNewEditionNotes.setText(eventResult.getLatestEditonUpdateEntity().getStrCon());
                    // Kept in the static field so the button handler can read it later. Empty
                    // means the store fallback is used.
                    LinkUrl =eventResult.getLatestEditonUpdateEntity().getLinkUrl();
                    //判断背景图片是否存在
                    String imgUrlString = eventResult.getLatestEditonUpdateEntity().getImgUrl();
                    // When an image URL is present, the image loads at half the screen width and
                    // 0.8 of that height. At 1080px that is 540 by 432. A load error hides the
                    // image.
                    if (!StringUtils.isNull(imgUrlString)) {
                        neweditionimage.setBackgroundResource(0);
                        int halfWidth = (int) (SportQApplication.displayWidth * 0.5);
                        neweditionimage.setVisibility(View.VISIBLE);
                        neweditionimage.reset();
                        neweditionimage.loadCourseImg(imgUrlString, halfWidth, (int) (halfWidth * 0.8), new QueueCallback() {

                            @Override
                            public void onResponse(Object response) {
                            }

                            @Override
                            public void onErrorResponse() {
                                neweditionimage.setVisibility(View.GONE);
                            }
                        });
                    } else if (imgUrlString == null || "".equals(imgUrlString)) {
                        neweditionimage.setVisibility(View.GONE);
                    }
                }
                // The dialog appears only when title, content and image URL are all non-empty.
                // Otherwise it is never shown.
                if (eventResult.getLatestEditonUpdateEntity() != null
                        && !StringUtils.isNull(eventResult.getLatestEditonUpdateEntity().getTitle())
                        && !StringUtils.isNull(eventResult.getLatestEditonUpdateEntity().getStrCon())
                        && !StringUtils.isNull(eventResult.getLatestEditonUpdateEntity().getImgUrl())) {

                    guidedialog.show();
                }
            }

            @Override
            public void reqFail() {
                neweditionimage.setVisibility(View.GONE);
                return;

            }
        });
        // A non-empty LinkUrl opens WebUrlActivity with the webUrl extra and fromFlg 1. Otherwise
        // a market URI for this package opens through ACTION_VIEW.
        LinearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!StringUtils.isNull(LinkUrl)){
                    Intent intent = new Intent(mContext, WebUrlActivity.class);
                    intent.putExtra("webUrl", LinkUrl);
                    intent.putExtra("fromFlg", 1);
                    mContext.startActivity(intent);
                }else{
                    // Casts the context to Activity, so the caller must pass an Activity.
                    Uri uri = Uri.parse("market://details?id=" + ((Activity) mContext).getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // If starting the store intent throws, for example when no app handles the
                    // market URI, the error is reported and logged instead of crashing.
                    try {
                        ((Activity) mContext).startActivity(intent);
                    } catch (Exception e) {
                        SportQApplication.reortError(e, "NewAboutSportActivity", "onClick");
                        LogUtils.d(e.toString());
                    }
                }
            }
        });
    }

    /**
     * 我的界面搜索引导页
     */
    public static void mineSearchViewGuide(final Context context) {
        // Mine search guide, gated on its own flag and on pushTabChooseCount being 4.
        String strGuideFlg = getGuideMineSearchViewFlg(context);
        if (strGuideFlg == null || "".equals(strGuideFlg)) {
            // A local dialog that shadows the static field. It is anchored to the top of the
            // window below.
            Dialog guidedialog = DialogUtil.guide_Dialog(context, R.layout.guide_mine_search, 0);
            guidedialog.getWindow().setGravity(Gravity.TOP);
            final RelativeLayout guide_topbox = (RelativeLayout) guidedialog.findViewById(R.id.guide_topbox);
            final RelativeLayout guide_top = (RelativeLayout) guidedialog.findViewById(R.id.guide_top);
            final TextView guide_mine_topline = (TextView) guidedialog.findViewById(R.id.guide_mine_topline);
            final Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.translate_anim);
            /**
             * 说明：pushTabChooseCount不为4时不走动画，直接消失
             */
            if (SportQApplication.pushTabChooseCount == 4) {
                // For count 4 the top line animates. For any other count nothing is animated and
                // the dialog is discarded below.
                guide_mine_topline.startAnimation(myFadeInAnimation); //动画开始前引导页为不可点击状态
            }
            AnimUtil.guideAnumate(myFadeInAnimation, new AnimUtil.OnAnimationEndListener() {
                @Override
                public void animationStart() {
                    // Closes the dialog if the count has changed from 4 by the time the animation
                    // starts.
                    if (SportQApplication.pushTabChooseCount != 4) {
                        guidedialog.dismiss();
                    }
                }

                /**
                 * 动画结束后显示引导内容并设置点击消失(pushTabChooseCount不为4时直接消失)
                 */
                @Override
                public void animationEnd() {
                    if (SportQApplication.pushTabChooseCount == 4) {
                        // INVISIBLE rather than GONE keeps the placeholder's space, so the
                        // revealed content keeps its position.
                        guide_topbox.setVisibility(View.INVISIBLE);
                        guide_top.setVisibility(View.VISIBLE);
                    } else {
                        guidedialog.dismiss();
                    }
                    // The box becomes a dismiss target only after the animation has ended.
                    RelativeLayout guidedynamic_box = (RelativeLayout) guidedialog.findViewById(R.id.guidedynamic_box);
                    guidedynamic_box.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guidedialog.dismiss();
                        }
                    });
                }
            });

            // Shows the guide and records the flag only for count 4.
            if (SportQApplication.pushTabChooseCount == 4) {
                guidedialog.show();
                // Writes the same value as the mine guide, but into the search preferences file,
                // so the two flags stay independent.
                putGuideMineSearchViewFlg(context, "have.been.mine.show");
            } else {
                guidedialog.dismiss();
            }
        }
    }

    /**
     * Commits the search flag synchronously and returns whether it was saved.
     */
    private static boolean putGuideMineSearchViewFlg(Context context, String strMainViewFlg) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GUIDE_MINE_SEARCH_VIEW_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("guide.mine.search.view.flg", strMainViewFlg);
        return editor.commit();
    }

    /**
     * Public check for whether the search guide has been shown. An empty result means it has not.
     */
    public static String getGuideMineSearchViewFlg(Context context) {
        SharedPreferences save = context.getSharedPreferences(GUIDE_MINE_SEARCH_VIEW_NAME, Context.MODE_PRIVATE);
        return save.getString("guide.mine.search.view.flg", "");
    }
}
