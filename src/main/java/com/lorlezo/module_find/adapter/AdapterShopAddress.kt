/*
 * Shows a list of delivery addresses, each with its own purchase quantity stored in its
 * AddressData item. Taps on an address or on the plus and minus buttons only report the row
 * position and current buy_num through the listener properties. The counts change only when
 * addNumByPosition, minusNumByPosition or their first-row variants are called. The quantity row
 * shows only while isShowNum is true, which updateShowNum, addData and removeOtherData set when
 * more than one address is listed.
 */
package com.lorlezo.module_find.adapter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.module_find.R
import java.util.concurrent.TimeUnit

class AdapterShopAddress : BaseQuickAdapter<AddressData, BaseViewHolder>(R.layout.item_shop_address) {
    var addressClickListener :((Int)->Unit)? = null
    var changeBuyNumListener :(() -> Unit)? = null
    var addBuyNumListener:((Int,Int)->Unit)? = null
    var minusBuyNumListener:((Int,Int)->Unit)? = null
    /**
     * Sets whether the quantity row shows in every bound row; a change appears only after a
     * refresh such as notifyDataSetChanged.
     */
    var isShowNum :Boolean = false
    fun setAddressClick(lis : ((Int) -> Unit)?){
        addressClickListener = lis
    }
    fun setchangeBuyNumListener(lis : (() -> Unit)?){
        changeBuyNumListener = lis
    }
    fun setAddNumListener(lis : ((Int,Int)->Unit)?){
        addBuyNumListener = lis
    }
    fun setminusNumListener(lis : ((Int,Int)->Unit)?){
        minusBuyNumListener = lis
    }
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: AddressData?) {
        // A quantity of zero is raised to 1 when the row is bound, so every shown row starts from
        // at least one.
        if (item != null && item.buy_num == 0) {
            item.buy_num = 1
        }
        helper.setText(R.id.confirm_order_address_name_and_phone, "${item?.addr_name}    ${item?.addr_mobile}")
        helper.setText(R.id.confirm_order_address_detail_info, "${item?.addr_province}${item?.addr_city}${item?.addr_region}${item?.addr_detail}")
        helper.setText(R.id.confirm_order_buy_num, item?.buy_num.toString())
        helper.setGone(R.id.rl_num,isShowNum)
        // Each click stream ignores further taps within 300 ms of the first, so a double tap fires
        // once.
        RxView.clicks(helper.getView(R.id.confirm_order_address_layout)).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe {
            addressClickListener?.invoke(helper.layoutPosition)
        }
        RxView.clicks(helper.getView(R.id.confirm_order_add_num)).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe {
            item?.let { it1 -> addBuyNumListener?.invoke(helper.layoutPosition, it1.buy_num) }
        }
        RxView.clicks(helper.getView(R.id.confirm_order_reduce_num)).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe {
            // A decrease is reported only while buy_num is above 1; at 1 a toast is shown instead,
            // so this button never reports a drop below one.
            if (item != null && item.buy_num > 1) {
                item.let { it1 -> minusBuyNumListener?.invoke(helper.layoutPosition, it1.buy_num) }
            } else {
                ToastUtils.showShort("已达是最小了")
            }
        }
        RxView.clicks(helper.getView(R.id.tv_delete)).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe {
            // Deleting removes the item from the list here, then calls changeBuyNumListener, and
            // updateShowNum redraws every row; with one address left, the quantity row is hidden.
            data.remove(item)
            changeBuyNumListener?.invoke()
            updateShowNum()
        }
    }
    /**
     * The new address keeps the old row's buy_num, so a row at 3 stays at 3; a position past the
     * end is ignored.
     */
    fun changeAddress(position:Int, bean:AddressData){
        if (data.size > position){
            bean.buy_num = data[position].buy_num
            data[position] = bean
            notifyItemChanged(position)
        }
    }
    fun changeFirstToOne(){
        if (data.size > 0){
            data[0].buy_num = 1
            notifyDataSetChanged()
        }
    }
    fun addNumByPosition(position:Int){
        if (data.size > position){
            data[position].buy_num += 1
            notifyItemChanged(position)
        }
    }
    fun addNumFirstPosition(){
        if (data.size > 0){
            data[0].buy_num += 1
            notifyItemChanged(0)
        }
    }
    /**
     * Keeps only the first currentNum addresses: with 5 rows and currentNum 2, indices 4, 3 and 2
     * are removed. Nothing happens when the list already has currentNum rows or fewer.
     */
    fun removeOtherData(currentNum:Int){
        if (data.size > currentNum){
            for (i in data.size-1 downTo 0){
                if (i+1 > currentNum){
                    data.removeAt(i)
                }
            }
            isShowNum = if (mData.size <= 1) false else true
            notifyDataSetChanged()
        }
    }

    fun minusNumByPosition(position:Int){
        if (data.size > position){
            data[position].buy_num -= 1
            notifyItemChanged(position)
        }
    }
    fun minusNumFirstPosition(){
        if (data.size > 0){
            data[0].buy_num -= 1
            notifyItemChanged(0)
        }
    }
    fun getTotalNum() : Int{
        var num = 0
        for (item in data){
            num += item.buy_num
        }
        return num
    }
    val addressIds : MutableList<String> get() {
        val ids = mutableListOf<String>()
        for (item in data){
            ids.add(item.addr_id)
        }
        return ids
    }

    override fun addData(data: AddressData) {
        super.addData(data)
        updateShowNum()
    }

    // 多于一个地址时显示数量
    private fun updateShowNum() {
        isShowNum = mData.size > 1
        notifyDataSetChanged()
    }
}
