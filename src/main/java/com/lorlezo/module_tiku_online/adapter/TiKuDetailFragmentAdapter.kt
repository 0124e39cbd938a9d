/*
 * Pages through a question list, creating one fragment per question, choosing its class by the
 * question's type code and passing it only the position. getItemPosition reports every page as
 * changed, so each notifyDataSetChanged rebuilds all pages instead of reusing them.
 */
package com.lorlezo.module_tiku_online.adapter

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailChoiceMaterialFragment
import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailFillBlanksMaterialFragment
import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailZhuGuanMaterialFragment

class TiKuDetailFragmentAdapter(
    list: List<QuestionBean>, fm: FragmentManager
) : FragmentStatePagerAdapter(fm) {
    var mQuestionList = ArrayList<QuestionBean>()

    init {
        // The list is cast, not copied, so callers must pass an ArrayList, and later changes to
        // that list show through here.
        mQuestionList = list as ArrayList<QuestionBean>
    }

    override fun getItem(position: Int): Fragment {
        val type = mQuestionList[position].type
        // Unknown type codes fall back to the choice fragment, so a question with any other type
        // still gets a page.
        return when (type) {
            "1", "2", "3" -> {
                //                多选、不定项
                TiKuDetailChoiceMaterialFragment.getInstance(position)
            }
            "4", "20" -> {
                //填空
                TiKuDetailFillBlanksMaterialFragment.getInstance(
                    position
                )
            }
            "5", "6" -> {
                //主观、材料
                TiKuDetailZhuGuanMaterialFragment.getInstance(position)
            }
            else -> {
                TiKuDetailChoiceMaterialFragment.getInstance(position)
            }
        }
    }

    override fun getCount(): Int {
        return mQuestionList.size
    }

    /**
     * 处理状态回复导致的界面重叠问题
     */
    override fun saveState(): Parcelable? {
        // Sets the "states" entry to null so the fragment states kept by the base class are not
        // handed back on restore.
        val bundle = super.saveState() as? Bundle
        bundle?.putParcelable("states", null)
        return bundle
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
