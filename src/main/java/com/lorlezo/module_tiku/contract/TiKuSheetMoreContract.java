/*
 * Presenter/View pair for a list screen. The presenter's updateData leads the view to receive
 * either a list of beans or an error callback.
 */
package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_model.base.interfaces.IBaseView;
import com.lorlezo.lib_model.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean;

import java.util.List;

public interface TiKuSheetMoreContract {
    interface Presenter extends IPresenter<View> {
        void updateData();
    }

    interface View extends IBaseView {
        void updateDataView(List<TiKuQuestionSheetMoreBean> list);
        /**
         * Called instead of updateDataView when loading fails; it carries no error details.
         */
        void updateDataViewError();

    }
}
