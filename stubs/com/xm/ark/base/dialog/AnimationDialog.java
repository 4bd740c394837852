package com.xm.ark.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the ad SDK's animated dialog base (the SDK, an ad service, cannot be had here): it sets
 * the subclass's layout as its content, lets the subclass set it up, and dismisses without animation.
 */
public abstract class AnimationDialog extends Dialog {

    public AnimationDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        init();
    }

    protected abstract int getLayoutResource();

    protected abstract void init();

    public void dismissNoAnimation() {
        dismiss();
    }
}
