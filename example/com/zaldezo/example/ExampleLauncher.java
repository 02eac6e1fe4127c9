/*
 * Drives one run of the example under Robolectric with native graphics. It points both base URLs
 * at a freshly started AccountServer, builds GameActivity, and advances the main Looper by three
 * seconds so work posted in that time, such as the splash's close, can run. It then takes the
 * newest dialog's decor view, which feeds both printTexts and the screenshot. The finally block
 * stops the server whichever step fails.
 */
package com.zaldezo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldezo.util.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.time.Duration;

import server.AccountServer;

/**
 * Runs the example (mvn -B -Pexample test): starts the account server stand-in, points the SDK at
 * it, starts GameActivity, lets the splash close, prints the top window's texts and the callbacks'
 * log, and writes a screenshot to target/example.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleLauncher {

	@Test
	public void run() throws Exception {
		AccountServer server = AccountServer.start();
		// Both URLs are set before the Activity starts; HttpClient reads baseUrl1 or baseUrl2 on
		// its worker thread each time a request is sent.
		AppConstants.baseUrl1 = server.url();
		AppConstants.baseUrl2 = server.url();
		try {
			Robolectric.buildActivity(GameActivity.class).setup();
			// idleFor moves the main Looper's clock forward three seconds and runs each task that
			// falls due within it.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			// The last dialog shown, which is whatever the splash's dismiss listener opened if
			// that has run by now.
			Dialog top = ShadowDialog.getLatestDialog();
			View root = top.getWindow().getDecorView();
			System.out.println("Top window: " + top.getClass().getName());
			printTexts(root);
			System.out.println("Callbacks received:");
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GameActivity.TAG)) {
				System.out.println("  " + item.msg);
			}
			// The bitmap takes the decor view's laid-out size, and drawing the view into a Canvas
			// over it fills the pixels the PNG is written from.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/example.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: target/example.png");
		} finally {
			server.stop();
		}
	}

	/**
	 * Depth-first walk that skips a view that is not VISIBLE together with its whole subtree. An
	 * empty TextView prints its hint in parentheses, so an empty field hinted Password prints
	 * (Password), and one with no hint prints (null).
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
			System.out.println("  " + shown);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
