/*
 * Config for type 1, carrying only a strategy id.
 */
package com.vallenix.android.zebramath.lesson2.data;

public class StrategyConfig extends BaseConfig {
    private int strategyId;

    public StrategyConfig() {
    }

    public int getStrategyId() {
        return this.strategyId;
    }
}
