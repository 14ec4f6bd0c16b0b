// Stand-in for the QQ SDK's error: the message of a QQ request that failed.
package com.tencent.tauth;

public class UiError {

	public String errorMessage;

	public UiError(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
