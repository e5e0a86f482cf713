// Stand-in for the old support library's FragmentActivity (com.android.support, not served here), which
// play-services-basement tests activities against; no screen of this app is one.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
