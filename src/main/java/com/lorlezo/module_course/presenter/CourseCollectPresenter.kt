/*
 * Parent presenter for a two-tab collection screen: on refresh it passes the tab titles and the
 * video and audio fragments to the view. It reads and toggles each child fragment's own presenter
 * edit flag, so the shared edit button shows the state of the tab in view.
 */
package com.lorlezo.module_course.presenter

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_course.fragment.CourseVideoCollectFragment
import com.lorlezo.module_my.contract.CourseCollectContract
import com.lorlezo.module_my.fragment.CourseAudioCollectFragment

class CourseCollectPresenter : BasePresenter<CourseCollectContract.View>(), CourseCollectContract.Presenter {
    val videoFragment = CourseVideoCollectFragment()
    val audioFragment= CourseAudioCollectFragment()
    /**
     * Filled in init with video first and audio second, so index 0 and index 1 line up with the
     * titles in refresh() and with the positions handled below.
     */
    val fragments = ArrayList<Fragment>()


    init {
        fragments.add(videoFragment)
        fragments.add(audioFragment)

    }
    override fun refresh() {
        val titles = arrayOf("视频", "音频")
        mView.setTitles(titles, fragments)
    }

    /**
     * Only positions 0 and 1 are handled; any other position leaves the edit state as it is.
     */
    override fun onTabSelect(position: Int) {
         when(position){
            0->{
            mView.setEditState(videoFragment.mPresenter.isVideoEdit)
        }
            1->{
                mView.setEditState(audioFragment.mPresenter.isAudioEdit)
            }
         }
    }

    /**
     * Toggles the edit flag of the current tab's presenter, then reads the flag back, so the view
     * shows the value the child now holds.
     */
    override fun onEditClick(currentTab: Int) {
        when(currentTab){
            0->{
                videoFragment.mPresenter.onEditClick()
                mView.setEditState(videoFragment.mPresenter.isVideoEdit)
            }
            1->{
                audioFragment.mPresenter.onEditClick()
                mView.setEditState(audioFragment.mPresenter.isAudioEdit)
            }
        }
    }


}
