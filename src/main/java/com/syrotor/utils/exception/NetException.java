package com.syrotor.utils.exception;

/**
 * 网络请求异常，即com.syrotor.network.NetException
 */
public class NetException extends com.syrotor.network.NetException {

	private static final long serialVersionUID = 1L;

	public NetException() {
	}

	public NetException(String msg) {
		super(msg);
	}
}
