// Replacement for the recyclerrefreshlayout library's com.dinuscxj.refresh.RecyclerRefreshLayout
// (stubs/java/com/dinuscxj): pull-to-refresh around one scrolling child (e.g. a RecyclerView), done
// by the support library's SwipeRefreshLayout. Its OnRefreshListener is a SwipeRefreshLayout
// listener, so setOnRefreshListener, setRefreshing(boolean) and post(Runnable) are the support
// class's own. The layout should hold the list as its only child.
package com.dinuscxj.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class RecyclerRefreshLayout extends SwipeRefreshLayout {

    /** Called when the user pulls the list down far enough to refresh. */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
        @Override
        void onRefresh();
    }

    public RecyclerRefreshLayout(Context context) {
        super(context);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
