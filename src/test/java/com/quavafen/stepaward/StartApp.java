package com.quavafen.stepaward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: boots the app under Robolectric from its manifest, launches MainActivity
 * as the launcher would, agrees in the privacy dialog and prints what the screen shows at each step.
 * An example, not a test: the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // setupActivity runs create, start, resume and visible, so the privacy dialog is up on
        // return.
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        // Null if no dialog was shown; the next line then throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        print("1. Launch: privacy dialog over the main page", dialog.getWindow().getDecorView());

        dialog.findViewById(R.id.agree).performClick();
        print("2. Agreed: the splash ad covers the page", activity.getWindow().getDecorView());

        // Runs the main looper's queued tasks, through to the end of the splash.
        shadowOf(Looper.getMainLooper()).idle();
        print("3. Splash finished: the main page (song guessing)", activity.getWindow().getDecorView());
    }

    private static void print(String step, View root) {
        System.out.println("== " + step);
        print(root, "  ");
    }

    private static void print(View view, String indent) {
        // INVISIBLE and GONE views are skipped with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Generated ids have a zero top byte and no entry name; getResourceEntryName would throw
        // on them.
        if (view.getId() != View.NO_ID && view.getId() >>> 24 != 0) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            // Buttons are TextViews too, so their labels print.
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
