/*
 * Builds a bottom buy sheet in which the user walks three nested tiers of goods properties and
 * picks a quantity. selected holds one index per tier and is the only selection state. tiers,
 * selectedItem and maxNum all recompute from it and goodsInfo on each call, and refresh redraws
 * every row from them. setData must come after show(), because the views exist only once onCreate
 * has run.
 */
package com.lorlezo.lib_model.dialog

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ARouterUtils

/**
 * Buy sheet of a course's goods: the goods' three tiers of properties (one_list, then the chosen
 * entry's two_list, then its three_list) as rows of choices, the chosen property's price and a
 * quantity limited by its count when is_count is "1". "立即购买" asks the CheckAlreadyBuy listener
 * about the chosen property first (it answers with goToNext), or goes on at once without one.
 */
open class CourseShopDetailBuyDialog(private val activity: Activity) : AlertDialog(activity, R.style.WXServiceDialog) {

    /**
     * checkBuy receives the chosen property_id; nothing continues until the host calls goToNext.
     */
    interface CheckAlreadyBuy {
        fun checkBuy(property_id: String)
    }

    private var checkAlreadyBuy: CheckAlreadyBuy? = null
    private var appId: String? = null
    private var appType: String? = null
    private var goodsInfo: GoodsDetailData? = null
    /**
     * The index chosen in each tier, top tier first; [0,0,0] picks the first entry everywhere.
     */
    private var selected = intArrayOf(0, 0, 0)
    private var currentNum = 1

    fun setCheckAlreadyBuyListener(listener: CheckAlreadyBuy) {
        checkAlreadyBuy = listener
    }

    fun setAppIdAndType(appId: String?, appType: String?) {
        this.appId = appId
        this.appType = appType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_course_shop_buy)
        window?.setGravity(Gravity.BOTTOM)
        findViewById<TextView>(R.id.tv_minus).setOnClickListener { changeNum(currentNum - 1) }
        findViewById<TextView>(R.id.tv_add).setOnClickListener { changeNum(currentNum + 1) }
        findViewById<TextView>(R.id.tv_buy).setOnClickListener {
            // Nothing happens until every tier has an entry at its chosen index.
            val item = selectedItem() ?: return@setOnClickListener
            // checkBuy returns Unit, which is never null, so goToNext runs here only when no
            // listener is set.
            checkAlreadyBuy?.checkBuy(item.property_id) ?: goToNext()
        }
    }

    /** Shows the goods with the first entry of each tier chosen; call after show(). */
    fun setData(data: GoodsDetailData) {
        goodsInfo = data
        // Resets the choices because old indices may not fit the new goods; currentNum is kept.
        selected = intArrayOf(0, 0, 0)
        findViewById<TextView>(R.id.tv_name).text = data.goods_name
        Glide.with(context).load(data.thumb_url).apply(GlideHelp.defaultOptions())
            .into(findViewById<ImageView>(R.id.iv_goods))
        refresh()
    }

    private fun tiers(): List<List<String>> {
        // Without goods or a one_list there are no rows, no price and no buy.
        val three = goodsInfo?.one_list ?: return emptyList()
        val two = three.getOrNull(selected[0])?.two_list ?: emptyList()
        val one = two.getOrNull(selected[1])?.three_list ?: emptyList()
        // With selected [1,0,0], this gives all the top-tier names, then the names in the second
        // top entry's two_list, then the property names of that entry's first two_list item. A
        // missing entry yields an empty tier.
        return listOf(three.map { it.name }, two.map { it.name }, one.map { it.property_name })
    }

    private fun selectedItem(): GoodsOneItemData? =
        goodsInfo?.one_list?.getOrNull(selected[0])?.two_list?.getOrNull(selected[1])?.three_list?.getOrNull(selected[2])

    /**
     * A count-limited property allows its count (count "5" gives 5, and a non-number gives 1). An
     * unlimited property allows Int.MAX_VALUE, and having no choice allows 1.
     */
    private fun maxNum(): Int = selectedItem()?.let { if (it.is_count == "1") it.count.toIntOrNull() ?: 1 else Int.MAX_VALUE } ?: 1

    private fun refresh() {
        val levels = findViewById<LinearLayout>(R.id.ll_levels)
        levels.removeAllViews()
        tiers().forEachIndexed { tier, names ->
            if (names.isEmpty()) return@forEachIndexed
            val row = LinearLayout(context)
            names.forEachIndexed { index, name ->
                val chip = TextView(context)
                chip.text = name
                chip.setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(6f), SizeUtils.dp2px(12f), SizeUtils.dp2px(6f))
                val chosen = selected[tier] == index
                chip.setTextColor(Color.parseColor(if (chosen) "#3982F7" else "#333333"))
                chip.background = GradientDrawable().apply {
                    cornerRadius = SizeUtils.dp2px(4f).toFloat()
                    setColor(Color.parseColor(if (chosen) "#E6EFFE" else "#F2F2F2"))
                }
                chip.setOnClickListener {
                    selected[tier] = index
                    // Lower tiers belong to the newly chosen entry, so their old indices may point
                    // nowhere; 0 picks the first entry.
                    for (lower in tier + 1 until selected.size) selected[lower] = 0
                    // A new property may have a lower limit, so the quantity starts over.
                    currentNum = 1
                    refresh()
                }
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.setMargins(0, SizeUtils.dp2px(6f), SizeUtils.dp2px(10f), SizeUtils.dp2px(6f))
                row.addView(chip, lp)
            }
            levels.addView(row)
        }
        val item = selectedItem()
        findViewById<TextView>(R.id.tv_price).text =
            if (item == null) "" else "¥" + (if (item.price_discount.isNullOrEmpty()) item.price else item.price_discount)
        changeNum(currentNum)
    }

    private fun changeNum(num: Int) {
        // Above the limit, a toast names the limit and the quantity stays as it was. For example,
        // at 3 with a limit of 3, plus shows 最多购买3件.
        if (num > maxNum()) {
            ToastUtils.showShort("最多购买" + maxNum() + "件")
            return
        }
        currentNum = maxOf(1, num)
        findViewById<TextView>(R.id.tv_num).text = currentNum.toString()
    }

    /** Goes on to the order (or the goods' agreement first) with the chosen property and quantity. */
    fun goToNext() {
        // Without a full choice, the sheet stays open and nothing is sent.
        val item = selectedItem() ?: return
        dismiss()
        // Joins the chosen name of each non-empty tier with spaces to form the spec label, such as
        // "A B C".
        val names = tiers().mapIndexedNotNull { tier, list -> list.getOrNull(selected[tier]) }
        ARouterUtils.gotoConfirmOrderWithAgreement(
            currentNum, goodsInfo, names.joinToString(" "), maxNum(), arrayListOf(item), appId, appType
        )
    }
}
