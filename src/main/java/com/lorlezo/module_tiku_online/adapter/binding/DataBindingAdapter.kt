/*
 * Binds TestBean items to the item_tiku_online_choose layout through data binding.
 */
package com.lorlezo.module_tiku_online.adapter.binding

import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseDataBindingHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.bean.TestBean
import com.lorlezo.module_tiku_online.databinding.ItemTikuOnlineChooseBinding

class DataBindingAdapter :
    BaseQuickAdapter<TestBean, BaseDataBindingHolder<ItemTikuOnlineChooseBinding>>(R.layout.item_tiku_online_choose) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemTikuOnlineChooseBinding>,
        item: TestBean
    ) {
        val binding = holder.dataBinding
        // A null dataBinding leaves the row unbound. executePendingBindings applies the bean
        // immediately rather than on the next frame, so a recycled row does not briefly show the
        // previous bean.
        binding?.let {
            it.bean = item
            it.executePendingBindings()
        }

    }


}
