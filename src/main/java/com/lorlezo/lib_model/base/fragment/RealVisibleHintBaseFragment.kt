package com.lorlezo.lib_model.base.fragment

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

/**
 * Lazy loading for fragments in a ViewPager, in a show/hide host or nested in another such
 * fragment: the fragment counts as visible only while it is resumed, its user-visible hint is set,
 * it is not hidden and its parent (when it is one of these) is visible.
 */
abstract class RealVisibleHintBaseFragment<M, V : IView, P : IPresenter<V>> : BasePresenterFragment<M, V, P>() {
    var isRealVisible = false
        private set
    private var mIsFirstVisible = true

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        dispatchVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        dispatchVisible()
    }

    override fun onResume() {
        super.onResume()
        dispatchVisible()
    }

    override fun onPause() {
        super.onPause()
        dispatchVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A rebuilt view gets onFragmentFirstVisible again.
        mIsFirstVisible = true
    }

    private fun dispatchVisible() {
        val parentVisible = (parentFragment as? RealVisibleHintBaseFragment<*, *, *>)?.isRealVisible ?: true
        val visible = isResumed && userVisibleHint && !isHidden && parentVisible
        if (visible == isRealVisible) return
        isRealVisible = visible
        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false
                onFragmentFirstVisible()
            }
            onFragmentResume()
        } else {
            onFragmentPause()
        }
        // Nested pages follow their parent's visibility.
        childFragmentManager.fragments.forEach { (it as? RealVisibleHintBaseFragment<*, *, *>)?.dispatchVisible() }
    }

    /**
     * Lets a subclass make the next time it becomes visible count as the first.
     */
    fun resetFirstVisible() {
        mIsFirstVisible = true
    }

    /**
     * fragment第一次可见
     */
    open fun onFragmentFirstVisible() {

    }

    /**
     * fragment可见
     */
    open fun onFragmentResume() {

    }

    /**
     * fragment不可见
     */
    open fun onFragmentPause() {

    }
}
