/*
 * Shows the saved addresses and passes row taps and delete, edit and set-default clicks to the one
 * AddressAdapterItemClickListener given to setOnItemClickListener; if none is set, clicks do
 * nothing. An address with is_default equal to "1" has its box checked and a different label.
 */
package com.lorlezo.module_find.adapter

import android.widget.CheckBox
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.module_find.R

class AddressManagerAdapter : BaseQuickAdapter<AddressData, BaseViewHolder>(R.layout.adapter_address_manager) {

    private var listener: AddressAdapterItemClickListener? = null

    /**
     * Delete and default clicks pass the address id, edit passes the row position, and a row tap
     * passes the whole AddressData.
     */
    interface AddressAdapterItemClickListener {
        fun onDeleteClick(add_id: String)
        fun onEditClick(position: Int)
        fun onDefaultClick(add_id: String)
        fun onItemSelect(addressInfo: AddressData)
    }

    override fun convert(helper: BaseViewHolder, item: AddressData?) {

        helper.setText(R.id.address_manager_adapter_name_and_phone, "${item?.addr_name}   ${item?.addr_mobile}")
        helper.setText(R.id.address_manager_adapter_detail_add, "${item?.addr_province}${item?.addr_city}${item?.addr_region}${item?.addr_detail}")
        // The checkbox state comes from the data on every bind, so a tapped box loses its toggled
        // state once the row is redrawn.
        helper.getView<CheckBox>(R.id.address_manager_adapter_check_box).isChecked = (item?.is_default == "1")
        // 如果是默认地址设置 CheckBox图标,文字提醒
        if (item?.is_default == "1") {
            helper.setText(R.id.address_manager_adapter_check_box, "默认地址")
        } else {
            helper.setText(R.id.address_manager_adapter_check_box, "设为默认")
        }

        helper.getView<LinearLayout>(R.id.address_manager_adapter_item_layout).setOnClickListener {
            if (item != null){
                listener?.onItemSelect(item)
            }
        }


        helper.getView<LinearLayout>(R.id.address_manager_adapter_delete_layout).setOnClickListener {
            // Delete is reported only when both the item and its addr_id are non-null.
            item?.addr_id?.let {
                listener?.onDeleteClick(it)
            }
        }

        // 编辑地址
        helper.getView<LinearLayout>(R.id.address_manager_adapter_edit).setOnClickListener {
            listener?.onEditClick(helper.adapterPosition)
        }

        // 设为默认地址
        helper.getView<CheckBox>(R.id.address_manager_adapter_check_box).setOnClickListener {
            listener?.onDefaultClick(item?.addr_id.toString())
        }
    }

    fun setOnItemClickListener(listener: AddressAdapterItemClickListener) {
        this.listener = listener
    }
}
