/*
 * Lists the user's saved addresses and routes each row action either to the presenter or to an
 * editor fragment. initData asks the presenter for the list, which comes back through
 * setAddressList. The add button and the edit action both open EditUserAddressFragment through the
 * host AddressManagerActivity; they differ only in the is_edit_address flag and in whether the
 * row's item is bundled. Deleting takes two steps: the id is stored in deleteAddID and is sent
 * only when the HintDialog confirm button calls back. Tapping a row returns that address to the
 * activity, unless its id is already in address_list.
 */
package com.lorlezo.module_find.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.module_find.R
import com.lorlezo.module_find.activity.AddressManagerActivity
import com.lorlezo.module_find.adapter.AddressManagerAdapter
import com.lorlezo.module_find.contract.AddressManagerContract
import com.lorlezo.module_find.presenter.AddressManagerPresenter

class AddressManagerFragment: BasePresenterFragment<String, AddressManagerContract.View, AddressManagerContract.Presenter>(), AddressManagerContract.View,
        View.OnClickListener, AddressManagerAdapter.AddressAdapterItemClickListener,
        HintDialog.ConfrimButtonListener {


    override fun finishView() {
    }

    /**
     * Passed to the editor as "is_edit_address"; onEditClick sets it true and the add button sets
     * it false, each just before calling skipToFragment.
     */
    var is_edit_address = false
    var mPresenter = AddressManagerPresenter()
    var mAdapter = AddressManagerAdapter()
    var deleteDialog: HintDialog? = null
    var address_list = ArrayList<String>()//已选择的地址列表
    override fun getPresenter(): IPresenter<AddressManagerContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_address_manager
    }

    override fun initView() {
        super.initView()
        // address_list is filled from the "address_list" intent extra, parsed by Gson as a JSON
        // list of strings; it stays empty when the extra is absent.
        if (mActivity.intent.getStringExtra("address_list") != null) {
            address_list = Gson().fromJson(mActivity.intent.getStringExtra("address_list"), object : TypeToken<List<String>>() {}.type)
        }

        // All three lookups configure the same RecyclerView; view!! requires the layout to be
        // inflated already.
        view!!.findViewById<RecyclerView>(R.id.address_manager_recycle).layoutManager = LinearLayoutManager(mActivity)
        view!!.findViewById<RecyclerView>(R.id.address_manager_recycle).adapter = mAdapter
        view!!.findViewById<RecyclerView>(R.id.address_manager_recycle).setHasFixedSize(true)
        mAdapter.setOnItemClickListener(this)
        // The fragment is the dialog's confirm listener, so confirming the dialog reaches
        // onButtonClick, which performs the pending delete.
        deleteDialog = HintDialog(mActivity, this)
        view!!.findViewById<TextView>(R.id.address_manager_add).setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        mPresenter.getUserAddressList()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.address_manager_add -> {
                is_edit_address = false//新增收货地址
                skipToFragment(-1)//直接调到EditUserAddressFragment.kt
            }
        }
    }

    /**
     * Position -1 (from the add button) leaves out the address_info extra; any position of 0 or
     * more bundles the adapter item at that index. The cast requires the host to be
     * AddressManagerActivity.
     */
    private fun skipToFragment(position:Int){
        val fragment_edit_address = EditUserAddressFragment()
        val bundle = Bundle()
        bundle.putBoolean("is_edit_address", is_edit_address)
        if(position>=0){
            bundle.putSerializable("address_info",mAdapter.getItem(position))
        }
        fragment_edit_address.arguments = bundle
        (mActivity as AddressManagerActivity).skipToFragment(this,fragment_edit_address)
    }

    /**
     * Only the "add_address_success" event reloads the list; any other string is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when(selectTagEvent) {
            "add_address_success" -> {//新增地址后直接刷新一下地址列表
                mPresenter.getUserAddressList()
            }
        }
    }

    /**
     * The empty body means province data delivered through the contract is dropped on this screen.
     */
    override fun setCitiesData(arrayList: ArrayList<Province>) {

    }

    /**
     * Each fetched result replaces the adapter's whole list rather than being merged into it.
     */
    override fun setAddressList(list: List<AddressData>) {
        mAdapter.setNewData(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun onEditClick(position: Int) {//点击编辑地址
        is_edit_address = true
        skipToFragment(position)
    }

    /**
     * Holds the id between onDeleteClick and the dialog's confirm. The next onDeleteClick
     * overwrites it.
     */
    private var deleteAddID = ""
    override fun onDeleteClick(add_id: String) {//点击删除地址
        deleteAddID = add_id
        deleteDialog?.show()
    }

    override fun onDefaultClick(add_id: String) {//点击设置默认
        mPresenter.setDefaultAddress(add_id)
    }


    /**
     * address_list holds addr_id values. If the tapped address's addr_id is already there, a toast
     * warns against selecting it twice and the screen stays open. Otherwise the address is handed
     * to the activity and the activity finishes. The size check only skips the contains call when
     * the list is empty.
     */
    override fun onItemSelect(addressInfo: AddressData) {
        if (address_list.size > 0) {//判断当前地址是否已选择
            if(address_list.contains(addressInfo.addr_id)){
                ToastUtils.showShort("该地址已选中,请勿重复选择")
                return
            }
        }
        (mActivity as AddressManagerActivity).setSelectResult(addressInfo)
        mActivity.finish()
    }

    /**
     * Sends the id stored by the most recent onDeleteClick.
     */
    override fun onButtonClick() {
        mPresenter.deleteAddress(deleteAddID)
    }

}
