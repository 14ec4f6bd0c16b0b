/*
 * Shows a full-screen registration sheet offering WeChat, Sina, QQ and mobile-number sign-up plus
 * a link to existing-account login, and forwards each choice to a RegisiterListener. Callers fetch
 * the shared instance with getInstance(context), which stores the context that createDialog then
 * uses, so that context must be an Activity. createDialog builds the Dialog, sizes it to the
 * screen width, wires the controls through initControl and slides the content in. Closing by the
 * close button, a tap on the background layout or the back key plays a slide-out animation and
 * dismisses only when it ends, while closeDialog dismisses at once.
 */
package com.syrotor.activitys.new_login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.imageCache.AlbumWebImageView;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.widget.CustomVideoView;

public class RegisterDialog implements View.OnClickListener {
    /**
     * 注册的Dialog
     **/
    private static RegisterDialog regisiterDialog;
    /**
     * Static and overwritten by every getInstance call, so the latest caller's context is the one
     * createDialog uses.
     */
    private static Context mContext;
    private Dialog dialog;
    private CustomVideoView videoView;
    private RelativeLayout close_layout;
    /**
     * 整个注册界面
     **/
    private FrameLayout regisiter_layout;
    private RelativeLayout weixin_layout, sina_layout, qq_layout, mobile_number_btn;
    private LinearLayout alearly_exist_id_login_btn;
    private BlurEffectImageView blurred_image;
    private TextView mobile_number;
    private AlbumWebImageView video_play_image;
    /**
     * Set when the back key starts a close, and cleared again in initControl and when the close
     * animation finishes, so repeated back presses start only one animation.
     */
    private boolean dialogCloseFlg = false;
    private RegisiterListener listener;
    /***
     * 透明度
     **/
    private float alpha;

    /**
     * Creates the instance on first use only; later calls keep the same object but replace the
     * stored context.
     */
    public static RegisterDialog getInstance(Context context) {
        if (regisiterDialog == null) {
            synchronized (RegisterDialog.class) {
                regisiterDialog = new RegisterDialog();
            }
        }
        mContext = context;

        return regisiterDialog;
    }

    /**
     * Drops the shared instance and the stored context. A dialog that is already showing stays up.
     */
    public void clear() {
        if (regisiterDialog != null) {
            regisiterDialog = null;
        }
        mContext = null;
    }

    /**
     * video and play_image may be null; when a video is given, closing the sheet resumes it and
     * hides the play image.
     */
    public void createDialog(RegisiterListener mListener,
                             CustomVideoView video, AlbumWebImageView play_image) {
        try {
            listener = mListener;
            videoView = video;
            video_play_image = play_image;

            // The dialog is rebuilt on each call, replacing any earlier reference held in the
            // field.
            dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            // 点击Dialog外部区域不关闭Dialog
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.regisiter_dialog);

            // Refreshes the app-wide display size; if the metrics come back zero, the last stored
            // width is kept and used below.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            if (dm.widthPixels > 0 && dm.heightPixels > 0) {
                SportQApplication.displayHeight = dm.heightPixels;
                SportQApplication.displayWidth = dm.widthPixels;
            }
            // 设置宽度
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

            // Full screen width, taken from the global set above rather than from dm directly.
            lp.width = SportQApplication.displayWidth;
            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            lp.gravity = Gravity.CENTER_VERTICAL;
            dialog.getWindow().setAttributes(lp);

            initControl();

            // 右向左滑进入的动画效果
            Animation animIn = AnimationUtils.loadAnimation(mContext,
                    R.anim.pub_img_left_in);
            if (regisiter_layout != null) {
                regisiter_layout.startAnimation(animIn);
            }
            dialog.show();
            // After showing, passes 300 to CheckClickUtil's reset of the click flag that
            // VisLoginDialog.showDialog raises before calling here.
            CheckClickUtil.getInstance().resetClickFlgValue(300);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 控件初始化
     ***/
    @SuppressLint("NewApi")
    private void initControl() {
        // Must run after setContentView, because every view is looked up in the dialog's content.
        // The root layout also gets this listener, so a tap on empty space outside the buttons
        // closes the sheet.
        weixin_layout = (RelativeLayout) dialog.findViewById(R.id.weixin_layout);
        weixin_layout.setOnClickListener(this);
        sina_layout = (RelativeLayout) dialog.findViewById(R.id.sina_layout);
        sina_layout.setOnClickListener(this);
        qq_layout = (RelativeLayout) dialog.findViewById(R.id.qq_layout);
        qq_layout.setOnClickListener(this);
        mobile_number = (TextView) dialog.findViewById(R.id.mobile_number);
        mobile_number.setTypeface(SportQApplication.getInstance().getFontFace());
        mobile_number.setText(SportQApplication.charArry[40] + "  手机号码注册");
        mobile_number_btn = (RelativeLayout) dialog.findViewById(R.id.mobile_number_btn);
        mobile_number_btn.setOnClickListener(this);
        close_layout = (RelativeLayout) dialog.findViewById(R.id.close_layout);
        close_layout.setOnClickListener(this);
        TextView already_number = (TextView) dialog
                .findViewById(R.id.already_number);
        already_number.getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG);
        alearly_exist_id_login_btn = (LinearLayout) dialog
                .findViewById(R.id.alearly_exist_id_login_btn);
        alearly_exist_id_login_btn.setOnClickListener(this);
        blurred_image = (BlurEffectImageView) dialog
                .findViewById(R.id.blurred_image);
        // Leaves the blurred background slightly see-through behind the options.
        alpha = 0.91f;
        blurred_image.setAlpha(alpha);
        dialogCloseFlg = false;
        regisiter_layout = (FrameLayout) dialog
                .findViewById(R.id.regisiter_layout);
        regisiter_layout.setVisibility(View.VISIBLE);
        regisiter_layout.setOnClickListener(this);
        dialog.setOnKeyListener(new DialogOnKeyListener());
    }

    /**
     * 关闭登录界面
     **/
    private void closeLoginDialog() {
        // Restarts the video behind the sheet before the slide-out begins.
        if (videoView != null) {
            videoView.start();
            if (video_play_image != null) {
                video_play_image.setVisibility(View.GONE);
            }
        }
        Animation animIn = AnimationUtils.loadAnimation(dialog.getContext(),
                R.anim.right_in);
        if (regisiter_layout != null) {
            regisiter_layout.startAnimation(animIn);
            // The dismiss happens in onAnimationEnd, so the sheet stays up for the whole
            // slide-out.
            animIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (dialog != null) {
                        regisiter_layout.clearAnimation();
                        regisiter_layout.setVisibility(View.INVISIBLE);
                        dialog.dismiss();
                        dialogCloseFlg = false;
                    }
                }
            });
        }


    }

    /**
     * Dismisses at once without animation and leaves dialogCloseFlg untouched.
     */
    public void closeDialog() {
        if (dialog != null) {
            regisiter_layout.clearAnimation();
            dialog.dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        // The social and mobile options only call the listener; the sheet stays open until it is
        // closed separately.
        switch (v.getId()) {
            case R.id.close_layout:
            case R.id.regisiter_layout:
                closeLoginDialog();
                break;
            case R.id.weixin_layout:
                if (listener != null) {
                    listener.weixinRegisiter();
                }
                break;
            case R.id.sina_layout:
                if (listener != null) {
                    listener.sinaRegisiter();
                }
                break;
            case R.id.qq_layout:
                if (listener != null) {
                    listener.qqRegisiter();
                }
                break;
            case R.id.alearly_exist_id_login_btn:
                if (listener != null) {
                    listener.alreadyExistIDLogin();
                }
                break;
            case R.id.mobile_number_btn:
                if (listener != null) {
                    listener.mobileRegisiter();
                }
                break;
            default:
                break;
        }

    }

    private class DialogOnKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface mDialog, int keyCode,
                             KeyEvent event) {
            // Only the first press is acted on. Auto-repeat events from holding the key are
            // ignored, and dialogCloseFlg blocks a second close while the animation runs.
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && (event.getRepeatCount() == 0)) {
                if (!dialogCloseFlg) {
                    dialogCloseFlg = true;
                    closeLoginDialog();
                }
            }
            // Every key is consumed, so the dialog's default back-key cancel never runs and
            // closing always goes through the animation.
            return true;
        }
    }

    interface RegisiterListener {
        void weixinRegisiter();

        void sinaRegisiter();

        void qqRegisiter();

        void alreadyExistIDLogin();

        void mobileRegisiter();
    }

    public boolean isDialogCloseFlg() {
        return dialogCloseFlg;
    }

    public void setDialogCloseFlg(boolean dialogCloseFlg) {
        this.dialogCloseFlg = dialogCloseFlg;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }


}
