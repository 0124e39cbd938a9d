/*
 * Fragment for the Mokao end page: it inflates its layout, gives the base class one presenter
 * created with the fragment, and makes the back button finish the hosting activity; its click
 * listener and data hook do nothing.
 */
package com.lorlezo.module_tiku.fragment.mockao_exam

import android.view.View

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.MokaoEndPageContract
import com.lorlezo.module_tiku.presenter.MokaoEndPagePresenter

class MokaoEndPageFragment : BasePresenterFragment<String, MokaoEndPageContract.View, MokaoEndPageContract.Presenter>()
    , MokaoEndPageContract.View, View.OnClickListener {


    var mPresenter : MokaoEndPagePresenter = MokaoEndPagePresenter()
    override fun getPresenter(): IPresenter<MokaoEndPageContract.View> = mPresenter

    override fun onClick(v: View?) {
    }

    override fun initLayoutId(): Int = R.layout.fragment_tiku_mokao_end_page
    override fun initView() {
        // The non-null assertion throws if initView runs before the fragment's view exists.
        view!!.findViewById<RoundButton>(R.id.btn_back).setOnClickListener {
            finishActivity()
        }
    }
    override fun initData() {

    }
}
