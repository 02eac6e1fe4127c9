// Stand-in for the channel SDK's callback interface (outside code that cannot be had here): only the
// methods that this SDK calls. The game implements it and hands it to ThirdSDK.setSdkCallback.
package com.third.base;

public interface SdkCallback {
	void onExiGameCallback(boolean success, String msg);

	void onUserCenterCallback(boolean success, String msg);

	void onUploadInfoCallback(boolean success, String msg);

	void onPayFinishCallback(boolean success, String msg);
}
