/*
 * Turns the address into a VIEW intent restricted to this app's package, so only the app's own
 * activities can answer it, and starts it.
 */
package com.quavafen.stepaward.business.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens one of the app's pages by its address.
 */
public final class PageLauncher {

    public static void launch(String page, Context context) {
        // A null or empty address does nothing.
        if (TextUtils.isEmpty(page)) {
            return;
        }
        // NEW_TASK lets a non-activity context, such as the application, start the page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page))
                .setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing handler is logged, not thrown.
            LogUtils.d("PageLauncher", "no page for " + page);
        }
    }
}
