/*
 * Holds one drink record with id, volume, timestamp, category, subtype and unit. It is filled by
 * either constructor and read through getters, and only the timestamp can change after
 * construction.
 */
package com.lorvaria.drinkcounter.bean;

import com.lorvaria.drinkcounter.utils.TimeUtils;

public class DrinkBean {

    private int id;
    private int volume;
    private long timestamp;
    private int category;
    private int subtype;
    private int unit;

    public DrinkBean(int id, int volume, long timestamp, int category, int subtype, int unit) {
        this.id = id;
        this.volume = volume;
        this.timestamp = timestamp;
        this.category = category;
        this.subtype = subtype;
        this.unit = unit;
    }

    /**
     * Derives id and volume from the given second through TimeUtils. The second itself is stored
     * as both timestamp and category, and subtype and unit are 0.
     */
    public static DrinkBean create(int second) {
        return new DrinkBean(TimeUtils.toId(second), TimeUtils.toVolume(second), second, second,0,0);
    }

    public int getId() {
        return id;
    }

    public int getCategory() {
        return category;
    }

    public int getSubtype() {
        return subtype;
    }

    public int getVolume() {
        return volume;
    }

    public int getUnit() {
        return unit;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public DrinkBean() {
    }
}
