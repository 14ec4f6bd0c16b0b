/*
 * A CountDownTimer that writes the remaining whole seconds into a TextView on each tick and then
 * notifies an optional listener. With strType "0", a tick applies only while the view's tag equals
 * TrainHorScreenTeachAuxiliary.strDownTag, so a changed tag pauses the display. Any other type
 * applies every tick. onFinish is empty, so zero is shown from the tick that reads 1: a new thread
 * waits one second, then shows 0 on the UI thread and notifies the listener again. That step casts
 * the context to Activity.
 */
package com.syrotor.activitys.find.train.teach;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import com.syrotor.utils.OtherToolsUtil;

public class HorCountDownTimer extends CountDownTimer {

    private Context context;

    private TextView showCDText;

    /**
     * Remaining whole seconds from the last applied tick. It stays 0 until the first tick and
     * keeps its value while ticks are skipped.
     */
    private long milInFuture = 0;

    private String strType = null;

    private HorAllTimeChangeListener listener;

    public HorCountDownTimer(long millisInFuture, long countDownInterval,
                             TextView mShowCDText, Context mContext, String strMType, HorAllTimeChangeListener mlistener) {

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
        if (!"0".equals(strType) || showCDText.getTag().equals(TrainHorScreenTeachAuxiliary.strDownTag)) {
            // Integer division truncates, so 1999 ms gives 1 and 999 ms gives 0.
            milInFuture = millisUntilFinished / 1000;
            showCDText.setText(OtherToolsUtil.formatSecond(milInFuture));
            if (listener != null) {
                listener.onChange();
            }
            // This branch runs only on a tick that truncates to exactly 1. The zero is then drawn
            // one second later instead of in onFinish.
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
                                // The tag is checked again because it can change during the
                                // one-second sleep. A paused timer therefore never jumps to 0.
                                if ("0".equals(strType) && !showCDText.getTag().equals(TrainHorScreenTeachAuxiliary.strDownTag)) {
                                    return;
                                }
                                showCDText
                                        .setText(OtherToolsUtil.formatSecond(0));
                                if (listener != null) {
                                    Log.e("横屏播放的场合", "回掉");
                                    listener.onChange();
                                }
                            }
                        });
                    }
                }).start();
            }
        } else {
            Log.e("横屏播放的场合", "倒计时暂停的场合");
        }
    }

    public long getMilInFuture() {
        return milInFuture;
    }

    public TextView getShowCDText() {
        return showCDText;
    }

    interface HorAllTimeChangeListener {
        void onChange();
    }
}
