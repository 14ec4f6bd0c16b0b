package com.syrotor.widget.renn_img.core;

import android.graphics.Bitmap;

/**
 * 缓存接口定义
 */
public interface IMemoryCache {
    /**
     * 获取图片
     */
    Bitmap get(String key);

    /**
     * 加入图片缓存
     */
    void put(String key, Bitmap value);

    /**
     * 移除图片缓存
     */
    void remove(String key);

    /**
     * 清空缓存
     */
    void evictAll();

}
