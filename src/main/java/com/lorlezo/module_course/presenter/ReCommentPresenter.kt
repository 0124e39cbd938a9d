/*
 * Loads the course category tabs and later checks whether they have changed. getCourseHomeTabList
 * builds a comma-joined app-type filter and fetches categories on an io thread. The result is
 * delivered on the main thread and stored in courseTabList. checkTabData repeats the fetch with
 * the stored appTypes, reports through its callback whether the list differs, and pushes the new
 * list to the view only then. Both subscriptions are registered through addDispose.
 */
package com.lorlezo.module_course.presenter

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.ReCommentContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReCommentPresenter : BasePresenter<ReCommentContract.View>(), ReCommentContract.Presenter {

    override fun refresh() {
    }


    val model: IMModel = AllModelSingleton.getIMModel()
    val tiKuLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var appTypes: String? = null

    override fun getCourseHomeTabList(tikuTab: List<TiKuOnlineTabInfo>) {
        // If UserUtils.isOnlyLogin() is true, the filter is cleared to null. Otherwise types "1"
        // and "2" build "1,2," and the substring drops the trailing comma to give "1,2". An empty
        // tikuTab leaves appTypes at its previous value.
        if (UserUtils.isOnlyLogin()) {
            appTypes = null
        } else {
            val buffer = StringBuffer()
            tikuTab.forEach {
                buffer.append(it.app_type)
                buffer.append(",")
            }
            if (buffer.isNotEmpty()) {
                appTypes = buffer.substring(0, buffer.length - 1)
            }
        }
        addDispose(tiKuLineModel.getCourseCateList(appTypes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    courseTabList = it
                    mView.setTabListData(it)
                }, {
                    // On failure courseTabList keeps its old value and the view shows the
                    // load-failed state.
                    mView.showLoadFailed()
                    LogUtils.d("全部课程  获取课程tab 数据 异常")
                    it.printStackTrace()
                }))
    }

    var courseTabList: MutableList<CourseHomeTabBean>? = null

    /**
     * The comparison is meaningful only after getCourseHomeTabList has stored a list. With no
     * stored list, a null result or an error, the callback receives false, so a failure reads as
     * no change.
     */
    override fun checkTabData(isDiff: (Boolean) -> Unit) {
        addDispose(tiKuLineModel.getCourseCateList(appTypes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (courseTabList == null || it == null) {
                        isDiff.invoke(false)
                    } else {
                        if (getIsUpdate(courseTabList!!, it)) {
                            isDiff.invoke(true)
                            courseTabList = it
                            mView.setTabListData(it)
                        } else {
                            isDiff.invoke(false)
                        }
                    }
                }, {
                    isDiff.invoke(false)
                }))
    }

    /**
     * Compares by position and checks only cate_id and cate_title. Different sizes, or the same
     * items in another order, count as different, while changes to other fields do not.
     */
    fun getIsUpdate(list1: MutableList<CourseHomeTabBean>, list2: MutableList<CourseHomeTabBean>): Boolean {
        //true 不一样 更新
        if (list1.size != list2.size) {
            return true
        }
        list1.forEachIndexed { index, bean1 ->
            if (bean1.cate_id != list2[index].cate_id || bean1.cate_title != list2[index].cate_title) {
                return true
            }
        }
        return false
    }

    override fun setCurrentSelectTab(position: Int) {
    }
}
