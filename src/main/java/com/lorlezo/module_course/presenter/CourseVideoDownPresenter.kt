/*
 * Builds a two-tab screen holding a local-video fragment and a downloading fragment, and routes
 * tab switches and edit clicks to whichever fragment is current. refresh reads the host intent,
 * hands the titles and fragment list to the view, and selects the tab given by the "checkTab"
 * extra, or tab 0 if it is absent. Both fragments are created once with the presenter. Their list
 * order must match the title array and the positions handled in onTabSelect and onEditClick.
 */
package com.lorlezo.module_course.presenter

import android.content.Intent

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_course.fragment.CourseLocalVideoFragment
import com.lorlezo.module_course.fragment.VideoDownLoadingFragment
import com.lorlezo.module_my.contract.CourseVideoDownContract

class CourseVideoDownPresenter : BasePresenter<CourseVideoDownContract.View>(), CourseVideoDownContract.Presenter {


    lateinit var mIntent: Intent

    override fun refresh() {
        // mIntent is lateinit, so reading it before refresh has run throws.
        mIntent = mView.getIntent();
        val ss = arrayOf("已下载", "正在下载")
        mView.setTitles(ss, fragments)
        mView.setTabSelectedPosition(mIntent.getIntExtra("checkTab", 0))
    }

    val localVideoFragment: CourseLocalVideoFragment = CourseLocalVideoFragment()
    val videoDownLoadingFragment: VideoDownLoadingFragment = VideoDownLoadingFragment()
    val fragments: ArrayList<Fragment> = ArrayList()

    init {
        fragments.add(localVideoFragment)
        fragments.add(videoDownLoadingFragment)
    }

    /**
     * Switching tabs turns off edit mode on the view and on the newly selected fragment; positions
     * other than 0 or 1 do nothing.
     */
    override fun onTabSelect(position: Int) {
        when (position) {
            0 -> {
                mView.setEditState(false)
                localVideoFragment.showEdit(false)
            }
            1 -> {
                mView.setEditState(false)
                videoDownLoadingFragment.showEdit(false)
            }
        }
    }

    /**
     * Each fragment's presenter owns its edit state. The view is updated only when that
     * presenter's onEditClick returns true, and then copies its isVideoEdit.
     */
    override fun onEditClick(currentTab: Int) {
        when (currentTab) {
            0 -> {
                if (localVideoFragment.mPresenter.onEditClick()) {
                    mView.setEditState(localVideoFragment.mPresenter.isVideoEdit)
                }
            }
            1 -> {
                if (videoDownLoadingFragment.mPresenter.onEditClick()) {
                    mView.setEditState(videoDownLoadingFragment.mPresenter.isVideoEdit)
                }
            }
        }
    }
}
