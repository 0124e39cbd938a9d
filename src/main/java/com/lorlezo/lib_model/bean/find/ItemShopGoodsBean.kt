/*
 * Row for a sectioned list where isHeader, from SectionEntity, selects header versus goods row;
 * itemGoods starts null.
 */
package com.lorlezo.lib_model.bean.find

import com.lorlezo.library.adapter.base.entity.SectionEntity

class ItemShopGoodsBean(override val isHeader:Boolean) : SectionEntity {
    var itemGoods: GoodsItemData? = null
    var cate_id: String = ""
    var cate_name: String = ""
}
