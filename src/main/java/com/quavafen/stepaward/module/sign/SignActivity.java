package com.quavafen.stepaward.module.sign;

import androidx.fragment.app.FragmentActivity;

/**
 * The sign page.
 */
public class SignActivity extends FragmentActivity {
}
