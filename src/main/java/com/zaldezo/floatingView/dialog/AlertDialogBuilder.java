package com.zaldezo.floatingView.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.zaldezo.dialog.ConfirmDialog;
import com.zaldezo.dialog.NegativeClickListener;
import com.zaldezo.dialog.PositiveClickListener;
import com.zaldezo.util.ResIds;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds the confirm dialog (ConfirmDialog) with a confirm and a cancel button, and holds the
 * user center's URL list: JSON entries with a "type" (msg, gift, zone, bbs) and a "url".
 */
public final class AlertDialogBuilder {

	/**
	 * Static and returned as is by getURLLIST, so every caller shares and changes the same list.
	 */
	private static final List<String> URL_LIST = new ArrayList<String>();

	public DialogInterface.OnClickListener positiveListener;
	public DialogInterface.OnClickListener negativeListener;
	private final Context context;

	public AlertDialogBuilder(Context context) {
		this.context = context;
	}

	public void setPositiveButton(DialogInterface.OnClickListener listener) {
		positiveListener = listener;
	}

	public void setNegativeButton(DialogInterface.OnClickListener listener) {
		negativeListener = listener;
	}

	public ConfirmDialog Create() {
		ConfirmDialog dialog = new ConfirmDialog(context, ResIds.getStyleId(context, "quick_login_dialog"));
		// The layout must contain confirm_btn and cancel_btn, or attaching the listeners below
		// throws.
		dialog.setContentView(ResIds.getLayoutId(context, "zaldezo_exit_dialog"));
		// These static fields are overwritten by each Create, so only the latest dialog is
		// reachable through them.
		ConfirmDialog.confirmButton = (Button) dialog.findViewById(ResIds.getId(context, "confirm_btn"));
		ConfirmDialog.cancelButton = (Button) dialog.findViewById(ResIds.getId(context, "cancel_btn"));
		ConfirmDialog.confirmButton.setOnClickListener(new PositiveClickListener(this));
		ConfirmDialog.cancelButton.setOnClickListener(new NegativeClickListener(this));
		ConfirmDialog.currentDialog = dialog;
		return dialog;
	}

	public static List<String> getURLLIST() {
		return URL_LIST;
	}

	/** The fields of one JSON object; an entry that is not JSON gives an empty map. */
	public static Map<String, Object> getJsonData(String json) {
		Map<String, Object> data = new HashMap<String, Object>();
		try {
			JSONObject object = new JSONObject(json);
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				data.put(key, object.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
}
