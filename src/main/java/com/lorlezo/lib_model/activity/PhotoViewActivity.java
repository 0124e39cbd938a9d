/*
 * Full-screen image viewer reached through an ARouter path. It reads the image list and a starting
 * index from the launching intent and pages through the images. A text label shows the current
 * position as a one-based counter over the total. The label is set once on creation and again on
 * each page change.
 */
package com.lorlezo.lib_model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.adapter.MyImageAdapter;
import com.lorlezo.lib_model.widget.PhotoViewPager;

import java.util.ArrayList;

@Route(path = "/module_model/PhotoViewActivity")
public class PhotoViewActivity extends AppCompatActivity {

    private PhotoViewPager viewPager;
    private TextView textView;
    private int currentPosition;
    private ArrayList<String> mList;
    private MyImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview);
        initView();
    }

    /**
     * With no "list" extra, mList stays null and the pager and counter are left unset.
     */
    private void initView() {
        Intent mIntent = getIntent();
        if (mIntent!=null){
            // A missing index defaults to 0, which opens on the first image.
            currentPosition=mIntent.getIntExtra("currentPosition",0);
            mList = (ArrayList<String>) mIntent.getSerializableExtra("list");
        }
        viewPager = (PhotoViewPager)findViewById(R.id.ViewPager);
        textView = (TextView) findViewById(R.id.text);
        if (mList!=null){
            adapter = new MyImageAdapter(mList,this);
            viewPager.setAdapter(adapter);
            // Passing false jumps straight to the start page without the scroll animation.
            viewPager.setCurrentItem(currentPosition,false);
            // The index is zero-based, so it gets 1 added before display. For example, index 2 of
            // 5 images shows "3/5".
            textView.setText((currentPosition+1) + "/" + mList.size());
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    currentPosition=position;
                    textView.setText((currentPosition+1) + "/" + mList.size());
                }
            });
        }

    }
}
