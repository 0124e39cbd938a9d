/*
 * Builds the success consumer for a batch answer submission. It logs the batch, posts
 * ADD_USER_ANSWER_SUCCESS on the default EventBus, and then deletes each submitted answer from the
 * local greenDAO cache, one delete query per bean.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.greendao.gen.OnlineUserAnswerCacheBeanDao
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

internal fun SubmitAllUserAnswerSuccessConsumer(subList: List<OnlineUserAnswerCacheBean>) : Consumer<Any>{
    return Consumer<Any> {
        LogUtils.d("devuser", TiKuOnLineHelper, "TiKuOnLineHelper.submitAllUserAnswer", "提交答题记录成功", subList)
        // The event is posted before any rows are deleted, so a subscriber reacting at once may
        // still find the submitted answers in the cache.
        EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
        subList.forEach {bean->
            LogUtils.d("devuser", TiKuOnLineHelper, "TiKuOnLineHelper.submitAllUserAnswer", "删除条目", bean)
            // Each row is matched on app id, app type (compared against question_ti_type), user
            // id, tab key and question id. The delete runs in SQL and leaves already loaded entity
            // instances attached to the session.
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
