/*
 * A CountDownTimer that shows the remaining whole seconds in a TextView on each tick and then
 * calls an optional listener. With strType "1", ticks apply only while the view's tag equals
 * SingleTrianTeachAuxiliary.strDownTag; other types always apply. A tag that differs is logged as
 * a paused countdown. Because onFinish does nothing, the tick that reads 1 starts a thread. That
 * thread sleeps one second, then on the UI thread shows 0 and calls the listener once more. The
 * context must be an Activity for that step.
 */
package com.syrotor.activitys.find.train.teach;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import com.syrotor.utils.OtherToolsUtil;

public class MyCountDownTimer extends CountDownTimer {

    private Context context;

    private TextView showCDText;

    /**
     * Seconds left as of the last applied tick, truncated from milliseconds. It is 0 before the
     * first tick.
     */
    private long milInFuture = 0;

    private String strType = null;

    private AllTimeChangeListener listener;

    public MyCountDownTimer(long millisInFuture, long countDownInterval,
                            TextView mShowCDText, Context mContext, String strMType, AllTimeChangeListener mlistener) {

        super(millisInFuture, countDownInterval);
        this.showCDText = mShowCDText;
        this.context = mContext;
        this.strType = strMType;
        listener = mlistener;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(long millisUntilFinished) {
        //认定为不是同一个场合就不予以执行
        if (!"1".equals(strType) || showCDText.getTag().equals(SingleTrianTeachAuxiliary.strDownTag)) {
            // For example, 4500 ms left becomes 4, and 1200 ms becomes 1.
            milInFuture = millisUntilFinished / 1000;
            showCDText.setText(OtherToolsUtil.formatSecond(milInFuture));
            if (listener != null) {
                listener.onChange();
            }
            // The final 0 is produced here, one second after the tick that truncates to 1.
            if (milInFuture == 1) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ((Activity) context).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The tag may have changed while the thread slept, so the pause
                                // condition is checked again before drawing 0.
                                if ("1".equals(strType) && !showCDText.getTag().equals(SingleTrianTeachAuxiliary.strDownTag)) {
                                    Log.e("竖屏播放的场合", "倒计时暂停的场合");
                                    return;
                                }
                                showCDText
                                        .setText(OtherToolsUtil.formatSecond(0));
                                if (listener != null) {
                                    Log.e("竖屏播放的场合", "回掉");
                                    listener.onChange();
                                }
                            }
                        });
                    }
                }).start();
            }
        } else {
            Log.e("竖屏播放的场合", "倒计时暂停的场合");
        }
    }

    public long getMilInFuture() {
        return milInFuture;
    }

    public TextView getShowCDText() {
        return showCDText;
    }

    interface AllTimeChangeListener {
        void onChange();
    }
}
