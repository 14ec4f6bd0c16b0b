package com.syrotor.utils;

/**
 * 显示toast，与CustomToast相同
 */
public class ToastConstantUtil extends CustomToast {
}
