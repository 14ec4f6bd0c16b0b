// Stand-in for the older Weibo SDK's sign-in page error.
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
}
