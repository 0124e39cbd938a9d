/*
 * Migrates a signed-in user's data from the old per-app SQLite files into the new storage, and
 * uploads their old quiz answers to the server. upgradeOldUserDbData first moves downloaded media
 * folders into the shared video and audio directories. It then walks the question-bank tree to its
 * leaves and, for each leaf that matches one of the user's apps, records the old database file if
 * it exists. Each recorded entry goes through margeData, which copies the video and progress
 * tables locally on the io thread. After that, getOldQuestionData reads the answer and
 * wrong-answer tables and commitOldQuestionData uploads them, dropping each old table once its
 * upload succeeds.
 */
package com.lorlezo.lib_model.help

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.bean.course.VideoSpeedOfProgressBean
import com.lorlezo.lib_model.bean.linetiku.EditUserBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionCacheBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File

object UpgradeHelper {

    /**
     * Log tag used by the table readers and copiers when a query or copy throws.
     */
    private var TAG = "zhangsan-upgrade"

    /**
     * Resolved once, when this object is first touched. It supplies the question-bank
     * classification that the migration walks.
     */
    private val mLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    /**
     * Shared across calls and cleared at the start of each upgrade. The list emitted downstream is
     * this same object, not a copy, so a second upgrade started during iteration would clear it
     * under the first.
     */
    private var margeDataList = mutableListOf<MargeDataBean>()

    /**
     * 升级旧版用户的数据到新的数据结构
     */
    fun upgradeOldUserDbData(userInfo: EditUserBean) {
        // The list must be emptied first: otherwise entries from an earlier run would be migrated
        // and uploaded a second time.
        margeDataList.clear()
        // The flag key is per big user ID, so each account on the device has its own migration
        // switch.
        val key = "${UserUtils.getBigUserID()}update_old_data"
        // The default is true, so a user with no stored flag takes the migration path. The flag is
        // only read here.
        if (SpMMKVUtil.getInstance().getBoolean(key, true)) {
            // The empty argument asks for the classification without a filter. All later work runs
            // inside this chain on the io scheduler.
            mLineModel
                .getTiKuClassify("")
                .flatMap { group ->
                    ObservableSource<List<MargeDataBean>> { emitter ->
                        //迁移video和audio目录
                        copyVideoAudioTiNewPath()
                        // Collects only leaf banks, since the leaves are the ones that carry the
                        // app_id and app_type needed to find a database file.
                        val tiKuList = mutableListOf<TiKuOnLineGroupBean>()
                        group.list.forEach { tiku ->
                            checkChildTiKu(tiKuList, tiku)
                        }

                        LogUtils.d("superman", "tiKuList ${tiKuList.size}")

                        // Every leaf is compared against every entry in the user's list. Two
                        // entries with the same app_id both add a bean, so duplicates reach
                        // margeData.
                        tiKuList.forEach { item ->
                            userInfo.list?.forEach { info ->
                                if (info.app_id == item.app_id) {
                                    // Entries without a user_id are skipped, since the database
                                    // file name depends on it.
                                    var userId = info.info?.user_id
                                    if (userId != null) {
                                        //健康职业有特殊的DB名字
                                        var dbName =
                                            PathUtils.getInternalAppDbPath("USER_DB_" + item.app_type + "_" + userId + ".db")
                                        // Example: app_type "health" and user "42" first tries
                                        // USER_DB_health_42.db in the internal database directory.
                                        var file = File(dbName)
                                        // Only the "health" type has a second candidate. For the
                                        // same example, the fallback is health_tk_42.db.
                                        if (!file.exists() && item.app_type == "health") {
                                            dbName =
                                                PathUtils.getInternalAppDbPath(item.app_type + "_tk_" + userId + ".db")
                                            file = File(dbName)
                                        }

                                        // Apps with no old database on disk are left out, so only
                                        // existing files reach the copy and upload steps.
                                        if (file.exists()) {
                                            val bean = MargeDataBean()
                                            bean.appId = item.app_id
                                            bean.appType = item.app_type
                                            bean.userId = userId
                                            bean.dbName = dbName

                                            margeDataList.add(bean)
                                        }
                                    }
                                }
                            }
                        }

                        // Emits one list per classify result; the subscriber below then starts one
                        // independent migration chain per entry.
                        emitter.onNext(margeDataList)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Each entry starts its own asynchronous chain, so several databases may be
                    // copied and uploaded at the same time.
                    it.forEach { item ->
                        margeData(item)
                    }
                },
                    Consumer {
                    })
        }
    }


    /**
     * Depth-first collection of leaves. Example: A has children B (no children) and C with
     * children D and E, so the list ends up holding B, D and E in that order.
     */
    fun checkChildTiKu(
        tiKuList: MutableList<TiKuOnLineGroupBean>,
        item: TiKuOnLineGroupBean
    ) {
        // A node with children is never added itself; only nodes whose list is empty reach
        // tiKuList.
        if (item.list.size > 0) {
            item.list.forEach {
                checkChildTiKu(tiKuList, it)
            }
        } else {
            tiKuList.add(item)
        }
    }

    /**
     * Runs on the io thread inside the upgrade chain, before any database is read. It moves media
     * from per-app folders into the two shared folders.
     */
    fun copyVideoAudioTiNewPath() {
        // Both targets are created first so the moves below have a parent to land in. They are
        // also excluded from the scan, so they are not moved into themselves.
        FileUtils.createOrExistsDir(AppTypeUtil.getVideoDownLoadPath())
        FileUtils.createOrExistsDir(AppTypeUtil.getAudioDownLoadPath())

        // Scans one level below the app-type root. Each subdirectory other than the targets is
        // treated as an app folder that may hold "video" and "audio" children.
        val list = FileUtils.listFilesInDir(AppTypeUtil.getAppTypeRootDir())
        list.forEach { item ->
            if (item.path != AppTypeUtil.getVideoDownLoadPath() && item.path != AppTypeUtil.getAudioDownLoadPath() && item.isDirectory) {
                //遍历当前文件夹下的文件夹
                val childList = FileUtils.listFilesInDir(item.path)
                childList.forEach { childItem ->
                    if (childItem.isDirectory) {
                        // Only subdirectories of the video and audio folders are moved. Plain
                        // files lying directly in those folders stay where they are.
                        if (childItem.name == "video") {
                            //移动video
                            val videoList = FileUtils.listFilesInDir(childItem.path)
                            videoList.forEach { fileItem ->
                                if (fileItem.isDirectory) {
                                    // The destination keeps the folder's own name, so media
                                    // folders with the same name from different app folders end up
                                    // at the same target path.
                                    FileUtils.createOrExistsDir(AppTypeUtil.getVideoDownLoadPath() + "/" + fileItem.name)
                                    FileUtils.move(
                                        fileItem.path,
                                        AppTypeUtil.getVideoDownLoadPath() + "/" + fileItem.name
                                    )
                                }
                            }
                        } else if (childItem.name == "audio") {
                            //移动audio
                            val videoList = FileUtils.listFilesInDir(childItem.path)
                            videoList.forEach { fileItem ->
                                if (fileItem.isDirectory) {
                                    FileUtils.createOrExistsDir(AppTypeUtil.getAudioDownLoadPath() + "/" + fileItem.name)
                                    FileUtils.move(
                                        fileItem.path,
                                        AppTypeUtil.getAudioDownLoadPath() + "/" + fileItem.name
                                    )
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Copies the video cache and play-progress tables on the io thread. On either outcome it then
     * moves on to the answer upload on the main thread.
     */
    fun margeData(item: MargeDataBean) {
        // Both copy helpers catch their own exceptions, so this normally emits true. The error
        // branch below still starts the upload if anything escapes.
        Observable.create<Boolean> {
            //拷贝视频数据
            copyVideoDataBaseToNew(item)
            //拷贝视频进度数据
            copyVideoSpeedDataBaseToNew(item)


            // Only onNext is signalled, so the subscriber runs exactly once per item.
            it.onNext(true)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                //上传刷题数据到服务器
                getOldQuestionData(item)

            }, {
                //上传刷题数据到服务器
                getOldQuestionData(item)
            })
    }

    /**
     * Reads the answer and wrong-answer tables in parallel and pairs the two lists. It then passes
     * the pair to commitOldQuestionData on the main thread.
     */
    fun getOldQuestionData(item: MargeDataBean) {
        // zip waits for one list from each reader. If either reader errors, for example because
        // the database cannot be opened, the whole zip fails and nothing is uploaded.
        Observable.zip(
            commitOldAnswerData(item, true),
            commitOldWrongAnswerData(item, true),
            BiFunction<List<OnlineUserAnswerCacheBean>, List<OnlineUserAnswerCacheBean>, OldQuestionData> { t1, t2 ->

                val model = OldQuestionData()

                model.answerList = t1
                model.wrongAnswerList = t2

                model
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ oldModel ->
                commitOldQuestionData(oldModel, item)

            }, {
                // Only the cause's message is logged. An error with no cause logs null.
                LogUtils.d("UpgradeHelper",it.cause?.message)
            })
    }


    /**
     * Uploads the two lists independently. Each old table is dropped only after its own upload
     * call succeeds, and the two requests are not ordered against each other.
     */
    fun commitOldQuestionData(oldModel: OldQuestionData, item: MargeDataBean) {
        var commitAnswerSuccess = false
        var commitWrongAnswerSuccess = false
        // An empty list sends no request, and its table is left in place.
        if (oldModel.answerList.isNotEmpty()) {
            // Serialised with an exclusion strategy, so only the fields that strategy allows end
            // up in the request body.
            val answerJson = toJsonWithStrategy(
                oldModel.answerList,
                GsonStrategyUtils.getUserAnswerExclude()
            )
            // Posted as "chapter" data under the entry's app and user. The success callback runs
            // on the main thread, so the table drop below also runs there.
            AllModelSingleton.getIiKuLineModel()
                .addUserAnswer(
                    item.appId,
                    item.appType,
                    item.userId,
                    "chapter",
                    answerJson
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //提交成功删除以前的数据库记录
                    val db =
                        SQLiteDatabase.openOrCreateDatabase(item.dbName ?: "", null)
                    // A failed drop, for example because the table is already gone, is swallowed.
                    // The database is closed whether or not the drop worked.
                    try {
                        db.execSQL("drop table USER_ANSWER_CACHE_BEAN")
                        commitAnswerSuccess = true
                    } catch (e: Exception) {
                        commitAnswerSuccess = true
                    } finally {
                        if (db != null && db.isOpen) {
                            db.close()
                        }
                    }
                }, {
                    commitAnswerSuccess = false
                })
        } else {
            commitAnswerSuccess = true
        }

        // Same flow as the answer upload: upload the wrong answers, then drop
        // WRONG_ANSWER_CACHE_BEAN on success.
        if (oldModel.wrongAnswerList.isNotEmpty()) {
            val wrongAnswerJson = toJsonWithStrategy(
                oldModel.wrongAnswerList,
                GsonStrategyUtils.getUserWrongExclude()
            )
            // The two "0" arguments and "chapter" are passed as fixed values for every migrated
            // wrong-answer batch.
            AllModelSingleton.getIiKuLineModel()
                .addUserWrong(
                    item.appId,
                    item.appType,
                    item.userId,
                    "0",
                    "0",
                    "chapter",
                    wrongAnswerJson
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //提交成功删除以前的数据库记录
                    val db =
                        SQLiteDatabase.openOrCreateDatabase(item.dbName ?: "", null)
                    try {
                        db.execSQL("drop table WRONG_ANSWER_CACHE_BEAN")
                        commitWrongAnswerSuccess = true
                    } catch (e: Exception) {
                        commitWrongAnswerSuccess = true
                    } finally {
                        if (db != null && db.isOpen) {
                            db.close()
                        }
                    }
                }, {

                    commitWrongAnswerSuccess = false
                })
        } else {
            commitWrongAnswerSuccess = false
        }
    }

    /**
     * Describes one old database to migrate. upgradeOldUserDbData fills all four fields, and each
     * reader and copier does nothing unless all four are non-empty.
     */
    class MargeDataBean {
        /**
         * app_id
         */
        var appId: String? = ""

        /**
         * app_type
         */
        var appType: String? = ""

        /**
         * userid
         */
        var userId: String? = ""

        /**
         * 数据库
         */
        var dbName: String? = ""
    }


    /**
     * Holds the pair of lists produced by the zip in getOldQuestionData.
     */
    class OldQuestionData {
        var answerList: List<OnlineUserAnswerCacheBean> = arrayListOf()
        var wrongAnswerList: List<OnlineUserAnswerCacheBean> = arrayListOf()
        var collList: List<CollectionQuestionCacheBean> = arrayListOf()
    }


    /**
     * 当前所有的刷题数据
     */
    private fun commitOldAnswerData(
        item: MargeDataBean,
        isDeleteDb: Boolean
    ): Observable<List<OnlineUserAnswerCacheBean>> {
        // Emits one list and then stops. The list is empty when the entry is incomplete or the
        // table has no rows.
        return Observable.create<List<OnlineUserAnswerCacheBean>> {
            val answerList = mutableListOf<OnlineUserAnswerCacheBean>()
            // Any null or empty field skips the database entirely and emits an empty list, which
            // commitOldQuestionData treats as nothing to upload.
            if (!item.dbName.isNullOrEmpty() && !item.userId.isNullOrEmpty() && !item.appId.isNullOrEmpty() && !item.appType.isNullOrEmpty()) {
                var db: SQLiteDatabase? = null
                var cursor: Cursor? = null
                // The open call sits outside the try. If it throws, Observable.create routes the
                // exception to onError, which fails the zip in getOldQuestionData.
                db = SQLiteDatabase.openOrCreateDatabase(item.dbName ?: "", null)
                try {
                    var column_index: Int = -1
                    cursor =
                        db.rawQuery("select * from USER_ANSWER_CACHE_BEAN", null)
                    if (cursor != null) {
                        if (cursor.count > 0) {
                            while (cursor.moveToNext()) {
                                val bean = OnlineUserAnswerCacheBean()
                                bean.user_id = item.userId
                                // Every migrated row is stamped with the current time in whole
                                // seconds, not its original time. Example: 12345678 ms becomes
                                // "12345".
                                bean.ctime = (System.currentTimeMillis() / 1000).toString()
                                // A missing column leaves that field at the bean's default instead
                                // of failing the row.
                                column_index =
                                    cursor.getColumnIndex("QUESTION_ID")
                                if (column_index != -1) {
                                    bean.question_id = cursor.getString(column_index)
                                }
                                column_index =
                                    cursor.getColumnIndex("ANSWER")
                                if (column_index != -1) {
                                    bean.answer = cursor.getString(column_index)
                                }
                                column_index =
                                    cursor.getColumnIndex("IS_RIGHT")
                                if (column_index != -1) {
                                    bean.is_right = cursor.getString(column_index)
                                }
                                answerList.add(bean)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failed query, such as a missing table, is logged, and the rows read so far
                    // are still emitted.
                    e.printStackTrace()
                    LogUtils.d(TAG, "查询数据库出错")
                } finally {
                    //查询完关闭语句游标与数据库连接
                    if (cursor != null) {
                        cursor.close()
                    }
                    if (db != null && db.isOpen) {
                        db.close()
                    }
                }
            }
            // Emits even after an exception, so the zip still receives a value for this side.
            it.onNext(answerList)

        }
            .subscribeOn(Schedulers.io())
    }


    /**
     * 当前错题缓存数据
     */
    private fun commitOldWrongAnswerData(
        item: MargeDataBean,
        isDeleteDb: Boolean
    ): Observable<List<OnlineUserAnswerCacheBean>> {
        // Same read pattern as commitOldAnswerData, but on the wrong-answer table, and without
        // IS_RIGHT.
        return Observable.create<List<OnlineUserAnswerCacheBean>> {
            val answerList = mutableListOf<OnlineUserAnswerCacheBean>()
            if (!item.dbName.isNullOrEmpty() && !item.userId.isNullOrEmpty() && !item.appId.isNullOrEmpty() && !item.appType.isNullOrEmpty()) {
                var db: SQLiteDatabase? = null
                var cursor: Cursor? = null
                db = SQLiteDatabase.openOrCreateDatabase(item.dbName ?: "", null)
                try {
                    var column_index: Int = -1
                    cursor =
                        db.rawQuery("select * from WRONG_ANSWER_CACHE_BEAN", null)
                    if (cursor != null) {
                        if (cursor.count > 0) {
                            while (cursor.moveToNext()) {
                                val bean =
                                    OnlineUserAnswerCacheBean()
                                bean.user_id = item.userId
                                bean.ctime = (System.currentTimeMillis() / 1000).toString()
                                column_index =
                                    cursor.getColumnIndex("QUESTION_ID")
                                if (column_index != -1) {
                                    bean.question_id = cursor.getString(column_index)
                                }
                                column_index =
                                    cursor.getColumnIndex("ANSWER")
                                if (column_index != -1) {
                                    bean.answer = cursor.getString(column_index)
                                }
                                // Each row gets the same user_id and current-second ctime stamps
                                // as the answer rows.
                                answerList.add(bean)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.d(TAG, "查询数据库出错")
                } finally {
                    //查询完关闭语句游标与数据库连接
                    if (cursor != null) {
                        cursor.close()
                    }
                    if (db != null && db.isOpen) {
                        db.close()
                    }
                }
            }
            it.onNext(answerList)

        }
            .subscribeOn(Schedulers.io())
    }


    /**
     * 当前收藏
     */
    private fun commitOldCollectData(
        item: MargeDataBean,
        isDeleteDb: Boolean
    ): Observable<List<CollectionQuestionCacheBean>> {
        // Reads the favourites table with the same guard, open, close and emit pattern as the
        // answer readers.
        return Observable.create<List<CollectionQuestionCacheBean>> {
            val collList = mutableListOf<CollectionQuestionCacheBean>()
            // An incomplete entry emits an empty list without touching the database.
            if (!item.dbName.isNullOrEmpty() && !item.userId.isNullOrEmpty() && !item.appId.isNullOrEmpty() && !item.appType.isNullOrEmpty()) {
                var db: SQLiteDatabase? = null
                var cursor: Cursor? = null
                db = SQLiteDatabase.openOrCreateDatabase(item.dbName ?: "", null)
                try {
                    var column_index: Int = -1
                    cursor =
                        db.rawQuery("select * from COLLECTION_QUESTION_CACHE_BEAN", null)
                    if (cursor != null) {
                        if (cursor.count > 0) {
                            while (cursor.moveToNext()) {
                                val bean =
                                    CollectionQuestionCacheBean()
                                // Unlike the answer readers, no user or time stamp is added; only
                                // the question id and question type columns are read.
                                column_index =
                                    cursor.getColumnIndex("QUESTION_ID")
                                if (column_index != -1) {
                                    bean.question_id = cursor.getString(column_index)
                                }
                                column_index =
                                    cursor.getColumnIndex("QUESTION_TI_TYPE")
                                if (column_index != -1) {
                                    bean.question_ti_type =
                                        cursor.getString(column_index)
                                }
                                collList.add(bean)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.d(TAG, "查询数据库出错")
                } finally {
                    //查询完关闭语句游标与数据库连接
                    if (cursor != null) {
                        cursor.close()
                    }
                    if (db != null && db.isOpen) {
                        db.close()
                    }
                }
            }
            it.onNext(collList)
        }
            .subscribeOn(Schedulers.io())
    }

    /**
     * 拷贝视频数据库到新的数据库
     */
    fun copyVideoDataBaseToNew(item: MargeDataBean) {
        // Runs synchronously inside margeData's io-thread block. All exceptions are caught here,
        // so margeData always moves on to the upload.
        if (!item.dbName.isNullOrEmpty() && !item.userId.isNullOrEmpty() && !item.appId.isNullOrEmpty() && !item.appType.isNullOrEmpty()) {
            var db: SQLiteDatabase? = null
            var cursor: Cursor? = null
            // The old database is opened by path. The new records go through SqLiteHelper's DAO
            // instead.
            db = SQLiteDatabase.openOrCreateDatabase(item.dbName ?: "", null)
            try {
                var column_index: Int = -1
                cursor =
                    db.rawQuery("select * from VIDEO_CACHE_BEAN", null)
                if (cursor != null) {
                    if (cursor.count > 0) {
                        while (cursor.moveToNext()) {
                            // Each row is tagged with the entry's app type and the current big
                            // user ID, so migrated videos belong to the signed-in account.
                            val bean = VideoCacheBean()
                            bean.ti_ku_type = item.appType
                            bean.big_user_id = UserUtils.getBigUserID()

                            column_index =
                                cursor.getColumnIndex("MEDIA_ID")
                            if (column_index != -1) {
                                bean.media_id = cursor.getLong(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("PARENT_CHAPTER_ID")
                            if (column_index != -1) {
                                bean.parent_chapter_id =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("CHAPTER_ID")
                            if (column_index != -1) {
                                bean.chapter_id =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("SECOND_ID")
                            if (column_index != -1) {
                                bean.second_id =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("PARENT_CHAPTER_NAME")
                            if (column_index != -1) {
                                bean.parent_chapter_name =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("CHAPTER_NAME")
                            if (column_index != -1) {
                                bean.chapter_name =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("SECOND_TITLE")
                            if (column_index != -1) {
                                bean.second_title =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("MEDIA_NAME")
                            if (column_index != -1) {
                                bean.media_name =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("IS_CHAPTER")
                            if (column_index != -1) {
                                bean.is_chapter =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("IS_SECOND")
                            if (column_index != -1) {
                                bean.is_second =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("MEDIA_URL")
                            if (column_index != -1) {
                                bean.media_url =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("S_NUM")
                            if (column_index != -1) {
                                bean.s_num = cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("CURRENT_PROGRESS")
                            if (column_index != -1) {
                                bean.current_progress =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("IS_DONE")
                            if (column_index != -1) {
                                bean.is_done = cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("IS_SELECTED")
                            if (column_index != -1) {
                                bean.is_selected =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("DOWNLOAD_STATE")
                            if (column_index != -1) {
                                bean.download_state =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("DOWNLOAD_SPEED")
                            if (column_index != -1) {
                                bean.download_speed =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("IMG_URL")
                            if (column_index != -1) {
                                bean.img_url =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("DOWN_TIME")
                            if (column_index != -1) {
                                bean.down_time =
                                    cursor.getLong(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("MEDIA_DURATION")
                            if (column_index != -1) {
                                bean.media_duration =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("MEDIA_TEACHER")
                            if (column_index != -1) {
                                bean.media_teacher =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("PLAY_NUM")
                            if (column_index != -1) {
                                bean.play_num =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("MEDIA_TOTAL_TIME")
                            if (column_index != -1) {
                                bean.media_total_time =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("IS_HORSE")
                            if (column_index != -1) {
                                bean.is_horse =
                                    cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("HORSE")
                            if (column_index != -1) {
                                bean.horse = cursor.getString(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("COURSE_TYPE")
                            if (column_index != -1) {
                                bean.course_type =
                                    cursor.getString(column_index)
                            }
                            // Migrated entries are always marked as not live, whatever the old row
                            // held.
                            bean.is_live = "0"

                            // insertOrReplace lets a rerun overwrite an already-migrated media
                            // entry instead of adding a second one.
                            SqLiteHelper.getVideoCacheBeanDao().insertOrReplace(bean)
                            // Each row is deleted from the old table right after its insert. If
                            // the loop stops partway, only the rows not yet migrated remain for a
                            // later run.
                            db.execSQL("delete from VIDEO_CACHE_BEAN where MEDIA_ID = ${bean.media_id}")
                        }

                        // The table is dropped only when it had at least one row. An empty table
                        // is left in place.
                        db.execSQL("drop table VIDEO_CACHE_BEAN")
                    }
                }
            } catch (e: Exception) {
                // Exceptions are logged and the database is closed in finally. Rows inserted
                // before the failure stay in the new store.
                e.printStackTrace()
                LogUtils.d(TAG, e.toString())
            } finally {
                //查询完关闭语句游标与数据库连接
                if (cursor != null) {
                    cursor.close()
                }
                if (db != null && db.isOpen) {
                    db.close()
                }
            }
        }
    }

    /**
     * 拷贝视频播放进度到新的数据库
     */
    fun copyVideoSpeedDataBaseToNew(item: MargeDataBean) {
        // Copies play progress the same way as copyVideoDataBaseToNew, tagging each row with the
        // big user ID and using the app type as course_type.
        if (!item.dbName.isNullOrEmpty() && !item.userId.isNullOrEmpty() && !item.appId.isNullOrEmpty() && !item.appType.isNullOrEmpty()) {
            var db: SQLiteDatabase? = null
            var cursor: Cursor? = null
            db = SQLiteDatabase.openOrCreateDatabase(item.dbName ?: "", null)
            try {
                var column_index: Int = -1
                cursor =
                    db.rawQuery("select * from VIDEO_SPEED_OF_PROGRESS_BEAN", null)
                if (cursor != null) {
                    if (cursor.count > 0) {
                        while (cursor.moveToNext()) {
                            val bean =
                                VideoSpeedOfProgressBean()
                            bean.big_user_id = UserUtils.getBigUserID()
                            bean.course_type = item.appType
                            // The old row's _id column becomes media_id in the new record.
                            column_index =
                                cursor.getColumnIndex("_id")
                            if (column_index != -1) {
                                bean.media_id = cursor.getLong(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("PROGRESS")
                            if (column_index != -1) {
                                bean.progress = cursor.getInt(column_index)
                            }
                            column_index =
                                cursor.getColumnIndex("CATE_ID")
                            if (column_index != -1) {
                                bean.cate_id = cursor.getInt(column_index)
                            }

                            // Unlike the video copy, rows are not deleted one by one. The old
                            // table stays whole until the drop below.
                            SqLiteHelper.getVideoSpeedOfProgressDao()
                                .insertOrReplace(bean)
                        }
                        // Runs only after every row is copied and only when the table had rows. An
                        // exception mid-loop skips the drop, so the table is kept.
                        db.execSQL("drop table VIDEO_SPEED_OF_PROGRESS_BEAN")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.d(TAG, e.toString())
            } finally {
                //查询完关闭语句游标与数据库连接
                if (cursor != null) {
                    cursor.close()
                }
                if (db != null && db.isOpen) {
                    db.close()
                }
            }
        }
    }

}
