/*
 * Lists the recording-button states, each tied to a fixed int code from 1 to 4. mapIntToValue
 * turns a code back into its state and returns PRESS for any code that matches none.
 */
package com.syrotor.activitys.issue.video.record;

public enum RecorderState 
{
	PRESS(1),//按下录像
	LOOSEN(2),//松开结束
	CHANGE(3),//松开进行中
	SUCCESS(4);//录制结束
	
    private int mIntValue;
    RecorderState(int intValue) {
        mIntValue = intValue;
    }
    int getIntValue() {
        return mIntValue;
    }
    static RecorderState mapIntToValue(final int stateInt) 
    {
        for (RecorderState value : RecorderState.values()) 
        {
            if (stateInt == value.getIntValue()) 
            {
                return value;
            }
        }
        return PRESS;
    }
}
