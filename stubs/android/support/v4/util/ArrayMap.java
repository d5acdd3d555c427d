// Stand-in for android.support.v4.util.ArrayMap (support library, not served here;
// android.util.ArrayMap is final): an insertion-ordered java.util map.
package android.support.v4.util;

import java.util.LinkedHashMap;

public class ArrayMap<K, V> extends LinkedHashMap<K, V> {
}
