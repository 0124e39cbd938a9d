/*
 * Reuses the parent's list, title and cancel button, turning the beans into names in onCreate once
 * the parent has looked up its views. It overrides onSelect to notify its own listener. As a
 * result, only the listener passed to this class's setter hears about a tap; the parent's listener
 * field is never consulted.
 */
package com.lorlezo.lib_model.dialog.perfect;

import android.app.Activity;
import android.os.Bundle;

import com.lorlezo.lib_model.bean.fushi.ChuShiMaterialItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * SelectDataDialog over the re-exam material lists (hospitals, majors, directions): shows each
 * item's name under the title and reports the tapped position.
 */
public class SelectChuShiMaterialDialog extends SelectDataDialog {

    private final List<ChuShiMaterialItemBean> mData;
    private final String mTitleText;
    private DateItemSelectResult mListener;

    public SelectChuShiMaterialDialog(Activity activity, List<ChuShiMaterialItemBean> data, String title) {
        super(activity);
        mData = data;
        mTitleText = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        for (ChuShiMaterialItemBean item : mData) {
            // A null name becomes an empty row so that list positions still match mData.
            names.add(item.getName() == null ? "" : item.getName());
        }
        // Passing -1 leaves no row checked.
        setItems(names, -1);
        setTitle(mTitleText);
    }

    @Override
    protected void onSelect(int position) {
        if (mListener != null) {
            mListener.selectResult(position);
        }
    }

    public void setOnItemSelectResultListener(DateItemSelectResult listener) {
        mListener = listener;
    }

    public interface DateItemSelectResult {
        void selectResult(int position);
    }
}
