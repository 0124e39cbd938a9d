/*
 * Shows a four-column grid of menu entries, each an ItemAdBean. The list comes from setData and
 * notifity. Tapping an entry opens its and_url target through ADJumpUtils, but only while a user
 * is logged in.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuHomeMenuAdapter

class TiKuHomeMenuLayout : RelativeLayout {

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        initView()
    }

    var mContext: Context? = null
    /**
     * Replaced by a fresh adapter in initView; that instance is the one attached to the list.
     */
    var mAdapter: TiKuHomeMenuAdapter = TiKuHomeMenuAdapter()
    private fun initView() {
        val view: View = View.inflate(mContext, R.layout.layout_tiku_home_menu, null)
        val rv_list: RecyclerView = view.findViewById(R.id.rv_list)
        // Four items per row.
        rv_list.grid(4)
        mAdapter = TiKuHomeMenuAdapter()
        rv_list.adapter = mAdapter
        mAdapter.setOnItemClickListener(OnItemClickListener { adapter, _, position ->
            val adapterData = adapter.getItem(position) as ItemAdBean
            if (mContext != null) {
                // Taps are ignored when no user is logged in.
                if (UserUtils.isLogin()) {
                    if (mContext != null) {
                        LogUtils.d("jdoe", this, "TiKuHomeMenuLayout.initView", "and_url", adapterData.and_url)
                        // The type value is passed along with the URL, so ADJumpUtils can decide
                        // how to open it.
                        ADJumpUtils.jumpActivityNew(
                            adapterData.and_url,
                            adapterData.type,
                            mContext!!
                        )
                    }
                }
            }
        })

        addView(view)

    }

    fun setData(list: List<ItemAdBean>) {
        // Replaces the whole list rather than appending to it.
        mAdapter.setList(list)
    }

    fun notifity() {
        // Redraws every item without changing the data.
        mAdapter.notifyDataSetChanged()
    }
}
