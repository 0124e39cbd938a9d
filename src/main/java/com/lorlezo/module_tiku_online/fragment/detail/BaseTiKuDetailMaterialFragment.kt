/*
 * Shows a question page with an optional reading material in a resizable panel above the question
 * view. initView takes the question at this page's position from the activity-scoped view model
 * and finds the material with the same materials_id. It restores saved highlights from MMKV, then
 * sizes the panel from the screen-height fraction in TiKuOnLineHelper.currentCaiLiaoHeight, which
 * every page reads and writes, so pages open at the same panel size. Dragging the selection bar
 * resizes the panel and tapping it collapses or expands it. Highlight edits are saved under a
 * per-material key and announced through EventBus, and receiveEvent reloads them on the other
 * pages. An OrientationWatchDog, watching from onResume to onPause, passes device rotation to
 * changeConfiguration, and subclasses supply the question layout, the position and their reactions
 * through the abstract hooks.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.lorlezo.aliyunplayer.util.OrientationWatchDog
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.widget.highlight_text.OnMenuClickListener
import com.lorlezo.lib_model.widget.highlight_text.SelectData
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlinx.android.synthetic.main.fragment_base_detail_material.*
import org.greenrobot.eventbus.EventBus

abstract class BaseTiKuDetailMaterialFragment<M:Any, V: IView, P: IPresenter<V>> : BasePresenterFragment<M, V, P>() {
    /**
     * Checked when turning back to portrait: while it returns true, the activity is not forced
     * into portrait.
     */
    abstract fun getPlayerScreenModeFull():Boolean
    var viewModel: TiKuQuestionDetailViewModel? = null
    /**
     * Index into viewModel.list, set from getCurrentPosition in initView; receiveEvent compares it
     * with the view model's currentPosition.
     */
    var position:Int = 0
    var bean : QuestionBean? = null
    /**
     * Created in initView, started in onResume, stopped in onPause and destroyed in onDestroyView.
     */
    private var mOrientationWatchDog: OrientationWatchDog? = null
    private var isExam :Boolean = false
    private var isReview :Boolean = false

    /**
     * The params of scroll_view, first assigned in _showCailiaoLayout; _moveUpMethod, _moveMethod
     * and selectionClick all read it, so they must only run after the material panel has been
     * shown.
     */
    private lateinit var layoutParams : LinearLayout.LayoutParams

    override fun initLayoutId(): Int {
        return R.layout.fragment_base_detail_material
    }

    override fun initView() {
        position = getCurrentPosition()
        // Inflated without a parent and appended to ll_question_view_con, so the container gives
        // the subclass layout its default layout params.
        val view = View.inflate(mActivity, initQuestionLayoutId(), null)
        ll_question_view_con.addView(view)
        mOrientationWatchDog = OrientationWatchDog(context)
        mOrientationWatchDog?.setOnOrientationListener(InnerOrientationListener(this))
        // Scoped to the activity, so all page fragments of one activity share this view model, its
        // question list and its LiveData.
        viewModel = ViewModelProvider(mActivity).get(TiKuQuestionDetailViewModel::class.java)
        viewModel?.apply {
            // Out-of-range positions leave bean null, and then nothing below is bound.
            if (list.size>position){
                this@BaseTiKuDetailMaterialFragment.bean = list[position]
                this@BaseTiKuDetailMaterialFragment.isExam = isExam
                this@BaseTiKuDetailMaterialFragment.isReview = viewModel?.isReview?:false
                val materialList = viewModel?.materialList?:null
                if (materialList != null) {
                    val findBean = bean
                    // An empty materials_id or "0" is treated as no material; otherwise the first
                    // material with an equal non-empty, non-"0" id is taken, and a null result
                    // hides the panel.
                    if (findBean != null && !findBean.materials_id.isNullOrEmpty() && findBean.materials_id!="0") {
                        this@BaseTiKuDetailMaterialFragment.materialBean = materialList.find {
                            !it.materials_id.isNullOrEmpty() && it.materials_id!="0" && it.materials_id == findBean.materials_id
                        }
                    }
                }
            }
        }
        if (bean != null) {
            bindSelfData()
            if (materialBean == null) {
                _hidecailiaoLayout()
            }else{
                materialBean?.let {
                    tv_cailiao.initView()
                    _showCailiaoTitle(it.materials_title)
                    var selectList:List<SelectData>? = null
                    // Highlights are kept as a JSON list under material_select_<id>; any exception
                    // while parsing leaves selectList null, and nothing is highlighted.
                    val mmkv = MMKV.defaultMMKV()
                    val key = "material_select_${it.materials_id}"
                    if (!StringUtils.isEmpty(key))
                        selectList = try {
                            GsonUtils.fromJson<List<SelectData>>(mmkv.decodeString(key),GsonUtils.getListType(SelectData::class.java))
                        }catch (e:Exception){
                            null
                        }
                    if (selectList != null) {
                        showMaterialsTag(selectList!!)
                    }
                    if (TextUtils.isEmpty(it.materials_title_img_url)){
                        _hideCailiaoImage()
                    }else{
                        _showCailiaoImage(it.materials_title_img_url)
                    }

                    // Showing the layout sizes the panel and assigns layoutParams, which the touch
                    // and click listeners added next rely on.
                    _showCailiaoLayout()
                    addCailiaoListener(it.materials_id)
                }
            }
        }
    }

    private fun bindSelfData() {
        // All three LiveData are shared by every page, and each page reacts through its own hooks;
        // they are observed with this fragment as lifecycle owner.
        viewModel?.isSee?.observe(this, Observer<Boolean> { t ->
            onIsSeeChanged(t)
        })
        viewModel?.change?.observe(this, androidx.lifecycle.Observer<Float> { t ->
            setFontSize(t)
            onFontSizeChanged(t)
        })
        // 监听夜间模式
        viewModel?.night?.observe(this, androidx.lifecycle.Observer<Boolean> { t ->
            onNightModeChanged(t)
        })
        // 监听Tag标签呈现
        bean?.let {
            viewModel?.apply {
                // Only a question whose id is already in tagMap gets a TagListObserver; an entry
                // added later does not subscribe this page.
                if (tagMap!= null && tagMap!!.containsKey(it.question_id)){
                    val tagListLiveData = tagMap!![it.question_id]
                    tagListLiveData?.observe(this@BaseTiKuDetailMaterialFragment, TagListObserver(it,this@BaseTiKuDetailMaterialFragment))
                }
            }
        }
    }

    private fun setFontSize(fontChange: Float) {
        // The material text is 16 scaled by the factor, e.g. a change of 1.25 gives a size of 20.
        tv_cailiao.setTextSize(16.toFloat() * fontChange)
    }




    /**
     * 显示材料布局
     */
    private fun _showCailiaoLayout(){
        rl_cailiao.visibility = View.VISIBLE
        // The cast requires scroll_view to sit in a LinearLayout.
        layoutParams = scroll_view.layoutParams as LinearLayout.LayoutParams
        // A stored fraction above 0 is reused, e.g. 0.4 on a 2000px screen gives 800px; 0 means
        // nothing is stored yet, and the panel starts at half the screen height.
        if(TiKuOnLineHelper.currentCaiLiaoHeight>0){
            layoutParams.height = (TiKuOnLineHelper.currentCaiLiaoHeight*_getContentViewHeight()).toInt()
            scroll_view.layoutParams = layoutParams
            // The fraction is recomputed from the truncated pixel height, so it can differ
            // slightly from the stored one.
            currentCaiLiaoHeight = layoutParams.height.toFloat()/_getContentViewHeight()
            LogUtils.d("xiaofeng",this,"BaseTiKuDetailMaterialFragment._showCailiaoLayout","layoutParams.height",layoutParams.height)
            LogUtils.d("xiaofeng",this,"BaseTiKuDetailMaterialFragment._showCailiaoLayout","currentCaiLiaoHeight",currentCaiLiaoHeight)
        }else{
            layoutParams.height = _getContentViewHeight()/2
            scroll_view.layoutParams = layoutParams
            currentCaiLiaoHeight = layoutParams.height.toFloat()/_getContentViewHeight()
            LogUtils.d("xiaofeng",this,"BaseTiKuDetailMaterialFragment._showCailiaoLayout","layoutParams.height",layoutParams.height)
            LogUtils.d("xiaofeng",this,"BaseTiKuDetailMaterialFragment._showCailiaoLayout","currentCaiLiaoHeight",currentCaiLiaoHeight)
        }
        // Runs after either branch, so a starting height of 100dp or less is collapsed straight
        // away.
        _moveUpMethod()
    }

    // 存放材料原始比例
    private var currentCaiLiaoHeight = 0f

    /**
     * Called on configuration change: clearing the shared fraction makes _showCailiaoLayout fall
     * back to half of the new screen height instead of a fraction taken in the old orientation.
     */
    private fun resetCailiaoHeight(){
        if (materialBean != null){
            LogUtils.d("xiaofeng", this, "BaseTiKuDetailMaterialFragment.resetCailiaoHeight", "重置")
            TiKuOnLineHelper.currentCaiLiaoHeight = 0f
            _showCailiaoLayout()
        }
    }

    /**
     * 移动到最上方
     */
    private fun _moveUpMethod(){
        // A height of 100dp or less snaps to a 30dp strip, and the arrow turns to 180 degrees,
        // which selectionClick reads as the collapsed state; the fraction is stored locally and in
        // the shared helper in both branches.
        if (layoutParams.height <= SizeUtils.dp2px(100f)){
            iv_select.rotation = 180f
            currentCaiLiaoHeight = SizeUtils.dp2px(30f).toFloat()/_getContentViewHeight()
            TiKuOnLineHelper.currentCaiLiaoHeight = SizeUtils.dp2px(30f).toFloat()/_getContentViewHeight()
            layoutParams.height = SizeUtils.dp2px(30f)
            scroll_view.layoutParams = layoutParams
        }else{
            iv_select.rotation = 0f
            currentCaiLiaoHeight = layoutParams.height.toFloat()/_getContentViewHeight()
            TiKuOnLineHelper.currentCaiLiaoHeight = layoutParams.height.toFloat()/_getContentViewHeight()
        }
    }
    /**
     * 获取内容区域高度
     */
    private fun _getContentViewHeight():Int{
        // Uses the configuration's screenHeightDp converted to pixels by the dp2px extension, not
        // the measured height of any view; e.g. 640dp at density 3 gives 1920px.
        return mActivity.resources.configuration.screenHeightDp.dp2px().apply {
            LogUtils.d("xiaofeng", this@BaseTiKuDetailMaterialFragment, "BaseTiKuDetailMaterialFragment._getContentViewHeight", this)
        }
    }

    /**
     * 隐藏材料布局
     */
    private fun _hidecailiaoLayout(){
        rl_cailiao.visibility = View.GONE
        // New match-parent params replace any height set by the panel logic.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scroll_view.layoutParams = layoutParams
    }

    /**
     * 显示材料 标题
     */
    private fun _showCailiaoTitle(title:String){
        tv_cailiao.text = title
    }

    /**
     * 显示材料图片
     */
    private fun _showCailiaoImage(url:String){
        iv_cailiao.visibility = View.VISIBLE
        context?.let {
            // Tapping the image opens a preview of the same url through ConvertImgUtils.
            Glide.with(it).load(url).into(iv_cailiao)
            iv_cailiao.clickWithTrigger {
                ConvertImgUtils.showPreviewImg(mActivity,it,url)
            }
        }
    }

    /**
     * 隐藏材料图片
     */
    private fun _hideCailiaoImage(){
        iv_cailiao.visibility = View.GONE
    }

    /**
     * 显示Tag
     */
    private fun _showMaterialsTag(tagList: List<SelectData?>?){
        tv_cailiao.addHighLight(tagList);
    }

    /**
     * 监听是否考试模式
     */
    fun _getIsExam():Boolean{
        // Falls back to false while there is no view model.
        return viewModel?.isExam?:false
    }

    /**
     * 监听获取对应的Tag 列表
     */
    fun _getTagList():List<TiKuQuestionTagBean>{
        // Returns the current value of this question's tag LiveData, or an empty list when there
        // is no question, map, entry or value yet.
        bean?.let {
            val liveData = viewModel?.tagMap
            liveData?.let { ld->
                if (ld.containsKey(it.question_id)) {
                    return ld[it.question_id]?.value?: ArrayList()
                }
            }
        }
        return ArrayList()
    }

    /**
     * 监听是否复习
     */
    fun _getIsReview():Boolean{
        return viewModel?.isReview?:false
    }



    /**
     * 获取字体缩放比例
     */
    fun _getChange():Float{
        // 1.0 means unscaled text when no change value exists.
        return viewModel?.change?.value?:1.0f
    }

    /**
     * 触发是否做过事件
     */
    fun _getIsSee():Boolean{
        return viewModel?.isSee?.value?:false
    }

    /**
     * 刷新列表
     */
    fun _onNext(){
        // postValue lets this be called from any thread; observers of next see true on the main
        // thread.
        viewModel?.next?.postValue(true)
    }

    /**
     * 监听夜间模式
     */
    open fun onNightModeChanged(isNight : Boolean){

    }

    /**
     * 屏幕方向变化监听
     */
    private class InnerOrientationListener(tiKuFragment: BaseTiKuDetailMaterialFragment<*, *, *>) :
        OrientationWatchDog.OnOrientationListener {
        private var state = -1
        /**
         * Held weakly so the watchdog's listener does not keep a destroyed fragment alive.
         */
        private val playerViewWeakReference: WeakReference<BaseTiKuDetailMaterialFragment<*, *, *>>

        init {
            playerViewWeakReference = WeakReference(tiKuFragment)
        }

        override fun changedToLandForwardScape(fromPort: Boolean) {
            val fragment: BaseTiKuDetailMaterialFragment<*, *, *>? = playerViewWeakReference.get()
            // Only a turn that starts from portrait acts here; a turn from one landscape side to
            // the other does nothing.
            if (fromPort && fragment != null) {
                // 横屏 -- 进入横屏逻辑
                fragment?.changeConfiguration(false, false)
            }
        }

        override fun changedToLandReverseScape(fromPort: Boolean) {
            val fragment: BaseTiKuDetailMaterialFragment<*, *, *>? = playerViewWeakReference.get()
            if (fromPort && fragment != null) {
                // 横屏 -- 进入横屏逻辑
                fragment?.changeConfiguration(false, true)
            }
        }

        override fun changedToPortrait(fromLand: Boolean) {
            val fragment: BaseTiKuDetailMaterialFragment<*, *, *>? = playerViewWeakReference.get()
            // Only a turn back from landscape acts here.
            if (fromLand && fragment != null) {
                // 竖屏 -- 进入竖屏逻辑
                fragment?.changeConfiguration(true, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Watching only while resumed matches the isResumed check in changeConfiguration.
        mOrientationWatchDog?.startWatch()
    }

    override fun onPause() {
        super.onPause()
        mOrientationWatchDog?.stopWatch()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mOrientationWatchDog?.destroy()
    }

    abstract fun getCurrentPosition():Int

    abstract fun initQuestionLayoutId():Int

    abstract fun onIsSeeChanged(isSee:Boolean)

    abstract fun onFontSizeChanged(rate:Float)

    abstract fun onTagListInit(list:List<TiKuQuestionTagBean>)

    abstract fun onChangeConfiguration(isPortrait:Boolean,isReverse:Boolean)

    private fun changeConfiguration(portation:Boolean,isReverse:Boolean){
        LogUtils.d("xiaofeng",this,"BaseTiKuDetailMaterialFragment.changeConfiguration","")
        // Several pages can be alive at once, so only the page that is both user-visible and
        // resumed changes the orientation.
        if (userVisibleHint) {
            if (isResumed) {
                // Portrait is requested only when the player is not full screen, but
                // onChangeConfiguration still runs in that case.
                if (portation) {
                    // 竖屏
                    if (!getPlayerScreenModeFull()) {
                        mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                } else {
                    // The reverse flag picks reverse or normal landscape from the direction the
                    // device was turned.
                    if(!portation&&isReverse){
                        mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE //切换成横屏
                    }else{
                        mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE //切换成横屏
                    }
                }
                onChangeConfiguration(portation,isReverse)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Every configuration change resets the panel to half the new screen height, as long as a
        // material is shown.
        resetCailiaoHeight()
    }

    /* ===================下方为材料事件处理===================== */

    private var lasty = 0.0f
    /**
     * Set for each touch on rl_selection: isClick becomes true when the finger stayed down longer
     * than 200ms, and it is also the touch listener's return value.
     */
    var startClickTime: Long = 0
    var isClick = false

    /**
     * 移动方法
     */
    private fun _moveMethod(dy: Float){
        val selectParams = rl_selection.layoutParams as RelativeLayout.LayoutParams
        // dy is the finger movement since the previous event, and it is subtracted, so a positive
        // dy makes the panel shorter; e.g. height 600 and dy 20 give 580.
        val nextHeight = (layoutParams.height-dy).toInt()
        // Heights of 30dp or less are refused, and growth (dy < 0) is allowed only while
        // scroll_view's top is more than the selection bar's height plus 30dp.
        if(nextHeight>SizeUtils.dp2px(30f)){
            if(scroll_view.top>(selectParams.height+SizeUtils.dp2px(30f))||dy>0){
                layoutParams.height = nextHeight
                scroll_view.layoutParams = layoutParams
            }
        }
        // The fraction is stored after every move event, even when the height did not change.
        currentCaiLiaoHeight = layoutParams.height.toFloat()/_getContentViewHeight()
        TiKuOnLineHelper.currentCaiLiaoHeight = layoutParams.height.toFloat()/_getContentViewHeight()
    }
    @SuppressLint("ClickableViewAccessibility")
    private fun addCailiaoListener(materialId: String) {
        materialId.let { mid ->

            rl_selection.setOnTouchListener(View.OnTouchListener { v, event ->
                val y = event.rawY
                if (event.action == MotionEvent.ACTION_DOWN) {
                    lasty = y
                    startClickTime = System.currentTimeMillis()
                    isClick = false
                } else if (event.action == MotionEvent.ACTION_MOVE) {
                    LogUtils.d("xiaofeng","BaseTiKuDetailMaterialFragment.initView","ACTION_MOVE")
                    // Updating lasty on each move keeps dy relative to the previous event rather
                    // than to the touch-down point.
                    val dy = y - lasty
                    lasty = y
                    _moveMethod(dy)
                } else if (event.action == MotionEvent.ACTION_UP) {
                    // A press longer than 200ms ends as a drag and may snap the panel; returning
                    // true then consumes the up event, so the click listener below does not fire,
                    // while shorter presses return false and reach selectionClick.
                    isClick = System.currentTimeMillis() - startClickTime > 200
                    if (isClick) {
                        _moveUpMethod()
                    }
                }
                isClick
            })
            rl_selection.setOnClickListener {
                selectionClick()
            }
            tv_cailiao.getmSelectableTextHelper().setOnNotesClickListener(object:
                OnMenuClickListener {
                // The whole selection list is saved on each change, so the key always holds the
                // full current highlight state, and the broadcast lets other pages reload it.
                override fun onHighLight(type: Int, selectDataList: List<SelectData?>?) {
                    selectDataList?.let { sl->
                        val mmkv = MMKV.defaultMMKV()
                        mmkv.set("material_select_${mid}", sl)
                        EventBus.getDefault().post("refresh_material_state")
                    }
                }

                // Removing a highlight saves the remaining list under the same key and sends the
                // same broadcast.
                override fun onCancelHighLight(type: Int, selectDataList: List<SelectData?>?) {
                    LogUtils.d("xiaofeng", this, "BaseTiKuDetailMaterialFragment.onCancelHighLight", "selectDataList", selectDataList?.size)
                    selectDataList?.let { sl->
                        val mmkv = MMKV.defaultMMKV()
                        mmkv.set("material_select_${mid}", sl)
                        EventBus.getDefault().post("refresh_material_state")
                    }
                }
            })
        }
    }

    /**
     * The material matching the question's materials_id, set in initView; while it is null there
     * is no panel, and resetCailiaoHeight and receiveEvent do nothing.
     */
    var materialBean:MaterialsBean? = null
    /**
     * 材料点击事件
     */
    fun selectionClick(){
        // Expands only when collapsed (arrow at 180) and the stored height is above 30dp, e.g.
        // fraction 0.3 on 2000px gives 600px; otherwise it collapses to 30dp and writes that
        // fraction to the shared helper only, leaving currentCaiLiaoHeight for the next expand.
        if(iv_select.rotation == 180f&&currentCaiLiaoHeight*_getContentViewHeight() > SizeUtils.dp2px(30f)){
            iv_select.rotation = 0f
            layoutParams.height =  (currentCaiLiaoHeight*_getContentViewHeight()).toInt()
            scroll_view.layoutParams = layoutParams
            TiKuOnLineHelper.currentCaiLiaoHeight = layoutParams.height.toFloat()/_getContentViewHeight()
        }else{
            iv_select.rotation = 180f
            layoutParams.height = SizeUtils.dp2px(30f)
            scroll_view.layoutParams = layoutParams
            TiKuOnLineHelper.currentCaiLiaoHeight = SizeUtils.dp2px(30f).toFloat()/_getContentViewHeight()
        }
    }

    /**
     * 显示材料标签Tag
     */
    private fun showMaterialsTag(selectList: List<SelectData?>?) {
        LogUtils.d("xiaofeng",this,"BaseTiKuDetailMaterialFragment.showMaterialsTag","position",position)
        tv_cailiao.addHighLight(selectList)

    }


    /**
     * On refresh_material_state, pages with a material reload its saved highlights from MMKV; the
     * page whose position equals the view model's currentPosition skips the reload, while a null
     * currentPosition reloads every page.
     */
    override fun receiveEvent(selectTagEvent: String) {
        selectTagEvent.let {
            when(it){
                "refresh_material_state"->{
                    materialBean?.let {material->
                        viewModel?.let {
                            LogUtils.d("xiaofeng", this, "BaseTiKuDetailMaterialFragment.receiveEvent","收到消息", it.currentPosition.value,position)
                            val currentPosition = it.currentPosition.value
                            if(currentPosition == null || currentPosition!=position){
                                var selectList:List<SelectData>? = null
                                val mmkv = MMKV.defaultMMKV()
                                val key = "material_select_${material.materials_id}"
                                if (!StringUtils.isEmpty(key))
                                    selectList = try {
                                        GsonUtils.fromJson<List<SelectData>>(mmkv.decodeString(key),GsonUtils.getListType(SelectData::class.java))
                                    }catch (e:Exception){
                                        null
                                    }
                                selectList?.let {
                                    showMaterialsTag(it)
                                }
                            }

                        }
                    }

                 }
                else -> {}
            }
        }
    }

}
