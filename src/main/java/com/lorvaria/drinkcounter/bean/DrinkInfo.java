/*
 * Holds one drink type's settings: amount, size, sweetness, ratio, calories and sort order, each
 * with a getter and setter. getTypeName maps the ratio back to a display name.
 */
package com.lorvaria.drinkcounter.bean;

public class DrinkInfo {

    private int id;
    private int amount;
    private int size;
    private int sweetness;
    private float ratio;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setSweetness(int sweetness) {
        this.sweetness = sweetness;
    }

    public int getSweetness() {
        return sweetness;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public int getAmount() {
        return amount;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public float getRatio() {
        return ratio;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCalories() {
        return calories;
    }

    public int getSize() {
        return size;
    }

    /**
     * Uses exact float equality, so a match needs the ratio set from the same float literal. For
     * example, 0.87F yields "牛奶" while 0.871F yields "奶茶". Any other value, including 0 on an
     * object from the no-argument constructor, yields "".
     */
    public String getTypeName() {
        if (ratio == 1F) {
            return "水";
        } else if (ratio == 0.87F) {
            return "牛奶";
        } else if (ratio == 0.9F) {
            return "果汁";
        } else if (ratio == 0.76F) {
            return "豆浆";
        } else if (ratio == 0.81F) {
            return "咖啡";
        } else if (ratio == 0.92F) {
            return "茶";
        } else if (ratio == 0.91f) {
            return "可乐";
        } else if (ratio == 0.871f) {
            return "奶茶";
        }
        return "";
    }

    public int getId() {
        return id;
    }

    public DrinkInfo() {
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Sets every field at once. The no-argument constructor leaves all of them at zero until the
     * setters run.
     */
    public DrinkInfo(int id, int amount, int size, int sweetness, float ratio, int
            calories, int sortOrder) {
        this.id = id;
        this.amount = amount;
        this.size = size;
        this.sweetness = sweetness;
        this.ratio = ratio;
        this.calories = calories;
        this.sortOrder = sortOrder;
    }

    private int calories;
    private int sortOrder;
}
