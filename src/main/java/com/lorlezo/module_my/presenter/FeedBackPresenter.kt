/*
 * Submits user feedback text and can attach a zip of local database and preference files. send
 * checks the text, then either posts it alone or zips files in a coroutine through getZipFile,
 * uploads the zip and posts the text with the returned URL. checkAllowUpload and addUploadCount
 * share two MMKV keys, a date and a count, which limit uploads per day. Rx subscriptions are
 * registered with addDispose, and dropView cancels the zip job.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ZipUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.FeedBackContract
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FeedBackPresenter : BasePresenter<FeedBackContract.View>(), FeedBackContract.Presenter {

    private val mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    override fun refresh() {
    }

    /**
     * url is empty when nothing is attached; on error a toast shows the message WebManager derives
     * from the throwable.
     */
    fun addFeedBack(content: String, url:String) {
        val disposable = mModel.addFeedBack(content,url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                mView.sendSuccess("提交成功")
            }, { e ->
                ToastUtils.showShort(WebManager.setThrowable(e))
            })
        addDispose(disposable)
    }
    /**
     * The zip path is fixed under the app cache, so each send overwrites the previous archive.
     */
    val cacheZipPath = PathUtils.getInternalAppCachePath()+"/zip/feedback.zip"
    /**
     * Only the latest zip coroutine is kept, so dropView can cancel it.
     */
    private var job:Job? = null
    @SuppressLint("CheckResult")
    override fun send() {
        var feedBackContent = mView.getFeedBackContent()
        if (feedBackContent.isEmpty()) {
            ToastUtils.showShort("反馈内容不能为空")
            return
        }
        // The text goes alone when the view's upload option is off or today's upload limit is used
        // up.
        if (!mView.getIsUploadCheck()||!checkAllowUpload()) {
            addFeedBack(feedBackContent, "")
            return
        }
        // The callback gets true only if the zip step finished without throwing.
        getZipFile {
            if (it) {
                val file = File(cacheZipPath)
                // The zip may be missing, so the text is still sent without a URL.
                if (!file.exists()) {
                    //上传文件不存在提交反馈
                    addFeedBack(feedBackContent, "")
                    return@getZipFile
                }
                val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                // The zip is sent as one multipart part named "files".
                val part = MultipartBody.Part.createFormData("files", file.name, body)
                val disposable = AllModelSingleton.getUploadModel()
                    .uploadFeedbackFile(arrayListOf(part))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bean ->
                        addUploadCount()
                        if (bean.file_url.checkNotEmpty()) {
                            addFeedBack(feedBackContent, bean.file_url)
                        }
                        // The zip is deleted after upload or failure, so no archive is left
                        // behind.
                        FileUtils.delete(file)
                    }, {
                        FileUtils.delete(file)
                        addFeedBack(feedBackContent, "")
                    })
                addDispose(disposable)
            }else{
                addFeedBack(feedBackContent, "")
            }
        }
    }

    /**
     * Up to three uploads a day are allowed: counts 0, 1 and 2 pass and 3 fails. A date from
     * another day resets the count.
     */
    private fun checkAllowUpload(): Boolean {
        var feedBackUploadLimitDate:Long?
        try {
            // With no stored date, the default "" fails toLong, and the catch below allows the
            // upload.
            feedBackUploadLimitDate = MMKV.defaultMMKV().getString("FEED_BACK_UPLOAD_LIMIT_DATE", "")!!.toLong()
            val isToday = TimeUtils.isToday(Date(feedBackUploadLimitDate ?: 0))
            if (!isToday) {
                MMKV.defaultMMKV().set("FEED_BACK_UPLOAD_LIMIT_COUNT","0")
                return true
            }
        }catch (e:Exception){
            e.printStackTrace()
            return true
        }
        // A count that cannot be parsed also allows the upload.
        return try {
            (MMKV.defaultMMKV().getString("FEED_BACK_UPLOAD_LIMIT_COUNT", "0")?.toInt()?:0) <= 2
        }catch (e:Exception){
            e.printStackTrace()
            return true
        }
    }

    /**
     * Stamps the current time as the limit date, then increments the count; an unreadable count
     * restarts from 0 and becomes 1.
     */
    private fun addUploadCount(){
        val mmkv = MMKV.defaultMMKV()
        mmkv.set("FEED_BACK_UPLOAD_LIMIT_DATE",System.currentTimeMillis().toString())
        var feedBackUploadLimitCount = try {
            mmkv.getString("FEED_BACK_UPLOAD_LIMIT_COUNT", "0")?.toInt()?:0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        feedBackUploadLimitCount++
        mmkv.set("FEED_BACK_UPLOAD_LIMIT_COUNT",feedBackUploadLimitCount.toString())
    }


    private fun getZipFile(listener:(Boolean) -> Unit) {
        job =GlobalScope.launch {
            try {
                LogUtils.d("sampledev", this, "FeedBackPresenter.getZipFile","launch")
                val filePaths = arrayListOf<String>()
                // Collects user databases, the main online database and its -shm and -wal files.
                PathUtils.getInternalAppDbsPath().let {
                    val file = File(it)
                    if (file.exists()) {
                        file.list()?.forEach { name ->
                            if (name.contains("USER_DB_")|| name == "MAIN_DB_ONLINE.db" || name=="MAIN_DB_ONLINE.db-shm" || name=="MAIN_DB_ONLINE.db-wal") {
                                filePaths.add(PathUtils.getInternalAppDbsPath() + "/" + name)
                            }
                        }
                    }
                }
                // Adds preference XML files whose names contain "_config_prefs.xml".
                val spFiles = arrayListOf<String>()
                PathUtils.getInternalAppSpPath().let {
                    val file = File(it)
                    if(file.exists()) {
                        file.list()?.forEach { name ->
                            if (name.contains("_config_prefs.xml")) {
                                spFiles.add(PathUtils.getInternalAppSpPath() + "/" + name)
                            }
                        }
                    }
                }
                filePaths.addAll(spFiles)
                // Paths that vanished since listing are dropped before zipping.
                val files = filePaths.map { path->
                    File(path)
                }.filter {
                    it.exists()
                }
                // Deletes any old archive and creates an empty file at the zip path.
                FileUtils.createFileByDeleteOldFile(cacheZipPath)
                // The async result is awaited at once and its Boolean is not checked, so send
                // checks the file exists instead.
                val await = GlobalScope.async {
                    excuteZip(files, File(cacheZipPath))
                }
                LogUtils.d("sampledev", this, "FeedBackPresenter.getZipFile","await before")
                await.await()
                LogUtils.d("sampledev", this, "FeedBackPresenter.getZipFile","await after")
                // The listener runs on the coroutine's background thread; the Rx chains it starts
                // observe on the main thread.
                listener.invoke(true)
            } catch (e: Exception) {
                e.printStackTrace()
                listener.invoke(false)
            }
        }
        // Logs as soon as launch returns, before the zipping has finished.
        LogUtils.d("sampledev", this, "FeedBackPresenter.getZipFile","launch after")
    }

    fun excuteZip(fileList: List<File>, file: File) :Boolean{
        LogUtils.d("sampledev", this, "FeedBackPresenter.excuteZip","")
        // Returns the Boolean result of ZipUtils.zipFiles.
        return ZipUtils.zipFiles(fileList, file)
    }

    override fun dropView() {
        // Cancels the pending zip coroutine before the base class drops the view.
        job?.cancel()
        super.dropView()
    }
}
