// Stand-in for the mutual module's test page (cmp://com.nd.hy.elearning/test, absent from the sources): a web page
// that opens the address given in the page's "url" parameter.
package com.nd.sdp.android.module.mutual.view.test;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

public class ElWebTestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}
}
