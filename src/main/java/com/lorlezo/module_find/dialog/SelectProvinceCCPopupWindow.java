/*
 * Shows a full-screen popup with three linked wheels for choosing a province, a city and a county,
 * and reports the chosen ids and names to a callback when OK is pressed. Cities come from cityMap
 * keyed by province id, and counties come from countryMap keyed by city id. The constructor fills
 * each wheel with the first entry of its level, and WheelChangeListener refills the wheels below
 * whichever wheel moved. The six selection fields are shared by the constructor, the listener and
 * the OK handler, so they always hold what the wheels last reported. Cancel only dismisses the
 * popup.
 */
package com.lorlezo.module_find.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorlezo.lib_model.bean.find.ProvinceInfo;
import com.lorlezo.lib_model.listener.OnWheelChangedListener;
import com.lorlezo.lib_model.widget.WheelView;
import com.lorlezo.module_find.R;
import com.lorlezo.module_find.adapter.PPCItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectProvinceCCPopupWindow extends PopupWindow {
    private Context mContext;
    /**
     * Lets the click handlers reach the popup itself to dismiss it.
     */
    private SelectProvinceCCPopupWindow ppWindow;
    //界面对象
    private WheelView wv_province;
    private WheelView wv_city;
    private WheelView wv_country;


    private ArrayList<ProvinceInfo> listProvince;
    /**
     * Cities of each province, keyed by the province's id.
     */
    private HashMap<String, ArrayList<ProvinceInfo>> cityMap;
    /**
     * Counties of each city, keyed by the city's id, which is the key that getCountryId returns.
     */
    private HashMap<String, ArrayList<ProvinceInfo>> countryMap;

    /**
     * These fields hold the current selection and are sent unchanged on OK; an empty string means
     * no entry is chosen at that level.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String countruId;
    private String countryName;
    private okChangeListener okChangeListener;

    /**
     * Receives the province, city and county ids and names in that order, once per OK press.
     */
    public interface okChangeListener {
        void addressInfo(String provinceId, String provinceName, String cityId, String cityName, String countruId, String countryName);
    }

    public SelectProvinceCCPopupWindow(final Context mContext, okChangeListener okChangeListener, ArrayList<ProvinceInfo> listProvince, HashMap<String, ArrayList<ProvinceInfo>> cityMap, HashMap<String, ArrayList<ProvinceInfo>> countryMap) {
        this.mContext = mContext;
        this.okChangeListener = okChangeListener;
        this.ppWindow = this;
        this.listProvince = listProvince;
        this.cityMap = cityMap;
        this.countryMap = countryMap;
        /*设置弹窗的布局界面*/
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialot_city_list_layout, null);
        /*点击取消*/
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ppWindow.isShowing()) {
                    ppWindow.dismiss();
                }
            }
        });
        /*点击确定*/
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is optional, and the popup is dismissed whether or not one was
                // given.
                if (SelectProvinceCCPopupWindow.this.okChangeListener != null) {
                    SelectProvinceCCPopupWindow.this.okChangeListener.addressInfo(provinceId, provinceName, cityId, cityName, countruId, countryName);
                }
                ppWindow.dismiss();
            }
        });

        wv_province = (WheelView) view.findViewById(R.id.wv_province);
        wv_city = (WheelView) view.findViewById(R.id.wv_city);
        wv_country = (WheelView) view.findViewById(R.id.wv_country);

        /*初始化界面*/
        /*设置省份*/
        wv_province.setViewAdapter(new PPCItemAdapter(mContext, listProvince));
        wv_province.setCurrentItem(0);
        wv_province.setVisibleItems(7);
        // The first province and the first city of that province are read without checks, so
        // listProvince and that province's city list must each hold at least one entry.
        provinceName = listProvince.get(0).getName();
        provinceId = listProvince.get(0).getId();

        /*设置城市*/
        List<ProvinceInfo> listCity = cityMap.get(listProvince.get(0).getId());
        wv_city.setViewAdapter(new PPCItemAdapter(mContext, listCity));
        wv_city.setCurrentItem(0);
        wv_city.setVisibleItems(7);
        cityName = listCity.get(0).getName();
        cityId = listCity.get(0).getId();

        /*设置地区*/
        List<ProvinceInfo> listCountry = countryMap.get(getCountryId(0, 0));
        wv_country.setViewAdapter(new PPCItemAdapter(mContext, listCountry));
        wv_country.setCurrentItem(0);
        wv_country.setVisibleItems(7);
        if (listCountry != null && listCountry.size() > 0) {
            countryName = listCountry.get(0).getName();
            countruId = listCountry.get(0).getId();
        } else {
            countryName = "";
            countruId = "";
        }

        /*监听滚动事件*/
        wv_province.addChangingListener(new WheelChangeListener());
        wv_city.addChangingListener(new WheelChangeListener());
        wv_country.addChangingListener(new WheelChangeListener());
        this.setOutsideTouchable(false);
        /*设置弹窗的View*/
        this.setContentView(view);
        /*设置弹出窗体的宽*/
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        /*设置弹出窗体的高*/
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        /*设置弹出窗体可点击*/
        this.setFocusable(true);
        this.setClippingEnabled(false);
        /*实例化一个ColorDrawable颜色为半透明*/
        ColorDrawable dw = new ColorDrawable(0xa0000000);
        /*设置弹出窗体的背景*/
        this.setBackgroundDrawable(dw);

    }

    /**
     * Keeps the lower wheels and the selection fields in step with whichever wheel scrolled. A
     * province change resets the city and county wheels, a city change resets the county wheel,
     * and a county change only records the county.
     */
    class WheelChangeListener implements OnWheelChangedListener {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (wheel == wv_province) {
                //滚轮滚动时触发的事件
                wv_city.setViewAdapter(new PPCItemAdapter(mContext, cityMap.get(listProvince.get(newValue).getId())));
                String countryId = getCountryId(newValue, 0);
                // An empty id means the new province has no city at row 0, so only the province is
                // recorded and the city and county fields are cleared.
                if (TextUtils.isEmpty(countryId)) {
                    wv_country.setViewAdapter(new PPCItemAdapter(mContext, countryMap.get(countryId)));
                    provinceId = listProvince.get(newValue).getId();
                    provinceName = listProvince.get(newValue).getName();
                    cityId = "";
                    cityName = "";
                    countruId = "";
                    countryName = "";
                } else {
                    wv_country.setViewAdapter(new PPCItemAdapter(mContext, countryMap.get(countryId)));
                    // Scrolls back to the first city and county without animation so the wheels
                    // match the values stored below.
                    wv_city.setCurrentItem(0, false);
                    wv_country.setCurrentItem(0, false);
                    provinceId = listProvince.get(newValue).getId();
                    provinceName = listProvince.get(newValue).getName();
                    // The city list is read again to record its first entry, which matches the
                    // city wheel that was reset to row 0.
                    List<ProvinceInfo> listCity = cityMap.get(listProvince.get(newValue).getId());
                    cityId = listCity.get(0).getId();
                    cityName = listCity.get(0).getName();
                    // The lookup uses the city id just stored, which is the same key getCountryId
                    // returned, so this list is the one now shown on the county wheel.
                    List<ProvinceInfo> mCountry = countryMap.get(cityId);
                    if (mCountry != null && mCountry.size() > 0) {
                        countruId = mCountry.get(0).getId();
                        countryName = mCountry.get(0).getName();
                    } else {
                        countruId = "";
                        countryName = "";
                    }
                }
            } else if (wheel == wv_city) {
                // The province wheel's current row finds the city list, and newValue indexes into
                // it both for the county key and for the stored city.
                String countryId = getCountryId(wv_province.getCurrentItem(), newValue);
                List<ProvinceInfo> mCity = cityMap.get(listProvince.get(wv_province.getCurrentItem()).getId());
                wv_country.setViewAdapter(new PPCItemAdapter(mContext, countryMap.get(countryId)));
                // The county wheel goes back to row 0 so that it matches the first county recorded
                // below.
                wv_country.setCurrentItem(0, false);
                cityId = mCity.get(newValue).getId();
                cityName = mCity.get(newValue).getName();
                List<ProvinceInfo> mCountry = countryMap.get(cityId);
                if (mCountry != null && mCountry.size() > 0) {
                    countruId = mCountry.get(0).getId();
                    countryName = mCountry.get(0).getName();
                } else {
                    countruId = "";
                    countryName = "";
                }
            } else {
                // Only the county changes, read at the new row from the list of the currently
                // selected city.
                String countryId = getCountryId(wv_province.getCurrentItem(), wv_city.getCurrentItem());
                List<ProvinceInfo> mCountry = countryMap.get(countryId);
                ProvinceInfo bean = mCountry.get(newValue);
                countruId = bean.getId();
                countryName = bean.getName();
            }
        }
    }

    /**
     * Returns the id of the city at row newValue of the province at row currentItem, which is the
     * key into countryMap. It returns an empty string when that province has no city list or has
     * too few cities; for example, a province with 3 cities and newValue 3 gives an empty string.
     */
    private String getCountryId(int currentItem, int newValue) {
        String pId = listProvince.get(currentItem).getId();
        List<ProvinceInfo> mCity = cityMap.get(pId);
        if (mCity == null || mCity.size() <= newValue) {
            return "";
        }
        String cId = cityMap.get(pId).get(newValue).getId();
        return cId;
    }


}
