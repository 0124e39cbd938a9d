package com.lorlezo.lib_model.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 系统描述:Wheel view adapter interface
 */
public interface WheelViewAdapter {

    //Gets items number 获取item总数
    //@return the count of wheel items 获取item的数量
    int getItemsCount();

    //Gets a wheel item by its index 获取指定索引的item
    //@param index the item index
    //@param convertView the old view to reuse if possible
    //@param parent the parent that this view will eventually be attached to
    //@return the wheel view

    View getItem(int index, View convertView, ViewGroup parent);

    //Gets a wheel empty item view 获取一个空的 View
    //@param convertView the old view to reuse if possible
    //@param parent the parent that this view will eventually be attached to
    //@return the empty item view
    View getEmptyItem(View convertView, ViewGroup parent);

    //Register an observer that is called when changes happen to the data used by this adapter
    //通过观察者模式，向外部提供其内部发生变化的接口，一旦其内部发生变化，就会回调通知外部
    //@param observer the object that gets notified when the data set changes
    void registerDataSetObserver(DataSetObserver observer);


    //Unregister an observer that has previously been registered with this adapter using registerDataSetObserver(DataSetObserver)
    //@param observer the object to unregister
    void unregisterDataSetObserver(DataSetObserver observer);
}
