package com.obraren.tool.bucket;

import unnamed.DeviceHelper;

/**
 * Puts this device in one of 100 test buckets, the same one each time.
 */
public final class BucketManager {

    private static final BucketManager INSTANCE = new BucketManager();

    public static BucketManager getInstance() {
        return INSTANCE;
    }

    public int getBucketId() {
        // floorMod keeps the bucket within 0..99 even for a negative hash; for example, -7 gives
        // 93.
        return Math.floorMod(DeviceHelper.getDeviceId().hashCode(), 100);
    }
}
