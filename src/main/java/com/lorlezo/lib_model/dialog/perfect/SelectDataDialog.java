/*
 * Holds the list and title views found in onCreate. setData and subclasses feed rows through
 * setItems, and item clicks go through the overridable onSelect to the listener. setTitle is
 * overridden to write mTitle, so both it and setItems work only after onCreate has run; subclasses
 * call them after super.onCreate. A tap reports its position but does not dismiss the dialog.
 */
package com.lorlezo.lib_model.dialog.perfect;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.linetiku.PerfectUserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list under a title (education, working years ...); the item marked selected is
 * checked, and a tap reports the tapped position. Data and title are set after show().
 */
public class SelectDataDialog extends AlertDialog {

    private TextView mTitle;
    private ListView mList;
    private DateItemSelectResult mListener;

    public SelectDataDialog(Activity activity) {
        super(activity, R.style.WXServiceDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_data);
        mTitle = findViewById(R.id.tv_title);
        mList = findViewById(R.id.lv_data);
        // Single-choice mode lets setItemChecked mark one radio row of
        // simple_list_item_single_choice.
        mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSelect(position);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A protected hook: subclasses replace it to send the position elsewhere.
     */
    protected void onSelect(int position) {
        if (mListener != null) {
            mListener.selectResult(position);
        }
    }

    public void setData(List<PerfectUserInfoBean> data) {
        List<String> names = new ArrayList<>();
        // -1 means no row is selected. If several beans are marked selected, the last one wins:
        // flags false, true, true give selected 2.
        int selected = -1;
        for (int i = 0; i < data.size(); i++) {
            // A null title becomes an empty row so that positions stay aligned with data.
            names.add(data.get(i).getTitle() == null ? "" : data.get(i).getTitle());
            if (data.get(i).isSelected()) {
                selected = i;
            }
        }
        setItems(names, selected);
    }

    protected void setItems(List<String> names, int selected) {
        // Each call sets a new adapter, replacing the rows and any earlier check.
        mList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        if (selected >= 0) {
            mList.setItemChecked(selected, true);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setOnItemSelectResultListener(DateItemSelectResult listener) {
        mListener = listener;
    }

    public interface DateItemSelectResult {
        void selectResult(int position);
    }
}
