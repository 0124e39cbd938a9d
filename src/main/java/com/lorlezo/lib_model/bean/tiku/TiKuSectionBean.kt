package com.lorlezo.lib_model.bean.tiku

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.SectionEntity

/**
 * Each item is either a header carrying a title string or a content row wrapping a TiKuBean,
 * chosen by constructor.
 */
@Keep
class TiKuSectionBean : SectionEntity<TiKuBean> {
    /**
     * 标题项的构造函数
     *
     * @param isHeader header
     * @param header   header字段
     */
    constructor(isHeader: Boolean, header: String) : super(isHeader,header)

    /**
     * 内容项的构造函数
     *
     * @param bean bean
     */
    constructor(bean: TiKuBean) : super(bean)
}
