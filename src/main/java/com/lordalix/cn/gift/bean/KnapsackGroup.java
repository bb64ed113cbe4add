/*
 * Groups knapsack items into two lists, one per knapsack kind. Neither getter ever returns null,
 * because an unset list is replaced by a new empty ArrayList.
 */
package com.lordalix.cn.gift.bean;

import java.util.ArrayList;
import java.util.List;

public class KnapsackGroup {

    private List<KnapsackItem> activityKnapsacks;//活动背包
    private List<KnapsackItem> luckyKnapsacks;//锦鲤背包

    public List<KnapsackItem> getActivityKnapsacks() {
        // The empty list is created fresh on each call and never stored. Items added to it are
        // lost, so a caller that wants to keep them must pass a list to setActivityKnapsacks.
        return activityKnapsacks == null ? new ArrayList<KnapsackItem>() : activityKnapsacks;
    }

    public void setActivityKnapsacks(List<KnapsackItem> activityKnapsacks) {
        this.activityKnapsacks = activityKnapsacks;
    }

    public List<KnapsackItem> getLuckyKnapsacks() {
        // Same rule as getActivityKnapsacks: a null field gives a fresh, unsaved empty list on
        // every call.
        return luckyKnapsacks == null ? new ArrayList<KnapsackItem>() : luckyKnapsacks;
    }

    public void setLuckyKnapsacks(List<KnapsackItem> luckyKnapsacks) {
        this.luckyKnapsacks = luckyKnapsacks;
    }
}
