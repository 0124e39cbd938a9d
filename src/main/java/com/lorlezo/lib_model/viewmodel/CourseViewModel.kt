/*
 * Keeps course screen state: a nullable goods-detail object and an observable id of the video to
 * play.
 */
package com.lorlezo.lib_model.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorlezo.lib_model.bean.find.GoodsDetailData

class CourseViewModel : ViewModel() {
    var courseGoodsDetails: GoodsDetailData? = null
    var mPlayVideoId: MutableLiveData<String> = MutableLiveData()
}
