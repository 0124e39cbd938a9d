/*
 * Shows a vertical list of TiKuOnLineGroupBean rows, padded with placeholder rows to at least
 * three. Rows can be removed with a close button or reordered by long-press dragging. init
 * rebuilds every row from the shared list, while drag reordering swaps list entries and rebinds
 * the row texts in place rather than moving views. A long press, captured through
 * onInterceptTouchEvent, starts a drag by placing a bitmap snapshot of the pressed row in a
 * separate window; onTouchEvent then moves that snapshot, swaps data as the finger crosses other
 * rows, and removes it on release.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.module_tiku_online.R

class LinearDragLayout : LinearLayout {

    var mContext:Context? = null
    var list : MutableList<TiKuOnLineGroupBean> = arrayListOf()
    /**
     * Set by swaps, removals and additions; nothing in this class sets it back to false, so
     * getDataChange stays true once any edit has happened.
     */
    private var isDataChange = false
    //支持拖拽的View
    private var dragImageView: View? = null
    //按下点相对被拖动条目顶部的偏移
    private var win_view_y = 0

    private var windowManager: WindowManager? = null
    private var windowParams: WindowManager.LayoutParams? = null
    private val dragScale = 1.0f
    //当前激活的状态
    private var startPosition = -1
    /**
     * Local coordinates of the latest ACTION_DOWN; windowY minus the pressed row's top becomes
     * win_view_y when a drag starts.
     */
    var windowX: Int = 0
    var windowY: Int = 0
    var dragOffsetX : Int = 0
    var dragOffsetY : Int = 0
    private var onDeleteListener: (() -> Unit)? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        mContext = context
    }

    /**
     * Rows 0 to 2 always exist and become placeholders (tag 0) when the list is shorter; any
     * further items follow. Placeholders only appear after every real item, so child index equals
     * list index for tagged rows, which the close handler and the drag swaps rely on. Example: a
     * one-item list yields one real row and two placeholders numbered 2 and 3.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun init(list: MutableList<TiKuOnLineGroupBean>){
        removeAllViews()
        this.list = list
        for (i in 0 until 3) {
            if (list.size > i){
                addItemData(list[i],i)
            }else{
                addItemData(null,i)
            }
        }
        if (list.size > 3){
            for (i in 3 until list.size) {
                addItemData(list[i],i)
            }
        }
    }

    fun setCloseListener(lis:(() -> Unit)?){
        onDeleteListener = lis
    }

    /**
     * Tag 1 marks a real item, and only tagged rows can be long-pressed or become a drop target.
     */
    private fun addItemData(item: TiKuOnLineGroupBean?,i:Int){
        val itemView = LayoutInflater.from(mContext).inflate(
            R.layout.item_ready_select_ti_ku,
                null,
        )
        val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        val tvBg = itemView.findViewById<TextView>(R.id.tv_bg)
        val rlClose = itemView.findViewById<RelativeLayout>(R.id.rl_close)
        val rlDrag = itemView.findViewById<RelativeLayout>(R.id.rl_drag)
        if (item != null){
            tvName.text = (item.short_title).emptyWithDefault(item.title)
            itemView.tag = 1
            rlClose.visibility = View.VISIBLE
            rlClose.setOnClickListener {
                // Removal is refused when only one item remains.
                if (list.size <= 1){
                    ToastUtils.showShort("至少保留1个题库")
                }else{
                    // indexOfChild is read at click time, so it gives the row's current position;
                    // init then rebuilds every row, which also renumbers the labels.
                    list.removeAt(indexOfChild(itemView))
                    init(list)
                    isDataChange = true
                    onDeleteListener?.invoke()
                }
            }
            // Hides the handle on the row at startPosition, matching what changeViewData does.
            if (i == startPosition) {
                rlDrag.visibility = View.GONE
            } else {
                rlDrag.visibility = View.VISIBLE
            }
        }else{
            // Placeholder rows get no drag handle; the close button keeps its inflated visibility
            // and no click listener.
            itemView.tag = 0
            rlDrag.visibility = View.GONE
        }
        tvBg.text = "题库".plus(i + 1)
        addView(itemView)
        // addView without params gives the row default LinearLayout params, which are then widened
        // to full width with a 15dp top gap.
        val params = itemView.layoutParams as LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.topMargin = SizeUtils.dp2px(15F)
        itemView.layoutParams = params
    }

    fun addData(item: TiKuOnLineGroupBean){
        // list is the same object given to init, so the caller's list grows too.
        list.add(item)
        isDataChange = true
        init(list)
    }

    fun getData(): MutableList<TiKuOnLineGroupBean> {
        // Returns the live list rather than a copy; later drags and removals keep changing it.
        return list
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Records each down position and re-registers the long-click listener so that it captures
        // this press; returning super leaves the gesture to the children as usual.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            windowX = ev.x.toInt()
            windowY = ev.y.toInt()
            setOnItemClickListener(ev)
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setOnItemClickListener(ev: MotionEvent){
        // Finds the tagged row whose screen bounds contain the raw press point, using measured
        // sizes because getLocationOnScreen gives only the top-left corner.
        setOnLongClickListener {
            var view: View? = null
            for (i in 0 until childCount) {
                val childAt = getChildAt(i)
                val location = IntArray(2)
                childAt.getLocationOnScreen(location)
                if (ev.rawX<location[0] + childAt.measuredWidth && ev.rawX>location[0] && ev.rawY>location[1] && ev.rawY< location[1]+ childAt.measuredHeight
                    && childAt.tag == 1) {
                    startPosition = i
                    view = childAt
                    break
                }

            }
            if (view != null) {
                // Keeps the finger's offset inside the row so the floating copy stays under the
                // finger at the same relative point.
                win_view_y = windowY - view.top
                // The cache is cleared first so the bitmap reflects the row's current state,
                // including the handle shown just for the snapshot and hidden again afterwards.
                view.destroyDrawingCache()
                view.isDrawingCacheEnabled = true
                //显示可拖动按钮
                view.findViewById<RelativeLayout>(R.id.rl_drag).visibility = View.VISIBLE
                val bitmap = Bitmap.createBitmap(view.drawingCache)
                startDrag(bitmap, ev.rawX.toInt() - view.left, ev.rawY.toInt())
                // Stops ancestor views from intercepting the following moves, so they reach
                // onTouchEvent.
                requestDisallowInterceptTouchEvent(true)
                //隐藏可拖动按钮
                view.findViewById<RelativeLayout>(R.id.rl_drag).visibility = View.GONE

                return@setOnLongClickListener true
            }
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Drag handling runs only while a floating snapshot exists; otherwise the default handling
        // applies.
        if (dragImageView != null) {
            super.onTouchEvent(ev)
            val x = ev!!.x.toInt()
            val y = ev.y.toInt()
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    windowX = ev.x.toInt()
                    windowY = ev.y.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    onDrag(x, y, ev.rawX.toInt(), ev.rawY.toInt())
                    // onMove gets the raw screen y because row bounds are compared in screen
                    // coordinates.
                    onMove(ev.rawY.toInt())
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    stopDrag()
                    requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    private fun startDrag(dragBitmap: Bitmap?, x: Int, y: Int) {
        windowParams = WindowManager.LayoutParams()
        windowParams?.gravity = Gravity.TOP or Gravity.LEFT
        // Centres the copy horizontally: on a 1080 px wide screen with a 1000 px bitmap, x is 40.
        windowParams?.x = (ScreenUtils.getAppScreenWidth() - dragBitmap!!.width) / 2  //拖拽效果在世的中央削掉两边//
        windowParams?.y = y - win_view_y

        windowParams?.width = (dragScale * dragBitmap.width).toInt()
        windowParams?.height = (dragScale * dragBitmap.height).toInt()
        // FLAG_NOT_TOUCHABLE lets touches pass through the overlay, so this layout keeps receiving
        // the move and up events.
        windowParams?.flags =
                (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                )
        windowParams?.format = PixelFormat.TRANSLUCENT
        windowParams?.windowAnimations = 0


        val imageView = ImageView(context)
        imageView.setImageBitmap(dragBitmap)
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager?.addView(imageView, windowParams)
        // Setting dragImageView is what switches on drag handling in onTouchEvent.
        dragImageView = imageView
    }


    private fun stopDrag() {
        // Resetting startPosition before changeViewData makes every real row show its drag handle
        // again.
        startPosition = -1
        if (windowManager != null && dragImageView != null) {
            windowManager!!.removeView(dragImageView)
        }
        dragImageView = null
        changeViewData()
    }

    private fun onDrag(x: Int, y: Int, rawx: Int, rawy: Int) {
        if (dragImageView != null) {
            dragImageView!!.alpha = 1.0f//用于设置当拖动时候的透明度
            windowParams?.let {
                // Only y follows the finger; x stays at the centred value set in startDrag.
                it.y = rawy-win_view_y
                windowManager?.updateViewLayout(dragImageView, it)
            }
        }
    }

    // 拖动中数据交换
    private fun onMove(y: Int) {
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            val location = IntArray(2)
            childAt.getLocationOnScreen(location)
            // Matches the row under the finger by its vertical screen span, counting only tagged
            // rows and skipping the row that already holds the dragged item.
            if (y>location[1] && y< location[1]+ childAt.measuredHeight
                && childAt.tag == 1
                && startPosition != i
            ) {
                // Example: dragging the item in row 0 over row 1 swaps list[0] and list[1], sets
                // startPosition to 1 and rebinds the texts, so row 1 shows the dragged item with
                // its handle hidden; returning right away limits each move event to one swap.
                changeData(startPosition, i)
                startPosition = i
                changeViewData()
                return
            }
        }
    }

    private fun changeData(startPosition: Int,currentPosition: Int){
        // Skips the swap when either index is out of range, including -1.
        if (list.size > startPosition && list.size > currentPosition && startPosition >= 0 && currentPosition >= 0){
            list.swap(startPosition,currentPosition)
        }
    }

    /**
     * Rebinds name, number label and handle visibility for rows backed by the list; placeholder
     * rows at or beyond list.size are left untouched.
     */
    private fun changeViewData() {
        for (i in 0 until childCount) {
            if (list.size > i) {
                val childAt = getChildAt(i)
                val tvName = childAt.findViewById<TextView>(R.id.tv_name)
                val tvBg = childAt.findViewById<TextView>(R.id.tv_bg)
                val rlDrag = childAt.findViewById<RelativeLayout>(R.id.rl_drag)
                tvName.text = (list[i].short_title).emptyWithDefault(list[i].title)
                tvBg.text = "题库".plus(i+1)
                if (i == startPosition) {
                    rlDrag.visibility = View.GONE
                } else {
                    rlDrag.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Each swap also flags the data as changed.
     */
    private fun <E> MutableList<E>.swap(index1: Int, index2: Int) {
        val tmp = this[index1]
        this[index1] = this[index2]
        this[index2] = tmp
        isDataChange = true
    }

    fun getDataChange(): Boolean {
        return isDataChange
    }

}
