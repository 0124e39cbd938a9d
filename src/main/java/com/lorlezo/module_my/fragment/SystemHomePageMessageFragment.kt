/*
 * Shows only the null_data layout; initView sets up nothing and no data is loaded.
 */
package com.lorlezo.module_my.fragment

import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.module_my.R

class SystemHomePageMessageFragment : BaseFragment() {
    override fun initLayoutId(): Int {
        return R.layout.null_data
    }

    override fun initView() {
    }
}
