/*
 * Shows a list of RandFlowTag items as selectable chips in a TagFlowLayout and reports the chosen
 * ones to a callback. setData must be called to build the adapter and install the click handler.
 * Each tap edits the flow layout's set of selected indexes through the adapter. Locked tags are
 * dropped from the set and may raise an unlock dialog. Tags flagged isAll toggle the select-all
 * state kept in isSelectAll, and taps on other tags remove the isAll indexes. After any tap on an
 * unlocked tag, the callback receives the selected tags that are neither locked nor isAll.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.RandFlowTag
import com.lorlezo.lib_model.help.DialogHelper
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import org.greenrobot.eventbus.EventBus

class RandFlowLayout @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {
    private var flowLayout: TagFlowLayout? = null
    private var mInflater: LayoutInflater? = null

    private var mList: List<RandFlowTag>? = null
    private var mListener: ((list: List<RandFlowTag>) -> Unit)? = null
    private var mAdapter: TagAdapter<RandFlowTag>? = null
    private var isMultiChoose = true
    /**
     * This is the message for the unlock dialog; an empty value means a locked tap only deselects
     * and shows no dialog.
     */
    private var lockToast = "请解锁"
    private var isSelectAll = false
    /**
     * Chooses which EventBus string a confirmed unlock dialog posts.
     */
    private var isChapter = false

    /**
     * Passing false caps the flow layout at one selected tag; passing true changes nothing here.
     */
    fun setMulti(value: Boolean) {
        this.isMultiChoose = value
        if (!isMultiChoose) {
            flowLayout?.setMaxSelectCount(1)
        }
    }

    fun getMList(): List<RandFlowTag>? {
        return mList
    }

    fun setMList(mList: List<RandFlowTag>?) {
        this.mList = mList
    }

    fun isSelectAll(): Boolean {
        return isSelectAll
    }

    fun setSelectAll(selectAll: Boolean) {
        isSelectAll = selectAll
    }

    init {
        initView()
    }

    private fun initView() {
        mInflater = LayoutInflater.from(mContext)
        // The layout is inflated without a parent and is then added as a child of this layout.
        val inflate =
            mInflater?.inflate(R.layout.layout_tiku_common_rand_flow_layout, null)
        if (inflate != null) {
            flowLayout = inflate.findViewById(R.id.flowLayout)
            if (!isMultiChoose) {
                flowLayout?.setMaxSelectCount(1)
            }
        }
        addView(inflate)
    }

    fun setData(
        list: List<RandFlowTag>,
        listener: ((selectedList: List<RandFlowTag>) -> Unit)
    ) {
        mList = list
        mListener = listener
        mAdapter =
            object : TagAdapter<RandFlowTag>(list) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    bean: RandFlowTag
                ): View {
                    // mInflater is set in initView during construction, so it is present by the
                    // time the adapter builds chips.
                    val itemView = mInflater!!.inflate(
                        R.layout.item_tiku_rand_tag,
                        parent, false
                    )
                    val tvTag = itemView.findViewById<TextView>(R.id.tv_tag)
                    val ivLock = itemView.findViewById<ImageView>(R.id.iv_lock)
                    val viewMask = itemView.findViewById<View>(R.id.view_mask)
                    // Locked tags show a lock icon and a mask over the chip.
                    if (bean.isLock) {
                        ivLock.visibility = View.VISIBLE
                        viewMask.visibility = View.VISIBLE
                    } else {
                        ivLock.visibility = View.GONE
                        viewMask.visibility = View.GONE
                    }
                    var itemName = bean.name
                    // 只显示名称中最后一个空白分隔的部分
                    itemName = if (itemName.contains("　"))
                        "　".toRegex().split(itemName).run {
                            if (isNotEmpty()) last() else itemName
                        }
                    else if (itemName.contains(" "))
                        // A run of ordinary whitespace counts as one separator, so "Unit 3
                        // Algebra" shows as "Algebra". The full-width branch above splits on each
                        // single full-width space instead.
                        itemName.split("\\s+".toRegex()).run { if (isNotEmpty()) last() else itemName }
                    else itemName
                    tvTag.text = itemName
                    return itemView
                }
            }
        flowLayout?.setOnTagClickListener { view, position, parent ->
            val currentTag = list[position]
            // This set is read after TagFlowLayout has already applied the tap, so it reflects the
            // selection as it now stands.
            val selectedMap: Set<Int>? = this.getSelectedList()
            if (currentTag.isLock) {
                //点击了锁定的标签
                if (selectedMap != null) (selectedMap as HashSet<Int>).remove(position)
                // Passing the set back through the adapter refreshes the chips, so the locked tag
                // shows as unselected.
                mAdapter?.setSelectedList(selectedMap)
                if (!StringUtils.isEmpty(lockToast)) {
                    // The dialog callback gets a flag, and only true posts an event; isChapter
                    // picks which string is posted.
                    DialogHelper.showDialog(mContext, lockToast, "", "去解锁") {
                        if (it) {
                            if (isChapter) {
                                EventBus.getDefault().post("GOTO_HOME_CHAPTER_TAB")
                            } else {
                                EventBus.getDefault().post("GOTO_HOME_YEAR_TAB")
                            }
                        }
                    }
                }
            } else {
                if (currentTag.isAll) {
                    //点击了全选标签
                    if (isSelectAll()) {
                        // A second tap on the all tag clears every selection, not just the all
                        // tag.
                        mAdapter?.setSelectedList(HashSet<Int>())
                        setSelectAll(false)
                    } else {
                        val selectSet = HashSet<Int>()
                        // Only unlocked tags that are themselves flagged isAll enter this set;
                        // ordinary tags are not added by this branch.
                        list.forEachIndexed { index, tag ->
                            if (!tag.isLock && tag.isAll) selectSet.add(index)
                        }
                        mAdapter?.setSelectedList(selectSet)
                        setSelectAll(true)
                    }
                } else {
                    if (selectedMap == null) {
                    } else if (!selectedMap.contains(position)) {
                        val selectSet = selectedMap as HashSet<Int>
                        //取消选中去掉
                        selectSet.remove(position)
                        //取消选中去掉全选状态
                        list.forEachIndexed { index, tag ->
                            if (tag.isAll) selectSet.remove(index)
                        }
                        mAdapter?.setSelectedList(selectedMap)
                        setSelectAll(false)
                    } else {
                        //去掉全选按钮
                        list.forEachIndexed { index, tag ->
                            if (tag.isAll) (selectedMap as HashSet<Int>).remove(index)
                        }
                        mAdapter?.setSelectedList(selectedMap)
                        setSelectAll(false)
                    }
                }
                // The list is built from the set after the adapter update and skips isAll and
                // locked entries. For example, selection {0,2,3}, with tag 0 as all and tag 3
                // locked, yields just tag 2.
                var returnList = ArrayList<RandFlowTag>()
                this.getSelectedList()?.forEach {
                    if (!list[it].isAll && !list[it].isLock) {
                        returnList.add(list[it])
                    }
                }
                listener.invoke(returnList)
            }

            false
        }
        flowLayout?.setAdapter(mAdapter)
    }

    private fun unSelectAll() {
        // The select-all flag is always cleared, but an empty selection is only pushed once a list
        // has been set.
        isSelectAll = false
        if (mList != null) {
            val selectSet = HashSet<Int>()
            mAdapter?.setSelectedList(selectSet)
        }
    }

    fun getSelectedList(): Set<Int>? {
        return flowLayout?.selectedList
    }

    fun getItemBean(pos: Int): RandFlowTag? {
        // Positions at or past the end of the list give null.
        return if (mList != null && mList!!.size > pos) mList!![pos] else null
    }

    fun getFlow(): TagFlowLayout? {
        return flowLayout
    }

    fun getAdapter(): TagAdapter<RandFlowTag>? {
        return mAdapter
    }

    fun setEnable(enable: Boolean) {
        if (flowLayout != null) {
            // The selection is cleared first, then every tag chip is marked enabled.
            unSelectAll()
            val count = flowLayout!!.childCount
            for (i in 0 until count) {
                val child = flowLayout!!.getChildAt(i)
                child.isEnabled = true
            }
        }
    }

    fun setLockToast(toast: String) {
        this.lockToast = toast
    }

    fun setLockToast(toast: String, isChapter: Boolean) {
        this.lockToast = toast
        // This overload also sets which tab event a confirmed unlock posts.
        this.isChapter = isChapter
    }
}
