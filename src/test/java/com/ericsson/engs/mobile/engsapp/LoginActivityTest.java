/*
 * Checks the two-factor WebView of the login screen under Robolectric. The launcher intent must
 * load the sign-in URL into a visible WebView. The WebViewClient's error callback must show the
 * generic error layout for a failing main-frame page, but not for a failing subresource. No server
 * is started here; the failing requests are built by the request helper and handed straight to the
 * client.
 */
package com.ericsson.engs.mobile.engsapp;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ericsson.engs.mobile.engsapp.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherShowsTheTwoFactorLoginPage() throws Exception {
        LoginActivity activity = AppRunner.launch(AppRunner.launcherIntent());

        WebView webView = activity.findViewById(R.id.twoFactorAuthenticationWebView);
        // The shadow records the last URL given to the WebView, which is compared with the
        // activity's own constant.
        assertEquals(LoginActivity.TWO_FACTOR_AUTHENTICATION_TARGET_URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.isShown());
    }

    @Test
    public void onlyAFailingPageNotAFailingImageShowsTheLoadError() throws Exception {
        LoginActivity activity = AppRunner.launch(AppRunner.launcherIntent());
        WebView webView = activity.findViewById(R.id.twoFactorAuthenticationWebView);
        // This is the client the activity installed, so its callbacks can be called directly, as
        // the WebView would call them.
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The request is a subresource, not the main frame, so the error layout must stay hidden;
        // the error argument is null.
        client.onReceivedError(webView, request("https://sso-gateway.example/logo.png", false), null);
        assertFalse(activity.findViewById(R.id.genericErrorMessageLinearLayout).isShown());
        // The same callback for the main-frame page shows the error layout.
        client.onReceivedError(webView, request(LoginActivity.TWO_FACTOR_AUTHENTICATION_TARGET_URL, true), null);
        assertTrue(activity.findViewById(R.id.genericErrorMessageLinearLayout).isShown());
    }

    /** A request of the page, as the WebView reports it with a load error. */
    private static WebResourceRequest request(String url, boolean forMainFrame) {
        // Only getUrl and isForMainFrame carry test data; the other methods return fixed values.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return forMainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
