package com.ericsson.engs.mobile.engsapp;

import android.webkit.WebView;

import com.ericsson.engs.mobile.engsapp.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherShowsTheTwoFactorLoginPage() throws Exception {
        LoginActivity activity = AppRunner.launch(AppRunner.launcherIntent());

        WebView webView = activity.findViewById(R.id.twoFactorAuthenticationWebView);
        assertEquals(LoginActivity.TWO_FACTOR_AUTHENTICATION_TARGET_URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.isShown());
    }
}
