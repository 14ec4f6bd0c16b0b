package com.syrotor.widget.renn_img.download;

/**
 * 下载器接口
 */
public interface Downloader {
    /**
     * 根据给定的url地址下载内容
     * @param url   下载地址
     * @return  返回一个字节数组
     */
    byte[] download(String url);
}
