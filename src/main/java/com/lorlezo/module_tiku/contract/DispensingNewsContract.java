/*
 * Presenter/View pair for the dispensing-news screen, where the view receives its tab titles as a
 * string array.
 */
package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_model.base.interfaces.IBaseView;
import com.lorlezo.lib_model.base.interfaces.IPresenter;

public interface DispensingNewsContract {

    interface Presenter extends IPresenter<View> {

    }

    interface View extends IBaseView {
        void setTabData(String[] array);
    }
}
