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
	private ProgressWebView webView2;
	private WebSettings webSettings2;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getRightButton().setVisibility(View.INVISIBLE);
		url=getIntent().getExtras().getString("url");
		LinearLayout contentLayout=(LinearLayout) findViewById(ResIds.getId(this,"ll_content"));
		LayoutInflater inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(ResIds.getLayoutId(this,"zaldezo_user_gift"),null);
		contentLayout.removeAllViews();
		contentLayout.addView(view);
		webView2 = (ProgressWebView) findViewById(ResIds.getId(this,"wb_user_info"));
		webSettings2 = webView2.getSettings();
		webSettings2.setJavaScriptEnabled(true);
		webSettings2.setAllowFileAccess(true);
		webSettings2.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings2.setBuiltInZoomControls(false);
		webSettings2.setDomStorageEnabled(true);
		webSettings2.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings2.setSupportMultipleWindows(true);

		webView2.setWebViewClient(new WebViewClient());

		webView2.setDownloadListener(new TitleBarDownloadListener(this));

		webView2.loadUrl(url);

	}


}
