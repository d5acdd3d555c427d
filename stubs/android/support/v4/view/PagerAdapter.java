// Stand-in for android.support.v4.view.PagerAdapter (support library, not served here):
// android-all's own com.android.internal.widget.PagerAdapter.
package android.support.v4.view;

public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
