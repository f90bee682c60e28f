/*
 * Full-screen, non-cancelable dialog showing a splash image from the app assets, chosen by the
 * current orientation. onCreate builds an empty LinearLayout as the content and sets a dismiss
 * listener. onAttachedToWindow then loads the portrait or landscape image, adds it to the layout
 * and also uses it as the layout background. The caller must dismiss the dialog, and on dismiss
 * DialogDismissListener calls the finish listener.
 */
package com.fennotix.sdk.inland.sdk.common;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennotix.sdk.framework.common.TUitls;

/**
 * SplashDialog
 */
public class SplashDialog extends Dialog {
    private ImageView splashImage;
    private LinearLayout rootLayout;
    private Context context;

    /**
     * Package-visible so DialogDismissListener can read it. It may be null.
     */
    DialogFinishListener finishListener;

    public interface DialogFinishListener {
        void onFinish();
    }

    public SplashDialog(Context context, DialogFinishListener listener) {
        super(context);
        this.context = context;
        this.finishListener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Bitmap bitmap = null;
        // Any orientation other than portrait, including undefined, uses the landscape image.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            bitmap = TUitls.getImageFromAssetsFile(context, "tiny/ch/tiny_splash_port.png");
        } else {
            bitmap = TUitls.getImageFromAssetsFile(context, "tiny/ch/tiny_splash_land.png");
        }
        splashImage = new ImageView(context);
        splashImage.setImageBitmap(bitmap);
        splashImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // rootLayout is built in onCreate, which the dialog runs before it is attached to a
        // window.
        rootLayout.addView(splashImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        rootLayout = new LinearLayout(context);
        setCanceledOnTouchOutside(false);
        // Neither back nor outside touches close the splash, so only an explicit dismiss ends it.
        setCancelable(false);
        setOnDismissListener(new DialogDismissListener(this));
        setContentView(rootLayout, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
