/*
 * Base activity for user-center pages. It shows a common title bar with back and close buttons
 * above a content area, ll_content, into which subclasses inflate their layout through
 * baseSetContentView. When that call gets a url, the layout must contain a ProgressWebView named
 * wb_user_info, which is set up and loaded with the session token appended. The back key then
 * walks that web view's history before closing the activity.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldezo.floatingView.view.ProgressWebView;
import com.zaldezo.util.AppConstants;
import com.zaldezo.util.ResIds;

public class TitleBarActivity extends Activity implements OnClickListener {
	private ProgressWebView webView;
	private WebSettings webSettings;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; Android throws if a feature is
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResIds.getLayoutId(this,"zaldezo_common_title"));

		leftButton=(ImageButton) findViewById(ResIds.getId(this,"ib_center_back"));
		rightButton=(ImageButton) findViewById(ResIds.getId(this,"ib_center_close"));
		titleView=(TextView) findViewById(ResIds.getId(this,"iv_center_title"));

		// Both buttons report to onClick, but only the back button has a branch there; subclasses
		// may hide the close button, as UserCenterUnbandPhone does.
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

	}
	public void baseSetContentView(int layoutId,String url){
		// A null url only swaps the content layout. Both branches inflate with a null parent, so
		// the inflated root's layout parameters are not applied.
		if (url==null) {
			LinearLayout contentLayout=(LinearLayout) findViewById(ResIds.getId(this,"ll_content"));
			LayoutInflater inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view=inflater.inflate(layoutId,null);
			contentLayout.removeAllViews();
			contentLayout.addView(view);
		}else {
			LinearLayout contentLayout=(LinearLayout) findViewById(ResIds.getId(this,"ll_content"));
			LayoutInflater inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view=inflater.inflate(layoutId,null);
			contentLayout.removeAllViews();
			contentLayout.addView(view);

			webView = (ProgressWebView) findViewById(ResIds.getId(this,"wb_user_info"));

			webSettings = webView.getSettings();
			webSettings.setAllowFileAccess(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

			webSettings.setBuiltInZoomControls(false);
			webSettings.setDomStorageEnabled(true);
			webView.setWebViewClient(new WebViewClient());
			webView.setDownloadListener(new TitleBarDownloadListener(this));

			// The token is added after a ? separator, so the url must not already carry a query;
			// base/info becomes base/info?tokenid= followed by the token.
			String urlString=url+"?tokenid="+AppConstants.token;
			webView.loadUrl(urlString);
		}

	}
	public ImageButton getLeftButton() {
		return leftButton;
	}
	public ImageButton getRightButton() {
		return rightButton;
	}
	public TextView getTitleView() {
		return titleView;
	}
	@Override
	public void onClick(View v) {
		int id=v.getId();
		if (id==ResIds.getId(this,"ib_center_back")) {
			finish();
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no web view, every key gets the default handling. With one, back goes back in
		// history and returns true, or finishes the activity and returns false when there is no
		// history.
		boolean isBack=false;
		if (webView!=null) {
			if (keyCode==KeyEvent.KEYCODE_BACK) {
				if (webView.canGoBack()) {
					webView.goBack();
					isBack=true;
				}else {
					finish();
				}
			}else {
				isBack=super.onKeyDown(keyCode, event);
			}
		}else {
			isBack=super.onKeyDown(keyCode, event);

		}
		return isBack;
	}
}
