package com.quavafen.stepaward.module.logout;

/**
 * What the ad SDK is given to run before a logout.
 */
public class BeforeLogoutHandler {
}
