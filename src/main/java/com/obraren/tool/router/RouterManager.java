/*
 * One eagerly created RouterManager holds one AppService made with it, and getAppService returns
 * that same instance to every caller.
 */
package com.obraren.tool.router;

import unnamed.AppService;

/**
 * Hands out the app's services.
 */
public final class RouterManager {

    private static final RouterManager INSTANCE = new RouterManager();

    private final AppService appService = new AppService();

    public static RouterManager getInstance() {
        return INSTANCE;
    }

    public AppService getAppService() {
        return appService;
    }
}
