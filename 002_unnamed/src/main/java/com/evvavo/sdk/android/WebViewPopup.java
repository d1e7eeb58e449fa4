/*
 * Shows a full-screen popup holding a JavaScript-enabled web view that loads a URL and follows its
 * redirects while the page content stays invisible. Once a page finishes with no redirect pending,
 * the popup closes itself and hands that page's URL to BannerUtils.openBannerLink, at most once
 * per popup. The popup and its close button are kept in static fields, so only one popup exists at
 * a time, and a new call dismisses the previous one first. contentLoaded hides the close button
 * when loading is started and shows it once the web view reports a page start. A loading error
 * dismisses the popup.
 */
package com.evvavo.sdk.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evvavo.sdk.android.resources.CloseButtons;
import com.evvavo.sdk.android.utils.BannerUtils;

public class WebViewPopup {

	private static PopupWindow webViewPopup;

	private static ImageView closeButton;

	@SuppressLint("SetJavaScriptEnabled")
	public static void showWebViewPopup(final String url, final Context context,
			final Integer animation) {
		// Only an Activity can host the popup window, so null or any other context makes the call
		// do nothing.
		if ((context == null) || !(context instanceof Activity)) {
			return;
		}
		final Activity mActivity = (Activity) context;
		if (mActivity.isFinishing()) {
			return;
		}
		// Since the popup is static, an open one is dismissed before it is replaced.
		if (webViewPopup != null) {
			closeWebViewPopup();
		}
		View popupView = mActivity.getWindow().getDecorView();
		RelativeLayout view = new RelativeLayout(mActivity);
		view.setBackgroundColor(Color.TRANSPARENT);

		RelativeLayout webViewContent = new RelativeLayout(mActivity);
		view.addView(webViewContent, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		webViewContent.setPadding(1, 1, 1, 1);
		webViewContent.setBackgroundColor(Color.rgb(255, 255, 255));

		final float scale = webViewContent.getResources().getDisplayMetrics().density;
		// The close button is 36 dp, converted to pixels by the display density; for example,
		// density 2.0 gives a 72 by 72 pixel button.
		final int BUTTON_SIZE = 36;
		int width = (int) (BUTTON_SIZE * scale);
		int height = (int) (BUTTON_SIZE * scale);

		closeButton = new ImageView(mActivity);
		view.addView(closeButton, width, height);
		Bitmap button = CloseButtons.load(webViewContent.getResources().getDisplayMetrics().densityDpi);
		closeButton.setImageBitmap(button);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton
				.getLayoutParams();
		// The button is added to the outer layout after the content, so it is drawn on top of the
		// web view in the top-right corner.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeWebViewPopup();
			}
		});

		WebView webView = new WebView(mActivity);
		webViewContent.addView(webView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView
				.getLayoutParams();
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {

			// Redirect tracking: loadingFinished is false while a load is in progress, redirect
			// marks a new URL that arrived before the previous load finished, and marketshown
			// keeps the final link from being opened twice.
			boolean loadingFinished = true;
			boolean redirect = false;
			boolean marketshown = false;

			@Override
			public void onPageStarted(WebView webView, String url,
					android.graphics.Bitmap favicon) {
				loadingFinished = false;
				contentLoaded(true);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				closeWebViewPopup();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				AdsLogger.Log(String.format("in webview %s loaded url %s",
						webView.getClass().getCanonicalName(), url));
				// A URL request that arrives while a page is still loading counts as a redirect,
				// so the next onPageFinished is not taken as the final page.
				if (!loadingFinished) {
					redirect = true;
				}

				loadingFinished = false;
				// The URL is loaded in this same web view, and returning true stops the WebView
				// from handling it a second time.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView webView, String url) {

				// Trace: page A starts, then redirects to B before finishing, which sets redirect.
				// If onPageFinished fires for A, loadingFinished stays false and only redirect is
				// reset. onPageFinished for B then sets loadingFinished, closes the popup and
				// opens B's URL.
				if (!redirect) {
					loadingFinished = true;
				}

				if (loadingFinished && !redirect && !marketshown) {
					closeWebViewPopup();
					BannerUtils.openBannerLink(url, mActivity);
					marketshown = true;
				} else {
					redirect = false;
				}

			}
		});
		
		try {
			webViewPopup = new PopupWindow(view, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			// With a null animation, the popup keeps its default animation style.
			if (animation != null)
				webViewPopup.setAnimationStyle(animation);
			webViewPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			// A failure here is only logged, and the method still goes on to load the URL.
			AdsLogger.error("WebView creation failed!", e);
		}
		
		// The popup content stays hidden while the web view follows redirects to the final link
		webViewContent.setVisibility(View.INVISIBLE);

		AdsLogger.Log(String.format("in webview %s loaded url %s", webView
				.getClass().getCanonicalName(), url));
		webView.loadUrl(url);
		// The close button stays hidden until the web view reports that a page has started
		// loading.
		contentLoaded(false);
	}

    /**
     * Relies on closeButton having been created by showWebViewPopup.
     */
    static void contentLoaded(boolean isLoaded) {
        if (isLoaded) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

	/**
	 * With no popup open this does nothing. The field is cleared so that the next show builds a
	 * fresh popup, and any error from dismiss is only logged.
	 */
	public static void closeWebViewPopup() {
		try {
			if (webViewPopup != null) {
				webViewPopup.dismiss();
				webViewPopup = null;
			}
		} catch (Exception e) {
			AdsLogger.error("Close WebView error!", e);
		}
	}
}
