/*
 * Builds the success consumer for a single answer submission. It posts ADD_USER_ANSWER_SUCCESS,
 * reports true, and then deletes every given answer from the local greenDAO cache. The emitted
 * Boolean is not used.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.greendao.gen.OnlineUserAnswerCacheBeanDao
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

internal fun SubmitUserAnswerSuccessConsumer(listener: (Boolean) -> Unit, list: List<OnlineUserAnswerCacheBean>): Consumer<Boolean> {
    return Consumer<Boolean> { t ->
        EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
        // The listener runs before the deletions, so it cannot assume the rows are gone yet; if
        // the listener throws, no rows are deleted.
        listener.invoke(true)
        // Rows match on the same five columns as the batch submission path, with App_type compared
        // against question_ti_type.
        list.forEach {bean->
            SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.queryBuilder()
                .where(
                    OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(
                        bean.app_id
                    ),
                    OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(
                        bean.question_ti_type
                    ),
                    OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(
                        bean.user_id
                    ),
                    OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq(
                        bean.tab_key
                    ),
                    OnlineUserAnswerCacheBeanDao.Properties.Question_id.eq(
                        bean.question_id
                    )
                ).buildDelete().executeDeleteWithoutDetachingEntities()
        }
    }
}
