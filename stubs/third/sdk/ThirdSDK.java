// Stand-in for the channel SDK (outside code that cannot be had here): it holds the game's
// SdkCallback, which the game hands it once when it starts, and takes the role info that
// UserInfoUploader hands on when the channel SDK is in use.
package third.sdk;

import android.app.Activity;

import com.third.base.SdkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThirdSDK {

	private static final ThirdSDK instance = new ThirdSDK();
	private SdkCallback sdkCallback;

	public static ThirdSDK getInstance() {
		return instance;
	}

	/** The host's call, once, when the game starts. */
	public void setSdkCallback(SdkCallback callback) {
		sdkCallback = callback;
	}

	public SdkCallback getSdkCallback() {
		return sdkCallback;
	}

	/** Takes the role info JSON; answers whether it carried a role id. */
	public void SDKUploadInfo(Activity activity, SdkCallback callback, String roleInfo) {
		try {
			callback.onUploadInfoCallback(new JSONObject(roleInfo).has("roleId"), roleInfo);
		} catch (JSONException e) {
			callback.onUploadInfoCallback(false, e.toString());
		}
	}
}
