/*
 * Holds one MutableLiveData with no initial value, so observers receive nothing until a value is
 * set. The getter returns the mutable object itself, so any holder of the model can post to it.
 */
package com.lorlezo.module_forum.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the forum home page and the circle lists of one activity: whether the home page's
 * header shows the search bar (a circle list asks for it while scrolled).
 */
public class ForumViewModel extends ViewModel {
    private final MutableLiveData<Boolean> showSearch = new MutableLiveData<>();

    public MutableLiveData<Boolean> getShowSearch() {
        return showSearch;
    }
}
