// Stand-in for android.support.v7.widget.RecyclerView (recyclerview-v7, not served here):
// android-all's own com.android.internal.widget.RecyclerView with the constructors only
// (Adapter, ViewHolder, LayoutManager, OnScrollListener ... are inherited nested types).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends com.android.internal.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
