/*
 * Shows a rotating strip of message titles together with a message count, and hides itself when
 * there is nothing to show. The constructors all funnel into the three-argument one, which
 * inflates the layout and binds the scroller and count views. setData replaces the list and count,
 * then installs a fresh adapter and restarts scrolling. Tapping a title hides that title view. If
 * the user is logged in, the tap also runs the ad click listener, opens the system-message screen
 * through ARouter, and posts "jump_person_center" on EventBus.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import org.greenrobot.eventbus.EventBus

/**
 *         贴片广告轮播区域

 */
class ADTipsLayout : RelativeLayout {

  /**
   * item文字
   */
  private var mList: ArrayList<HomeMessageItemBean> = ArrayList()
  var mContext: Context? = null
  /**
   * 轮播控件
   */
  lateinit var scroll_tips : VerticalScrollView2
  /**
   * 消息数量
   */
  private var messageCount = "0"
  /**
   * 消息数量显示的textView
   */
  private var messageCountTextView: TextView? = null
  /**
   * 广告点击回调执行
   */
  private var mAdClickListener: (()-> Unit)? = null

  constructor(context: Context?) : this(context, null)

  constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

  /**
   * Every constructor chain ends here, so initView runs exactly once and binds scroll_tips before
   * any setData call.
   */
  constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    mContext = context
    initView()
  }

  fun setAdClickListener(mAdClickListener: (()-> Unit)?) {
    this.mAdClickListener = mAdClickListener
  }

  /**
   * 初始化控件
   */
  private fun initView() {
    val view = View.inflate(mContext, R.layout.layout_tiku_ad_tips,null)
    scroll_tips = view.findViewById(R.id.scroll_tips)
    messageCountTextView = view.findViewById(R.id.btn_msg_num)

    addView(view)

  }

      /**
       *
       * 按文字内容列表，显示轮播
       */
      private fun setAdapter() {
        // The adapter reads the mList field on each call rather than a captured copy, so it always
        // reflects the latest list assigned by setData.
        scroll_tips.setAdapter(object : BaseAdapter() {
          override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A new TextView is built on every call and convertView is ignored. The -1 layout
            // params mean MATCH_PARENT in both directions, and the text is limited to one line
            // ending in an ellipsis.
            val view = TextView(mContext)
            view.layoutParams = ViewGroup.LayoutParams(-1, -1)
            view.gravity = Gravity.CENTER_VERTICAL
            view.text = mList[position].title
            view.ellipsize = TextUtils.TruncateAt.END
            view.maxLines = 1
            SkinManager.get().setTextViewColor(view,R.color.gray_999999)
            if (mContext != null) {
              view.textSize = 12f
            }
            view.setOnClickListener {
              if (mContext != null) {
                // The tapped view is hidden even when the user is not logged in, but navigation
                // and the listener run only for logged-in users.
                view.visibility = View.GONE
                if (UserUtils.isLogin()) {
                  mAdClickListener?.invoke()

                  ARouter.getInstance().build("/my/MessageActivity")
                      .withBoolean("is_system_message", true)
                      .navigation()
                  EventBus.getDefault().post("jump_person_center")
                }
              }
            }
            return view
          }

          override fun getItem(position: Int): HomeMessageItemBean {
            return mList[position]
          }

          override fun getCount(): Int {
            return mList.size
          }

          override fun getItemId(position: Int): Long {
            return position.toLong()
          }
        })
      }
      // 设置滚动文字信息
      fun setData(messageCount: String, mList: ArrayList<HomeMessageItemBean>) {
        // The whole layout is hidden when the count fails checkNotEmpty, equals "0", or the list
        // is empty. It then returns early, keeping the previous list and adapter.
        if (!messageCount.checkNotEmpty() || messageCount == "0" || mList.isEmpty()) {
          this.visibility = View.GONE
          return
        } else {
          this.visibility = View.VISIBLE
        }
        this.mList = mList
        this.messageCount = messageCount
        messageCountTextView?.text=messageCount
        setAdapter()
        // Scrolling restarts only after the new adapter is in place, so the scroller never plays
        // the old items.
        scroll_tips.resumePlay()
      }


}
