/*
 * Reports a game role's details, but only after checking that all eight string fields pass
 * CommonUtil.judgeStrNull. Without a third-party SDK, it signs a query-style string with MD5 and
 * posts a Base64, URL-encoded JSON of the role to api/role_info.php. UploadInfoCallback then
 * relays the result to the SdkCallback. With a third-party SDK, it packs every field plus the
 * event type into JSON and hands it to ThirdSDK.SDKUploadInfo. The direct path reads game, channel
 * and user name from AppConstants; LoginCallback sets uname after a successful account login.
 */
package com.zaldezo.dialog;

import android.app.Activity;

import com.third.base.SdkCallback;
import com.zaldezo.common.log.Logger;
import com.zaldezo.util.AppConstants;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.HttpClient;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import third.sdk.ThirdSDK;

/**
 * 上传用户信息逻辑处理类
 * 
 *
 */
public final class UserInfoUploader {
	
	public static void uploadUserInfo(int type, Activity activity, String roleId,
					 String roleName, String roleLevel, String serverId,
					 String serverName, String hasGold, String vipLevel,
					 String createTime,final SdkCallback callback) {	
		Logger.i("sdk uploadUserInfo");
		// If any field is flagged, only a toast is shown: nothing is sent and callback is never
		// called.
		if(CommonUtil.judgeStrNull(roleId) || CommonUtil.judgeStrNull(roleName)
				||CommonUtil.judgeStrNull(roleLevel) || CommonUtil.judgeStrNull(serverId)
				||CommonUtil.judgeStrNull(serverName) || CommonUtil.judgeStrNull(hasGold)
				||CommonUtil.judgeStrNull(vipLevel) || CommonUtil.judgeStrNull(createTime)) {
			ToastUtil.show(activity, activity.getString(ResIds.getStringId(activity, "zaldezo_param_miss")));
		}else {
			if(!AppConstants.useThirdSdk) {
				// type only chooses a log line here (101 create role, 102 enter game, 103 level
				// up, 104 exit game). Other values log nothing, and type is not part of this
				// request.
				if(type==101) {
					Logger.i("sdk uploadUserInfo--CREATEROLE");
				}else if(type==102) {
					Logger.i("sdk uploadUserInfo--ENTERGAME");
				}else if(type==104) {
					Logger.i("sdk uploadUserInfo--EXITGAME");
				}else if(type==103) {
					Logger.i("sdk uploadUserInfo--LEVELUP");
				}
				// The MD5 of this exact string, key order included, becomes sign, so reordering or
				// adding a key changes the signature. serverName, hasGold, vipLevel and createTime
				// are checked above but are neither signed nor sent on this path.
				String param="channel_code="+AppConstants.channelCode
					+ "&game_code="+AppConstants.gameCode
					+ "&level="+roleLevel
					+ "&role_id="+roleId
					+ "&role_name="+roleName
					+ "&server_id="+serverId
					+ "&uname="+AppConstants.uname;
				String sign= CommonUtil.getMD5(param);	
				JSONObject roleinfo = new JSONObject();
				try {	
					roleinfo.put("game_code",AppConstants.gameCode);
					roleinfo.put("channel_code",AppConstants.channelCode);
					roleinfo.put("uname",AppConstants.uname);
					roleinfo.put("role_id", roleId);
					roleinfo.put("role_name", roleName);
					roleinfo.put("server_id", serverId);
					roleinfo.put("level", roleLevel);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Encoding runs in this order: JSON text, then Base64, then URL encoding.
				String info=CommonUtil.toURLEncoded(CommonUtil.getBase64(roleinfo.toString()));
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("role_info", info);
				params.put("sign", sign);
				// UploadInfoCallback is given null for the activity; its message text is the
				// upload-in-progress string.
				HttpClient.doPostAsync(2, "api/role_info.php", params, new UploadInfoCallback(
						null, activity.getString(ResIds.getStringId(activity, "zaldezo_upload_ing")),
						callback));
			}else {
				// Unlike the direct path, this JSON carries type and all eight fields under
				// camelCase keys, and nothing is signed.
				JSONObject roleinfo = new JSONObject();
				try {	
					roleinfo.put("type", type);
					roleinfo.put("roleId", roleId);
					roleinfo.put("roleName", roleName);
					roleinfo.put("roleLevel", roleLevel);
					roleinfo.put("serverId", serverId);
					roleinfo.put("serverName",serverName);
					roleinfo.put("hasGold",hasGold);
					roleinfo.put("vipLevel",vipLevel);
					roleinfo.put("createTime", createTime);
					Logger.i(roleinfo.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The result reaches callback only through ThirdSDK, which gets the JSON as a
				// string.
				ThirdSDK.getInstance().SDKUploadInfo(activity,callback,roleinfo.toString());
			}
		}	
	}
}
