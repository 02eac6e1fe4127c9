/*
 * Opens a web page inside the title-bar activity. It reads a url extra from the launching intent,
 * inflates zaldezo_user_gift into ll_content, and loads that url unchanged, without the token. It
 * sets up the web view itself instead of using baseSetContentView, and also lets scripts open
 * windows.
 */
package com.zaldezo.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zaldezo.floatingView.view.ProgressWebView;
import com.zaldezo.util.ResIds;

public class UserCertification extends TitleBarActivity{
	/**
	 * This field hides the base class's private webView, which stays null here, so the base
	 * onKeyDown gives the back key default handling instead of web history.
	 */
	private ProgressWebView webView;
	private WebSettings webSettings;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getRightButton().setVisibility(View.INVISIBLE);
		// getExtras returns null when the intent has no extras, so every launcher must put a url
		// extra.
		url=getIntent().getExtras().getString("url");
		LinearLayout contentLayout=(LinearLayout) findViewById(ResIds.getId(this,"ll_content"));
		LayoutInflater inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(ResIds.getLayoutId(this,"zaldezo_user_gift"),null);
		contentLayout.removeAllViews();
		contentLayout.addView(view);
		webView = (ProgressWebView) findViewById(ResIds.getId(this,"wb_user_info"));
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportMultipleWindows(true);

		webView.setWebViewClient(new WebViewClient());

		webView.setDownloadListener(new TitleBarDownloadListener(this));

		webView.loadUrl(url);

	}


}
