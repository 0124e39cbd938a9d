/*
 * Home page listing experience classifications as sectioned rows in a RecyclerView under a
 * pull-to-refresh layout. The first time the fragment becomes visible, it starts a refresh, and
 * the refresh listener asks the presenter for classifications. showExperienceClassify ends the
 * refresh and replaces the adapter data. Tapping a non-header row opens ExperienceActivity with
 * that row's title, app_id and app_type. Login and register events received on the main thread
 * make the presenter refresh.
 */
package com.lorlezo.module_forum.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.Forum.ExperienceClassifySection
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.ExperienceHomeAdapter
import com.lorlezo.module_forum.presenter.ExperienceHomePresenter
import com.lorlezo.module_my.contract.ExperienceHomeContract
import kotlinx.android.synthetic.main.fragment_experience_home.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description:经验中心首页fragment
 */
class ExperienceHomeFragment:RealVisibleHintBaseFragment<String,ExperienceHomeContract.View,ExperienceHomeContract.Presenter>(),ExperienceHomeContract.View{
    override fun getPresenter() = mPresenter

    private var mPresenter:ExperienceHomePresenter = ExperienceHomePresenter()
    private var mAdapter:ExperienceHomeAdapter = ExperienceHomeAdapter()
    companion object{
        fun getInstance():ExperienceHomeFragment{
            return ExperienceHomeFragment()
        }
    }

    override fun initLayoutId() = R.layout.fragment_experience_home

    override fun initView() {
        super.initView()
        // Pull-down refresh only, because the whole list arrives in one call.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshListener {
            mPresenter.getExperienceClassify()
        }
        rv_experience.layoutManager = LinearLayoutManager(mActivity)
        rv_experience.adapter = mAdapter
        // Header rows are section titles, and rows without a bean have nothing to open, so both
        // are ignored.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            if (!item.isHeader){
                val bean = item.bean
                if (bean!=null){
                    ARouter.getInstance().build("/module_forum/ExperienceActivity")
                        .withString("title",bean.title)
                        .withString("app_id",bean.app_id)
                        .withString("app_type",bean.app_type)
                        .navigation()
                }
            }
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Deferring the refresh to first visibility delays the first load until the page is
        // actually shown; the refresh goes through the listener set in initView.
        refresh_layout?.autoRefresh(100, 250, 1f, false)
    }


    override fun showExperienceClassify(list: List<ExperienceClassifySection>) {
        // The safe call covers a callback that arrives after the view is gone.
        refresh_layout?.finishRefresh()
        // Replaces the whole list rather than appending, so each refresh shows only the latest
        // result.
        mAdapter.setNewInstance(list.toMutableList())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun homeEvent(event:String){
        // Only login_success and register_success trigger a reload here.
        when(event){
            "login_success","register_success"->
                mPresenter.refresh()
            "logout_success","be_knocked_down"->{
            }
        }
    }

}
