/*
 * Collects the channel, device id and product code into a new JSONObject on each call.
 */
package com.obraren.tool.network;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.ChannelHelper;
import unnamed.DeviceHelper;

/**
 * Parameters sent with every request.
 */
public final class NetworkUtils {

    public static JSONObject getCommonParams(Context context) {
        JSONObject params = new JSONObject();
        try {
            params.put("channel", ChannelHelper.getChannel(context));
            params.put("deviceId", DeviceHelper.getDeviceId());
            params.put("productCode", AppState.getProductCode());
        } catch (JSONException e) {
            // JSONObject.put throws for a null name or a non-finite number; keys put before the
            // failure stay in the returned object.
            e.printStackTrace();
        }
        return params;
    }
}
