/*
 * Its layout is set in onCreate, which the dialog runs on its first show, not in the constructor.
 */
package com.solvotor.shortvideo.greathit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.solvotor.shortvideo.greathit.R;

/**
 * Says the answer was wrong; its button dismisses it.
 */
public class GuessingWrongDialog extends Dialog {

    public GuessingWrongDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guessing_wrong);
        // btn_next is looked up only after setContentView, since the view doesn't exist before it.
        findViewById(R.id.btn_next).setOnClickListener(v -> dismiss());
    }
}
