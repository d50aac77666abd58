/*
 * Turns three fragment signals into onVisible calls: resuming while visible and not hidden, a
 * visible-hint change while resumed, and every hidden change. Subclasses override onVisible, which
 * does nothing here.
 */
package com.yy.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * A fragment told through onVisible when it is shown to the user or hidden again.
 */
public abstract class MyFragment extends Fragment {

    public boolean isSaveState() {
        return true;
    }

    protected void onVisible(boolean visible) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            onVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called whether or not the fragment is resumed.
        onVisible(!hidden);
    }
}
