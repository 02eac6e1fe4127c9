/*
 * Handles the reply to the unbind-phone request from UserCenterUnbandPhone. Code 0 shows a success
 * toast and starts UserCenterActivity with status "usercenter". Codes -11, -2 and -1 show their
 * own toasts, and every other code falls back to the request-timeout tip that onError also shows.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

final class UnbandPhoneCallback extends ProgressCallback {
    private UserCenterUnbandPhone owner;

    UnbandPhoneCallback(UserCenterUnbandPhone owner, Activity activity, String progressMsg) {
        super(activity, progressMsg);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(int code, String msg) {
        if (code == 0) {
            ToastUtil.show(owner.activity, owner.activity.getString(ResIds.getStringId(owner.activity, "zaldezo_unband_success_tip")));
            Bundle bundle = new Bundle();
            bundle.putString("status", "usercenter");
            // FLAG_ACTIVITY_CLEAR_TOP makes Android drop any activities above an existing
            // UserCenterActivity in the task rather than stacking another copy on top of them.
            CommonUtil.startActivity(owner, UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (code == -11) {
            ToastUtil.show(owner.activity, owner.activity.getString(ResIds.getStringId(owner.activity, "zaldezo_your_account_unbind_phone")));
        } else if (code == -2) {
            ToastUtil.show(owner.activity, owner.activity.getString(ResIds.getStringId(owner.activity, "zaldezo_find_pwd_param_error")));
        } else if (code == -1) {
            ToastUtil.show(owner.activity, owner.activity.getString(ResIds.getStringId(owner.activity, "zaldezo_your_send_code_error")));
        } else {
            ToastUtil.show(owner.activity, owner.activity.getString(ResIds.getStringId(owner.activity, "zaldezo_request_time_out_tip")));
        }
    }

    @Override
    public final void onError(int code, String msg) {
        ToastUtil.show(owner.activity, owner.activity.getString(ResIds.getStringId(owner.activity, "zaldezo_request_time_out_tip")));
    }
}
