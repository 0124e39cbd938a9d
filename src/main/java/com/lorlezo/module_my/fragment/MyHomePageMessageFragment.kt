/*
 * A page whose whole content is the shared empty-data layout, with no view setup.
 */
package com.lorlezo.module_my.fragment

import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.module_my.R

class MyHomePageMessageFragment : BaseFragment() {
    override fun initLayoutId(): Int {
        return R.layout.null_data
    }

    override fun initView() {

    }
}
