/*
 * Drives a pre-login intro screen built on a seven-page pager. Blank pages 0 and 6 bounce the user
 * back to the real pages 1 to 5: page 1 offers registration and guest browsing, and page 5 holds
 * member and third-party login buttons. onCreate looks up the root layout and the five indicator
 * dots, and an onResume that finds no page selected yet builds the pages, attaches the page
 * listener and swaps in a fixed-duration scroller by reflection. Each newly selected real page
 * updates the dots and puts its background bitmap, decoded once and then kept in the shared bitmap
 * cache, behind the other views. Taps open the guest screen or go to the shared LoginActionUtils
 * helper, whose sign-on handler later receives activity results.
 */
package com.syrotor.activitys.new_login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.AppIntroViewPagerAdapter;
import com.syrotor.activitys.navigation.VisitorActivity;
import com.syrotor.imageCache.BitmapCache;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every view wired in initViewPagerItem; onClick dispatches on
 * the view id and then passes the view on to the base class.
 */
@SuppressLint("HandlerLeak")
public class LoginChoiseActivity extends BaseActivity {
    /**
     * Custom pager offering startScroll and stopScroll; each register or login tap calls
     * stopScroll before acting.
     */
    private MyViewPager viewpager;
    private RelativeLayout login_layout, sportqMumBtn, app_intro_05layout,
            login_choise_layout, qqLoginBtn, weichatLoginBtn, sinaLoginBtn;
    /**
     * Seven page views at indexes 0 to 6, where 0 and 6 are blank layouts that exist only so the
     * listener can bounce back to pages 1 and 5.
     */
    private List<View> listViews = null;
    private LinearLayout login_reg_layout;
    private ImageView cur_page_index01, cur_page_index02, cur_page_index03,
            cur_page_index04, cur_page_index05;
    /**
     * Position of the last real page handled by the listener, kept as a string; it stays null
     * until the first selection, and onResume uses that null to decide whether the pager still has
     * to be built.
     */
    private String strScrollIndex = null;
    private Button forget_pwd;
    /**
     * Current background view, kept so the next page's background replaces it instead of stacking
     * on top of it.
     */
    private CloudImageView login_image;
    private TextView app_look_around, app_look_around05;
    private Dialog dialog;
    /**
     * Scroller put into the pager by reflection; it stays null if the field lookup fails, which is
     * why the listener checks it before changing its duration.
     */
    private FixedSpeedScroller mScroller;
    /**
     * Stops the guest screen from opening twice: the first look-around tap clears it and onResume
     * sets it again.
     */
    private boolean lookAroundFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this instance through a static field of the application class so other code
        // can reach this screen.
        SportQApplication.loginChoiseActivity = this;
        setContentView(R.layout.login_choise);
        // Must run after setContentView, since it looks the pager, root layout and dots up in that
        // layout.
        initControl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mContext = this;
        // A null index means no page has been selected yet, so the pages and scroller are built
        // here rather than in onCreate.
        if (strScrollIndex == null) {
            initViewPagerLayout();
        } else {
            if (null != forget_pwd && forget_pwd.getTag() == null) {
                if (app_intro_05layout.getVisibility() != View.VISIBLE) {
                    closeLoginDialog();
                    viewpager.setCurrentItem(5);
                } else {
                    viewpager.setCurrentItem(Integer.valueOf(strScrollIndex));
                }
            } else if (null != forget_pwd) {
                forget_pwd.setTag(null);
            }
        }

        // Re-arms the guest links whenever the screen comes back to the front, for example after
        // returning from the guest activity.
        lookAroundFlag = true;
    }

    // 关闭登入弹出框
    private void closeLoginDialog() {
        // Despite the variable names, the page 5 layout plays right_out and the login layout plays
        // right_in.
        Animation animIn = AnimationUtils.loadAnimation(mContext,
                R.anim.right_out);
        Animation animOut = AnimationUtils.loadAnimation(mContext,
                R.anim.right_in);
        // Listeners are attached before startAnimation so that they also receive the start event;
        // the "close" flag makes the page 5 layout visible again when its animation ends.
        scrollAminListener(animIn, app_intro_05layout, null, "close");
        if (null != app_intro_05layout) {
            app_intro_05layout.startAnimation(animIn);
        }
        scrollAminListener(animOut, null, login_layout, "close");
        if (null != login_layout) {
            login_layout.startAnimation(animOut);
        }
        // Brings back the page 1 guest link.
        if (null != app_look_around) {
            app_look_around.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the listener for one animation; callers pass one of the two layouts and null for the
     * other. With a null flag the page 5 layout is hidden at the end. With any flag it is shown at
     * the end, and a given login layout is shown at the start and, when a dialog exists, hidden
     * together with the dialog at the end.
     */
    private void scrollAminListener(Animation anim,
                                    final RelativeLayout app_intro_05layout,
                                    final RelativeLayout login_layout, final String strAminFlg) {
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Showing the login layout at the start keeps it visible while it slides in.
                if (null != login_layout) {
                    login_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != app_intro_05layout) {
                    if (strAminFlg == null) {
                        app_intro_05layout.setVisibility(View.INVISIBLE);
                    } else {
                        app_intro_05layout.setVisibility(View.VISIBLE);
                    }

                }
                if (null != login_layout && strAminFlg != null) {
                    if (null != dialog) {
                        login_layout.setVisibility(View.INVISIBLE);
                        dialog.dismiss();
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_look_around:
            /* 点击随便看看 */
                if (lookAroundFlag) {
                    lookAroundFlag = false;
                    Intent intent = new Intent(mContext, VisitorActivity.class);
                    startActivity(intent);
                }
            // The look-around case above has no break and runs into this one, but the flag is
            // already false by then, so either link starts the guest screen only once per tap.
            case R.id.app_look_around05:
             /*第5页的游客登陆*/
                if (lookAroundFlag) {
                    lookAroundFlag = false;
                    Intent intent = new Intent(mContext, VisitorActivity.class);
                    startActivity(intent);
                }
                break;
            // Registration jumps straight to page 5, the login page, after halting the pager.
            case R.id.login_reg_layout:
               /* 进入注册页面 */
                viewpager.stopScroll();
                viewpager.setCurrentItem(5);
                break;
            case R.id.sina_login_btn:
               /*微博登入*/
                viewpager.stopScroll();
                // Each third-party login is delegated to the helper instance obtained for this
                // context.
                LoginActionUtils.getInstance(mContext).sinaLoginAction();
                break;
            case R.id.weichat_login_btn: /*微信登入*/
                viewpager.stopScroll();
                LoginActionUtils.getInstance(mContext).weiChatLogin();
                break;
            case R.id.qq_login_btn:
               /*qq登入*/
                viewpager.stopScroll();
                LoginActionUtils.getInstance(mContext).qqBindLoginAction();
                break;
            case R.id.sportq_mum_btn:
               /*妙运会员登入*/
                viewpager.stopScroll();
                // Hands the helper the page 5 layout, the page 1 guest link and the pager, the
                // same views that closeLoginDialog later restores.
                LoginActionUtils.getInstance(mContext).showLoginDialog(
                        app_intro_05layout, app_look_around, viewpager);
                break;
            default:
                break;
        }
        // The base class receives every click after the switch, whatever the id.
        super.onClick(v);
    }

    // 初始化进入点页面
    private void initViewPagerLayout() {
        // A fresh list is built on every call, so a rebuild never keeps stale page views.
        listViews = new ArrayList<View>();
        // Fixed page count: the listener depends on it through listViews.size() - 1 = 6 and
        // listViews.size() - 2 = 5.
        for (int i = 0; i < 7; i++) {
            initViewPagerItem(i);
        }
        viewpager.setAdapter(new AppIntroViewPagerAdapter(listViews));
        // The listener is attached before setCurrentItem so that the selection made on the next
        // line can reach it.
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Starts on page 1, the first real page, skipping the blank page 0.
        viewpager.setCurrentItem(1);
        viewpager.startScroll();

        // 给viewpager加上移动的类
        try {
            // ViewPager keeps its scroller in a private field named mScroller; replacing it is how
            // page changes get a linear interpolator and a set duration.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            // 当Viewpager 前进和后退时 控制滑动的动画的速度
            mScroller = new FixedSpeedScroller(viewpager.getContext(),
                    new LinearInterpolator());
            // Starts with the same duration of 150 that the listener restores whenever page 1 is
            // selected.
            mScroller.setmDuration(150);
            mField.set(viewpager, mScroller);
        } catch (Exception e) {
            // A failure is reported and logged but not rethrown, so the pages still work with
            // whatever scroller the pager holds.
            SportQApplication.reortError(e, "LoginChoiseActivity", "initViewPagerLayout");
            e.printStackTrace();
        }

    }

    // 初始化ViewPager中每一项
    private void initViewPagerItem(int i) {
        View pagerView = null;
        // Positions 0 and 6 get the blank layout in the else branch below.
        if (i != 0 && i != 6) {
            // Page 1 wires its register area and guest link to this activity's onClick.
            if (i == 1) {
                // 第1项
                pagerView = getLayoutInflater().inflate(R.layout.app_intro_item01,
                        null);
                login_reg_layout = (LinearLayout) pagerView
                        .findViewById(R.id.login_reg_layout);
                login_reg_layout.setOnClickListener(this);
                app_look_around = (TextView) pagerView
                        .findViewById(R.id.app_look_around);
                app_look_around.setOnClickListener(this);
            } else if (i == 5) {
                pagerView = getLayoutInflater().inflate(R.layout.app_intro_item05,
                        null);
                sportqMumBtn = (RelativeLayout) pagerView
                        .findViewById(R.id.sportq_mum_btn);
                sportqMumBtn.setOnClickListener(this);
                qqLoginBtn = (RelativeLayout) pagerView
                        .findViewById(R.id.qq_login_btn);
                qqLoginBtn.setOnClickListener(this);
                weichatLoginBtn = (RelativeLayout) pagerView
                        .findViewById(R.id.weichat_login_btn);
                weichatLoginBtn.setOnClickListener(this);
                sinaLoginBtn = (RelativeLayout) pagerView
                        .findViewById(R.id.sina_login_btn);
                sinaLoginBtn.setOnClickListener(this);
                app_intro_05layout = (RelativeLayout) pagerView
                        .findViewById(R.id.app_intro_05layout);
                app_look_around05 = (TextView) pagerView
                        .findViewById(R.id.app_look_around05);
                app_look_around05.setVisibility(View.VISIBLE);
                app_look_around05.setOnClickListener(this);
            } else {
                // Pages 2 to 4 share one layout and differ only in the icon set below.
                pagerView = getLayoutInflater().inflate(R.layout.app_intro_item2_4,
                        null);
                ImageView appIntroIcon = (ImageView) pagerView
                        .findViewById(R.id.app_intro_icon);
                if (i == 2) {
                    appIntroIcon.setImageResource(R.drawable.app_intro_icon02);
                } else if (i == 3) {
                    appIntroIcon.setImageResource(R.drawable.app_intro_icon03);
                } else if (i == 4) {
                    appIntroIcon.setImageResource(R.drawable.app_intro_icon04);
                }

            }
        } else {
            pagerView = getLayoutInflater().inflate(R.layout.blank, null);
        }
        // Pages are added in loop order, so each list index equals its pager position.
        listViews.add(pagerView);
    }

    // 初始化图片指标原始背景
    private void otherPageOriginalBg(ImageView otherPage01,
                                     ImageView otherPage02, ImageView otherPage03, ImageView otherPage04) {
        // The caller has already given the current page's dot current_page_default_index, so after
        // this reset exactly one of the five dots differs.
        otherPage01.setImageResource(R.drawable.current_page_select_index);
        otherPage02.setImageResource(R.drawable.current_page_select_index);
        otherPage03.setImageResource(R.drawable.current_page_select_index);
        otherPage04.setImageResource(R.drawable.current_page_select_index);
    }

    /**
     * 初始化控件
     */
    private void initControl() {
        mContext = this;
        // Dots 01 to 05 stand for pager positions 1 to 5.
        viewpager = (MyViewPager) findViewById(R.id.viewpager);
        login_choise_layout = (RelativeLayout) findViewById(R.id.login_choise_layout);
        cur_page_index01 = (ImageView) findViewById(R.id.cur_page_index01);
        cur_page_index02 = (ImageView) findViewById(R.id.cur_page_index02);
        cur_page_index03 = (ImageView) findViewById(R.id.cur_page_index03);
        cur_page_index04 = (ImageView) findViewById(R.id.cur_page_index04);
        cur_page_index05 = (ImageView) findViewById(R.id.cur_page_index05);
    }

    /**
     * viewpager的切换监听功能
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Redirects landings on the blank pages and, for a newly selected real page, updates the
         * dots, the background and the scroller duration. For example, swiping from page 5 to 6
         * makes size() - 1 = 6 match, so it jumps back to page 5; that nested selection finds
         * strScrollIndex already "5" and changes nothing.
         */
        @Override
        public void onPageSelected(int position) {
            try {
                //界面填充 和 图片绘制
                if (position == 0) {
                    // 如果是第一页，则跳到第二页
                    viewpager.setCurrentItem(1);
                } else if (position == listViews.size() - 1) {
                    // 如果是倒数第一页，则跳转到倒数第二页
                    viewpager.setCurrentItem(listViews.size() - 2);
                } else {
                    // Reselecting the page already shown, such as the bounce back from 6 to 5,
                    // leaves the dots and background untouched.
                    if (strScrollIndex != null
                            && position == Integer.valueOf(strScrollIndex)) {

                    } else {
                        // Recorded before any drawing, so a later exception still leaves this page
                        // counted as handled.
                        strScrollIndex = String.valueOf(position);
                        // The cache key is the prefix plus the position, for example "app_intro3"
                        // for page 3.
                        Bitmap cBitmap = BitmapCache.getInstance().getBitmap("app_intro"
                                + String.valueOf(position));
                        if (cBitmap != null) {  //  缓存中
                            if (null != login_image) {
                                // The old background is removed first so that only one stays, and
                                // adding at index 0 puts the new one behind every other child of
                                // the root layout.
                                login_choise_layout.removeView(login_image);
                            }
                            login_image = new CloudImageView(mContext, cBitmap);
                            login_choise_layout.addView(login_image, 0);
                        }
                        // Page 1 sets the scroller duration back to 150 after page 5 has set it to
                        // 0.
                        if (position == 1) {
                            if (null != mScroller) {
                                mScroller.setmDuration(150);
                            }
                            cur_page_index01
                                    .setImageResource(R.drawable.current_page_default_index);
                            otherPageOriginalBg(cur_page_index02,
                                    cur_page_index03, cur_page_index04,
                                    cur_page_index05);
                            // Decoded only when the cache had nothing; the bitmap is stored under
                            // the same key, so later selections of this page take the cached
                            // branch above.
                            if (cBitmap == null) {
                                final Bitmap bitmap = readBitMap(R.drawable.app_intro_bg_icon01);
                                BitmapCache.getInstance().putBitmap("app_intro"
                                        + String.valueOf(position), bitmap);
                                if (null != login_image) {
                                    login_choise_layout.removeView(login_image);
                                }
                                login_image = new CloudImageView(mContext, bitmap);
                                login_choise_layout.addView(login_image, 0);
                            }
                        } else if (position == 2) {
                            cur_page_index02
                                    .setImageResource(R.drawable.current_page_default_index);
                            otherPageOriginalBg(cur_page_index01,
                                    cur_page_index03, cur_page_index04,
                                    cur_page_index05);
                            if (cBitmap == null) {
                                final Bitmap bitmap = readBitMap(R.drawable.app_intro_bg_icon02);
                                BitmapCache.getInstance().putBitmap("app_intro"
                                        + String.valueOf(position), bitmap);
                                if (null != login_image) {
                                    login_choise_layout.removeView(login_image);
                                }
                                login_image = new CloudImageView(mContext, bitmap);
                                login_choise_layout.addView(login_image, 0);
                            }
                        } else if (position == 3) {
                            cur_page_index03
                                    .setImageResource(R.drawable.current_page_default_index);
                            otherPageOriginalBg(cur_page_index01,
                                    cur_page_index02, cur_page_index04,
                                    cur_page_index05);
                            if (cBitmap == null) {
                                final Bitmap bitmap = readBitMap(R.drawable.app_intro_bg_icon03);
                                BitmapCache.getInstance().putBitmap("app_intro"
                                        + String.valueOf(position), bitmap);
                                if (null != login_image) {
                                    login_choise_layout.removeView(login_image);
                                }
                                login_image = new CloudImageView(mContext, bitmap);
                                login_choise_layout.addView(login_image, 0);
                            }
                        } else if (position == 4) {
                            cur_page_index04
                                    .setImageResource(R.drawable.current_page_default_index);
                            otherPageOriginalBg(cur_page_index01,
                                    cur_page_index02, cur_page_index03,
                                    cur_page_index05);
                            if (cBitmap == null) {
                                final Bitmap bitmap = readBitMap(R.drawable.app_intro_bg_icon04);
                                BitmapCache.getInstance().putBitmap("app_intro"
                                        + String.valueOf(position), bitmap);
                                if (null != login_image) {
                                    login_choise_layout.removeView(login_image);
                                }
                                login_image = new CloudImageView(mContext, bitmap);
                                login_choise_layout.addView(login_image, 0);
                            }
                        } else if (position == 5) {
                            if (null != mScroller) {
                                // Only page 1 sets the duration back to 150, so after a visit to
                                // page 5, page changes among pages 2 to 5 keep duration 0 until
                                // page 1 is selected again.
                                mScroller.setmDuration(0);
                            }
                            cur_page_index05
                                    .setImageResource(R.drawable.current_page_default_index);
                            otherPageOriginalBg(cur_page_index01,
                                    cur_page_index02, cur_page_index03,
                                    cur_page_index04);
                            if (cBitmap == null) {
                                final Bitmap bitmap = readBitMap(R.drawable.app_intro_bg_icon05);
                                BitmapCache.getInstance().putBitmap("app_intro"
                                        + String.valueOf(position), bitmap);
                                if (null != login_image) {
                                    login_choise_layout.removeView(login_image);
                                }
                                login_image = new CloudImageView(mContext, bitmap);
                                login_choise_layout.addView(login_image, 0);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception while switching pages is reported and logged, and a garbage
                // collection is requested instead of letting the exception propagate.
                SportQApplication.reortError(ex, "LoginChoiseActivity", "页卡切换监听MyOnPageChangeListener");
                ex.printStackTrace();
                System.gc();
            }

        }

        /**
         * Only page selection is handled; scroll progress and scroll state changes are ignored.
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    // 通过字节流读取图片信息
    private Bitmap readBitMap(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel and no alpha, half of what ARGB_8888 needs, so a 720 x
        // 1280 background takes about 1.8 MB instead of about 3.7 MB.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // These two flags let older Android releases purge pixel memory and share the input data;
        // newer releases ignore them.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // Decoding from the raw stream applies no screen-density scaling, so the bitmap keeps the
        // file's own pixel size.
        InputStream is = getResources().openRawResource(resId);
        try {
            // The stream is closed in the finally block whether decoding returns or throws, and a
            // failure to close is only logged.
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        try {
            // The result goes to the helper's sign-on handler only while one is set; any exception
            // is reported and logged instead of reaching the framework.
            if (null != LoginActionUtils.getInstance(mContext).mSsoHandler) {
                LoginActionUtils.getInstance(mContext).mSsoHandler.authorizeCallBack(
                        requestCode, resultCode, data);
            }
        } catch (Exception ex) {
            SportQApplication.reortError(ex, "LoginChoiseActivity", "onActivityResult");
            ex.printStackTrace();
        }
    }
}
