/*
 * Declares the presenter and view pair for managing delivery addresses. The presenter lists, adds
 * or edits, deletes and sets the default address, and loads province, city and region data. The
 * view receives the address list, the province list and a request to close itself.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.Province

interface AddressManagerContract {
    interface Presenter : IPresenter<View> {
        //获取用户下的收货地址列表
        fun getUserAddressList()

        //添加或者编辑一个收货地址
        fun addOrEditUserAddress(addr_name: String, addr_mobile: String, addr_province: String,
                                 province_id: String, addr_city: String, city_id: String,
                                 addr_region: String, region_id: String, addr_detail: String,
                                 addr_code: String, addr_tag: String, addr_id: String)

        //获取省市区
        fun getCityData()

        //删除一个用户的收货地址
        fun deleteAddress(addr_id: String)

        //设置默认地址
        fun setDefaultAddress(addr_id: String)
    }

    interface View : IView {
        //设置收货地址列表
        fun setAddressList(list: List<AddressData>)

        //处理省市区数据
        fun setCitiesData(options1Items: ArrayList<Province>)

        //结束界面
        fun finishView()
    }
}
