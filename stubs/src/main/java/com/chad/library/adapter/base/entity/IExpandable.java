// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad, not served): only the members this app calls.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** 0 for top rows; a parent's level is lower than its children's. */
    int getLevel();
}
