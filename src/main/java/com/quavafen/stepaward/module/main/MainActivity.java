/*
 * Puts SongMainFragment in main_container and marks the launch flow running. It then shows
 * ShuHongDialog when AppState.isRestricted() is true, or goes straight to a full-screen
 * NotifyStartupView laid over the page. Agreeing accepts the agreement and shows that view;
 * disagreeing ends the launch and finishes the activity. The view's finish callback removes it and
 * clears the launch flag.
 */
package com.quavafen.stepaward.module.main;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.stepaward.module.lauch.LaunchHelper;
import com.quavafen.stepaward.module.lauch.ShuHongDialog;
import com.quavafen.stepaward.module.main.view.NotifyStartupView;
import com.solvotor.shortvideo.greathit.fragment.SongMainFragment;

import unnamed.AppState;

/**
 * The launcher: the privacy dialog until the user agrees, then the splash ad over the main page.
 */
public class MainActivity extends FragmentActivity {

    private NotifyStartupView startupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the page itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new SongMainFragment())
                    .commit();
        }
        // Cleared only by onDisagree or onStartupFinish.
        LaunchHelper.INSTANCE.setLaunching(true);
        if (AppState.isRestricted()) {
            showPrivacyDialog();
        } else {
            showStartup();
        }
    }

    private void showPrivacyDialog() {
        ShuHongDialog dialog = new ShuHongDialog(this);
        dialog.setListener(new ShuHongDialog.DialogListener() {
            @Override
            public void onDisagree() {
                LaunchHelper.INSTANCE.setLaunching(false);
                finish();
            }

            @Override
            public void onAgree() {
                AppState.acceptAgreement();
                // onResume below only reaches a view stored before the activity resumed, so a view
                // created later is resumed here.
                showStartup().onResume();
            }
        });
        dialog.show();
    }

    private NotifyStartupView showStartup() {
        NotifyStartupView view = new NotifyStartupView(this);
        startupView = view;
        // Stored before it is added so onResume and onStartupFinish can find it.
        view.setFinishCallback(this::onStartupFinish);
        addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private void onStartupFinish() {
        // A finish call after the view is already gone returns early.
        if (startupView == null) {
            return;
        }
        ((ViewGroup) startupView.getParent()).removeView(startupView);
        startupView = null;
        LaunchHelper.INSTANCE.setLaunching(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (startupView != null) {
            startupView.onResume();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The current page gets the back press first; the default handling runs only when it
        // returns false.
        if (page instanceof BaseFragment && ((BaseFragment) page).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
