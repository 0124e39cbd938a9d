/*
 * Pairs two string lists, items and extras, in a mutable holder whose lists stay null until set.
 */
package com.bokecc.sdk.mobile.live.draw.model;

import java.util.List;

public class StringListPair {
    private List<String> items;
    private List<String> extras;

    public List<String> getItems() {
        return items;
    }

    public List<String> getExtras() {
        return extras;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setExtras(List<String> extras) {
        this.extras = extras;
    }
}
