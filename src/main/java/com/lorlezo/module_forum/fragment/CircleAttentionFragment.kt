/*
 * Shows circles in two panes (categories on the left, the selected category's circles on the
 * right) and a search list that replaces both panes while the query is non-empty. The presenter
 * loads data and calls back the show methods, which swap each adapter's list. A row tap records
 * currentPosition and isSearch before the detail screen opens. A later "refresh_attention_data"
 * event uses those two values to flip that row's follow flag. The title bar badge shows a message
 * count fetched on each resume.
 */
package com.lorlezo.module_forum.fragment

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleAttentionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.CircleAttentionLeftAdapter
import com.lorlezo.module_forum.adapter.CircleAttentionRightAdapter
import com.lorlezo.module_forum.contract.CircleAttentionContract
import com.lorlezo.module_forum.presenter.CircleAttentionPresenter
import org.greenrobot.eventbus.EventBus
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

/**
 * The first type argument is the event type, so receiveEvent takes plain strings. The other two
 * arguments tie this fragment to the contract's view and presenter.
 */
class CircleAttentionFragment :RealVisibleHintBaseFragment<String, CircleAttentionContract.View, CircleAttentionContract.Presenter>(), CircleAttentionContract.View{

    lateinit var mLeftAdapter:CircleAttentionLeftAdapter
    lateinit var mRightAdapter:CircleAttentionRightAdapter
    lateinit var mSearchAdapter:CircleAttentionRightAdapter
    /**
     * The presenter is created with the fragment, and getPresenter returns this same instance, so
     * callbacks and the direct mPresenter calls share one object.
     */
    var mPresenter = CircleAttentionPresenter()
    /**
     * -1 means no row has been opened yet. receiveEvent ignores any value below 0 or not less than
     * the list size.
     */
    var currentPosition = -1
    /**
     * Chooses which adapter's data currentPosition indexes when receiveEvent runs.
     */
    var isSearch = false
    var contactBadge: Badge? = null
    override fun getPresenter(): IPresenter<CircleAttentionContract.View> {
        return mPresenter
    }

    companion object {
        fun getInstance(): CircleAttentionFragment {
            return CircleAttentionFragment()
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_circle_attention
    }

    override fun initView() {
        // The top margin equals the status bar height, so the title bar sits below the status bar.
        // For example, a 72 px status bar gives a 72 px margin.
        val mLayoutParams:LinearLayout.LayoutParams = requireView().findViewById<LinearLayout>(R.id.ll_title_bar).layoutParams as LinearLayout.LayoutParams
        mLayoutParams.topMargin = BarUtils.getStatusBarHeight()
        mLeftAdapter = CircleAttentionLeftAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_left).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_left).adapter = mLeftAdapter
        mRightAdapter = CircleAttentionRightAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_right).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_right).adapter = mRightAdapter
        mSearchAdapter = CircleAttentionRightAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_search).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_search).adapter = mSearchAdapter
        // Only the search list gets an empty view.
        mSearchAdapter.setEmptyView(showNullDataView())
        // The badge is drawn on the title bar's top-end corner. With the true flags, the offsets
        // and text size are read as dp.
        contactBadge = QBadgeView(mActivity).bindTarget(requireView().findViewById<LinearLayout>(R.id.ll_title_bar))
        contactBadge?.setBadgeGravity(Gravity.TOP or Gravity.END)
        //内边距移动的点，单位dp。
        contactBadge?.setGravityOffset(10F, 5F, true)
        contactBadge?.setBadgeTextSize(6F, true)

        // These run after all three adapters are assigned, because the listeners read the lateinit
        // adapters and would throw if those were still unset.
        initSearchView()
        setListener()
    }

    private fun setListener(){
        requireView().findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            onBackPressed()
        }
        // Marks the tapped category and asks the presenter for its children. The result comes back
        // through showRightAttentionList.
        mLeftAdapter.setOnItemClickListener { _, _, position ->
            mLeftAdapter.setCurrentSelectPosition(position)
            mPresenter.getChildPosition(mLeftAdapter.getItem(position))
        }
        mRightAdapter.setAttentionClickLis {
            mPresenter.attentionClick(it)
        }
        // Stores the position and sets isSearch to false before navigating, so a later refresh
        // event flips the row in the right list.
        mRightAdapter.setOnItemClickListener { _, _, position ->
            currentPosition = position
            isSearch = false
            ARouter.getInstance().build("/module_forum/AttentionDetailActivity").withString("attention_id",mRightAdapter.data[position].id).navigation()
        }
        mSearchAdapter.setAttentionClickLis {
            mPresenter.attentionSearchClick(it)
        }
        // Same as the right list, but isSearch is set to true, so receiveEvent edits the search
        // list instead.
        mSearchAdapter.setOnItemClickListener { _, _, position ->
            currentPosition = position
            isSearch = true
            ARouter.getInstance().build("/module_forum/AttentionDetailActivity").withString("attention_id",mSearchAdapter.data[position].id).navigation()
        }

        // Navigates only when logged in, otherwise the tap does nothing. A null app id or type is
        // passed as an empty string.
        requireView().findViewById<RelativeLayout>(R.id.ll_personal_layout).clickWithTrigger {
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/module_forum/PersonalHomePageActivity")
                        .withString("to_user_id","")
                        .withString("big_user_id",UserUtils.getBigUserID())
                        .withString("app_id",TiKuOnLineHelper.getCurrentAppId() ?: "")
                        .withString("app_type",TiKuOnLineHelper.getCurrentAppType() ?: "")
                        .withString("tab_key","circle")
                        .navigation()
            }
        }
        requireView().findViewById<SearchView>(R.id.search_view)?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {


            override fun onQueryTextSubmit(query: String?): Boolean {

                // Returning false leaves submit to SearchView's default handling. Filtering is
                // driven by onQueryTextChange.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Empty or null text ends search mode. The layout switch runs only while the
                // search list is visible, so repeated empty changes do nothing. The badge is
                // restored from the presenter's cached message_num when it is not empty.
                if (TextUtils.isEmpty(newText)) {
                    if (requireView().findViewById<RecyclerView>(R.id.rv_search).visibility == View.VISIBLE) {
                        requireView().findViewById<RecyclerView>(R.id.rv_search).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ll_detail).visibility = View.VISIBLE
                        requireView().findViewById<RelativeLayout>(R.id.ll_personal_layout).visibility = View.VISIBLE
                        if (!TextUtils.isEmpty(mPresenter.message_num)) {
                            showMessageNum(mPresenter.message_num!!.toInt())
                        }
                        requireView().findViewById<LinearLayout>(R.id.ll_cancel).visibility = View.GONE
                    }
                } else {
                    // The panes are swapped only on the first non-empty text. Every non-empty
                    // change, including later ones, is still sent to the presenter, and results
                    // arrive through showSearchList.
                    if (requireView().findViewById<RecyclerView>(R.id.rv_search).visibility == View.GONE) {
                        requireView().findViewById<RecyclerView>(R.id.rv_search).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.ll_detail).visibility = View.GONE
                        contactBadge?.hide(false)
                        requireView().findViewById<RelativeLayout>(R.id.ll_personal_layout).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ll_cancel).visibility = View.VISIBLE
                    }
                    newText?.let { mPresenter.searchText(it) }
                }
                return false
            }
        })
        // Uses the same visibility switch as onBackPressed's first branch. It does not touch the
        // query text.
        requireView().findViewById<LinearLayout>(R.id.ll_cancel).clickWithTrigger {
            requireView().findViewById<RecyclerView>(R.id.rv_search).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_detail).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.ll_personal_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_cancel).visibility = View.GONE
        }
    }

    /**
     * The count is requested on every resume, but only when isOnlyLogin is true. The presenter
     * answers through showMessageNum or hideMessageMum.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        if (UserUtils.isOnlyLogin()) {
            mPresenter.getCircleMessageNum()
        }
    }

    /**
     * The first back press leaves search mode. Only a back press outside search mode finishes the
     * activity.
     */
    fun onBackPressed() {
        if (requireView().findViewById<RecyclerView>(R.id.rv_search).visibility == View.VISIBLE) {
            requireView().findViewById<RecyclerView>(R.id.rv_search).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_detail).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.ll_personal_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_cancel).visibility = View.GONE
        } else {
            finishActivity()
        }
    }

    private fun initSearchView() {
        // search_src_text is the id of the text field inside the androidx SearchView, which is why
        // it can be cast to SearchAutoComplete.
        val search: SearchView = requireView().findViewById(R.id.search_view)
        val search_edit =
                search.findViewById<View>(
                        R.id.search_src_text) as SearchView.SearchAutoComplete
        // The textSize setter uses sp, so this is 13sp.
        search_edit.textSize = 13f
        if (NightModeUtil.isNightMode()) {
            //设置提示文字颜色
            search_edit
                    .setHintTextColor((resources.getColor(R.color.gray_999999)))
            search_edit
                    .setTextColor((resources.getColor(R.color.black_000000)))
        } else {
            //设置提示文字颜色
            search_edit
                    .setHintTextColor((resources.getColor(R.color.gray_999999)))
            search_edit
                    .setTextColor((resources.getColor(R.color.black_000000)))
        }
    }
    override fun showAttentionList(list: MutableList<CircleAttentionBean>) {
        mLeftAdapter.setNewInstance(list)
    }

    override fun showRightAttentionList(list: List<CircleAttentionBean>, isTree: Boolean) {
        // Replaces the right pane's whole list with the chosen category's circles.
        mRightAdapter.setNewInstance(list as MutableList<CircleAttentionBean>?)
    }

    override fun showSearchList(list: MutableList<CircleAttentionBean>) {
        // Replaces the search results, then asks for a full redraw.
        mSearchAdapter.setNewInstance(list)
        mSearchAdapter.notifyDataSetChanged()
    }

    /**
     * Redraws the right list so a follow change from the presenter shows up.
     */
    override fun attentionSuccess() {
        mRightAdapter.notifyDataSetChanged()
    }

    /**
     * Redraws both lists, since a follow from the search list is reported through this callback.
     */
    override fun attentionSearchSuccess() {
        mRightAdapter.notifyDataSetChanged()
        mSearchAdapter.notifyDataSetChanged()
    }

    override fun showMessageNum(num: Int) {
        contactBadge?.setBadgeNumber(num)
    }

    override fun hideMessageMum() {
        contactBadge?.hide(false)
    }


    /**
     * Only this exact string is handled. The row opened last has is_follow toggled: "1" becomes
     * "0", and any other value becomes "1". For example, with isSearch false, currentPosition 2, a
     * right list of 5 and is_follow "1", the flag becomes "0". With currentPosition 5 and a list
     * of 5, nothing changes.
     */
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "refresh_attention_data") {
            if (isSearch ) {
                if (currentPosition >= 0 && mSearchAdapter.data.size > currentPosition){
                    if (mSearchAdapter.data[currentPosition].is_follow == "1"){
                        mSearchAdapter.data[currentPosition].is_follow = "0"
                    } else {
                        mSearchAdapter.data[currentPosition].is_follow = "1"
                    }
                    // The right list is also redrawn, because the row changed through the search
                    // list may also be shown there.
                    mRightAdapter.notifyDataSetChanged()
                    mSearchAdapter.notifyDataSetChanged()
                }
            } else {
                if (currentPosition >= 0 && mRightAdapter.data.size > currentPosition){
                    if (mRightAdapter.data[currentPosition].is_follow == "1"){
                        mRightAdapter.data[currentPosition].is_follow = "0"
                    } else {
                        mRightAdapter.data[currentPosition].is_follow = "1"
                    }
                    mRightAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Posts the same string that receiveEvent handles, but only when the presenter reports a
        // follow change. It is posted before the base class tears the view down.
        if (mPresenter.isChangeAttention) EventBus.getDefault().post("refresh_attention_data")
        super.onDestroyView()
    }
}
