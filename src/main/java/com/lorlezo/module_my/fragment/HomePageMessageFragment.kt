/*
 * Message centre with two tabbed pages, system messages and the user's messages. Opening it sets
 * the stored "system_message_count" to 0, cancels all notifications through NotificationUtils and
 * posts "clear_system_new_message" on the default EventBus. It then builds the pager and binds the
 * SlidingTabLayout to it. When messageEvent receives one of the listed navigation strings on the
 * main thread, it finishes the host activity.
 */
package com.lorlezo.module_my.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.util.NotificationUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_my.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomePageMessageFragment : BaseFragment() {
    /**
     * Titles are index-aligned with mFragments; getPageTitle reads them by position.
     */
    private var titleList = arrayOf("系统消息", "我的消息")
    private var mFragments = ArrayList<Fragment>()

    override fun initLayoutId(): Int {
        return R.layout.fragment_home_page_message
    }

    override fun initView() {
        // The count is reset before the event is posted, so anything reacting to the event reads
        // zero.
        SharedPreferencesUtil.getInstance().putValue("system_message_count", 0)
        NotificationUtils.getInstance()?.cancelAllNotification()
        EventBus.getDefault().post("clear_system_new_message")
        mFragments.add(SystemHomePageMessageFragment())
        mFragments.add(MyHomePageMessageFragment())
        requireView().findViewById<ViewPager>(R.id.my_message_viewpager).adapter = MyPagerAdapter(childFragmentManager)
        // With only two pages, a limit of 3 keeps both pages alive while switching.
        requireView().findViewById<ViewPager>(R.id.my_message_viewpager).offscreenPageLimit = 3
        requireView().findViewById<SlidingTabLayout>(R.id.my_message_tab).setViewPager(
            requireView().findViewById<ViewPager>(
                R.id.my_message_viewpager
            ), titleList
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: String) {
        // Strings not in this list, including the one posted from initView, fall through and are
        // ignored.
        when(event){
            "jump_forum_circle",
            "jump_course_list",
            "jump_experience_list",
            "jump_shop_list",
            "jump_tiku_sheet",
            "jump_find_recommend_list"-> finishActivity()
        }
    }
    /**
     * Inner class, so it reads the outer mFragments and titleList directly; the page count equals
     * mFragments.size.
     */
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titleList[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }


    }
}
