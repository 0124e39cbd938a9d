/*
 * Shows the tutorial-note images for the current video and a buy bar, acting as the view for
 * VideoTutorialNotesContract. The host reports video changes through changeVideo, which passes
 * them to the presenter. Results come back through showImage, which replaces the adapter data, and
 * showShopCard, which shows or hides the rl_buy bar; clicks on that bar call goToShop.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.TutorialNotesAdapter
import com.lorlezo.module_course.contract.VideoTutorialNotesContract
import com.lorlezo.module_my.presenter.VideoTutorialNotesPresenter

import java.util.concurrent.TimeUnit

class VideoTutorialNotesFragment : BasePresenterFragment<String, VideoTutorialNotesContract.View, VideoTutorialNotesContract.Presenter>()
        , VideoTutorialNotesContract.View {

    override fun getPresenter(): IPresenter<VideoTutorialNotesContract.View> = mPresenter

    var mPresenter: VideoTutorialNotesPresenter = VideoTutorialNotesPresenter()

    override fun initLayoutId(): Int = R.layout.fragment_video_tutorial_notes

    var mAdapter: TutorialNotesAdapter = TutorialNotesAdapter()

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        // apply returns the RecyclerView itself, so the adapter is set on the same list right
        // after its layout manager.
        requireView().findViewById<RecyclerView>(R.id.rv_images).apply {
            layoutManager = LinearLayoutManager(mActivity)
        }.adapter = mAdapter
        // The empty view appears whenever the adapter holds no images, including after showImage
        // receives an empty list.
        mAdapter.setEmptyView(showNullDataView("暂无讲义"))
        // throttleFirst lets only the first click in each 300 ms window through: clicks at 0, 120
        // and 350 ms call goToShop twice, at 0 and 350.
        RxView.clicks(requireView().findViewById(R.id.rl_buy))
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                mPresenter.goToShop()
            }
    }

    override fun getIntent(): Intent {
        return mActivity.intent

    }

    override fun changeVideo(video: ItemVideoDetailsBean) {
        // Calls that arrive before the view is initialized are dropped, not queued, and the same
        // holds for the other changeVideo overload.
        if (isViewInitialized) {
            mPresenter.changeTutorialNotes(video)
        }
    }

    override fun changeVideo(video: ItemCollectVideo) {
        if (isViewInitialized) {
            mPresenter.changeTutorialNotes(video)
        }
    }

    override fun showShopCard(show: Boolean) {
        if (show) {
            requireView().findViewById<LinearLayout>(R.id.rl_buy).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.rl_buy).visibility = View.GONE
        }
    }


    override fun showImage(imgUrls: MutableList<String>) {
        mAdapter.setNewData(imgUrls)
    }
}
