/*
 * Title that data binding can observe.
 */
package com.lorlezo.module_tiku_online.bean

import androidx.databinding.Bindable
import com.lorlezo.module_tiku_online.BR

class TestBean : androidx.databinding.BaseObservable(){


    constructor(t:String?){
        title = t
    }
    /**
     * The setter calls notifyPropertyChanged(BR.title) so bound views refresh, and the constructor
     * assignment goes through that setter too.
     */
    @Bindable
    var title:String? = null
    set(value) {
        field = value
        notifyPropertyChanged(BR.title)
    }

}
