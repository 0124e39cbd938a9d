/*
 * Holds one question with its material list; both default to null, so callers must null-check
 * them.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.MaterialsBean

class OneQuestionResult {
    var field: OnlineQuestionBean? = null
        private set
    var materials_list: List<MaterialsBean>? = null
        private set
}
