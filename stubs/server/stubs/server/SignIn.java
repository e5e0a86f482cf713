// Stands in for the two-factor sign-in gateway's web page: it does the gateway's part of a login for a named user.
package stubs.server;

import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.activity.LoginActivity;

import org.robolectric.Shadows;

/**
 * Under Robolectric the login WebView loads no page. After the second factor the real gateway sets the NSC_TMAS
 * cookie and redirects to LoginActivity.TWO_FACTOR_AUTHENTICATION_TARGET_URL; this does the same for the WebView
 * client of a created LoginActivity. Call it on the main thread.
 */
public final class SignIn {

    private SignIn() {
    }

    /** Opens a session for the user, sets its cookie and lets the page start at the target URL; returns the NSC_TMAS value. */
    public static String signIn(StandInServer server, LoginActivity activity, String userId) {
        final String session = server.openSession(userId);
        CookieManager.getInstance().setCookie(LoginActivity.TWO_FACTOR_AUTHENTICATION_TARGET_URL, StandInServer.COOKIE_NAME + "=" + session);
        final WebView webView = activity.findViewById(R.id.twoFactorAuthenticationWebView);
        final WebViewClient webViewClient = Shadows.shadowOf(webView).getWebViewClient();
        webViewClient.onPageStarted(webView, LoginActivity.TWO_FACTOR_AUTHENTICATION_TARGET_URL, null);
        webViewClient.onPageFinished(webView, LoginActivity.TWO_FACTOR_AUTHENTICATION_TARGET_URL);
        return session;
    }
}
