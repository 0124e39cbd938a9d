package com.lorlezo.lib_model.bean.fushi

/**
 * Both fields default to "" but are nullable, so callers must handle null as well as empty.
 */
class ChuShiMaterialItemBean {
    /**
     * id : 653f0fb4-d51d-5b22-0c94-99d1e5b1f4de
     * name : 诊断学
     */
    var id: String? = ""
    var name: String? = ""
    // The call forms ChuShiMaterialFragment uses for the two properties above.
    @JvmName("idOf") fun getId() = id
    @JvmName("nameOf") fun getName() = name
}
