package com.syrotor.utils;

/**
 * 日志工具，与LogUtils相同
 */
public class Trace extends LogUtils {
}
