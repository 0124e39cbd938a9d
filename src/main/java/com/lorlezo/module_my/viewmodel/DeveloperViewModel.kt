/*
 * Holds one Int as LiveData; getValue exposes it read-only, so only this class can set it.
 */
package com.lorlezo.module_my.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The developer page's progress value, which its progress bar follows.
 */
class DeveloperViewModel : ViewModel() {
    private val value = MutableLiveData<Int>()

    fun getValue(): LiveData<Int> = value
}
