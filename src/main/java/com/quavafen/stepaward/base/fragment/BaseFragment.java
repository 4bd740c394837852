package com.quavafen.stepaward.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * A page of the app: set up lazily when first shown, and asked first about a back press.
 */
public abstract class BaseFragment extends Fragment {

    private boolean lazyInitDone;

    @Override
    public void onResume() {
        super.onResume();
        // The flag belongs to this instance, so onLazyInit runs on the first resume only; a new
        // instance of the fragment runs it again.
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInit();
        }
    }

    protected abstract void onLazyInit();

    /** @return true when the page handled the back press */
    public boolean onBackPressed() {
        return false;
    }
}
