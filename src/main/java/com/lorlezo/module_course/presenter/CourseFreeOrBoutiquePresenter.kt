/*
 * Loads a paged list of courses for a category, unlocks a single course through a praise/share
 * request, and logs into a live room before opening the player screen. getData resets paging on
 * request, stops once a short page has signalled the end, and otherwise asks for the current page.
 * Each result clears the accumulated list on the first page, appends, advances the page and pushes
 * the whole list to the view. Each subscription is handed to addDispose.
 */
package com.lorlezo.module_course.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CourseFreeOrBoutiqueContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CourseFreeOrBoutiquePresenter : BasePresenter<CourseFreeOrBoutiqueContract.View>(), CourseFreeOrBoutiqueContract.Presenter {

    val mModel: FindModel = AllModelSingleton.getFindModel()
    val mImModel: IMModel = AllModelSingleton.getIMModel()
    var pageInfo = PageInfo()
    /**
     * Accumulated items across pages; after a reset the old items stay here until the first page's
     * response clears them.
     */
    var list = ArrayList<ItemFreeOrBoutiqueCourse>()
    /**
     * Set when a page comes back shorter than the page size, so later non-reset calls end the
     * load-more spinner without a request.
     */
    private var noMoreData = false


    override fun refresh() {

    }

    override fun getData(bean: CourseHomeTabBean,resetPage: Boolean) {
        if (resetPage) {
            pageInfo.reset()
            noMoreData = false
        }
        if (noMoreData) {
            mView.finishLoadMore()
            return
        }
        getFreeOrBoutiqueList(UserUtils.getBigUserID()
                , bean.id
                , pageInfo.page.toString()
                , pageInfo.pageSize.toString())
    }

    @SuppressLint("CheckResult")
    override fun getFreeOrBoutiqueList(big_user_id: String, big_cate_id: String, page: String, pageSize: String) {
        var disposable = mModel.getFreeOrBoutiqueCourse(big_cate_id, page, pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // isFirst is read before nextPage runs, so only the first page's response
                    // clears the list.
                    if (pageInfo.isFirst) {
                        list.clear()
                    }
                    // For example, a pageSize of "10" with 7 items returned sets this to true, and
                    // 10 items returned leaves it false.
                    noMoreData = it.size < pageSize.toInt()
                    list.addAll(it)
                    pageInfo.nextPage()
                    // The flag is true once the accumulated count reaches one page size, e.g. 7
                    // items against a page size of 10 gives false.
                    mView.showFreeOrBoutique(list, list.size >= pageInfo.pageSize)
                }) {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    // The error view's retry action calls refreshList on the view.
                    mView.showLoadDataNetError { mView.refreshList() }
                }
        addDispose(disposable)
    }

    @SuppressLint("CheckResult")
    override fun addPraiseShare(item: ItemFreeOrBoutiqueCourse) {
        // With a null or empty cate_id no request is made and the user gets no message.
        if (!TextUtils.isEmpty(item.cate_id)) {
            var disposable = mImModel.addPraiseShare(item.cate_id!!, item.app_id, item.app_type)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Marks the item unlocked in place, so the redraw shows it without
                        // reloading; the posted string lets other EventBus subscribers react to
                        // the unlock.
                        item.is_unlock = "1"
                        mView.refreshList()
                        EventBus.getDefault().post("video_market_unlock")
                    }) {
                        ToastUtils.showShort("解锁失败,请重试")
                    }
            addDispose(disposable)
        }
    }

    override fun toLive(item: ItemFreeOrBoutiqueCourse?) {
        var loginInfo = LoginInfo()
        // A null item leaves roomId null; login is still attempted.
        loginInfo.roomId = item?.rooms_id
        // live service account id
        loginInfo.userId = "YOUR_LIVE_ACCOUNT_ID"
        loginInfo.viewerName = UserUtils.getUserName()
        mView.showWaitDialog("正在加载直播间...")
        DWLive.getInstance().startLogin(loginInfo, object : DWLiveLoginListener {
            override fun onLogin(templateInfo: TemplateInfo, viewer: Viewer, roomInfo: RoomInfo, publishInfo: PublishInfo) {
                // Dialog and navigation work is wrapped in uiThread because it runs inside the
                // live SDK callback.
                uiThread {
                    mView.hideDialog()
                    ARouter.getInstance().build("/course/LivePlayActivity").navigation()
                }
            }

            // On failure only the wait dialog closes; the exception is not shown or logged.
            override fun onException(e: DWLiveException) {
                uiThread {
                    mView.hideDialog()
                }
            }
        })
    }
}
