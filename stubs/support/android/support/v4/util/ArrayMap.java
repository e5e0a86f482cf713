// Stand-in for the old support library's ArrayMap (com.android.support, not served here), which
// play-services-basement keeps its lifecycle callbacks in; androidx's ArrayMap does the work.
package android.support.v4.util;

public class ArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
}
