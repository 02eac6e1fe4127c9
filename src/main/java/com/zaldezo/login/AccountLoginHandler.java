/*
 * Handles account-and-password login. login() takes the name, the password and the owning
 * LoginDialog from a map; doLogin checks configuration and input, then posts an encoded request to
 * user/login, with LoginCallback handling the reply. After three wrong-password replies,
 * LoginCallback calls gotoFindPwd. That swaps the dialog to a tip screen whose two buttons are
 * handled in onClick: one opens the find-password dialog, the other rebuilds the login panel. The
 * failure counter and the two tip-screen button references are static, so all instances share
 * them.
 */
package com.zaldezo.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zaldezo.common.log.Logger;
import com.zaldezo.sdk.callback.LoginResultCallback;
import com.zaldezo.usercenter.FindPwdDialog;
import com.zaldezo.usercenter.LoginPanel;
import com.zaldezo.util.AppConstants;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.HttpClient;
import com.zaldezo.util.ParamBuilder;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;
import com.zaldezo.dialog.LayoutChecks;

import java.util.HashMap;

/**
 * 游戏帐号登录实现类
 */
public final class AccountLoginHandler implements View.OnClickListener,
		LoginService {
	Context context;
	LoginDialog loginDialog;
	/**
	 * Only LoginCallback changes this: it adds one on code -1, and on reaching 3 resets it to 0
	 * and calls gotoFindPwd.
	 */
	static int loginFailCount = 0;

	@Override
	public void login(HashMap<String, Object> data, Context context,final LoginResultCallback loginCallback) {
		String username = (String) data.get("uname");
		String pwd = (String) data.get("pwd");
		// Kept for gotoFindPwd, onClick and LoginCallback, which redraw or dismiss this dialog.
		loginDialog = (LoginDialog) (data.get("loginDialog"));//登录弹窗
		doLogin(context, loginCallback, username, pwd);
		// doLogin gets context as a parameter; this field is what gotoFindPwd, onClick and
		// LoginCallback's database writes read later.
		this.context = context;
	}

	/**
	 * Account login has nothing to do on activity results, stop, destroy or logout, so these
	 * LoginService hooks are empty.
	 */
	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onStop() {
	
	}

	@Override
	public void onDestroy() {
		
	}
	
	@Override
	public void logOut() {

	}

	/*
	 * 普通用户帐号登录
	 */
	private synchronized void doLogin(Context context, LoginResultCallback loginCallback, String username, String password) {
		String gameId = AppConstants.gameCode;
		String channelId = AppConstants.channelCode;
		// When AppConstants has no game code, both the game and the channel ids come from the
		// manifest meta-data keys xd_game_id and xd_channel_id. The channel is replaced even if
		// AppConstants had one.
		if(gameId == null || gameId.equals("")){
			gameId = CommonUtil.GetApplicationMetaData(context, "xd_game_id");
			channelId = CommonUtil.GetApplicationMetaData(context, "xd_channel_id");
		}
		Logger.i("pay---------game_code-"+gameId+"-channel_code-"+channelId+"-ifa-"+AppConstants.ifa+"-sys_ver-"+AppConstants.version);
		// Still empty after the fallback means the app is not configured: a tip is shown and no
		// request is sent.
		if(gameId != null && !gameId.equals("")){
			if(CommonUtil.getTextIsNull(username)||CommonUtil.getTextIsNull(password)) {
				ToastUtil.show(context, context.getString(ResIds.getStringId(context, "zaldezo_account_pwd_login_null")));
			}else{
				// Credentials and app fields (game, channel, ifa, the literal android, version) go
				// to ParamBuilder; the resulting string is Base64-encoded as the single param
				// value.
				String param =  ParamBuilder.getRegisterAndLoginParams(null, new String[] { username, password }, new String[] { gameId,channelId,AppConstants.ifa,"android",AppConstants.version }, true);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("param", CommonUtil.getBase64(param));	
				// context is cast to Activity here, so login must be called with an Activity.
				HttpClient.doPostAsync(2, "user/login", params,//帐号登录URL
						new LoginCallback(this, 
								(Activity)context,
								context.getString(ResIds.getStringId(context, "zaldezo_login_ing")), 
								context, 
								loginCallback, 
								username, 
								password));
			}
		}else{
			ToastUtil.show(context, context.getString(ResIds.getStringId(context, "zaldezo_unconfig_params_tip")));
		}
	}
	
	/**
	 * 显示输错密码3次
	 */
	public void gotoFindPwd() {
		// Replaces the dialog's whole content, so the login panel's views are gone until the
		// cancel button rebuilds them.
		loginDialog.setContentView(ResIds.getLayoutId(context,"zaldezo_login_error_tip_dialog"));
		findPwdConfirmButton=(Button) loginDialog.findViewById(ResIds.getId(context,"find_pwd_confirm_btn"));
		findPwdCancelButton=(Button) loginDialog.findViewById(ResIds.getId(context,"find_pwd_cancel_btn"));
		
		LayoutChecks.isShowLogo(loginDialog,context);
		
		findPwdConfirmButton.setOnClickListener(this);
		findPwdCancelButton.setOnClickListener(this);
	}
	
	/*
	 * 去找回密码按钮引用
	 */
	private static Button findPwdConfirmButton,findPwdCancelButton;
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids are resolved by name on each click and compared with the clicked view's id.
		if(id == ResIds.getId(context,"find_pwd_confirm_btn")) {
			FindPwdDialog dialog = new FindPwdDialog();
			dialog.onShow(loginDialog,ResIds.getLayoutId(context,"zaldezo_user_center_find_pwd_dialog"));
		}else if(id == ResIds.getId(context,"find_pwd_cancel_btn")) {
    		// This is the same call LoginDialog's constructors use to build the login screen; the
    		// new instance is not kept.
    		new LoginPanel(loginDialog,ResIds.getLayoutId(context,"zaldezo_login_dialog"));
		}
	}
}
