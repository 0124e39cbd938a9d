/*
 * Fetches experience categories and flattens them into a sectioned list for the view. A category
 * with sub-items becomes a header section followed by one non-header section per sub-item. A
 * category without sub-items becomes a single non-header section. mList is reused and cleared on
 * each successful load. On error the view gets a new empty list instead of mList.
 */
package com.lorlezo.module_forum.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceClassifyBean
import com.lorlezo.lib_model.bean.Forum.ExperienceClassifySection
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.ExperienceHomeContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ExperienceHomePresenter : BasePresenter<ExperienceHomeContract.View>(),
    ExperienceHomeContract.Presenter {

    var lineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    /**
     * The same object is passed to showExperienceClassify on every successful load.
     */
    val mList: MutableList<ExperienceClassifySection> = mutableListOf()

    override fun refresh() {

    }

    override fun getExperienceClassify() {
        addDispose(lineModel.getExperienceClassify()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Clearing first keeps sections from a previous load out of the new result.
                mList.clear()
                it.forEach { bean: ExperienceClassifyBean ->
                    if (bean.list.size > 0){
                        // Example: category X with sub-items a and b yields header X, item a, item
                        // b. A following category Y with an empty list adds item Y, for four
                        // sections.
                        val section = ExperienceClassifySection(true)
                        section.bean = bean
                        mList.add(section)
                        bean.list.forEach {item:ExperienceClassifyBean ->
                            val section1 = ExperienceClassifySection(false)
                            section1.bean = item
                            mList.add(section1)
                        }
                    }else{
                        val section = ExperienceClassifySection(false)
                        section.bean = bean
                        mList.add(section)
                    }
                }
                mView.showExperienceClassify(mList)
            },Consumer{
                // On error mList keeps whatever the last successful load put in it.
                mView.showExperienceClassify(ArrayList())
            }))
    }
}
