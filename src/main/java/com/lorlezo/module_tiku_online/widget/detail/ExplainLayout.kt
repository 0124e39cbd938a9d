/*
 * Renders the explanation panel under one question of the online question bank: accuracy
 * statistics and stars, real-question numbers, user tags, an optional explanation video, and the
 * answer, explanation, syllabus, source, recovery and restore texts. A host creates the layout,
 * then calls init with a QuestionBean and its RxFragment; init registers the layout as a lifecycle
 * observer and fills each section, hiding those the bean leaves empty. Most network calls go
 * through AllModelSingleton models on the io scheduler, update views on the main thread and are
 * bound to the lifecycle of mContext, which must therefore be a LifecycleProvider. The video
 * player is created on the first tap of the preview image and released either by
 * setUserVisibleHint(false) or on ON_DESTROY, with isPlayerReleased recording which. In the text
 * sections each <img> marker becomes an icon; tapping it loads the question's images, caches them
 * per position and previews them.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView

import com.aliyun.player.source.VidSts
import com.aliyun.utils.NetWatchdog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.hyphenate.util.DensityUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.util.AliyunScreenMode
import com.lorlezo.aliyunplayer.view.function.CoverPictureView
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.course.VidStsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.bindList
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuQuestionTagAdapter
import com.lorlezo.module_tiku_online.helper.RTEditorMovementMethod
import com.makeramen.roundedimageview.RoundedImageView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.components.support.RxFragment
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlin.jvm.internal.Ref

/**
 * A RelativeLayout that also observes the host fragment's lifecycle, so the lazily created player
 * follows resume, pause and destroy. Its child views are looked up once in initView and stay bound
 * for the layout's whole life.
 */
class ExplainLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
)
    : RelativeLayout(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * Set by init. MSpan keys questionImgBeanHashMap with this value as a string, so a re-init
     * with another position fetches the images again.
     */
    var position = 0
    /**
     * Created on the first tap of iv_video and never before. Every use checks
     * ::tiku_player.isInitialized first, because it stays unset when the video is never started.
     */
    lateinit var tiku_player: VideoPlayer
    var mContext: Context? = null
    lateinit var layout_count: LinearLayout
    lateinit var tv_count: TextView
    lateinit var tv_count_name: TextView
    lateinit var layout_ti_qian: LinearLayout
    lateinit var recyclerView_ti_q: RecyclerView
    lateinit var tv_ti_q: TextView
    lateinit var t_ti_qian: TextView
    lateinit var starLayout: View
    lateinit var tv_start_name: TextView
    lateinit var iv_star_1: ImageView
    lateinit var iv_star_2: ImageView
    lateinit var iv_star_3: ImageView
    lateinit var iv_star_4: ImageView
    lateinit var iv_star_5: ImageView
    lateinit var ll_real_tab: LinearLayout
    lateinit var tv_true_name: TextView
    lateinit var flowLayout_true: TagFlowLayout
    lateinit var rl_player: RelativeLayout
    lateinit var iv_video: RoundedImageView
    lateinit var tv_play: TextView
    lateinit var iv_video_cover: RoundedImageView
    lateinit var tv_answer_name: TextView
    lateinit var tv_j_c: TextView
    lateinit var tv_question_syllabus: TextView
    lateinit var tv_source: TextView
    lateinit var tv_recovery: TextView
    lateinit var tv_restore: TextView
    lateinit var tv_explain: TextView
    /**
     * Created only by initVideoLayout, so it stays null for questions without a media_id; every
     * use goes through ?.
     */
    var mController: VideoPlayerController? = null
    lateinit var ll_bottom_details: LinearLayout
    lateinit var ll_tag_list_con: LinearLayout
    lateinit var rl_answer: RelativeLayout

    /**
     * The question being shown. It is set in init and read by the click handlers and network
     * calls, which do nothing while it is null.
     */
    var bean: QuestionBean? = null
    /**
     * Built from a new STS credential set in getVidSts and passed on through
     * TiKuMediaBean.vid_sts.
     */
    private var mVidSts: VidSts? = null
    /**
     * Formats rates with two decimals. For example, 0.756 * 100 is formatted as "75.60".
     */
    private val df = DecimalFormat("0.00")
    var tagAdapter: TiKuQuestionTagAdapter? = null
    /**
     * Backing list of the tag RecyclerView. It is set as the adapter's data, so the tag row
     * changes by clearing and refilling this list.
     */
    var tagObservable = ObservableArrayList<TiKuQuestionTagBean>()
    /**
     * The full, unfiltered tag list last received. The tag dialog offers all of it, while the row
     * shows only the entries that getShowList keeps.
     */
    var tagBeanList = listOf<TiKuQuestionTagBean>()
    /**
     * Becomes true at the end of init; loadTagList and onNightModeChanged ignore calls made before
     * that. isTagInit becomes true once a non-empty filtered tag list is shown, and after that
     * loadTagList no longer replaces it.
     */
    var isInit = false
    var isTagInit = false
    /**
     * Turns false once two tags are picked in the dialog. getView then greys the unpicked tags,
     * which matches the flow layout's limit of two.
     */
    private var tag_enable = true
    /**
     * Image lists fetched per question position, keyed by the position as a string. A tapped icon
     * therefore triggers a request only the first time.
     */
    private val questionImgBeanHashMap = HashMap<String, QuestionImgBean>()
    private var tabKey = ""
    private var tabType = ""
    internal var sheetType = ""
    private var sheetID = ""
    private var appId : String? = ""
    private var appType : String? = ""
    private var isHavePictureIcon = false
    /**
     * True after setUserVisibleHint(false) has released the player and removed it from rl_player.
     * The preview click handler adds it back, and the lifecycle callbacks skip it while this is
     * set.
     */
    private var isPlayerReleased = false


    /**
     * The layout inflates itself here, so all lateinit views are bound before any public method
     * can be called.
     */
    init {
        this.mContext = context
        initView()
    }

    /**
     * Inflates with a null parent and adds the result as the only child at the end, after
     * setListener, so the listeners are in place before the view tree is attached. The star views
     * are looked up inside starLayout because the name view has the generic id tv_name.
     */
    private fun initView() {
        val view = View.inflate(mContext, R.layout.layout_tiku_online_detail_explain, null)
        starLayout = view.findViewById(R.id.layout_star)
        iv_star_1 = starLayout.findViewById(R.id.iv_star_1)
        iv_star_2 = starLayout.findViewById(R.id.iv_star_2)
        iv_star_3 = starLayout.findViewById(R.id.iv_star_3)
        iv_star_4 = starLayout.findViewById(R.id.iv_star_4)
        iv_star_5 = starLayout.findViewById(R.id.iv_star_5)
        tv_start_name = starLayout.findViewById(R.id.tv_name)

        layout_count = view.findViewById(R.id.layout_count)
        tv_count_name = view.findViewById(R.id.tv_count_name)
        tv_count = view.findViewById(R.id.tv_count)

        layout_ti_qian = view.findViewById(R.id.layout_ti_qian)
        t_ti_qian = view.findViewById(R.id.ti_q_name)
        recyclerView_ti_q = view.findViewById(R.id.recyclerView_ti_q)
        tv_ti_q = view.findViewById(R.id.tv_ti_q)
        ll_tag_list_con = view.findViewById(R.id.ll_tag_list_con)
        // The adapter is created once here. initTagLayout later gives it tagObservable as its
        // data.
        tagAdapter = TiKuQuestionTagAdapter()
        tagAdapter?.apply {
            recyclerView_ti_q.linearHor().adapter(this)
        }

        ll_real_tab = view.findViewById(R.id.ll_real_tab)
        tv_true_name = view.findViewById(R.id.tv_true_name)
        flowLayout_true = view.findViewById(R.id.flowLayout_true)
        rl_player = view.findViewById(R.id.rl_player)
        iv_video = view.findViewById(R.id.iv_video)
        tv_play = view.findViewById(R.id.tv_play)
        iv_video_cover = view.findViewById(R.id.iv_video_cover)
        ll_bottom_details = view.findViewById(R.id.ll_bottom_details)
        rl_answer = view.findViewById(R.id.rl_answer)
        tv_answer_name = view.findViewById(R.id.tv_answer_name)
        tv_j_c = view.findViewById(R.id.tv_j_c)
        tv_question_syllabus = view.findViewById(R.id.tv_question_syllabus)
        tv_source = view.findViewById(R.id.tv_source)
        tv_recovery = view.findViewById(R.id.tv_recovery)
        tv_restore = view.findViewById(R.id.tv_restore)
        tv_explain = view.findViewById(R.id.tv_explain)
        setListener()
        addView(view)
    }

    /**
     * Fills every section for one question, and the order matters. initRightAnswer may force
     * ll_bottom_details visible for any non-empty field; bottomShow then overrides that. The last
     * check hides the block when the explanation is suppressed and syllabus, source, recovery and
     * restoren are all empty. The bottom*Show flags default to showing everything, and tagList
     * defaults to no tags. appId and appType are normalised by detailAppId and detailAppType, and
     * a null value stays null.
     */
    fun init(
        position: Int,
        bean: QuestionBean,
        fragment: RxFragment,
        sheetID: String,
        sheetType: String,
        tabKey: String,
        tabType: String,
        bottomShow: Boolean = true,
        bottomExplainShow: Boolean = true,
        bottomRightShow: Boolean = true,
        tagList: List<TiKuQuestionTagBean> = ArrayList(),
        appId: String?="",
        appType: String?=""
    ) {
        LogUtils.d("devlog",this,"BaseTiKuDetailMaterialFragment.ExplainLayout.init","position",position)
        // Registers with the fragment's lifecycle, so onResume, onPause and onDestroy below drive
        // the player. The context check only guards the call; the context itself is not used.
        context?.let {
            fragment.lifecycle.addObserver(this)
        }
        this.position = position
        this.bean = bean
        this.sheetID = sheetID
        this.tabKey = tabKey
        this.tabType = tabType
        this.sheetType = sheetType
        this.appId = appId?.detailAppId()
        this.appType = appType?.detailAppType()
        initStarAndDifficulty(bean)
        initRealQuestionNumber()
        // The tag row starts hidden. For tab types "2" and "3" it stays hidden and no tags are
        // loaded; for other types the passed tagList decides what initTagLayout shows.
        if ( bean.tab_type == "2" || bean.tab_type == "3"){
            layout_ti_qian.visibility = View.GONE
        }else{
            layout_ti_qian.visibility = View.GONE
            initTagLayout(tagList)
        }
        // A media_id of "0" counts as no video, the same as null or empty, and hides the player
        // area.
        if (!bean.media_id.isNullOrEmpty()&&bean.media_id!="0") {
            initVideoLayout()
            rl_player.visibility = View.VISIBLE
            val params = rl_player.layoutParams as LinearLayout.LayoutParams
            // The player height keeps a 345:190 frame inside the screen width minus 30dp of
            // margin. For example, a 1080 px screen with 90 px for 30dp gives (1080 - 90) * 190 /
            // 345 = 545 px after integer division.
            params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
            rl_player.layoutParams = params
            mContext?.let {
                Glide.with(it).load(bean.media_img)
                    .apply(GlideHelp.caseVideoDefault()).into(iv_video)
            }
            // The controller gets the same cover image as the preview.
            mController?.setImage(bean.media_img)
        } else {
            rl_player.visibility = View.GONE
        }
        initRightAnswer(bean)
        // Set after initRightAnswer so that the caller's flag wins over the VISIBLE that
        // initRightAnswer sets for non-empty fields.
        ll_bottom_details.visibility = if (bottomShow) View.VISIBLE else View.GONE
        tv_explain.visibility = if (bottomExplainShow && bean.explainn.checkNotEmpty()) View.VISIBLE else View.GONE
        tv_answer_name.visibility = if (bottomRightShow && bean.answer.checkNotEmpty()) View.VISIBLE else View.GONE
        if (!bottomExplainShow && bean.syllabus.isNullOrEmpty()
            && bean.source.isNullOrEmpty() && bean.recovery.isNullOrEmpty()
            && bean.restoren.isNullOrEmpty()) {
            ll_bottom_details.visibility = View.GONE
        }
        isInit = true
    }

    /**
     * Shows the real-question numbers as tags when question_list is non-empty and hides the row
     * when it is empty; when the list is null, the row keeps its current visibility. The adapter
     * receives the list and this layout. The click listener receives the same, plus a shared
     * boolean holder that starts as true.
     */
    private fun initRealQuestionNumber() {
        bean?.question_list?.let {
            if (it.isNotEmpty()) {
                ll_real_tab.visibility = View.VISIBLE
                flowLayout_true.adapter = RealQuestionNumberAdapter(it, it, this)
                val isF = Ref.BooleanRef()
                isF.element = true
                flowLayout_true.setOnTagClickListener(RealQuestionNumberClickListener(it, isF, this))
            } else {
                ll_real_tab.visibility = View.GONE
            }
        }
    }

    /**
     * Each of the five texts is shown only when its field is non-empty, and any text that is shown
     * makes ll_bottom_details visible; empty ones are hidden. Calling this again, as
     * onNightModeChanged does, rebuilds the spans with the current night-mode colours. Whether the
     * explanation, recovery and restore texts can be selected follows
     * TiKuOnLineHelper.getIsAllowAnswerCopy.
     */
    private fun initRightAnswer(bean: QuestionBean) {
        if (bean.answer.isNullOrEmpty()) {
            tv_answer_name.visibility = View.GONE
        } else {
            ll_bottom_details.visibility = View.VISIBLE
            tv_answer_name.visibility = View.VISIBLE
            tv_answer_name.text = SpanUtils().append("[正确答案]").setBold().append(" " + bean.answer).create()
        }

        if (bean.explainn.isNullOrEmpty()) {
            tv_explain.visibility = View.GONE
        } else {
            ll_bottom_details.visibility = View.VISIBLE
            tv_explain.visibility = View.VISIBLE
            if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                tv_explain.setTextIsSelectable(true)
            } else {
                tv_explain.setTextIsSelectable(false)
            }
            tv_explain.text = getSpanBuilderAnswer(bean, position, true)
            // The spans from getSpanBuilderAnswer include ClickableSpans, and a TextView only
            // dispatches taps to those through a movement method; RTEditorMovementMethod is the
            // one used here.
            tv_explain.movementMethod = RTEditorMovementMethod.getInstance()
        }

        if (bean.syllabus.isNullOrEmpty()) {
            tv_question_syllabus.visibility = View.GONE
        } else {
            ll_bottom_details.visibility = View.VISIBLE
            tv_question_syllabus.visibility = View.VISIBLE
            //考点大纲
            tv_question_syllabus.text = SpanUtils().append("[考点大纲]").setBold().append("\n" + bean.syllabus).create()
        }

        if (bean.source.isNullOrEmpty()) {
            tv_source.visibility = View.GONE
        } else {
            ll_bottom_details.visibility = View.VISIBLE
            tv_source.visibility = View.VISIBLE
            //来源
            tv_source.text = getSpanBuilderSource(bean, position)
        }

        if (bean.recovery.isNullOrEmpty()) {
            tv_recovery.visibility = View.GONE
        } else {
            ll_bottom_details.visibility = View.VISIBLE
            tv_recovery.visibility = View.VISIBLE
            //考点还原
            tv_recovery.text = getSpanBuilder9(bean, position)
            if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                tv_recovery.setTextIsSelectable(true)
            } else {
                tv_recovery.setTextIsSelectable(false)
            }
            tv_recovery.movementMethod = RTEditorMovementMethod.getInstance()
        }

        if (bean.restoren.isNullOrEmpty()) {
            tv_restore.visibility = View.GONE
        } else {
            ll_bottom_details.visibility = View.VISIBLE
            tv_restore.visibility = View.VISIBLE
            if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                tv_restore.setTextIsSelectable(true)
            } else {
                tv_restore.setTextIsSelectable(false)
            }
            tv_restore.text = getSpanBuilder8(bean, position)
            tv_restore.movementMethod = RTEditorMovementMethod.getInstance()
        }
    }

    /**
     * Creates the controller only; the VideoPlayer itself is built on the first tap in
     * setListener. Two controller events call back here: starting playback from the controller's
     * cover fetches the media info, and a rotation reapplies the same 345:190 height as init.
     */
    private fun initVideoLayout() {
        mController = VideoPlayerController(mContext)
        mController?.setOnPlayListener(object : CoverPictureView.OnPlayListener {
            override fun startPlay() {
                getQuestionMedia()
            }
        })
        mController?.setOrientationChangeListener(object : VideoPlayerController.OnOrientationChangeListener {
            override fun orientationChange(isLandscape: Boolean, screenMode: AliyunScreenMode?) {
                val params = rl_player.layoutParams as LinearLayout.LayoutParams
                params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
                rl_player.layoutParams = params
            }
        })
    }


    /**
     * Wires the fixed click handlers once, from initView. Both a tag item and the empty-tag hint
     * open the tag dialog, and only when a bean has been set.
     */
    @SuppressLint("CheckResult")
    private fun setListener() {
        tagAdapter?.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            this.bean?.let {
                showAddTagDialog(it)
            }
        })
        tv_ti_q.setOnClickListener {
            this.bean?.let {
                showAddTagDialog(it)
            }
        }
        iv_video.clickWithTrigger {
            // The player is created on the first tap and put back after it was released. Later
            // taps on the preview do nothing, since the preview is hidden right after.
            if (!::tiku_player.isInitialized || isPlayerReleased) {
                mController?.apply {
                    if (!::tiku_player.isInitialized) {
                        // The player is constructed once and then kept. After a release, only
                        // isPlayerReleased is reset, and the same instance is added back to
                        // rl_player.
                        tiku_player = VideoPlayer(this@ExplainLayout.mContext)
                        tiku_player.setController(this)
                    }
                    isPlayerReleased = false
                    showLoadingTipView()
                    rl_player.addView(tiku_player)
                    // The media info is fetched on every start, so a re-added player goes through
                    // the vid or STS lookup again.
                    getQuestionMedia()
                    iv_video.visibility = View.GONE
                    tv_play.visibility = View.GONE
                    iv_video_cover.visibility = View.GONE
                }
            }
        }
        // Opens error correction for the current question. sheetID is passed only for tab type
        // "100" and is an empty string otherwise; a missing question_id also becomes empty.
        tv_j_c.clickWithTrigger {
            var question_id = ""
            bean?.let {
                question_id = it.question_id ?: ""
            }
            ARouterUtils.goToErrorCorrectionActivity(
                question_id, if ("100" == this.tabType) this.sheetID else "",
                this.appId, this.appType, this.tabKey
            )
        }
    }

    /**
     * Fetches the media info for the current bean and takes one of three paths. A response that
     * already carries a vid is shown directly. Otherwise, a video with is_unlock equal to "0" or a
     * free_duration above 0 first needs STS credentials for its aliyun_id. Anything else sends the
     * user to the shop page for the service. Errors are only printed. Precondition: mContext is a
     * LifecycleProvider, or the cast throws.
     */
    private fun getQuestionMedia(){
        bean?.apply {
            AllModelSingleton.getIiKuLineModel().getVideoInfo(app_id, questionTiType, tab_key, user_id, question_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((mContext as LifecycleProvider<*>).bindToLifecycle<TiKuMediaBean>())
                .subscribe(Consumer { tiKuMediaBean ->
                    if (!tiKuMediaBean?.vid_sts?.vid.isNullOrEmpty()) {
                        showVideoMessage(tiKuMediaBean)
                    } else if ("0" == tiKuMediaBean?.is_unlock || 0 < tiKuMediaBean?.free_duration?.toDouble() ?: 0.0) {
                        getVidSts(tiKuMediaBean.aliyun_id, tiKuMediaBean)
                    } else {
                        ARouterUtils.goToShopDetailActivity(tiKuMediaBean.service_id,1,this@ExplainLayout.appId,this@ExplainLayout.appType,tiKuMediaBean.qtt_service_ids)
                    }
                }, Consumer { throwable ->
                    throwable.printStackTrace()
                })
        }
    }


    /**
     * Requests a temporary credential set, fills a new VidSts with it and the given video id,
     * stores it on the media bean and then shows the video. On this path showVideoMessage
     * therefore always sees vid_sts set. Failures are only printed and leave the player without a
     * source.
     */
    internal fun getVidSts(videoId: String, tiKuMediaBean: TiKuMediaBean) {
        AllModelSingleton.getIMModel().getVidSts()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((mContext as LifecycleProvider<*>).bindToLifecycle<VidStsBean>())
            .subscribe(Consumer { (_, credentials) ->
                mVidSts = VidSts()
                mVidSts?.vid = videoId
                mVidSts?.accessKeyId = credentials.accessKeyId
                mVidSts?.securityToken = credentials.securityToken
                mVidSts?.accessKeySecret = credentials.accessKeySecret
                tiKuMediaBean.vid_sts = mVidSts
                showVideoMessage(tiKuMediaBean)
            }, Consumer { throwable ->
                throwable.printStackTrace()
            })
    }

    /**
     * Configures the controller from the media info. The duration in seconds becomes milliseconds,
     * so 12.5 gives 12500. The free preview length is used only when is_unlock is "0" and is 0.0
     * otherwise. The source is set only if the player already exists, and the controller's
     * open-new action goes to the shop page for the video's service.
     */
    fun showVideoMessage(video: TiKuMediaBean) {
        mController?.apply {
            this.setLength((video.duration.toDouble() * 1000).toLong())
            if ("0" == video.is_unlock) {
                this.setFreeDuration(video.free_duration.toDouble())
            } else {
                this.setFreeDuration(0.0)
            }
            if (::tiku_player.isInitialized){
                tiku_player.setUp(video.vid_sts)
            }
            this.setOnOpenNewClicklistener(object : VideoPlayerController.OnOpenNewClicklistener {
                override fun onOpenNewClick() {
                    ARouterUtils.goToShopDetailActivity(video.service_id,1,this@ExplainLayout.appId,this@ExplainLayout.appType,video.qtt_service_ids)
                }
            })
        }
    }

    /**
     * Loads the tag list from the server; addTagList calls it after a submission to refresh the
     * row. Tab type "100" uses the sheet endpoint with sheetType, and other types use the detail
     * endpoint with tab_key. The container stays hidden during the request and is shown on success
     * or on error. Nothing happens unless mContext is a LifecycleProvider, and the row is hidden
     * at once when this.tabType is "3".
     */
    private fun initTagLayout(bean: QuestionBean) {
        LogUtils.d("devlog", this, "ExplainLayout.initTagLayout",position)
        if ("3" == this.tabType) {
            layout_ti_qian.visibility = View.GONE
            return
        }
        if (mContext is LifecycleProvider<*>) {
            tagAdapter?.setNewInstance(tagObservable)
            tagObservable.bindList(tagAdapter)
            val call4: Observable<List<TiKuQuestionTagBean>>
            ll_tag_list_con.visibility = View.GONE
            call4 = if ("100" == bean.tab_type) {
                AllModelSingleton.getIiKuLineModel().getSheetDetailTag(bean.app_id, bean.questionTiType, bean.user_id, bean.question_id,sheetType)
            } else {
                AllModelSingleton.getIiKuLineModel().getDetailTag(bean.app_id, bean.questionTiType, bean.tab_key, bean.user_id, bean.question_id)
            }
            call4.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((mContext as LifecycleProvider<*>).bindToLifecycle<List<TiKuQuestionTagBean>>())
                .subscribe(Consumer<List<TiKuQuestionTagBean>> { results ->
                    ll_tag_list_con.visibility = View.VISIBLE
                    // Keeps the full list for the dialog before filtering it for the row.
                    tagBeanList = results
                    val lists = getShowList(results)
                    // A non-empty filtered list replaces the row's items and sets isTagInit. An
                    // empty one shows tv_ti_q in place of the list.
                    if (lists.isNotEmpty()) {
                        layout_ti_qian.visibility = View.VISIBLE
                        tv_ti_q.visibility = View.GONE
                        recyclerView_ti_q.visibility = View.VISIBLE
                        layout_ti_qian.visibility = View.VISIBLE
                        tagObservable.clear()
                        tagObservable.addAll(lists)
                        isTagInit = true
                    } else {
                        tv_ti_q.visibility = View.VISIBLE
                        recyclerView_ti_q.visibility = View.GONE
                        layout_ti_qian.visibility = View.VISIBLE
                    }
                }, Consumer<Throwable> { throwable ->
                    throwable.printStackTrace()
                    ll_tag_list_con.visibility = View.VISIBLE
                })
        }
    }

    /**
     * Applies the same display rules as the network overload, but to a list the caller already
     * has; init and loadTagList call it.
     */
    private fun initTagLayout(list: List<TiKuQuestionTagBean>) {
        LogUtils.d("devlog", this, "ExplainLayout.initTagLayout2",position)
        if ("3" == this.tabType) {
            layout_ti_qian.visibility = View.GONE
            return
        }
        tagAdapter?.setNewInstance(tagObservable)
        tagObservable.bindList(tagAdapter)
        ll_tag_list_con.visibility = View.GONE
        ll_tag_list_con.visibility = View.VISIBLE
        tagBeanList = list
        val lists = getShowList(list)
        if (lists.isNotEmpty()) {
            layout_ti_qian.visibility = View.VISIBLE
            tv_ti_q.visibility = View.GONE
            recyclerView_ti_q.visibility = View.VISIBLE
            layout_ti_qian.visibility = View.VISIBLE
            tagObservable.clear()
            tagObservable.addAll(lists)
            isTagInit = true
        }else{
            tv_ti_q.visibility = View.VISIBLE
            recyclerView_ti_q.visibility = View.GONE
            layout_ti_qian.visibility = View.VISIBLE
        }
    }

    /**
     * Keeps only tags whose number is more than 2, so "5" is kept and "2" is dropped; null, empty
     * or blank numbers are skipped. A non-numeric number throws inside forEach and ends the loop,
     * so after the catch only the tags added before it are returned.
     */
    private fun getShowList(list: List<TiKuQuestionTagBean>?): List<TiKuQuestionTagBean> {
        val showList = ArrayList<TiKuQuestionTagBean>()
        try {
            if (null != list && list.isNotEmpty()) {
                list.forEach {
                    if (!StringUtils.isTrimEmpty(it.number) && it.number.toInt() > 2) {
                        showList.add(it)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return showList
    }

    /**
     * Parses the counters, with 0 as the default for nulls. The overall rate is
     * right/(right+wrong): 30 right and 10 wrong give 0.75, shown as "75.00". The user's own rate
     * is user_right/(user_right+user_wrong), and each rate is 0 when its total is 0. Outside tab
     * types "2" and "3" the star value is 100 times the overall rate, 75 in the example; for those
     * two types the bean's difficulty is used as is. A parse failure keeps whatever was parsed
     * before it, and collect_count is parsed last.
     */
    private fun initStarAndDifficulty(bean: QuestionBean) {
        var numStar = 0F
        var rightNumber = 0
        var wrongNumber = 0
        var rate = 0F
        var answerNumber = 0
        var rate2 = 0F
        var peopleNumber = 0
        var totalCount = 0
        var collectNumber = 0
        bean.apply {
            try {
                numStar = difficulty?.toFloat() ?: 0F
                rightNumber = right_count?.toInt() ?: 0
                wrongNumber = wrong_count?.toInt() ?: 0
                answerNumber = user_right_count?.toInt() ?: 0
                peopleNumber = (user_wrong_count?.toInt() ?: 0) + answerNumber
                rate2 = if (peopleNumber != 0) {
                    answerNumber.toFloat() / peopleNumber
                } else {
                    0F
                }
                totalCount = rightNumber + wrongNumber
                rate = if (totalCount != 0) {
                    rightNumber.toFloat() / totalCount
                } else {
                    0F
                }
                if ("2" != tab_type && "3" != tab_type) {
                    numStar = 100 * rate
                }
                collectNumber = collect_count.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        layout_count.visibility = View.VISIBLE
        // Tab type "3" shows only the all-candidate percentage from the bean. Other types build a
        // sentence whose user numbers are coloured through Html font tags.
        if (bean.tab_type == "3") {
            tv_count.text = "全部考生正确率${bean.right_percent}%。"
        } else {
            tv_count.text = Html.fromHtml("本人作答<font color=\"#FF6364\">$peopleNumber</font>次，对<font color=\"#FF6364\">" + answerNumber + "</font>次，正确率<font color=\"#FF6364\">" + df.format(rate2 * 100) + "</font>%，本题全部考生作答" + totalCount + "次，对" + rightNumber + "次，正确率" + df.format(rate * 100) + "%，" + collectNumber + "人收藏。")

        }

        starLayout.visibility = View.VISIBLE
        if (bean.tab_type == "2"){
            tv_start_name.text = "难度"
        }
        // The star helper is chosen by tab type to match how numStar was derived: the raw
        // difficulty for "2" and "3", and a rate on a 0 to 100 scale otherwise.
        if ("2" == bean.tab_type || "3" == bean.tab_type) {
            CommonUtils.setTiKuStarByDifficulty(numStar, iv_star_1, iv_star_2, iv_star_3, iv_star_4, iv_star_5)
        } else {
            CommonUtils.setTiKuStar(numStar, iv_star_1, iv_star_2, iv_star_3, iv_star_4, iv_star_5)
        }
    }

    /**
     * 打标签弹出框
     */
    private fun showAddTagDialog(bean: QuestionBean) {
        // Stops with a toast when there is no network. The dialog lists all of tagBeanList with
        // the current picks. Submit taps are throttled to the first one within 300 ms and handed
        // to AddTagClickConsumer together with the flow layout, the list, the dialog, this layout
        // and the bean. Exceptions are caught and printed.
        try {
            if (!NetWatchdog.hasNet(BaseApplication.context())) {
                ToastUtils.showShort("当前无网络，请检查网络设置")
                return
            }
            val lists = tagBeanList
            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.dialog_tag_add, null)
            val flowLayout = view.findViewById<TagFlowLayout>(R.id.flowlayout)
            initFlowLayout(view, inflater, flowLayout, lists)
            val submitView = view.findViewById<TextView>(R.id.btn_submit)
            val dialog = builder.create()//创建对话框
            dialog.show()
            // Set after show() so the custom view replaces the content the dialog created when
            // shown. The transparent background lets the view's own drawable show, and the width
            // is fixed at 300dp.
            dialog.window?.setContentView(view)
            dialog.window?.setGravity(Gravity.CENTER)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.window?.setLayout(
                DensityUtil.dip2px(context, 300f), ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.setOnDismissListener(AddTagDismissListener)
            RxView.clicks(submitView).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(AddTagClickConsumer(flowLayout, lists, dialog,this,bean))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the tag picker. selectedList is a holder shared by getView and the select listener;
     * it starts as the flow layout's own selected set and is then filled with the indices whose
     * is_choice is "1". At most two tags can be picked. With an empty list, getMVals returns null,
     * the !! throws, and the catch leaves the flow layout without an adapter.
     */
    private fun initFlowLayout(view: View?, inflater: LayoutInflater, flowLayout: TagFlowLayout, list: List<TiKuQuestionTagBean>?) {
        try {
            val mVals = getMVals(list)
            val selected = getSelected(list)
            val selectedList = Ref.ObjectRef<MutableSet<Int>>()
            selectedList.element = flowLayout.selectedList
            tag_enable = selected == null || selected.size != 2
            val mAdapter = object : TagAdapter<String>(mVals!!) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val tv = inflater.inflate(R.layout.item_tiku_flow, flowLayout, false) as TextView
                    LogUtils.d("--------->" + selectedList.element)
                    // Each tag is coloured by state. When nothing is selected, every tag gets the
                    // normal look. A selected tag gets the checked background and white text. An
                    // unselected tag is black while fewer than two are picked and grey once two
                    // are.
                    if (selectedList.element.isNullOrEmpty()) {
                        SkinManager.get().setViewBackground(tv, R.drawable.search_normal)
                        SkinManager.get().setTextViewColor(tv, R.color.black_000000)
                    } else if (selectedList.element.contains(position)) {
                        SkinManager.get().setViewBackground(tv, R.drawable.search_check_bg)
                        if (null != mContext) {
                            tv.setTextColor(mContext!!.resources.getColor(R.color.white_ffffff))
                        }
                    } else {
                        if (tag_enable) {
                            SkinManager.get().setTextViewColor(tv, R.color.black_000000)
                        } else {
                            SkinManager.get().setTextViewColor(tv, R.color.color_999999)
                        }
                        SkinManager.get().setViewBackground(tv, R.drawable.search_normal)
                    }
                    tv.text = s
                    return tv
                }
            }
            flowLayout.setMaxSelectCount(2)
            mAdapter.setSelectedList(selected)
            if (selected != null) {
                for (s in selected) {
                    selectedList.element.add(s)
                }
            }
            flowLayout.adapter = mAdapter
            mAdapter.notifyDataChanged()
            flowLayout.setOnSelectListener(object : TagFlowLayout.OnSelectListener {
                // Each change recomputes tag_enable from the layout's selection, points the shared
                // holder at the new set and redraws, so the grey state of the unpicked tags stays
                // current.
                override fun onSelected(selectPosSet: MutableSet<Int>) {
                    tag_enable = flowLayout.selectedList.size != 2
                    selectedList.element = selectPosSet
                    mAdapter.notifyDataChanged()
                    mAdapter.setSelectedList(selectPosSet)
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds each tag's label as its name plus a space, followed by its number when the number is
     * above 0. A name "A" with number "4" gives "A 4"; with "0" it gives "A ". Returns null for a
     * null or empty list.
     */
    private fun getMVals(list: List<TiKuQuestionTagBean>?): Array<String>? {
        return if (null == list || list.isEmpty()) {
            null
        } else {
            Array(list.size) {
                val tiKuQuestionTagBean = list[it]
                val countBuffer = StringBuffer(" ")
                if (!StringUtils.isTrimEmpty(tiKuQuestionTagBean.number) && tiKuQuestionTagBean.number.toInt() > 0) {
                    countBuffer.append(tiKuQuestionTagBean.number)
                }
                tiKuQuestionTagBean.tags_name + countBuffer.toString()
            }
        }
    }

    /**
     * Returns the indices whose is_choice is "1": an empty set when there are none, and null for a
     * null or empty list.
     */
    private fun getSelected(list: List<TiKuQuestionTagBean>?): Set<Int>? {
        if (null != list && list.isNotEmpty()) {
            val selected = HashSet<Int>()
            for (n in list.indices) {
                if ("1" == list[n].is_choice) {
                    selected.add(n)
                }
            }
            return selected
        }
        return null
    }


    /**
     * Writes a selection back onto the beans. The listed indices get is_choice "1" and all others
     * get "0"; a null or empty set clears every bean.
     */
    internal fun setSelectList(set: Set<Int>?, list: List<TiKuQuestionTagBean>) {
        if (null == set || set.isEmpty()) {
            for (bean in list) {
                bean.is_choice = "0"
            }
        } else {
            for (p in list.indices) {
                if (set.contains(p)) {
                    list[p].is_choice = "1"
                } else {
                    list[p].is_choice = "0"
                }
            }
        }
    }

    /**
     * Sends the chosen tags, through the sheet endpoint for tab type "100" and the detail endpoint
     * otherwise, then reloads the tag row from the server with initTagLayout(bean). Failures go to
     * AddTagErrorConsumer. Nothing is sent unless mContext is a LifecycleProvider.
     */
    internal fun addTagList(bean: QuestionBean, list: List<TiKuQuestionTagBean>) {
        val text: Observable<Any>
        if (mContext is LifecycleProvider<*>) {
            val tags = getTags(list)
            text = if ("100" == bean.tab_type) {
                AllModelSingleton.getIiKuLineModel().setSheetDetailTag(bean.app_id, bean.questionTiType, bean.user_id, bean.question_id, tags,sheetType)
            } else {
                AllModelSingleton.getIiKuLineModel().setDetailTag(bean.app_id, bean.questionTiType, bean.tab_key, bean.user_id, bean.question_id, tags)
            }
            text.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((mContext as LifecycleProvider<*>).bindToLifecycle<Any>())
                .subscribe(Consumer<Any> {
                    initTagLayout(bean)
                }, AddTagErrorConsumer)
        }
    }

    /**
     * Joins the tags_id of beans whose is_choice is "1", separated by commas. A comma follows each
     * chosen bean unless it is at the last index, and a trailing comma is cut at the end. Picks at
     * indices 0 and 1 of three give "a,b," and then "a,b". Null or empty input gives an empty
     * string.
     */
    private fun getTags(list: List<TiKuQuestionTagBean>?): String {
        if (null != list && list.isNotEmpty()) {
            val tag = StringBuffer("")
            val n = list.size
            for (i in 0 until n) {
                val bean = list[i]
                if ("1" == bean.is_choice) {
                    tag.append(bean.tags_id)
                    if (i < list.size - 1) {
                        tag.append(",")
                    }
                }
            }
            var tags = tag.toString()
            if (tags.endsWith(",")) {
                tags = tags.substring(0, tags.length - 1)
            }
            return tags
        }
        return ""
    }

    /**
     * The click target placed over each <img> icon. spanPosition is the icon's order within its
     * text, and image_type picks which image list showImg previews. Cached images are shown at
     * once; otherwise the network is checked and the images are fetched.
     */
    private inner class MSpan(private val position: Int, private val spanPosition: Int, private val questionId: String, private val isExpalin: Boolean, private val image_type: Int) : ClickableSpan(), View.OnClickListener {
        override fun onClick(v: View) {
            if (questionImgBeanHashMap.containsKey("" + position)) {
                showImg(v, position, spanPosition, image_type)
            } else {
                if (!NetWatchdog.hasNet(BaseApplication.context())) {
                    ToastUtils.showShort("当前无网络，请检查网络设置")
                    return
                }
                getQuestionImg(v, position, spanPosition, image_type, questionId)
            }
        }

    }

    @SuppressLint("CheckResult")
    private fun getSpanBuilderAnswer(bean: QuestionBean, position: Int, haveHeadText: Boolean): SpannableStringBuilder {
        val answer = if (haveHeadText) {
            "[答案解析]\n" + bean.explainn
        } else {
            bean.explainn
        }
        val builder = SpannableStringBuilder(answer)
        val colorStateList = BaseApplication.instance?.application!!.resources?.getColorStateList(if (NightModeUtil.isNightMode()) R.color.color_999999 else R.color.black_000000)
        if (haveHeadText) {
            val textAppearanceSpan = TextAppearanceSpan(null, Typeface.BOLD, 0, colorStateList, null)
            // The header "[答案解析]" is six characters long, so the range 0 to 6 covers exactly the
            // header.
            builder.setSpan(textAppearanceSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val p = Pattern.compile("<img>")
        val m = p.matcher(answer)
        var spanPosition = 0
        // The match offsets come from answer, which is the builder's own text, so they line up
        // with positions in the builder.
        while (m.find()) {
            if (m.start(0) < 0 || m.end(0) < 0) {
                continue
            }
            val drawable = BaseApplication.instance?.application!!.resources?.getDrawable(R.drawable.icon_daan_default)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            builder.setSpan(CenterImageSpan(drawable!!, DynamicDrawableSpan.ALIGN_BASELINE), m.start(0), m.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(MSpan(position, spanPosition, bean.question_id, false, 3), m.start(0), m.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanPosition++
        }
        return getFontSet(answer, builder)
    }

    @SuppressLint("CheckResult")
    private fun getQuestionImg(view: View, position: Int, imgPosition: Int, image_type: Int, questionId: String) {
        bean?.apply {
            AllModelSingleton.getIiKuLineModel().getQuestionImg(app_id, questionTiType, tab_key, user_id, questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { questionImg ->
                    if (null != questionImg) {
                        questionImgBeanHashMap.put("" + position, questionImg)
                        showImg(view, position, imgPosition, image_type)
                    } else {
                        ToastUtils.showShort("连接失败，请稍后重试")
                    }
                }, QuestionImgErrorConsumer)
        }
    }

    /**
     * Reads the cache entry, which both callers guarantee exists, and previews the list for
     * image_type starting at imgPosition. An empty or null list does nothing.
     */
    private fun showImg(view: View, position: Int, imgPosition: Int, image_type: Int) {
        val bean = questionImgBeanHashMap["" + position]!!
        var list: List<String>? = null
        //1 recovery_img，2 restore_img，其他 explain_img
        when (image_type) {
            1 -> list = bean.recovery_img
            2 -> list = bean.restore_img
            else -> list = bean.explain_img
        }
        list?.let {
            if (it.isNotEmpty()) {
                try {
                    ConvertImgUtils.showPreviewImg(mContext, view, it, imgPosition)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Adds colour and bold spans over the page-reference patterns found in string. The spans are
     * placed by offsets in string, so string must be the builder's unchanged text, which every
     * caller passes. "（P12）" is coloured by the first pattern, while "（P12～15）" and "（P12-P15）"
     * are coloured by later ones. Bracketed text that starts with a Latin letter is made bold.
     * Colours are read from night mode at call time, which is why onNightModeChanged rebuilds the
     * texts.
     */
    private fun getFontSet(string: String, builder: SpannableStringBuilder): SpannableStringBuilder {
        var m: Matcher
        val p3 = Pattern.compile("(\\（P)(\\d+)(\\）)")
        m = p3.matcher(string)
        while (m.find()) {
            val spanColor = ForegroundColorSpan(if (NightModeUtil.isNightMode()) Color.parseColor("#999999") else Color.parseColor("#000000"))
            builder.setSpan(spanColor, m.start(0), m.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        val p4 = Pattern.compile("(\\（[u4e00-\u9fa5]+)(P)(\\d+)(\\）)")
        m = p4.matcher(string)
        while (m.find()) {
            val spanColor = ForegroundColorSpan(if (NightModeUtil.isNightMode()) Color.parseColor("#999999") else Color.parseColor("#999999"))
            builder.setSpan(spanColor, m.start(0), m.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        val p5 = Pattern.compile("(\\（P)(\\d+)(\\～)(\\d+)(\\）)")
        m = p5.matcher(string)
        while (m.find()) {
            val spanColor = ForegroundColorSpan(if (NightModeUtil.isNightMode()) Color.parseColor("#999999") else Color.parseColor("#999999"))
            builder.setSpan(spanColor, m.start(0), m.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        val p6 = Pattern.compile("(\\（P)(\\d+)(\\-P)(\\d+)(\\）)")
        m = p6.matcher(string)
        while (m.find()) {
            val spanColor = ForegroundColorSpan(if (NightModeUtil.isNightMode()) Color.parseColor("#999999") else Color.parseColor("#000000"))
            builder.setSpan(spanColor, m.start(0), m.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        val p7 = Pattern.compile("(\\（P)(\\d+)[(\\、P)(\\d+)]+(\\）)")
        m = p7.matcher(string)
        while (m.find()) {
            val spanColor = ForegroundColorSpan(if (NightModeUtil.isNightMode()) Color.parseColor("#999999") else Color.parseColor("#000000"))
            builder.setSpan(spanColor, m.start(0), m.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        val p8 = Pattern.compile("(\\（[a-zA-Z][a-zA-Z\u4e00-\u9fa5,.，。;；[ ]]+)(\\）)")
        m = p8.matcher(string)
        while (m.find()) {
            builder.setSpan(StyleSpan(Typeface.BOLD), m.start(0), m.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return builder
    }

    @SuppressLint("CheckResult")
    private fun getSpanBuilderSource(bean: QuestionBean, position: Int): SpannableStringBuilder {
        val source = "[" + (TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())?.source ?: "") + "]\n" + bean.source
        val builder = SpannableStringBuilder(source)
        val colorStateList = BaseApplication.instance?.application!!.resources?.getColorStateList(
            if (NightModeUtil.isNightMode()) R.color.color_999999
            else R.color.black_000000
        )
        val textAppearanceSpan = TextAppearanceSpan(null, Typeface.BOLD, 0, colorStateList, null)
        builder.setSpan(textAppearanceSpan, 0, source.indexOf("]\n") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val p = Pattern.compile("<img>")
        val m = p.matcher(source)
        var spanPosition = 0
        while (m.find()) {
            if (m.start(0) < 0 || m.end(0) < 0) {
                continue
            }
            val drawable = BaseApplication.instance?.application!!.resources?.getDrawable(R.drawable.icon_daan_default)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            builder.setSpan(
                CenterImageSpan(drawable!!, DynamicDrawableSpan.ALIGN_BASELINE),
                m.start(0),
                m.end(0),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(MSpan(position, spanPosition, bean.question_id, false, 1), m.start(0), m.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanPosition++
        }
        return getFontSet(source, builder)
    }

    @SuppressLint("CheckResult")
    private fun getSpanBuilder9(bean: QuestionBean, position: Int): SpannableStringBuilder {
        val recovery =
            "[" + TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())?.recovery.emptyWithDefault("考点还原") + "]\n " + bean.recovery
        val builder = SpannableStringBuilder(recovery)
        val colorStateList = BaseApplication.instance?.application!!.resources?.getColorStateList(
            if (NightModeUtil.isNightMode()) R.color.color_999999
            else R.color.black_000000
        )
        val textAppearanceSpan = TextAppearanceSpan(null, Typeface.BOLD, 0, colorStateList, null)
        builder.setSpan(textAppearanceSpan, 0, recovery.indexOf("]\n") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val p = Pattern.compile("<img>")
        val m = p.matcher(recovery)
        var spanPosition = 0
        while (m.find()) {
            if (m.start(0) < 0 || m.end(0) < 0) {
                continue
            }
            val drawable = BaseApplication.instance?.application!!.resources?.getDrawable(R.drawable.icon_daan_default)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            isHavePictureIcon = true
            builder.setSpan(
                CenterImageSpan(drawable!!, DynamicDrawableSpan.ALIGN_BASELINE),
                m.start(0),
                m.end(0),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(MSpan(position, spanPosition, bean.question_id, false, 1), m.start(0), m.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanPosition++
        }
        return getFontSet(recovery, builder)
    }

    @SuppressLint("CheckResult")
    private fun getSpanBuilder8(bean: QuestionBean, position: Int): SpannableStringBuilder {
        val restoren =
            "[" + TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())?.restoren.emptyWithDefault("考点还原") + "]\n " + bean.restoren
        val builder = SpannableStringBuilder(restoren)
        val colorStateList = BaseApplication.instance?.application!!.resources?.getColorStateList(
            if (NightModeUtil.isNightMode()) R.color.color_999999
            else R.color.black_000000
        )
        val textAppearanceSpan = TextAppearanceSpan(null, Typeface.BOLD, 0, colorStateList, null)
        builder.setSpan(textAppearanceSpan, 0, restoren.indexOf("]\n") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val p = Pattern.compile("<img>")
        val m = p.matcher(restoren)
        var spanPosition = 0
        while (m.find()) {
            if (m.start(0) < 0 || m.end(0) < 0) {
                continue
            }
            val drawable = BaseApplication.instance?.application!!.resources?.getDrawable(R.drawable.icon_daan_default)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            isHavePictureIcon = true
            builder.setSpan(
                CenterImageSpan(drawable!!, DynamicDrawableSpan.ALIGN_BASELINE),
                m.start(0),
                m.end(0),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(MSpan(position, spanPosition, bean.question_id, false, 2), m.start(0), m.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanPosition++
        }
        return getFontSet(restoren, builder)
    }

    /**
     * Scales from base sizes of 11 and 15 sp, so a factor of 1.2 gives 13.2 and 18. Repeated calls
     * with the same factor give the same sizes, because the scale is applied to the fixed base
     * values rather than compounding.
     */
    fun setFontSize(fontChange: Float) {
        tv_count_name.textSize = 11 * fontChange
        tv_count.textSize = 11 * fontChange
        tv_ti_q.textSize = 11 * fontChange

        tv_answer_name.textSize = 15 * fontChange
        tv_j_c.textSize = 15 * fontChange
        tv_question_syllabus.textSize = 15 * fontChange
        tv_source.textSize = 15 * fontChange
        tv_recovery.textSize = 15 * fontChange
        tv_restore.textSize = 15 * fontChange
        tv_explain.textSize = 15 * fontChange

        tv_start_name.textSize = 11 * fontChange
        t_ti_qian.textSize = 11 * fontChange
        tv_ti_q.textSize = 11 * fontChange
    }

    /**
     * Forwards resume, and pause below, to the player only while it exists and is attached. A
     * released player stays idle until the preview is tapped again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        LogUtils.d("devlog","explain","组件生命周期ON_RESUME",position)
        if (::tiku_player.isInitialized && !isPlayerReleased){
            tiku_player.onResume()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        LogUtils.d("devlog","explain","组件生命周期ON_PAUSE")
        if (::tiku_player.isInitialized && !isPlayerReleased){
            tiku_player.onPause()
        }
    }

    /**
     * Logs every lifecycle event with the owner's current state and changes nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny(owner: LifecycleOwner) {
        LogUtils.d("devlog","explain","组件生命周期ON_ANY",owner.lifecycle.currentState)
    }

    /**
     * Releases an attached player together with the fragment. A player already released by
     * setUserVisibleHint is not released again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        LogUtils.d("devlog","unlock","组件生命周期ON_DESTROY")
        if (::tiku_player.isInitialized && !isPlayerReleased) {
            tiku_player.release()
        }
    }

    /**
     * True only when a controller exists and reports full-screen mode.
     */
    fun getPlayerScreenModeFull():Boolean{
        return when(mController?.mCurrentScreenMode){
            AliyunScreenMode.Full ->{
                true
            }
            else ->{
                false
            }
        }
    }

    /**
     * When the page becomes hidden, releases and detaches a running player and shows the preview,
     * cover and play label again, so the next tap in setListener re-adds the same player. Becoming
     * visible does nothing here.
     */
    fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) {
            if (::tiku_player.isInitialized && !isPlayerReleased) {
                tiku_player.release()
                rl_player.removeView(tiku_player)
                isPlayerReleased = true
                iv_video.visibility = View.VISIBLE
                tv_play.visibility = View.VISIBLE
                iv_video_cover.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 屏幕旋转回调
     */
    fun onChangeConfiguration(portrait:Boolean, reverse:Boolean) {
        // The container gets the 345:190 height back only outside full-screen mode; in full screen
        // its params are left alone.
        if (!getPlayerScreenModeFull()){
            val params = rl_player.layoutParams as LinearLayout.LayoutParams
            params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
            rl_player.layoutParams = params
        }
    }

    /**
     * Recomputes only the statistics and stars from the current bean; the other sections are left
     * as they are.
     */
    fun reload() {
        bean?.let {
            initStarAndDifficulty(it)
        }
    }

    /**
     * Accepts a tag list only after init and only until a non-empty filtered list has been shown;
     * later calls are ignored.
     */
    fun loadTagList(list: List<TiKuQuestionTagBean>) {
        if (isInit&&!isTagInit){
            initTagLayout(list)
        }
    }

    /**
     * Rebuilds the bottom texts so that the night-mode colours read in the span builders take
     * effect. The night flag itself is not used, and nothing happens before init.
     */
    fun onNightModeChanged(night: Boolean) {
        if (isInit){
            bean?.let {
                initRightAnswer(it)
            }
        }
    }

}
