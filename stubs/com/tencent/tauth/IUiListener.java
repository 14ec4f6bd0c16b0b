// Stand-in for the QQ SDK's callback: told how a QQ sign-in, share or request ended.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
