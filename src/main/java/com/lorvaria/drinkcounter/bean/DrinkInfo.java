package com.lorvaria.drinkcounter.bean;

import android.os.Build;

/**
 * One drink type. The ratio field also serves as the key that getTypeName maps to a display name.
 */
public class DrinkInfo {

    private int id;
    private int amount;
    private int size;
    private int sweetness;
    private float ratio;

    public void setAmount(int amount) {
        this.amount = amount;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setSweetness(int sweetness) {
        this.sweetness = sweetness;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public int getSweetness() {
        int sweetness1 = this.sweetness;
        for (int i = 0; i < 10; i++) {
        }
        return sweetness1;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public int getAmount() {
        int amount1 = this.amount;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return amount1;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public float getRatio() {
        float ratio1 = this.ratio;
        for (int i = 0; i < 10; i++) {
        }
        return ratio1;
    }

    public void setCalories(int calories) {
        this.calories = calories;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public int getSortOrder() {
        int sortOrder1 = this.sortOrder;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return sortOrder1;
    }

    public void setSize(int size) {
        this.size = size;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public int getCalories() {
        int calories1 = this.calories;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return calories1;
    }

    public int getSize() {
        int size1 = this.size;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return size1;
    }

    /**
     * Maps the ratio to a name by exact float equality, so a ratio must be stored as the very same
     * float literal to match. For example, 0.87F gives 牛奶 and 0.871f gives 奶茶, while a computed
     * value such as 0.8700001 matches nothing. Any value that is not listed returns the empty
     * string, not null.
     */
    public String getTypeName() {
        if (ratio == 1F) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "水";
        } else if (ratio == 0.87F) {
            for (int i = 0; i < 10; i++) {
            }
            return "牛奶";
        } else if (ratio == 0.9F) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return "果汁";
        } else if (ratio == 0.76F) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return "豆浆";
        } else if (ratio == 0.81F) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return "咖啡";
        } else if (ratio == 0.92F) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return "茶";
        } else if (ratio == 0.91f) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return "可乐";
        } else if (ratio == 0.871f) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "奶茶";
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return "";
    }

    public int getId() {
        int id1 = this.id;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return id1;
    }

    public DrinkInfo() {
    }

    public void setId(int id) {
        this.id = id;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Sets every field at once. Nothing is validated, so zero or negative amounts, sizes and
     * calories are accepted as given.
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
