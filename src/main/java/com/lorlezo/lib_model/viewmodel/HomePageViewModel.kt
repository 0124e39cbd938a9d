/*
 * Holds home screen state in one ViewModel so the screens that share it see the same values. Most
 * fields are LiveData that notify observers when set, while the two Boolean flags and the course
 * tab list are plain values that callers must read themselves.
 */
package com.lorlezo.lib_model.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorlezo.lib_model.bean.app.HomeJumpBean
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo

class HomePageViewModel : ViewModel() {
    var homeCurrentPosition = MutableLiveData<Int>()
    var courseTabChange = false
    var shopTabChange = false
    var jump = MutableLiveData<HomeJumpBean>()
    var tabList = MutableLiveData<List<TiKuOnlineTabInfo>>()
    var appTypeChange = MutableLiveData<Boolean>()
    var homeRefreshEvent = MutableLiveData<Int>()
    var homeWebAdBean = MutableLiveData<ItemAdBean>()
    var currentCourseCateId = MutableLiveData<String>()
    var courseTabList = mutableListOf<CourseHomeTabBean>()
}
