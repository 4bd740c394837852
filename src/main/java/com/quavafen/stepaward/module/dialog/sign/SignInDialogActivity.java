package com.quavafen.stepaward.module.dialog.sign;

import androidx.fragment.app.FragmentActivity;

/**
 * The sign-in dialog page.
 */
public class SignInDialogActivity extends FragmentActivity {
}
