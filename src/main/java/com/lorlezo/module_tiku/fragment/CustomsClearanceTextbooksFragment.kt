/*
 * Shows a textbook list in one of two modes: a main view whose list header holds a progress
 * circle, a section count and shortcuts to comments and collections, or a collection view with a
 * blank header. initView passes the fragment arguments to the presenter, which then drives the
 * screen through the View methods: initRecyclerView, showNum, showTextBooksList,
 * showLearningProgress and showIsColl. A group click starts the presenter's unlock flow. A child
 * click saves learning progress and opens the detail screen. EventBus collect events update
 * section flags in place, and string events reload progress or data.
 */
package com.lorlezo.module_tiku.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.Event.TextBooksCollectEvent
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksBean
import com.lorlezo.lib_model.util.SharePreferencesUserUtil
import com.lorlezo.lib_model.widget.CircleProgress
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.TextbooksAdapter
import com.lorlezo.module_tiku.contract.CustomsClearanceTextbooksContract
import com.lorlezo.module_tiku.presenter.CustomsClearanceTextbooksPresenter
import com.wind.me.xskinloader.SkinManager
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomsClearanceTextbooksFragment : BasePresenterFragment<String, CustomsClearanceTextbooksContract.View, CustomsClearanceTextbooksContract.Presenter>()
        , CustomsClearanceTextbooksContract.View {


    /**
     * Returns the same eagerly created instance that the fragment calls directly, so the base
     * class and this fragment share one presenter.
     */
    override fun getPresenter(): CustomsClearanceTextbooksPresenter {
        return mPresenter
    }

    val mPresenter: CustomsClearanceTextbooksPresenter = CustomsClearanceTextbooksPresenter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_customs_clearance_textbooks
    }

    val mAdapter: TextbooksAdapter = TextbooksAdapter()

    /**
     * Assigned only in the non-collect branch of initRecyclerView, as is mNumView;
     * showLearningProgress and showNum need that branch to have run first.
     */
    lateinit var circle_progress_bar: CircleProgress

    lateinit var mNumView: TextView

    /**
     * Holds the group most recently clicked, recorded before the presenter's unlock flow runs.
     */
    private var currentItem : ItemTextBooksBean? = null

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        // Arguments must reach the presenter before it is queried; an is_coll of "1" shows the
        // collected state, and any other value, null included, shows the uncollected one.
        mPresenter.setArguments(arguments)
        showIsColl(mPresenter.isColl()=="1")
        (mView.findViewById<View>(R.id.rl_title_bar).layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        // throttleFirst lets only the first click in each 300 ms window through, so a double tap
        // cannot close the activity twice.
        addDispose(RxView.clicks(requireView().findViewById<RelativeLayout>(R.id.rl_back)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            finishActivity()
        })

        RxView.clicks(requireView().findViewById<TextView>(R.id.tv_right_text)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            //收藏图书
            mPresenter.addCollection()
        }
    }


    /**
     * isCollect picks the header and title; the collection view hides the collect-sheet button.
     */
    override fun initRecyclerView(isCollect: Boolean) {
        if (!isCollect) {
            val headView = View.inflate(mActivity, R.layout.header_textbooks, null)
            mNumView = headView.findViewById(R.id.tv_num)
            // Existing headers are cleared first so repeated calls never stack a second header.
            mAdapter.removeAllHeaderView()
            mAdapter.addHeaderView(headView)
            circle_progress_bar = headView.findViewById(R.id.circle_progress_bar)
            circle_progress_bar.setPrecision(2)
            SkinManager.get().setViewBackground(headView.findViewById(R.id.ll_collect), R.drawable.shape_radius_gray_ract_12)
            SkinManager.get().setViewBackground(headView.findViewById(R.id.ll_comment), R.drawable.shape_radius_gray_ract_12)
            addDispose(RxView.clicks(headView.findViewById<View>(R.id.ll_comment)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                //我的评论
                mPresenter.goMyComment()
            })
            addDispose(RxView.clicks(headView.findViewById<View>(R.id.ll_collect)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                //我的收藏
                mPresenter.goMyCollect()
            })
            requireView().findViewById<TextView>(R.id.tv_right_text).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_title).text = "通关教材"
        } else {
            mAdapter.removeAllHeaderView()
            // A bare TextView takes the header slot, so the collection list shows no header
            // content.
            mAdapter.addHeaderView(TextView(mActivity))
            requireView().findViewById<TextView>(R.id.tv_right_text).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_title).text = "我的收藏"
        }

        // Shown whenever the adapter has no data.
        mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        mAdapter.setGroupClickListener {
            currentItem = it
            mPresenter.toLock(it, mActivity, this)
        }
        mAdapter.setChildClickListener {
            // Progress is saved before the event is posted, so the "refresh_learning_progress"
            // case in receiveEvent reloads from the updated value; navigation follows.
            SharePreferencesUserUtil.getInstance().saveLearningProgress(it)
            EventBus.getDefault().post("refresh_learning_progress")
            ARouter.getInstance().build("/module_tiku/TiKuWebQuestionDetailsActivity")
                    .withSerializable("textbooksBean", it)
                    .withString("sheet_type", mPresenter.getSheetTypeId())
                    .withString("app_id", mPresenter.getAppId())
                    .withString("app_type", mPresenter.getAppType())
                    .navigation()
        }
        requireView().findViewById<RecyclerView>(R.id.rv_textbooks).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_textbooks).adapter = mAdapter
    }


    override fun showNum(num: String?) {
        // For num "12" the text reads 总小节数12节, with "12" blue at 16dp; null or empty num shows 0.
        // The click span only carries that styling, since its onClick does nothing.
        val span = SpanUtils.with(mNumView).append("总小节数").append(if (TextUtils.isEmpty(num)) "0" else num!!).setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {

            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ColorUtils.getColor(R.color.blue_3982f7)
                ds.textSize = SizeUtils.dp2px(16f).toFloat()
            }
        }).append("节").create()
        mNumView.text = span
    }

    /**
     * Gives the presenter the host activity's intent.
     */
    override fun getIntent(): Intent {
        return mActivity.intent
    }

    override fun showTextBooksList(list: List<ItemTextBooksBean>?) {
        // Replaces the whole list rather than appending.
        mAdapter.setNewData(list)
    }

    companion object {
        /**
         * The sheetTypeId parameter is stored under the "sheet_type" key; each other value has a
         * key of its own.
         */
        fun getInstance(isCollect: Boolean, is_coll: String?, sheetId: String?, sheetTypeId: String?, appId: String?, appType: String?): CustomsClearanceTextbooksFragment {
            val fragment = CustomsClearanceTextbooksFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCollect", isCollect)
            bundle.putString("is_coll", is_coll)
            bundle.putString("sheet_id", sheetId)
            bundle.putString("sheet_type", sheetTypeId)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun collectEvent(event: TextBooksCollectEvent) {
        // Looks at each group's lectureSection, treating null as empty, and updates the first
        // section whose id matches. In the collection view the list is rebuilt through
        // getCollectList, so a section whose flag changed can drop out; otherwise the list is
        // redrawn. break leaves only the inner loop, and the scan goes on through the remaining
        // groups.
        mAdapter.data.forEach {
            if (it is ItemTextBooksBean) {
                for (bean in it.lectureSection ?: emptyList()) {
                    if (bean.id == event.id) {
                        bean.is_collection = event.is_collection
                        if (mPresenter.isFromCollect()) {
                            mAdapter.setNewData(mPresenter.getCollectList(mAdapter.data))
                        } else {
                            mAdapter.notifyDataSetChanged()
                        }
                        break
                    }
                }
            }
        }
    }

    /**
     * Needs the header built by initRecyclerView(false).
     */
    override fun showLearningProgress(progress: Float) {
        circle_progress_bar.setValue(progress)
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Any other string is ignored; adding or deleting a comment reloads the data through
        // refresh.
        when (selectTagEvent) {
            "refresh_learning_progress" -> {
                mPresenter.getLearningProgress(mPresenter.getTotalCount())
            }
            "refresh_lecture_comment_add", "refresh_lecture_comment_del" -> mPresenter.refresh()
        }
    }

    /**
     * Sets the button's label and background, then writes "1" or "0" back so the presenter's
     * collect state matches the screen.
     */
    override fun showIsColl(isColl: Boolean) {
        if (isColl) {
            requireView().findViewById<TextView>(R.id.tv_right_text).text = "已收藏"
            requireView().findViewById<TextView>(R.id.tv_right_text).setBackgroundResource(R.drawable.shape_radius_grey_ract_4)
        } else {
            requireView().findViewById<TextView>(R.id.tv_right_text).setBackgroundResource(R.drawable.shape_radius_blue_ract_4)
            requireView().findViewById<TextView>(R.id.tv_right_text).text = "收藏题单"
        }
        mPresenter.setColl(if (isColl) "1" else "0")
    }

    /**
     * The safe call does nothing when the presenter has no unlock helper; otherwise its unlock
     * dialog is reset for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mPresenter.getUnlockHelper()?.resetPositiveUnlockDialog()
    }

}
