/*
 * Holds the first, second and third level IDs and implements LevelProvider by unboxing each
 * Integer field, so a getter throws NullPointerException if its field is null. VipBuyActivity only
 * builds one when all three IDs are non-null and above 0.
 */
package com.brilaria.lazyprofit.activity;

import app.LevelProvider;

/**
 * 持有传给内容页的三级层级 ID。
 */
public final class LevelIdHolder implements LevelProvider {

    public final Integer firstId;
    public final Integer secondId;
    public final Integer thirdId;

    public LevelIdHolder(Integer firstId, Integer secondId, Integer thirdId) {
        this.firstId = firstId;
        this.secondId = secondId;
        this.thirdId = thirdId;
    }

    @Override
    public int getFirst() {
        return firstId;
    }

    @Override
    public int getSecond() {
        return secondId;
    }

    @Override
    public int getThird() {
        return thirdId;
    }

}
