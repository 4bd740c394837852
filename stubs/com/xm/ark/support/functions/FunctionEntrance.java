package com.xm.ark.support.functions;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the ad SDK's entrance to its own pages (the SDK, an ad service, cannot be had here): it
 * starts the page's intent, which the SDK's page would answer.
 */
public final class FunctionEntrance {

    private static final String ACTION_AGREEMENT_PAGE = "com.xm.ark.action.AGREEMENT_PAGE";
    private static final String ACTION_POLICY_PAGE = "com.xm.ark.action.POLICY_PAGE";

    public static void launchAgreementPage(Context context) {
        context.startActivity(new Intent(ACTION_AGREEMENT_PAGE));
    }

    public static void launchPolicyPage(Context context) {
        context.startActivity(new Intent(ACTION_POLICY_PAGE));
    }
}
