/*
 * Wraps an MRAIDView in a full-screen black dialog with a close button at the top right, and turns
 * the view's and the dialog's events into MRAIDInterstitialListener calls. Loaded comes from the
 * view once its page has finished, and show() opens the dialog and reports Show. Any dismissal
 * reports Hide, whether it comes from the button, from the creative's close or from the back key
 * cancelling the dialog. The constructor already loads the creative, and show() does not check
 * that Loaded came first.
 */
package com.evvavo.sdk.android.utils.mraid;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.evvavo.sdk.android.resources.CloseButtons;

/**
 * An MRAID creative loaded ahead and shown full screen, with a close button, until the user or
 * the creative closes it.
 */
public class MRAIDInterstitial {
    private final MRAIDInterstitialListener listener;
    private final Dialog dialog;

    public MRAIDInterstitial(Context context, String baseUrl, String data, String[] supportedNativeFeatures,
                             MRAIDInterstitialListener listener, MRAIDNativeFeatureListener nativeFeatureListener) {
        this.listener = listener;
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Of the view's events only load and close act here: expand is ignored and resize is
        // refused by returning false.
        MRAIDView view = new MRAIDView(context, baseUrl, data, supportedNativeFeatures, new MRAIDViewListener() {
            @Override
            public void mraidViewLoaded(MRAIDView mraidView) {
                MRAIDInterstitial.this.listener.mraidInterstitialLoaded(MRAIDInterstitial.this);
            }

            @Override
            public void mraidViewExpand(MRAIDView mraidView) {
            }

            @Override
            public void mraidViewClose(MRAIDView mraidView) {
                // Dismissing here rather than reporting Hide directly leaves Hide to the single
                // dismiss listener below.
                dialog.dismiss();
            }

            @Override
            public boolean mraidViewResize(MRAIDView mraidView, int width, int height, int offsetX, int offsetY) {
                return false;
            }
        }, nativeFeatureListener);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(Color.BLACK);
        layout.addView(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ImageButton close = new ImageButton(context);
        close.setBackgroundColor(Color.TRANSPARENT);
        close.setImageBitmap(CloseButtons.load(context.getResources().getDisplayMetrics().densityDpi));
        // 40 dp in pixels: at density 2.0 the button is 80 by 80.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(size, size);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Added after the web view, so RelativeLayout draws it on top of the creative.
        layout.addView(close, closeParams);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                MRAIDInterstitial.this.listener.mraidInterstitialHide(MRAIDInterstitial.this);
            }
        });
    }

    public void show() {
        dialog.show();
        listener.mraidInterstitialShow(this);
    }
}
