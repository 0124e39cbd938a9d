/*
 * Wraps a value for a multi-type list in which header rows and data rows share one entity type.
 */
package com.lorlezo.lib_model.bean.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a list with pinned section headers: a header (item type 1) named pinnedHeaderName, or
 * a data row (item type 2) holding data under the header of that name.
 */
public class PinnedHeaderEntity<T> implements MultiItemEntity {

    /**
     * Fixed at construction, so a row cannot turn from a header into a data row. The data and the
     * header name stay settable.
     */
    private final int itemType;
    private T data;
    private String pinnedHeaderName;

    /**
     * Takes any int as the type without checking, and data may be null for a header row.
     */
    public PinnedHeaderEntity(T data, int itemType, String pinnedHeaderName) {
        this.data = data;
        this.itemType = itemType;
        this.pinnedHeaderName = pinnedHeaderName;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getPinnedHeaderName() {
        return pinnedHeaderName;
    }

    public void setPinnedHeaderName(String pinnedHeaderName) {
        this.pinnedHeaderName = pinnedHeaderName;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
