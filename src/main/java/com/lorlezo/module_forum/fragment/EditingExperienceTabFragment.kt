/*
 * Lets the user edit their selected experience tags using three views: a three-column "my" grid, a
 * draggable tag grid backed by listTags, and a vertical list of tag groups backed by listCate.
 * initView hands the fragment arguments to the presenter, and initData then reads the presenter's
 * mCategoryBean and splits it across those lists. Tapping a draggable tag moves it into the
 * matching group in listCate. The add adapter calls setList to push a tag back into listTags.
 * back() compares the current tag ids with a baseline taken in initData, then either submits the
 * tags as JSON through the presenter or just finishes the host activity.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.adapter.DragAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CategoryBean
import com.lorlezo.lib_model.bean.Forum.CategoryBeanTab
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.activity.EditingExperienceTabActivity
import com.lorlezo.module_forum.adapter.EditingExperienceAddTabAdapter
import com.lorlezo.module_forum.adapter.EditingExperienceMyTabAdapter
import com.lorlezo.module_forum.bean.CompareId
import com.lorlezo.module_forum.bean.CompareTitleLetter
import com.lorlezo.module_forum.bean.ExperienceCompareTitleLetter
import com.lorlezo.module_forum.presenter.EditingExperiencePresenter
import com.lorlezo.module_forum.widget.DragGrid
import com.lorlezo.module_my.contract.EditingExperienceTabContract

import java.io.Serializable
import java.util.ArrayList
import java.util.Collections

/**
 * Acts as its own contract view and click listener, and as the AddTabItem callback that
 * EditingExperienceAddTabAdapter uses to return tags to the drag grid.
 */
class EditingExperienceTabFragment() :
    BasePresenterFragment<String, EditingExperienceTabContract.View, EditingExperienceTabContract.Presenter>(),
    EditingExperienceTabContract.View, View.OnClickListener,
    EditingExperienceAddTabAdapter.AddTabItem {


    private var mEditingExperienceMyTabAdapter: EditingExperienceMyTabAdapter? = null
    private var mEditingExperienceAddTabAdapter: EditingExperienceAddTabAdapter? = null
    private var mGridViewAdapter: DragAdapter? = null
    /**
     * Stays empty if initData finds no usable category data, so back() then submits only when
     * listTags has gained entries.
     */
    private var addDefaultTags = listOf<String>()

    companion object {
        // The bundle keys here are the ones the presenter receives through setBundle in initView;
        // null arguments are stored as null values.
        fun getInstance(
            appId: String?,
            appType: String?,
            categoryBean: Serializable?
        ): EditingExperienceTabFragment {
            val fragment = EditingExperienceTabFragment()
            val bt = Bundle()
            bt.putSerializable("mCategoryBean", categoryBean)
            bt.putString("app_id", appId)
            bt.putString("app_type", appType)
            fragment.arguments = bt
            return fragment
        }
    }

    /**
     * getPresenter returns this same instance, so the base class and this fragment share one
     * presenter and its mCategoryBean.
     */
    var mPresenter: EditingExperiencePresenter = EditingExperiencePresenter()
    private val listDefault = ArrayList<CategoryBean.DefaultCateBean>()
    private val listCate = ArrayList<CategoryBean.CateListBean>()
    /**
     * This list object is given to DragAdapter in initGridViewAdapter; the fragment mutates it in
     * place and then asks the adapter to refresh.
     */
    private val listTags = ArrayList<CategoryBean.CateListBean.TagsArrBean>()

    override fun getPresenter(): IPresenter<EditingExperienceTabContract.View> {
        return mPresenter
    }


    override fun initLayoutId(): Int {
        return R.layout.fragment_experience_tab
    }


    override fun initView() {
        super.initView()
        ARouter.getInstance().inject(this)
        (mActivity as EditingExperienceTabActivity).setDefaultTitle("经验")
        // Must come before initData, which reads the category data the presenter keeps.
        mPresenter.setBundle(arguments)
        initMyRecyclerView()
        initAddRecyclerView()
        initGridViewAdapter()
        addListener()

    }


    private fun initMyRecyclerView() {
        mEditingExperienceMyTabAdapter = EditingExperienceMyTabAdapter()
        val gridLayoutManager = GridLayoutManager(mActivity, 3)
        // requireView throws if the view hierarchy is not created yet, while the safe call skips
        // the assignment when the id is missing from the layout.
        requireView().findViewById<RecyclerView>(R.id.recyclerView_my)?.layoutManager =
            gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView_my)?.adapter =
            mEditingExperienceMyTabAdapter
    }

    private fun initAddRecyclerView() {
        mEditingExperienceAddTabAdapter = EditingExperienceAddTabAdapter()
        val linearLayoutManager = LinearLayoutManager(mActivity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerView_add)?.layoutManager =
            linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView_add)?.adapter =
            mEditingExperienceAddTabAdapter
        // Without this registration the add adapter has no way to call setList, and tags could not
        // return to the drag grid.
        mEditingExperienceAddTabAdapter?.setAddTabItem(this)
    }


    private fun initGridViewAdapter() {
        mGridViewAdapter = DragAdapter(mActivity, listTags)
        requireView().findViewById<DragGrid>(R.id.drag_GridView)?.adapter = mGridViewAdapter
    }

    /**
     * Nothing is filled unless the category bean, its cate_list and its default_cate are all
     * non-null.
     */
    override fun initData() {
        super.initData()
        val mCategoryBean = mPresenter.mCategoryBean
        if (mCategoryBean != null) {
            if (mCategoryBean.cate_list != null) {
                val cate_list = mCategoryBean.cate_list
                if (mCategoryBean.default_cate != null) {
                    val default_cate = mCategoryBean.default_cate
                    if (default_cate.size > 0) {
                        listDefault.clear()
                        for (i in default_cate.indices) {
                            // Splits default_cate at count. For example, with count 3 and five
                            // defaults, indices 0–2 go to the "my" grid, and indices 3 and 4 are
                            // copied as TagsArrBean (id, initials, title) into the drag grid.
                            if (i < mPresenter.mCategoryBean!!.count.toInt()) {
                                listDefault.add(default_cate[i])
                            } else {
                                val bean = CategoryBean.CateListBean.TagsArrBean()
                                bean.id = default_cate[i].id
                                bean.initials = default_cate[i].initials
                                bean.title = default_cate[i].title
                                listTags.add(bean)
                            }
                        }
                    }
                    if (cate_list.size > 0) {
                        for (i in cate_list.indices) {
                            if (cate_list[i].tags_arr != null && cate_list[i] != null) {
                                // Groups with an empty tags_arr are dropped, so the add list shows
                                // only groups that hold at least one tag.
                                if (cate_list[i].tags_arr.size > 0) {
                                    listCate.add(cate_list[i])
                                }
                            }
                        }
                    }
                    // Baseline tag ids taken after the defaults are split; back() compares
                    // against them to decide whether anything changed.
                    addDefaultTags = listTags.map { it.id }.sorted()
                    // Adapters are refreshed only for non-empty lists, so an empty list leaves
                    // whatever the adapter already showed.
                    if (listDefault.size > 0) {
                        mEditingExperienceMyTabAdapter?.setNewData(listDefault)
                    }
                    if (listTags.size > 0) {
                        mGridViewAdapter?.notifyDataSetChanged()
                    }
                    if (listCate.size > 0) {
                        mEditingExperienceAddTabAdapter?.setNewData(listCate)
                    }
                }
            }
        }
    }


    override fun onClick(v: View) {

    }

    private fun addListener() {
        //添加点击事件
        requireView().findViewById<TextView>(R.id.tv_edit)?.setOnClickListener(this)
        // Every read of listTags[position] happens before removeView(position) at the end, so the
        // tapped tag is filed before the grid drops it.
        requireView().findViewById<DragGrid>(R.id.drag_GridView)?.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, position, l ->
                var result = false
                if (listCate.size > 0) {
                    for (i in listCate.indices) {
                        // Groups are matched by comparing the tag's initials with tags_title. For
                        // example, a tag with initials "A" joins an existing "A" group, which is
                        // then re-sorted with CompareId.
                        if (listCate[i].tags_title == listTags[position].initials) {
                            result = true//有相同的
                            val tags_arr = listCate[i].tags_arr
                            tags_arr.add(listTags[position])
                            Collections.sort(tags_arr, CompareId())
                            listCate[i].tags_arr = tags_arr
                            break
                        }
                    }
                    // With no matching group, a new single-tag group is created and the whole list
                    // is re-sorted with CompareTitleLetter. For example, a "B" tag between groups
                    // "A" and "C" ends up in a new middle group.
                    if (!result) {
                        val tags_arr = ArrayList<CategoryBean.CateListBean.TagsArrBean>()
                        tags_arr.add(listTags[position])
                        val list = CategoryBean.CateListBean()
                        list.tags_title = listTags[position].initials
                        list.tags_arr = tags_arr
                        listCate.add(list)
                        Collections.sort(listCate, CompareTitleLetter())
                    }
                } else {
                    val tags_arr = ArrayList<CategoryBean.CateListBean.TagsArrBean>()
                    tags_arr.add(listTags[position])
                    val list = CategoryBean.CateListBean()
                    list.tags_title = listTags[position].initials
                    list.tags_arr = tags_arr
                    listCate.add(list)
                    Collections.sort(listCate, CompareTitleLetter())
                }
                //添加
                mEditingExperienceAddTabAdapter?.setNewData(listCate)
                LogUtils.d(" top drag view listCate size ---->${listCate.size}")
                mGridViewAdapter?.removeView(position)
            }
    }


    /**
     * Called by the add adapter; the returned tag is appended at the end of the drag grid, not at
     * its former position.
     */
    override fun setList(mTagsArrBean: CategoryBean.CateListBean.TagsArrBean) {
        listTags.add(mTagsArrBean)
        mGridViewAdapter?.notifyDataSetChanged()
    }

    fun back() {
        // The ids are compared regardless of order, so removing one tag and adding another is
        // saved, while only dragging tags into another order just finishes the activity.
        if (listTags.map { it.id }.sorted() != addDefaultTags) {
            // Only id and title are carried into each CategoryBeanTab, and the list is sorted with
            // ExperienceCompareTitleLetter before serialising. For example, if the baseline is
            // [2,5,7] and tag 5 is tapped away, the ids become [2,7] and only those two tags are
            // sent.
            var mTagsList = ArrayList<CategoryBeanTab>()
            for (i in listTags.indices) {
                val mCategoryBeanTab = CategoryBeanTab()
                mCategoryBeanTab.id = listTags[i].id
                mCategoryBeanTab.title = listTags[i].title
                mTagsList.add(mCategoryBeanTab)
            }
            Collections.sort(mTagsList, ExperienceCompareTitleLetter())
            // Gson builds the JSON array, trim strips characters at or below a space from both
            // ends, and the presenter's addExperienceTab receives the result.
            mPresenter.addExperienceTab(Gson().toJson(mTagsList).trim { it <= ' ' })
        } else {
            mActivity.finish()
        }

    }
}
