/*
 * Handles a loaded media bean: when the media ids are set and an aliyun id exists, it asks
 * ExplainLayout.getVidSts for video credentials with that id and bean; otherwise it shows a toast.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean

import io.reactivex.functions.Consumer

private class QuestionMediaConsumer(
    private val question: QuestionBean?,
    private val explainLayout: ExplainLayout
) : Consumer<TiKuMediaBean> {

    override fun accept(bean: TiKuMediaBean?) {
        if (bean != null) {
            // A null bean, an empty media_id or a question media_id of "0" ends quietly; only a
            // missing aliyun_id shows the toast.
            if (bean.media_id != "" && question!!.media_id != "0") {
                if (bean.aliyun_id != "") {
                    explainLayout.getVidSts(bean.aliyun_id, bean)
                } else {
                    ToastUtils.showShort("视频不存在")
                }
            }
        }
    }
}
