/*
 * Turns resume and pause into lazy-load hooks: onResume marks the fragment visible and calls
 * onFragmentFirstVisible once, before onFragmentResume, and onPause calls onFragmentPause. The
 * first-visible flag is restored when the view is destroyed or resetFirstVisible is called, so the
 * one-time hook runs again on the next resume. isViewCreated is true between activity creation and
 * view destruction.
 */
package com.lorlezo.lib_model.base.fragment

import android.os.Bundle

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

//辅助我们处理BaseFragment在ViewPager嵌套下的懒加载问题
abstract class LazyBaseFragmentForVp2<M,V: IView,P: IPresenter<V>> : BasePresenterFragment<M, V, P>() {
    var isUserVisible = false

    //标记 view 是否已经创建完成
    private var isViewCreated = false
    //标记是否是第一次可见
    private var mIsFirstVisible = true


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isViewCreated = true
    }

    override fun onResume() {
        super.onResume()
        isUserVisible = true
        dispatchUserVisibleHint(true)
    }
    override fun onPause() {
        super.onPause()
        isUserVisible = false
        dispatchUserVisibleHint(false)
    }


    /**
     * On true, the first-visible hook runs before onFragmentResume, and the flag is cleared first
     * so it fires once per view.
     */
    private fun dispatchUserVisibleHint(isVisibleToUser: Boolean){
        if (isVisibleToUser){
            //如果 是第一次加载
            if (mIsFirstVisible){
                mIsFirstVisible = false
                onFragmentFirstVisible()
            }
            onFragmentResume()
        }else{
            onFragmentPause()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
        // A recreated view gets onFragmentFirstVisible again on its next resume.
        mIsFirstVisible = true
    }

    /**
     * Forces the one-time hook to run again on the next onResume, without destroying the view.
     */
    fun resetFirstVisible(){
        mIsFirstVisible = true
    }


    /**
     * fragment第一次可见
     */
    open fun onFragmentFirstVisible(){

    }

    /**
     * fragment可见
     */
    open fun onFragmentResume(){

    }

    /**
     * fragment不可见
     */
    open fun onFragmentPause(){

    }
}
