/*
 * Hosts the user center, showing either the account page with security shortcuts or a web page for
 * msg, gift, zone or bbs, chosen by the "status" extra. onCreate first fills the four URL fields
 * from AlertDialogBuilder's URL list, and showContent then picks the layout; the account page also
 * starts an async user-info request. showPopupWindow builds a drop-down of section buttons, hiding
 * those whose URL stayed empty, and onClick handles both the account icons and those buttons,
 * which dismiss the popup and call showContent again inside this same activity.
 */
package com.zaldezo.usercenter;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldezo.floatingView.dialog.AlertDialogBuilder;
import com.zaldezo.util.AppConstants;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.HttpClient;
import com.zaldezo.util.ParamBuilder;
import com.zaldezo.util.ResIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCenterActivity extends TitleBarActivity implements View.OnClickListener {
	ImageView modifyPwdIcon,bandEmailIcon,bandPhoneIcon,certificationIcon,custodyIcon;
	TextView userIdView, userNameView;
	/**
	 * Each stays "" unless the URL list has an entry of the matching type; an empty value hides
	 * the matching popup button and gives that web page an empty URL.
	 */
	String msgUrl = "", giftUrl = "", zoneUrl = "", bbsUrl = "";
	Button userButton, msgButton, giftButton, forumButton, prefectureButton;
	/**
	 * Created by showPopupWindow; the bt_* branches in onClick call dismiss on it, so they rely on
	 * the popup having been built first.
	 */
	PopupWindow popupWindow = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before showContent, because the msg, gift, zone and bbs pages read the URL
		// fields it fills.
		loadUrls(AlertDialogBuilder.getURLLIST());
		this.getLeftButton().setVisibility(View.INVISIBLE);
		this.getLeftButton().setOnClickListener(new UserCenterClickListener(this));
		Bundle extras = getIntent().getExtras();
		String status = extras.getString("status");
		// A status value that matches none of the five branches sets no content view at all.
		showContent(status);
	}

	/**
	 * Each entry is parsed by AlertDialogBuilder.getJsonData and its "type" picks the field;
	 * unknown types are ignored and a later entry of the same type overwrites the earlier URL.
	 * Example: two "gift" entries with urls a then b leave giftUrl as b.
	 */
	private void loadUrls(List<String> urlList) {
		for (int i = 0; i < urlList.size(); i++) {
			Map<String, Object> urlData = AlertDialogBuilder.getJsonData(urlList.get(i));
			if (urlData.get("type").equals("msg")) {
				msgUrl = urlData.get("url").toString();
			} else if (urlData.get("type").equals("gift")) {
				giftUrl = urlData.get("url").toString();
			} else if (urlData.get("type").equals("zone")) {
				zoneUrl = urlData.get("url").toString();
			} else if (urlData.get("type").equals("bbs")) {
				bbsUrl = urlData.get("url").toString();
			}
		}
	}

	/**
	 * "usercenter" loads the account layout with no URL; the other four share the
	 * zaldezo_user_gift layout and differ only in the URL handed to baseSetContentView.
	 */
	private void showContent(String status) {
		if (status.equals("usercenter")) {
			super.baseSetContentView(ResIds.getLayoutId(this, "zaldezo_user_center"), null);
			initViews();
			requestUserInfo(AppConstants.token);
		} else if (status.equals("msg")) {
			super.baseSetContentView(ResIds.getLayoutId(this, "zaldezo_user_gift"), msgUrl);
		} else if (status.equals("gift")) {
			super.baseSetContentView(ResIds.getLayoutId(this, "zaldezo_user_gift"), giftUrl);
		} else if (status.equals("zone")) {
			super.baseSetContentView(ResIds.getLayoutId(this, "zaldezo_user_gift"), zoneUrl);
		} else if (status.equals("bbs")) {
			super.baseSetContentView(ResIds.getLayoutId(this, "zaldezo_user_gift"), bbsUrl);
		}
	}

	/**
	 * Labels are a resource prefix joined with AppConstants.uid or uname, and each of the five
	 * icons sends its clicks to this activity's onClick.
	 */
	private void initViews() {
		userIdView = (TextView) findViewById(ResIds.getId(this, "tv_user_id"));
		userNameView = (TextView) findViewById(ResIds.getId(this, "tv_user_name"));
		userIdView.setText(getString(ResIds.getStringId(this, "zaldezo_player_text"))
				+ AppConstants.uid);
		userNameView.setText(getString(ResIds.getStringId(this, "zaldezo_account_text"))
				+ AppConstants.uname);

		modifyPwdIcon = (ImageView) findViewById(ResIds.getId(this, "iv_modify_pwd"));
		bandEmailIcon = (ImageView) findViewById(ResIds.getId(this, "iv_band_email"));
		bandPhoneIcon = (ImageView) findViewById(ResIds.getId(this, "iv_band_phone"));
		certificationIcon = (ImageView) findViewById(ResIds.getId(this, "iv_certification"));
		custodyIcon = (ImageView) findViewById(ResIds.getId(this, "iv_custody"));

		modifyPwdIcon.setOnClickListener(this);
		bandEmailIcon.setOnClickListener(this);
		bandPhoneIcon.setOnClickListener(this);
		certificationIcon.setOnClickListener(this);
		custodyIcon.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == ResIds.getId(this, "iv_modify_pwd")) {
			CommonUtil.startActivity(this, UserCenterModifyPwd.class, null);
		} else if (vId == ResIds.getId(this, "iv_band_email")) {
			// With an email already bound the unbind screen opens instead, and the return keeps
			// the bind screen from also starting.
			if (AppConstants.mailBound) {
				CommonUtil.startActivity(this, UserCenterUnbandEmail.class, null);
				return;
			}
			CommonUtil.startActivity(this, UserCenterBandEmail.class, null);

		} else if (vId == ResIds.getId(this, "iv_band_phone")) {
			if (AppConstants.phoneBound) {
				CommonUtil.startActivity(this, UserCenterUnbandPhone.class, null);
			} else {
				CommonUtil.startActivity(this, UserCenterBandPhone.class, null);
			}
		} else if (vId == ResIds.getId(this, "ib_center_close")) {
			super.finish();
		} else if (vId == ResIds.getId(this, "bt_user")) {
			// Each popup button closes the popup and then swaps the content in place; "bt_forum"
			// maps to the zone page and "bt_prefecture" to the bbs page.
			popupWindow.dismiss();
			showContent("usercenter");
		} else if (vId == ResIds.getId(this, "bt_msg")) {
			popupWindow.dismiss();
			showContent("msg");
		} else if (vId == ResIds.getId(this, "bt_gift")) {
			popupWindow.dismiss();
			showContent("gift");
		} else if (vId == ResIds.getId(this, "bt_forum")) {
			popupWindow.dismiss();
			showContent("zone");
		} else if (vId == ResIds.getId(this, "bt_prefecture")) {
			popupWindow.dismiss();
			showContent("bbs");
		} else if (vId == ResIds.getId(this, "iv_certification")) {
			Bundle bundle = new Bundle();
			// appId, appKey and token go through ParamBuilder.getDecodeParams, are Base64-encoded
			// by CommonUtil and appended as the "param" query value of the page opened in
			// UserCertification.
			bundle.putString("url", "https://sdk-host.example/userExt/realname?param="
					+ CommonUtil.getBase64(
							ParamBuilder.getDecodeParams(new String[] { AppConstants.appId, AppConstants.appKey,
									AppConstants.token })));
			CommonUtil.startActivity(this, UserCertification.class, bundle);
		} else if (vId == ResIds.getId(this, "iv_custody")) {
			Bundle bundle = new Bundle();
			bundle.putString("url", "http://wap-host.example/parent/?hidetop=1");
			CommonUtil.startActivity(this, UserCertification.class, bundle);
		}

	}

	/**
	 * Sends only the token, wrapped the same way as other requests in a one-element array, then
	 * Base64-encoded under "param"; UserInfoCallback receives the progress text from
	 * zaldezo_modify_pwd_ing.
	 */
	private void requestUserInfo(String token) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("param", CommonUtil.getBase64(ParamBuilder.getDecodeParams(new String[] { token })));
		HttpClient.doPostAsync(1, "userExt/info", params,
				new UserInfoCallback(this, null, getApplicationContext()
						.getString(ResIds.getStringId(getApplicationContext(), "zaldezo_modify_pwd_ing"))));
	}

	/**
	 * Inflates a new view and creates a new PopupWindow on every call, replacing the previous
	 * popupWindow reference, then shows it below the given view.
	 */
	void showPopupWindow(View v) {

		LayoutInflater layoutInflater = getLayoutInflater();
		View popupView = layoutInflater.inflate(ResIds.getLayoutId(this, "zaldezo_popwindow_view"), null);
		userButton = (Button) popupView.findViewById(ResIds.getId(this, "bt_user"));
		msgButton = (Button) popupView.findViewById(ResIds.getId(this, "bt_msg"));
		giftButton = (Button) popupView.findViewById(ResIds.getId(this, "bt_gift"));
		forumButton = (Button) popupView.findViewById(ResIds.getId(this, "bt_forum"));
		prefectureButton = (Button) popupView.findViewById(ResIds.getId(this, "bt_prefecture"));

		userButton.setOnClickListener(this);
		msgButton.setOnClickListener(this);
		giftButton.setOnClickListener(this);
		forumButton.setOnClickListener(this);
		prefectureButton.setOnClickListener(this);

		// The user button is never hidden; only the four web sections depend on their loaded URL.
		hideButtonIfEmpty(msgUrl, msgButton);
		hideButtonIfEmpty(giftUrl, giftButton);
		hideButtonIfEmpty(zoneUrl, forumButton);
		hideButtonIfEmpty(bbsUrl, prefectureButton);

		popupWindow = new PopupWindow(this);
		popupWindow.setContentView(popupView);
		popupWindow.setWidth(LayoutParams.FILL_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// An empty drawable is set as background so that, together with outside touches being
		// enabled, tapping outside can dismiss the popup on platform versions that need a
		// background for this.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setTouchInterceptor(new EmptyTouchListener(this));
		popupWindow.showAsDropDown(v);
	}

	/**
	 * Only an exact empty string hides the button; any other value, even whitespace, leaves it
	 * visible.
	 */
	private void hideButtonIfEmpty(String url, Button button) {
		if (url.equals("")) {
			button.setVisibility(View.GONE);
		}
	}
}
