/*
 * Shows one page per course tab in a view pager, and each page is a CourseHomeItemFragment made
 * from its position. Because getItemPosition always returns POSITION_NONE, every
 * notifyDataSetChanged, including the one in init, rebuilds the pages. saveState puts null under
 * the "states" key of the base bundle.
 */
package com.lorlezo.module_course.adapter

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.module_course.fragment.CourseHomeItemFragment

class AllCourseFragmentAdapter(fm:FragmentManager): FragmentStatePagerAdapter(fm){
    var tabList= ArrayList<CourseHomeTabBean>()
    fun init(tabList: MutableList<CourseHomeTabBean>){
        // Callers must pass an ArrayList, because this cast fails for any other MutableList type.
        // The page count follows the new list at once.
        this.tabList=tabList as ArrayList<CourseHomeTabBean>
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {

        // The page fragment gets only its index and not the tab bean, so it has to look up its own
        // tab data.
        return CourseHomeItemFragment(position)
    }

    override fun getCount()=tabList.size


    override fun saveState(): Parcelable? {
        val bundle=super.saveState() as? Bundle
        bundle?.putParcelable("states",null)
        return bundle
    }

    /**
     * 返回PagerAdapter.POSITION_NONE则会重新调用instantiateItem方法进行加载。
     * 返回值默认是 PagerAdapter.POSITION_UNCHANGED
     */
    override fun getItemPosition(obj:Any):Int{
        return PagerAdapter.POSITION_NONE
    }

}
