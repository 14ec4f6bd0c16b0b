// Stand-in for the performance agent's WebViewClient: a plain WebViewClient.
package com.blueware.agent.android.util;

import android.webkit.WebViewClient;

public class OneapmWebViewClient extends WebViewClient {
}
