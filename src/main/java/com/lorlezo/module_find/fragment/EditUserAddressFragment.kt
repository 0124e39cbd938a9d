/*
 * Shows a form for creating a new delivery address or editing an existing one, depending on the
 * "is_edit_address" argument. initView fills the form and seeds the selected region from the
 * passed AddressData, and initData asks the presenter for the region tree, which arrives back in
 * setCitiesData. Tapping the address field opens SelectProvinceCCPopupWindow over that tree, and
 * the popup reports the choice through addressInfo. Saving validates the inputs and hands them to
 * the presenter, whose success path calls finishView.
 */
package com.lorlezo.module_find.fragment

import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.RequiresApi

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.bean.find.ProvinceInfo
import com.lorlezo.module_find.R
import com.lorlezo.module_find.activity.AddressManagerActivity
import com.lorlezo.module_find.contract.AddressManagerContract
import com.lorlezo.module_find.dialog.SelectProvinceCCPopupWindow
import com.lorlezo.module_find.presenter.AddressManagerPresenter

import kotlinx.android.synthetic.main.fragment_edit_user_address.*

import org.greenrobot.eventbus.EventBus

/**
 * 新建或编辑收货地址页面
 */
class EditUserAddressFragment : BasePresenterFragment<String, AddressManagerContract.View, AddressManagerContract.Presenter>()
        , AddressManagerContract.View
        , SelectProvinceCCPopupWindow.okChangeListener
        , View.OnClickListener {
    var mPressenter = AddressManagerPresenter()
    // The six id and name fields hold the currently chosen province, city and county. They start
    // empty for a new address and are sent unchanged on save.
    private var provinceId: String = ""
    private var provinceName: String = ""
    private var cityId: String = ""
    private var cityName: String = ""
    private var countryId: String = ""
    private var countryName: String = ""
    // Stays empty for a new address and holds the existing address id when editing.
    private var add_id: String = ""
    var mPopWindow: SelectProvinceCCPopupWindow? = null

    var province_list: ArrayList<ProvinceInfo> = ArrayList()
    // city_map maps a province id to its cities, and country_map maps a city id to its counties,
    // which is the lookup the picker popup receives.
    var city_map: HashMap<String, ArrayList<ProvinceInfo>> = HashMap()
    var country_map: HashMap<String, ArrayList<ProvinceInfo>> = HashMap()

    var addressData: AddressData? = null
    var is_edit_address: Boolean = false

    override fun getPresenter(): IPresenter<AddressManagerContract.View> {
        return mPressenter
    }

    override fun initLayoutId(): Int = R.layout.fragment_edit_user_address


    override fun initView() {
        (rl_title_bar!!.layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        arguments?.apply {
            is_edit_address = getBoolean("is_edit_address")
            if (is_edit_address){
                // When is_edit_address is true, an AddressData must be stored under
                // "address_info", because a null value fails the non-null cast.
                addressData = getSerializable("address_info") as AddressData
            }
        }
        (mActivity as AddressManagerActivity).setHideDefaultayout()
        if (is_edit_address){
            edit_user_address_title!!.text = "编辑地址"
            edit_user_address_receiver!!.setText(addressData?.addr_name)
            edit_user_address_phone!!.setText(addressData?.addr_mobile)
            // Province, city and region are joined with no separator here, while addressInfo joins
            // them with "、".
            edit_user_address_address!!.setText("${addressData?.addr_province}${addressData?.addr_city}${addressData?.addr_region}")
            edit_user_address_detail_address!!.setText(addressData?.addr_detail)
            edit_user_address_post_code!!.setText(addressData?.addr_code)

            // toString on a nullable value gives the text "null" when addressData or the field is
            // null, so such ids would be sent as "null".
            provinceId = addressData?.province_id.toString()
            provinceName = addressData?.addr_province.toString()
            cityId = addressData?.city_id.toString()
            cityName = addressData?.addr_city.toString()
            countryId = addressData?.region_id.toString()
            countryName = addressData?.addr_region.toString()
            add_id = addressData?.addr_id.toString()
        } else {
            edit_user_address_title!!.text = "新建地址"
        }
        edit_user_address_address!!.setOnClickListener(this)
        edit_user_address_save!!.setOnClickListener(this)
        edit_user_address_back_img!!.setOnClickListener(this)
    }

    override fun initData() {
        mPressenter.getCityData()
    }

    /**
     * 地址的数据获得
     */
    override fun setCitiesData(cityList: ArrayList<Province>) {
        LogUtils.d("获取的城市信息--->"+cityList.size)
        // Flattens the tree level by level. A province with 2 cities of 3 counties each adds 1
        // item to province_list, one city_map entry with 2 cities, and two country_map entries
        // with 3 counties each. Repeated calls append to province_list, but replace map entries
        // that have the same id.
        for (i in cityList.indices) {
            var cities: ArrayList<ProvinceInfo> = ArrayList()
            for (j in 0 until cityList[i].child.size) {
                var counties: ArrayList<ProvinceInfo> = ArrayList()
                for (k in 0 until cityList[i].child[j].county.size) {
                    counties.add(ProvinceInfo(cityList[i].child[j].county[k].id, cityList[i].child[j].county[k].name, cityList[i].child[j].county[k].parentid, cityList[i].child[j].county[k].type))
                }
                country_map.put(cityList[i].child[j].id, counties)
                cities.add(ProvinceInfo(cityList[i].child[j].id, cityList[i].child[j].name, cityList[i].child[j].parentid, cityList[i].child[j].type))
            }
            city_map.put(cityList[i].id, cities)
            province_list.add(ProvinceInfo(cityList[i].id, cityList[i].name, cityList[i].parentid, cityList[i].type))
        }


    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.edit_user_address_address -> {
                KeyboardUtils.hideSoftInput(edit_user_address_address)
                // The picker opens only after setCitiesData has filled all three collections.
                // Before that, a tap only hides the keyboard.
                if (province_list.isNotEmpty()&&city_map.isNotEmpty()&&country_map.isNotEmpty()){
                    mPopWindow = SelectProvinceCCPopupWindow(mActivity, this, province_list, city_map, country_map)
                    var location= intArrayOf(0,0)
                    edit_user_address_layout!!.getLocationOnScreen(location)
                    // The y position is the layout's top minus the popup height, so the popup ends
                    // at the layout's top edge. For example, a layout at y 1500 and a popup of
                    // height 600 show the popup at y 900.
                    mPopWindow?.showAtLocation(edit_user_address_layout, Gravity.NO_GRAVITY, 0,location[1]-mPopWindow!!.height)
                }
            }
            R.id.edit_user_address_save -> {
                checkInput()
            }
            R.id.edit_user_address_back_img -> {
                mActivity.onBackPressed()
            }
        }
    }

    // Called by the picker with its selection, and it overwrites all six region fields at once.
    override fun addressInfo(provinceId: String, provinceName: String, cityId: String, cityName: String, countryId: String, countryName: String) {
        this.provinceId = provinceId
        this.provinceName = provinceName
        this.cityId = cityId
        this.cityName = cityName
        this.countryId = countryId
        this.countryName = countryName
        edit_user_address_address!!.setText("${provinceName}、${cityName}、${countryName}")
    }

    // Checks run in order and only the first failure shows a toast. The phone format is checked
    // only after every required field is non-empty, and the post code may be empty.
    private fun checkInput(){
        if(TextUtils.isEmpty(edit_user_address_receiver!!.text.toString().trim())){
            ToastUtils.showShort("请输入收货人信息")
        }else if(TextUtils.isEmpty(edit_user_address_phone!!.text.toString().trim())){
            ToastUtils.showShort("请输入手机号码")
        }else if(TextUtils.isEmpty(edit_user_address_address!!.text.toString().trim())){
            ToastUtils.showShort("请选择收获地址")
        }else if(TextUtils.isEmpty(edit_user_address_detail_address!!.text.toString().trim())){
            ToastUtils.showShort("请输入详细地址")
        }else if(!RegexUtils.isMobileSimple(edit_user_address_phone!!.text.toString().trim())){
            ToastUtils.showShort("请输入正确的手机号码")
        }else{
            // add_id is empty for a new address and holds the existing id when editing.
            mPressenter.addOrEditUserAddress(edit_user_address_receiver!!.text.toString().trim(),
                    edit_user_address_phone!!.text.toString().trim(),
                    provinceName,
                    provinceId,
                    cityName,
                    cityId,
                    countryName,
                    countryId,
                    edit_user_address_detail_address!!.text.toString().trim(),
                    edit_user_address_post_code!!.text.toString().trim(),
                    "0",
                    add_id)
        }
    }

    override fun finishView() {
        // Any EventBus subscriber for String receives this before the fragment closes.
        EventBus.getDefault().post("add_address_success")
        mActivity.onBackPressed()
    }

    override fun setAddressList(list: List<AddressData>) {

    }
}
