/*
 * Supplies a wheel picker with the names of a list of ProvinceInfo entries, one row per entry,
 * through the row count and row text that AbstractWheelTextAdapter asks for.
 */
package com.lorlezo.module_find.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.lorlezo.lib_model.adapter.AbstractWheelTextAdapter;
import com.lorlezo.lib_model.bean.find.ProvinceInfo;

import java.util.List;

public class PPCItemAdapter extends AbstractWheelTextAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ProvinceInfo> mList;

    public PPCItemAdapter(Context context, List<ProvinceInfo> listDatas) {
        super(context);
        this.mContext = context;
        this.mList = listDatas;
        this.mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemsCount() {
        // A null list counts as zero rows, so a wheel given a missing list shows an empty column
        // instead of failing.
        if (null != mList && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }

    }

    @Override
    protected CharSequence getItemText(int index) {
        // An index at or past the end, or a null list, yields null text instead of an exception.
        if (null != mList && mList.size() > index) {
            return mList.get(index).getName();
        } else {
            return null;
        }
    }
}
