package com.syrotor.utils;

/**
 * 正则校验，与RegularExpressionUtil相同
 */
public class Reg extends RegularExpressionUtil {
}
