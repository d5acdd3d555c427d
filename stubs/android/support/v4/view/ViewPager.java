// Stand-in for android.support.v4.view.ViewPager (support library, not served here):
// android-all's own com.android.internal.widget.ViewPager with the constructors only
// (OnPageChangeListener, SCROLL_STATE_* and the rest are inherited).
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends com.android.internal.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
