/*
 * Builds a WebView in code, titles the screen with the intent's title extra and loads its url
 * extra.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

/** Shows the page of the extra "url", under the extra "title". */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));

        WebView mWebView = new WebView(this);
        // Added as the content frame's first child, which is where the tests' webViewOf finds it.
        addContentView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
