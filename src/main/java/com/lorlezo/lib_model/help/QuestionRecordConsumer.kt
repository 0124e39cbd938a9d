/*
 * Builds an RxJava consumer that parses each QuestionRecordBean's record_str JSON into an
 * OnlineUserAnswerCacheBean and passes the result to the listener.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionRecordBean
import io.reactivex.functions.Consumer

internal fun QuestionRecordConsumer(listener: (OnlineUserAnswerCacheBean) -> Unit) :
    Consumer<QuestionRecordBean> {
    return Consumer<QuestionRecordBean> {
        // A parse failure is printed and swallowed, so the listener is skipped for that record; an
        // exception thrown by the listener is swallowed too.
        try {
            val bean = GsonUtils.fromJson<OnlineUserAnswerCacheBean>(
                it.record_str,
                GsonUtils.getType(OnlineUserAnswerCacheBean::class.java)
            )
            listener.invoke(bean)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
