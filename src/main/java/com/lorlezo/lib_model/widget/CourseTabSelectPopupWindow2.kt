/*
 * A grid popup of course tabs that slides in from the top and returns to the top when dismissed.
 * The adapter is created in onCreateContentView, so setData, setCurrentSelectTabID and
 * getSortedData reach the list only after that. Tapping a tab reports its position and id to the
 * listener and then closes the popup. Before each show, the width is reset from the current screen
 * width.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.view.View
import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AllCourseTabSelectAdapter
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class CourseTabSelectPopupWindow2(context: Context?) : BasePopupWindow(context) {
    private var context: Context? = null
    /**
     * Local copy of the last list given to setData, handed to the adapter.
     */
    private var sortList = mutableListOf<CourseHomeTabBean>()
    var allCourseTabSelectAdapter: AllCourseTabSelectAdapter? = null
    private var mItemClickListener: ((reportPos: Int, id: String) -> Unit?)? = null
    init {
        this.context = context
    }

    fun setOnItemClickListener(mListener: (reportPos: Int, id: String) -> Unit) {
        this.mItemClickListener = mListener
    }

    fun setContext(context: Context?) {
        this.context = context
    }
    /**
     * Kept here and also pushed into the adapter, which uses it to mark the current tab.
     */
    private var currentSelectTabID: String = ""
    fun setData(list: List<CourseHomeTabBean>) {
        sortList.clear()
        sortList.addAll(list)
        // If the adapter does not exist yet, the list is only kept in sortList.
        allCourseTabSelectAdapter?.setList(sortList)
    }

    fun setCurrentSelectTabID(tabId: String) {
        this.currentSelectTabID = tabId
        allCourseTabSelectAdapter?.setCurrentTabId(tabId)
        // A full refresh is needed so that both the old and the new selected tab redraw.
        allCourseTabSelectAdapter?.notifyDataSetChanged()
    }

    /**
     * Returns the adapter's current list, or null if the content view has not been built yet.
     */
    fun getSortedData(): List<CourseHomeTabBean>? {
        return allCourseTabSelectAdapter?.data
    }

    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.pop_course_tab_select)
        // The bottom view of the shared layout is hidden for this popup.
        view.findViewById<View>(R.id.tv_bottom).gone()
        val rvList: RecyclerView = view.findViewById(R.id.rv_list)
        // Three columns per row.
        val gridList = rvList.grid(3)
        val mTabSelectAdapter = AllCourseTabSelectAdapter().apply {
            setOnItemClickListener(object: OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // A safe cast, so a row of another type gives no callback, but the popup still
                    // closes.
                    val item = adapter.data[position] as? CourseHomeTabBean
                    if(null != item){
                        // The position is the index within the adapter's data, passed along with
                        // the tab id.
                        mItemClickListener?.invoke(position,item.id)
                    }
                    dismiss()
                }
            })
        }
        allCourseTabSelectAdapter = mTabSelectAdapter
        gridList.adapter(mTabSelectAdapter)
        return view
    }

    override fun onCreateShowAnimation(): Animation? {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig().from(Direction.TOP)).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig().to(Direction.TOP)).toDismiss()
    }

    override fun showPopupWindow(anchorView: View?) {
        // Sizing happens before super shows the popup, so each show uses the current
        // configuration, for example after a rotation.
        resize()
        super.showPopupWindow(anchorView)
    }

     fun resize() {
        context?.let {
            // The screen width in dp is turned into pixels with dp2px, so the popup spans the full
            // width.
            width = it.resources.configuration.screenWidthDp.toInt().dp2px(it)
        }
    }

}
