/*
 * Full-screen dialog that shows a start image read from the app's assets. When a bitmap is
 * available it schedules SplashTimer to run after 2.5 seconds; otherwise the dialog dismisses
 * itself at once. The layout and view ids are looked up by name through ResIds at creation time.
 * The decoded bitmap and the image view are kept in static fields.
 */
package com.zaldezo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zaldezo.common.log.Logger;
import com.zaldezo.util.ResIds;

import java.io.InputStream;

/**
 * 开场图片页面
 * 
 *
 */
public final class SplashDialog extends Dialog {
    private Context context;
    /**
     * Static, so a bitmap decoded by an earlier instance stays set; the null check in onCreate
     * reads this shared value, not only this instance's decode.
     */
    private static Bitmap splashBitmap=null;
    private static ImageView splashImage;

    public SplashDialog(Context context, int theme) {
        super(context, theme);
        this.context=context;
    }

    public SplashDialog(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.getLayoutId(context, "zaldezo_show_flaxdmix_activity"));
        Window window = getWindow();
        // Hides the status bar for this dialog's window only.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        splashImage=(ImageView)findViewById(ResIds.getId(context, "iv_show_bg"));
        // try-with-resources closes the asset stream whether decoding succeeds or throws. Any
        // failure, including a missing asset, is swallowed and leaves splashBitmap unchanged.
        try (InputStream inputStream = context.getAssets().open("zaldezo_start_image.jpg")) {
            splashBitmap = BitmapFactory.decodeStream(inputStream);
            splashImage.setImageBitmap(splashBitmap);
        } catch (Exception e1) {
        }
        if(splashBitmap != null){
            // A Handler built without a Looper binds to the calling thread's looper, so onCreate
            // must run on a looper thread such as the main thread.
            Handler handler = new Handler();
            // SplashTimer gets this dialog and runs after 2500 milliseconds.
            handler.postDelayed(new SplashTimer(this), 2500);
        }else{
            Logger.i("No adding welcomeImage");
            this.dismiss();
        }
    }

}
