/*
 * Models one top-level row of an expandable list, carrying a title, its child items and the unlock
 * and payment fields that UnlockBean requires. The list adapter library reads it through
 * getSubItems, getLevel and getItemType, and Serializable lets the object be serialized as a
 * whole.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.app.UnlockBean
import java.io.Serializable

/**
 * The parameters after lectureSection have no default values, so every construction must supply
 * them.
 */
data class ItemTextBooksBean(
    var id: String? = "",
    var title: String? = "",
    override var service_id: String = "",
    override var is_unlock: String = "",
    override var unlock_type: String = "",
    var unlock_title_head: String? = "",
    override var unlock_share_url: String = "",
    override var unlock_img: String = "",
    override var unlock_invite_num: String = "",
    override var praise_title_a: String = "",
    override var praise_title_b: String = "",
    override var invite_url: String = "",
    override var invite_num: String = "",
    override var unlock_title: String = "",
    override var unlock_head: String = "",
    override var down_time: String = "",
    override var wx_num: String = "",

    var lectureSection: MutableList<ItemTextBooksChildBean>? = mutableListOf(),
    override val unlock_top_img: String,
    override val is_pay: String,
    override var is_top: String,
    override val is_qtt: String?,
    override val qtt_url: String?,
    override val qtt_service_ids: String?,
    override var qtt_text: String?,
    override var tabKey: String,
    override var tabType: String?,
    override var appId: String,
    override var appType: String
) : AbstractExpandableItem<ItemTextBooksChildBean>(), MultiItemEntity, UnlockBean,
    Serializable {
    override fun getSubItems(): MutableList<ItemTextBooksChildBean> {
        // When lectureSection is null, each call returns a new empty list, so anything added to it
        // is not kept on the bean.
        return lectureSection ?: mutableListOf()
    }

    /**
     * A fixed level of 0 marks this as the outermost level of the expandable tree.
     */
    override fun getLevel(): Int {
        return 0
    }

    /**
     * Every instance reports item type 0, so all rows of this class share one view type.
     */
    override fun getItemType(): Int {
        return 0
    }

}
