package com.syrotor.utils;

/**
 * MD5加密，与EncryptUtil.MD5Encode相同
 */
public class StringMD5 extends EncryptUtil {
}
