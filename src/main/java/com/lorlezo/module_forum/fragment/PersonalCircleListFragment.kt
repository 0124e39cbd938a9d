/*
 * Shows one author's circle posts, grouped by year, in a paged pull-to-refresh list. getInstance
 * packs the arguments that initView reads; initView then wires the adapter, item taps and the
 * refresh and load-more listeners. initData and loadMoreData ask the presenter for 20 entries at a
 * time, and showData receives each result, flattens it through makeData, and advances the page and
 * lastTime cursor. Icon taps go to the presenter, and showDataIcon then updates the matching item
 * in place or reloads after a delete. mList, page and lastTime are the state these methods share.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.adapter.PersonalCircleListAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.PersonalHomePageBean
import com.lorlezo.lib_model.bean.personal.PersonalCircleListBean
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.PersonalCircleListContract
import com.lorlezo.module_forum.presenter.PersonalCircleListPresenter
import kotlinx.android.synthetic.main.fragment_personal_circle_list.*

class PersonalCircleListFragment: BasePresenterFragment<String, PersonalCircleListContract.View, PersonalCircleListContract.Presenter>(), PersonalCircleListContract.View, View.OnClickListener {

    var mPresenter: PersonalCircleListPresenter = PersonalCircleListPresenter()
    var mAdapter:PersonalCircleListAdapter = PersonalCircleListAdapter()
    // Points at the adapter's own data list once showData has run. It is null before the first
    // result, so an item click before then does nothing.
    var mList:java.util.ArrayList<PersonalHomePageBean>? = null

    override fun getPresenter(): IPresenter<PersonalCircleListContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_personal_circle_list
    }

    var author_id = ""
    var page = 1
    // Holds the create_timestamp of the last loaded item and is sent with the next load-more
    // request. initData resets it to empty.
    var lastTime = ""
    // A value of 0 is sent to the presenter as "0"; any other value is sent as "1".
    var from = 0
    var circleId:String? = ""
    var programsKey:String? = ""

    var bigUserId:String? =""
    var appTypeStr = ""
    var appIDStr = ""

    override fun initView() {
        // A missing key falls back to an empty string. getInstance leaves null optional values out
        // of the bundle, so those fields end up as "".
        arguments?.let {
            author_id = it.getString("author_id","")
            from = it.getInt("from",0)
            circleId = it.getString("circleId","")
            programsKey = it.getString("programsKey","")
            bigUserId =it.getString("big_user_id","")
            appTypeStr =it.getString("app_type","")
            appIDStr = it.getString("app_id","")
        }
        recycler_view.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        recycler_view.adapter = mAdapter
        mAdapter.setEmptyView(showNullDataView())
        mAdapter.setItemOnClickIcon(object : PersonalCircleListAdapter.ItemOnClickIcon {
            override fun itemOnClickIcon(circle_id: String?, type: String?, position: Int) {
                // Each tap's type string is passed to the presenter unchanged, and showDataIcon
                // switches on the same strings. A null circle id or an unknown type is ignored.
                when(type){
                    "circle_opposition" ->{
                        circle_id?.let {
                            mPresenter.getCircleIcon(it, "circle_opposition")
                        }
                    }
                    "circle_give_up" ->{
                        circle_id?.let {
                            mPresenter.getCircleIcon(it, "circle_give_up")
                        }
                    }
                    "circle_collection" ->{
                        circle_id?.let {
                            mPresenter.getCircleIcon(it, "circle_collection")
                        }
                    }
                    "circle_delete" ->{
                        circle_id?.let {
                            mPresenter.delCircle(it)
                        }
                    }
                }
            }
        })
        mAdapter.setOnItemClickListener { adapter, view, i ->
            mList?.let {
                // Skips the tap when the clicked position is past the end of mList.
                if (it.size > i) {
                    val responseBean = it[i]
                    ARouter.getInstance().build("/module_forum/CircleItemDetailsActivity")
                        .withString("circle_id", responseBean.id)
                        .withString("app_type", appTypeStr)
                        .withString("app_id", appIDStr)
                        .navigation()
                }
            }
        }

        refresh_layout.setOnRefreshListener {
            initData()
        }
        refresh_layout.setOnLoadMoreListener {
            loadMoreData()
        }
    }

    // Ends both the refresh and the load-more indicator, because showData cannot tell which one
    // started the request.
    fun finishLoad(){
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    // Restarting at page 1 with an empty lastTime makes showData replace the adapter data instead
    // of appending to it.
    override fun initData() {
        page = 1
        lastTime = ""
        mPresenter.personCircle(author_id, circleId, programsKey, page, 20,"", if (from==0){"0" }else{ "1" },appTypeStr,appIDStr)
    }

    fun loadMoreData(){
        // Sends the page and lastTime values that showData advanced after the last non-empty
        // result.
        mPresenter.personCircle(author_id, circleId, programsKey, page, 20,lastTime,if (from==0){"0" }else{ "1" },appTypeStr,appIDStr)
    }

    override fun showData(list: java.util.ArrayList<PersonalCircleListBean>) {
        finishLoad()
        // Page 1 replaces the list. Later pages are appended only when the response is not empty.
        if (page == 1) {
            mAdapter.setNewData(makeData(list))
        } else {
            if (list.size > 0) {
                var data = mAdapter.data
                data.addAll(makeData(list))
                mAdapter.setNewData(data)
            }
        }
        // mList aliases the adapter's data, so the edits made in showDataIcon change the adapter's
        // items directly.
        mList = (mAdapter.data as java.util.ArrayList<PersonalHomePageBean>)
        // The size checked here counts year groups, not flattened items. For example, after a
        // first non-empty result, page becomes 2 and lastTime takes the last item's timestamp. An
        // empty result leaves both unchanged and tells the layout that no more data remains.
        if (list.size > 0){
            mList?.let {
                if (it.size > 0) lastTime = it[it.size - 1].create_timestamp
            }
            page ++
        }else{
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
    }

    // Flattens the year groups; the first entry of each group carries the year label
    fun makeData(beanList:java.util.ArrayList<PersonalCircleListBean>):java.util.ArrayList<PersonalHomePageBean>{
        // If any exception occurs, the partial list is dropped and an empty list is returned.
        try {
            var list = java.util.ArrayList<PersonalHomePageBean>()
            beanList.forEach{
                it.list.forEachIndexed { index, circleListBean ->
                    if (index == 0){
                        circleListBean.field.year = it.year
                    }
                    // Every item gets its own date copied into day, while only the first item of a
                    // group gets the year.
                    circleListBean.field.day = circleListBean.date
                    list.add(circleListBean.field)
                }
            }
            return list
        }catch (e:Exception){
            e.printStackTrace()
        }
        return java.util.ArrayList()
    }

    override fun showDataIcon(circleId: String, type: String) {
        // Every item whose id matches is updated. Its flag flips between "0" and "1", and any flag
        // value other than "0" becomes "0". The count moves by one in the same direction as the
        // flag.
        mList?.let {
            it.forEach {
                if (it.id == circleId){
                    when(type){
                        "circle_opposition" ->{
                            it.is_oppos = if (it.is_oppos == "0"){
                                "1"
                            }else{
                                "0"
                            }
                            try {
                                if (it.is_oppos == "0") {
                                    // Example: is_oppos "0" with oppos_count "4" becomes "1" and
                                    // "5". If the count is not numeric, the exception is only
                                    // logged, so the flag still flips but the count stays
                                    // unchanged.
                                    it.oppos_count = "${it.oppos_count.toInt() - 1}"
                                } else {
                                    it.oppos_count = "${it.oppos_count.toInt() + 1}"
                                }
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                            // Pushes the same list back into the adapter so the changed icons and
                            // counts are redrawn.
                            mAdapter.setNewData(mList)
                        }

                        "circle_give_up" ->{
                            it.is_digg = if (it.is_digg == "0"){
                                "1"
                            }else{
                                "0"
                            }
                            try {
                                if (it.is_digg == "0") {
                                    it.digg_count = "${it.digg_count.toInt() - 1}"
                                } else {
                                    it.digg_count = "${it.digg_count.toInt() + 1}"
                                }
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                            mAdapter.setNewData(mList)
                        }

                        "circle_collection" ->{
                            it.is_coll = if (it.is_coll == "0"){
                                "1"
                            }else{
                                "0"
                            }
                            try {
                                if (it.is_coll == "0") {
                                    it.collection_count = "${it.collection_count.toInt() - 1}"
                                } else {
                                    it.collection_count = "${it.collection_count.toInt() + 1}"
                                }
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                            mAdapter.setNewData(mList)
                        }

                        "circle_delete" ->{
                            // A delete reloads everything from page 1 rather than removing the
                            // item locally. This happens only when the deleted id is present in
                            // mList.
                            initData()
                        }
                    }
                }
            }
        }
    }

    // Returns the app type read from the arguments in initView.
    override fun getAppType(): String {
        return appTypeStr
    }

    // Returns the app id read from the arguments in initView.
    override fun getAppID(): String {
        return appIDStr
    }

    // Clicks arriving through this listener have no effect.
    override fun onClick(v: View?) {

    }

    companion object {
        /**
         * Builds the argument bundle that initView reads, using the same key strings. Null
         * circleId, big_user_id and programsKey are left out, so the receiving fragment sees them
         * as empty strings.
         */
        fun getInstance(
            author_id: String,
            big_user_id: String?,
            circleId:String?,
            programsKey:String?,
            from:Int,
            appType: String,
            appID: String
        ): PersonalCircleListFragment {
            val fragment = PersonalCircleListFragment()
            val bundle = Bundle()
            bundle.putString("author_id", author_id)
            bundle.putInt("from", from)
            if (circleId != null) {
                bundle.putString("circleId", circleId)
            }
            if (big_user_id != null){
                bundle.putString("big_user_id", big_user_id)
            }
            if (programsKey != null){
                bundle.putString("programsKey", programsKey)
            }
            // The app id and app type are always stored, even when they are empty.
            bundle.putString("app_id",appID)
            bundle.putString("app_type",appType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
