/*
 * Base class for the app's fragments that fixes the order of the lifecycle hooks and wraps each
 * subclass layout in a shared root with a loading overlay. onAttach stores the host as
 * SuperActivity and calls onAttachFragment, and onCreate calls onCreateFragment. onCreateView
 * inflates the root, places the subclass layout inside it, binds the annotated views, and then
 * calls onCreateViewFragment. Subclasses also get showToast and the showProgressDialog and
 * closeProgressDialog pair, which share loadingView.
 */
package com.telvator.hotel101.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.SuperActivity;

public abstract  class SuperFragment extends Fragment {

    private View rootView;
    private View view;
    private View loadingView;
    /**
     * Set in onAttach; the showToast methods depend on it being set.
     */
    private SuperActivity mActivity;
    private String TAG = this.getClass().getSimpleName();

    public abstract void onCreateFragment(final Bundle savedInstanceState);
    public abstract int onInflateViewFragment();
    public abstract View onCreateViewFragment(View v);
    public abstract void onAttachFragment(Activity activity);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint = " + isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateFragment(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated with container for its layout params but is not attached; the
        // fragment manager attaches it itself.
        rootView = inflater.inflate(R.layout.fragment_root, container, false);
        loadingView = rootView.findViewById(R.id.rlLoadingView);
        // Inflated without a parent; it is added into flFragmentContainer right after.
        view = inflater.inflate(onInflateViewFragment(), null, false);

        FrameLayout fl = (FrameLayout) rootView.findViewById(R.id.flFragmentContainer);
        fl.addView(view);

        // Binding runs on the inner view before onCreateViewFragment, so subclasses can already
        // use their bound fields there, as SearchHistoryFragment does when it sets its
        // RecyclerView adapter.
        ButterKnife.bind(this, view);
        onCreateViewFragment(view);

        // Returning rootView rather than view puts the loading overlay into the fragment's view
        // hierarchy.
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not extend SuperActivity. onAttach
        // runs before onCreate and onCreateView, so subclasses can read their arguments in
        // onAttachFragment, as SortingFragment does.
        mActivity = (SuperActivity)context;
        onAttachFragment(mActivity);
    }

    protected void showToast(String text) {
        mActivity.showToast(text);
    }

    protected void showToast(int text) {
        mActivity.showToast(text);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
    }

    protected void showProgressDialog() {
        if(loadingView != null) {
            // A fade-out from closeProgressDialog is stopped and its alpha undone.
            loadingView.animate().cancel();
            loadingView.setAlpha(1f);
            // VISIBLE is set after the cancel because a cancelled fade can still report its end,
            // and that callback sets the view to GONE.
            loadingView.setVisibility(View.VISIBLE);
            // The subclass check picks the overlay text: only HotelsListFragment gets its own
            // message, and every other subclass gets the generic one.
            if(this instanceof HotelsListFragment)
                ((TextView)loadingView.findViewById(R.id.tvInfo)).setText("Поиск свободных номеров");
            else
                ((TextView)loadingView.findViewById(R.id.tvInfo)).setText("Идет загрузка");
        }
    }

    protected void closeProgressDialog() {
        if(loadingView != null) {
            // Fades the overlay to alpha 0 over 1000 ms and then sets it to GONE, so it no longer
            // takes touches once it is hidden.
            loadingView.animate().setDuration(1000).alpha(0f)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            loadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
        }
    }
}
