package com.lorlezo.module_my.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.fragment.MyMessageFragment
import com.lorlezo.module_my.R
import kotlinx.android.synthetic.main.fragment_message.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageFragment : BaseFragment() {

    companion object {
        fun getInstance(isSystem: Boolean, systemHasUnRead: Boolean = false, personalHasUnRead: Boolean = false): MessageFragment {
            val messageFragment = MessageFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_system_message", isSystem)
            bundle.putBoolean("system_has_unread", systemHasUnRead)
            bundle.putBoolean("personal_has_unread", personalHasUnRead)
            messageFragment.arguments = bundle
            return messageFragment
        }
    }

    private var isSystemMessage: Boolean = false
    private var systemHasUnRead: Boolean = false
    private var personalHasUnRead: Boolean = false
    private var titleList = arrayOf("我的消息", "系统消息")
    private var mFragments=ArrayList<Fragment>()
    override fun initLayoutId(): Int {
        return R.layout.fragment_message
    }

    override fun initView() {
        arguments?.apply {
            isSystemMessage = getBoolean("is_system_message")
            systemHasUnRead = getBoolean("system_has_unread")
            personalHasUnRead = getBoolean("personal_has_unread")
        }

        mFragments.add(MyMessageFragment())
        mFragments.add(SystemMessageFragment())
        my_message_viewpager.adapter = MyPagerAdapter(childFragmentManager)
        my_message_viewpager.offscreenPageLimit = 3
        my_message_tab.setViewPager(my_message_viewpager, titleList)
        if (isSystemMessage) {
            my_message_viewpager.currentItem = 1
        }

        if (personalHasUnRead) {
            my_message_tab.showDot(0)
        } else {
            my_message_tab.hideMsg(0)
        }

        if (systemHasUnRead) {
            my_message_tab.showDot(1)
        } else {
            my_message_tab.hideMsg(1)
        }

    }

    // Any navigation event closes this page
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(type: String) {
        when (type) {
            "jump_person_center",
            "perfect_user_info_success",
            "jump_my_course",
            "jump_course_list",
            "jump_course_list_for_pay",
            "jump_experience_list",
            "jump_tiku_home",
            "jump_tiku_sheet",
            "jump_forum_circle",
            "jump_shop_list",
            "jump_find_recommend_list" -> {
                finishActivity()
            }
        }
    }

    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titleList[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }
}
