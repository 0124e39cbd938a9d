/*
 * Renders one CalendarView per month row and decides which label, if any, each day of the activity
 * carries. setInitProperties must run before rows are bound. It fixes start and end as "yyyyMMdd"
 * strings and fills clockedDays and giftDays with keys in the same form, so plain string
 * comparison orders the days. convert derives each row's month from startDate plus the row's
 * position, and routes taps through the OnClickListener. While attached to a RecyclerView, the
 * adapter takes today's cell position from DAKA events on EventBus, so the screen can locate
 * today's cell.
 */
package com.lorlezo.module_tiku.adapter

import android.graphics.Point
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.bean.tiku.RDay
import com.lorlezo.lib_model.bean.tiku.Rule
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.bean.DaKaRiLiBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The check-in calendar: one month a row, from the activity's start to its end. A day checked in
 * (r_day, by its c_day_str in seconds) or a gift day (rule: the n-th day of the activity) is marked
 * with the scheme DaKaRiLiMonthView draws: "已打卡", "已领取" (today, a gift day checked in), "未领取" (a gift
 * to come), "已过期" (a day of the activity gone by without a check-in).
 */
class DaKaRiLiAdapter : BaseQuickAdapter<DaKaRiLiBean, BaseViewHolder>(R.layout.item_dakarili) {

    /**
     * Exactly one of these is called per tap on a marked day: a gift day checked in, a gift day
     * not checked in, or a plain day checked in.
     */
    interface OnClickListener {
        fun onClockClick(calendar: Calendar)
        fun onGiftClick(calendar: Calendar)
        fun onGiftClockClick(calendar: Calendar)
    }

    /**
     * Locale.US keeps the digits ASCII, so keys of equal length compare as strings in day order;
     * the formatting uses the device's default time zone.
     */
    private val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    private var start = ""
    private var end = ""
    private var startDate = Date()
    /**
     * A set, so two check-ins on the same day count once in getClockNum.
     */
    private val clockedDays = HashSet<String>()
    /**
     * Maps a gift day's key to its gift_url; two rules for the same day keep the later url.
     */
    private val giftDays = HashMap<String, String>()
    private var listener: OnClickListener? = null
    /**
     * Set by convert when it binds the row of today's month, and it keeps the last such row bound.
     */
    private var todayHelper: BaseViewHolder? = null
    private val todayAnchor = Point()
    private var itemWidth = 0

    private fun today() = dayFormat.format(Date())

    fun setInitProperties(startDate: Date, endDate: Date, gift_img_url: String, clocked_img_url: String, rule: List<Rule>, r_day: List<RDay>) {
        this.startDate = startDate
        start = dayFormat.format(startDate)
        end = dayFormat.format(endDate)
        clockedDays.clear()
        // c_day_str is taken as seconds, and the 1000L factor makes the product a Long before it
        // becomes milliseconds.
        r_day.forEach { clockedDays.add(dayFormat.format(Date(it.c_day_str * 1000L))) }
        giftDays.clear()
        rule.forEach {
            val day = java.util.Calendar.getInstance()
            day.time = startDate
            // Rule day 1 is startDate itself and day 3 is two days later; a non-numeric day skips
            // that rule alone.
            day.add(java.util.Calendar.DAY_OF_MONTH, (it.day.toIntOrNull() ?: return@forEach) - 1)
            giftDays[dayFormat.format(day.time)] = it.gift_url
        }
    }

    fun setOnCalendarClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    /** -1 before the activity's first day, 1 after its last, else 0 */
    fun getTodayOutofRange(): Int = if (today() < start) -1 else if (today() > end) 1 else 0

    fun getIsDaKaToday(): Boolean = clockedDays.contains(today())

    /**
     * Counts every day in r_day, including any that fall outside start and end.
     */
    fun getClockNum(): Int = clockedDays.size

    fun getTodayHaveGift(): Boolean = giftDays.containsKey(today())

    fun getTodayGiftUrl(): String = giftDays[today()] ?: ""

    /** today's check-in was accepted */
    fun updateDaKaToDay() {
        clockedDays.add(today())
        // The whole list is rebound, so today's row shows its new label.
        notifyDataSetChanged()
    }

    /** the row of today's month, once it is shown */
    fun getTodayHelper(): BaseViewHolder? = todayHelper

    /** today's cell in its month view, as the month view reports it while drawing */
    fun getTodayViewAnchor(): Point = todayAnchor

    fun getCalendarItemWidth(): Int = itemWidth

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTodayDrawn(event: EventEnum) {
        if (event != EventEnum.DAKA) return
        // The value must hold at least three integers, as in "120|340|48", which gives the anchor
        // (120, 340) and a width of 48.
        val (x, y, width) = (event.value as String).split("|").map { it.toInt() }
        todayAnchor.set(x, y)
        itemWidth = width
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Unregistering on detach stops the bus from holding on to the adapter.
        EventBus.getDefault().unregister(this)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun convert(helper: BaseViewHolder, item: DaKaRiLiBean) {
        helper.setText(R.id.tv_month, item.title)
        val month = java.util.Calendar.getInstance()
        month.time = startDate
        month.set(java.util.Calendar.DAY_OF_MONTH, 1)
        // The row index counts months after startDate's month, so row 2 is two months after the
        // start. Setting the day to 1 first keeps a start on the 31st from rolling over into a
        // shorter month.
        month.add(java.util.Calendar.MONTH, data.indexOf(item))
        val year = month.get(java.util.Calendar.YEAR)
        val monthOfYear = month.get(java.util.Calendar.MONTH) + 1
        val schemes = HashMap<String, Calendar>()
        for (day in 1..month.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
            val calendar = Calendar()
            calendar.year = year
            calendar.month = monthOfYear
            calendar.day = day
            // The key is compared with the yyyyMMdd start and end keys, so days outside the
            // activity are skipped and get no label.
            val key = calendar.toString()
            if (key < start || key > end) continue
            // Order matters: a checked-in day is always "已打卡", except today's gift day. A past day
            // without a check-in is "已过期", even if it was a gift day. Today and later days without
            // a check-in or gift get no label.
            val scheme = when {
                clockedDays.contains(key) -> if (key == today() && giftDays.containsKey(key)) "已领取" else "已打卡"
                key < today() -> "已过期"
                giftDays.containsKey(key) -> "未领取"
                else -> null
            }
            scheme?.let {
                calendar.addScheme(Calendar.Scheme(it))
                schemes[key] = calendar
            }
        }
        val calendarView = helper.getView<CalendarView>(R.id.calendarView)
        // The view's range is the whole month, so days outside the activity are still drawn but
        // carry no label.
        calendarView.setRange(year, monthOfYear, 1, year, monthOfYear, month.getActualMaximum(java.util.Calendar.DAY_OF_MONTH))
        calendarView.scrollToCalendar(year, monthOfYear, 1)
        calendarView.setSchemeDate(schemes)
        // "%04d%02d" builds the year-month prefix of today's key, so only the row of today's month
        // is kept as todayHelper.
        if (today().startsWith(String.format(Locale.US, "%04d%02d", year, monthOfYear))) {
            todayHelper = helper
        }
        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar) {
            }

            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                // Only user taps are routed; selections made by code, such as scrollToCalendar,
                // are ignored.
                if (!isClick) return
                val key = calendar.toString()
                // Gift days take precedence, and tapping an unchecked plain day calls nothing.
                if (giftDays.containsKey(key)) {
                    if (clockedDays.contains(key)) listener?.onGiftClockClick(calendar) else listener?.onGiftClick(calendar)
                } else if (clockedDays.contains(key)) {
                    listener?.onClockClick(calendar)
                }
            }
        })
    }
}
