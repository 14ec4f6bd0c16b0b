/*
 * Checked exception for network request failures, with or without a message.
 */
package com.syrotor.utils.exception;

/**
 * 网络请求异常：com.syrotor.network.NetException的父类，声明它的地方也接得住HttpTask抛出的异常
 */
public class NetException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetException() {
	}

	public NetException(String msg) {
		super(msg);
	}
}
