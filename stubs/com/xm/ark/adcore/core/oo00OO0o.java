package com.xm.ark.adcore.core;

import android.app.Application;

/**
 * Stand-in for the ad SDK's entry point (the SDK, an ad service, cannot be had here): it keeps the
 * parameters the app starts it with and the user's token.
 */
public final class oo00OO0o {

    private static SceneAdParams params;
    private static String token = "";

    public static void init(Application application, SceneAdParams sceneAdParams) {
        params = sceneAdParams;
    }

    public static SceneAdParams getParams() {
        return params;
    }

    /** Sets the logged-in user's token; "" on logout. */
    public static void oOoo00OO(String userToken) {
        token = userToken;
    }

    public static String getToken() {
        return token;
    }
}
