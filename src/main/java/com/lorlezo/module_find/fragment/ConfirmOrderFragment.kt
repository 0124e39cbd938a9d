/*
 * Drives an order confirmation screen: it reads the chosen goods, spec entries, quantity and
 * purchase limit from the launching intent, lets the user change the quantity, split it across
 * several delivery addresses, pick a payment channel and a coupon, then hands the order to
 * ConfirmOrderPresenter. Prices follow one chain: spec prices are summed once into a unit price,
 * calculateGoodsUnCouponPrice applies tiered pricing, the store discount and the delivery fee, and
 * calculateGoodsTotalPrice then asks the presenter for coupons, whose callback showCouponList
 * subtracts the chosen coupon. Delivery fees arrive asynchronously through
 * calculateTotalDeliveryPrice, which restarts that chain. Quantity, address rows, discounts and
 * coupon are shared fields, so each recalculation reads whatever the latest callback stored.
 */
package com.lorlezo.module_find.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePaymentFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.bean.find.GrounpRule
import com.lorlezo.lib_model.extensions.*
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.RecyclerDecorationHelper
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.CouponPopWindow
import com.lorlezo.lib_model.widget.ShopSureAddressWindow
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.AdapterShopAddress
import com.lorlezo.module_find.contract.ConfirmOrderContract
import com.lorlezo.module_find.presenter.ConfirmOrderPresenter
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_confirm_order.*
import org.greenrobot.eventbus.EventBus

/**
 * Acts as both the contract's View, which the presenter calls back with addresses, delivery fees
 * and coupons, and the click listener for the static rows of the layout; payment itself is handled
 * by BasePaymentFragment, which reads getPayType and reports through onPayResult.
 */
class ConfirmOrderFragment : BasePaymentFragment<String, ConfirmOrderContract.View,
        ConfirmOrderContract.Preseneter>(),
    ConfirmOrderContract.View, View.OnClickListener {
    /**
     * Holds the channel code set by changePayType: "2" for Alipay, "3" for UnionPay and "4" for
     * WeChat. initView replaces the initial "0" with "2", so Alipay is preselected.
     */
    var selectPayType = "0"
    var mPresenter = ConfirmOrderPresenter()
    override fun getAppId(): String {
        return appId
    }

    override fun getAppType(): String {
        return appType
    }

    override fun getPresenter(): IPresenter<ConfirmOrderContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_confirm_order
    }

    /**
     * Total quantity of the order. With several address rows, the per-row buy_num values must add
     * up to this before checkAddOrder lets the order through.
     */
    var currentNum = 1               //当前选择的数量
    var goodsInfo: GoodsDetailData? = null        //当前商品

    var goodsPrice = 0.0f                               //商品的单价
    var originalPrice = 0.0f            //商品单价的原价
    var totalPrice = 0.0f                              // 商品的总价
    var noCouponPrice = 0.0f                              // 无优惠券
    private var totalDeliveryPrice = 0.0f               //总运费
    private var preferentialPrice = 0.0f                //门店优惠金额

    var oneList = ArrayList<GoodsOneItemData>()                 //有规格的附加参数
    var selectStr = ""
    /**
     * Id of the address most recently passed to setAddressInfo. It is the single address id sent
     * by addOrder, while the full split travels as mAdapter.data.
     */
    private var add_id = "0"
    private val ALIPAY_FLAG: Int = 0x0001

    /**
     * Upper bound for currentNum, taken from the intent. Int.MAX_VALUE means no limit, and 0 also
     * blocks adding address rows in the footer click handler.
     */
    private var maxBuyCount = Int.MAX_VALUE

    private lateinit var mFooterView: View
    private lateinit var mAddAddress: LinearLayout
    private lateinit var mAdapter: AdapterShopAddress
    /**
     * Row whose address is being replaced after the address manager returns with request code 1.
     * It stays -1 until a row is tapped, in which case the returned address is appended instead of
     * replacing a row.
     */
    private var nowAddressClickPosition = -1
    /**
     * Set once the name and code panel passes validation, so that later calls to
     * showServiceInputDialog submit directly instead of showing the panel again.
     */
    var isCompleteInput = false
    var inputName = ""
    var inputCode = ""
    /**
     * Coupon sent with the order. showCouponList preselects the first coupon the presenter
     * returns, and the coupon popup can change it or clear it to null.
     */
    private var nowCoupon: CouponItemBean? = null
    /**
     * Coupon amount as text. "0" means no coupon, and calculateGoodsCouponPrice also uses it to
     * choose between the "not used" and "none available" labels.
     */
    private var lessMoneny = "0"
    private var appId = ""
    private var appType = ""
    /**
     * Both flags are overwritten for each spec entry in setAddressAndDelivery, so the last entry
     * in oneList decides whether an address is asked for and whether a delivery fee is shown.
     */
    var isAddress = true
    var isDeliveryPrice = true

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        // A missing quantity extra defaults to 0. setAddressAndDelivery then skips its initial
        // quantity pass, because it only runs when currentNum is above 0.
        currentNum = mActivity.intent.getIntExtra("shop_buy_num", 0)
        goodsInfo = mActivity.intent.getSerializableExtra("shop_select_goods_info")
                as GoodsDetailData

        selectStr = mActivity.intent.getStringExtra("shop_select_goods_str") ?: ""

        maxBuyCount = mActivity.intent.getIntExtra("shop_max_buy_count", Int.MAX_VALUE)

        appId = mActivity.intent.getStringExtra("app_id") ?: ""

        appType = mActivity.intent.getStringExtra("app_type") ?: ""

        // The list is cleared before the intent's spec entries are copied in, so it holds only
        // this order's entries. These entries feed the unit price, the delivery fee and
        // getSelectGoodsInfo.
        oneList.clear()
        oneList.addAll(mActivity.intent.getSerializableExtra("shop_select_one_list")
                as ArrayList<GoodsOneItemData>)

        //减一的点击
        RxView.clicks(confirm_order_reduce_num)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                ?.subscribe {
                    // throttleFirst passes the first tap and drops further taps for 500 ms. The
                    // guard keeps the quantity at 1 or above before calculateBuyNum lowers it.
                    if (currentNum > 1) {
                        calculateBuyNum(0, false, 0)
                    }
                }

        //加一的点击
        RxView.clicks(confirm_order_add_num)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                ?.subscribe {
                    // The limit is checked here as well as inside calculateBuyNum, so the user
                    // gets a toast before any change is attempted.
                    if (currentNum < maxBuyCount) {
                        calculateBuyNum(1, false, 0)
                    } else {
                        ToastUtils.showShort("已经达到最大购买数量")
                    }
                }

        //收件人地址点击
        confirm_order_address_layout.setOnClickListener(this)
        //支付宝点击
        confirm_order_alipay_pay_layout.setOnClickListener(this)
        //微信点击
        confirm_order_wechat_pay_layout.setOnClickListener(this)
        //银联点击
        confirm_order_union_pay_layout.setOnClickListener(this)
        //优惠券点击
        confirm_order_coupon_layout.setOnClickListener(this)
        //立即支付
        confirm_order_buy_now.setOnClickListener(this)
        //收件人数量adapter初始化
        mAdapter = AdapterShopAddress()
        // The divider colour follows night mode. Both branches use the same 12dp height and differ
        // only in the gray shade.
        rv_address.layoutManager = LinearLayoutManager(mActivity)
        if (NightModeUtil.isNightMode()) {
            rv_address.addItemDecoration(RecyclerDecorationHelper(resources.getDimensionPixelSize(R.dimen.dp_12),
                    resources.getColor(R.color.gray_333333)))
        } else {
            rv_address.addItemDecoration(RecyclerDecorationHelper(resources.getDimensionPixelSize(R.dimen.dp_12),
                    resources.getColor(R.color.gray_f5f5f5)))
        }
        // A zero change duration makes rows redraw their buy counts at once instead of
        // cross-fading each time a quantity changes.
        rv_address.itemAnimator?.changeDuration = 0
        rv_address.adapter = mAdapter
        //添加收件人的view
        mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.footer_shop_address, null)
        mAddAddress = mFooterView.findViewById(R.id.ll_add_address)
        //添加收件人
        RxView.clicks(mAddAddress)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                ?.subscribe {
                    // Each address row needs at least one item, so a new row is allowed only while
                    // there are fewer rows than items. Request code 2 tells onActivityResult to
                    // append the result as a new row. The current ids are passed along as JSON,
                    // presumably for the address manager's use.
                    if (maxBuyCount != 0 && mAdapter.data.size < currentNum) {
                        ARouter.getInstance()
                                .build("/find/AddressManagerActivity")
                                .withString("address_list", Gson().toJson(mAdapter.addressIds))
                                .navigation(mActivity, 2)
                    } else {
                        ToastUtils.showShort("已达到最大地址数,无法添加新的收货地址")
                    }
                }
        // Tapping an existing row remembers its position and opens the address manager with
        // request code 1, so that the returned address replaces that row.
        mAdapter.setAddressClick {
            nowAddressClickPosition = it
            ARouter.getInstance()
                    .build("/find/AddressManagerActivity")
                    .withString("address_list", Gson().toJson(mAdapter.addressIds))
                    .navigation(mActivity, 1)
        }
        // Type 3 only copies currentNum into the row when there is exactly one row, then refreshes
        // the footer and the price.
        mAdapter.setchangeBuyNumListener {
            calculateBuyNum(3, true, 0)
        }
        // These row listeners change the row's count inside the adapter first and then pass
        // isAdapter = true, so calculateBuyNum leaves currentNum alone and only recalculates. A
        // row count can go no lower than 1.
        mAdapter.setminusNumListener { position, buy_num ->
            if (buy_num > 1) {
                mAdapter.minusNumByPosition(position)
                calculateBuyNum(0, true, position)
            }
        }
        // A row's count cannot exceed the order quantity. The check reads the buy_num the adapter
        // reports, not the sum over all rows; checkAddOrder enforces the sum.
        mAdapter.setAddNumListener { position, buy_num ->
            if (buy_num < currentNum) {
                mAdapter.addNumByPosition(position)
                calculateBuyNum(1, true, position)
            } else {
                ToastUtils.showShort("已达是最大了")
            }
        }

        //设置支付方式选择
        changePayType(2)

        //填写信息
        rl_service_input.clickWithTrigger {
        }
        iv_title_bg.applyNightMode()
        btn_confirm.applyNightMode()
        //一键清除
        clear_icon_2.clickWithTrigger {
            et_auth_code.setText("")
        }
        //确认
        btn_confirm.clickWithTrigger {
            val name = et_name.text.toString()
            val auth = et_auth_code.text.toString()
            // The name must be 2 to 6 characters long, and the code must be exactly 15 or 18
            // characters long. Only then are the values stored and the order submitted.
            if (name.checkEmpty() || name.length < 2 || name.length > 6 || auth.checkEmpty() ||
                    (auth.length != 15 && auth.length != 18)) {
                ToastUtils.showShort("请检查输入")
            } else {
                inputName = et_name.text.toString()
                inputCode = et_auth_code.text.toString()
                isCompleteInput = true
                addOrder(goodsInfo)
            }
        }
    }

    /**
     * Fills the goods header from goodsInfo, then hands off to setAddressAndDelivery, which runs
     * the first price calculation. Nothing is shown if goodsInfo is null.
     */
    override fun initData() {
        goodsInfo?.let {
            //商品图片
            Glide.with(mActivity)
                    .load(it.thumb_url)
                    .apply(GlideHelp.roundedCornersOptions())
                    .into(confirm_order_goods_img)
            //商品名称
            confirm_order_goods_name.text = it.goods_name
            //商品选择信息
            confirm_order_goods_select_info.text = selectStr
            //购买数量
            confirm_order_buy_num.text = "$currentNum"

            // The tier-pricing row is shown only when the goods carry a rule description. The
            // rules themselves are applied in calculateGoodsUnCouponPrice.
            if (it.grounp_rule_str.isNullOrEmpty()) {
                confirm_order_group_rule_layout.visibility = View.GONE
                line_rule.gone()
            } else {
                confirm_order_group_rule_layout.visibility = View.VISIBLE
                line_rule.visible()
                //商品阶梯折扣
                confirm_order_group_rule.text = it.grounp_rule_str
            }

            // A store discount of "0" is treated like a missing one. Otherwise it is shown with
            // two decimals and stored in preferentialPrice, which every total subtracts; for
            // example, "5" shows as "-¥5.00".
            if (it.offline_coupons.isNullOrEmpty() || it.offline_coupons == "0") {
                confirm_order_preferential_layout.visibility = View.GONE     //门店优惠
                line_preferential.gone()
            } else {
                confirm_order_preferential_layout.visibility = View.VISIBLE     //门店优惠
                line_preferential.visible()
                it.offline_coupons?.let { s ->
                    confirm_order_preferential.text = "-¥" + String.format("%.2f", s.toFloat())
                    preferentialPrice = s.toFloat()
                }
            }
            setAddressAndDelivery()
            // Goods that carry agreement "1" show the agreement text and link. They also route
            // checkout through showServiceInputDialog, which asks for a name and code first.
            if ("1" == it.agreement) {
                tv_note.text = it.agreement_intro
                tv_agreement.visible()
                tv_agreement.applyClickAlpha()
                tv_agreement.clickWithTrigger(block = ShopAgreementClick(it))
            }

        }
    }

    //初始化收货地址和附加运费
    private fun setAddressAndDelivery() {

        // Sums the prices of all spec entries into one unit price, using the discounted price
        // where it is present. For example, entries priced 10 and 5 with a discount of 4 on the
        // second give a goodsPrice of 14 and an originalPrice of 15. The += means this relies on
        // running once per screen, from initData.
        for (i in 0 until oneList.size) {
            isAddress = oneList[i].is_address == "1"
            isDeliveryPrice = oneList[i].is_delivery_price == "1"
            // 有折扣走折扣、没折扣走原价
            goodsPrice += if (TextUtils.isEmpty(oneList[i].price_discount)) oneList[i].price.toFloat() else
                oneList[i].price_discount!!.toFloat()
            //原价
            originalPrice += oneList[i].price.toFloat()
        }

        //商品单价
        confirm_order_goods_price.text = FormatUtils.formatPrice("¥" + FormatUtils.formatFloatPrice(goodsPrice))
        //判断商品是不是需要收件地址
        if (isAddress) {
            // The default address arrives later through the presenter. calculateBuyNum with
            // isAdapter = true does not change the quantity; it only syncs the add-address footer
            // and takes the price path.
            mPresenter.getDefaultAddress()
            if (currentNum > 0) {
                calculateBuyNum(1, true, 0)
            }
        } else {
            // Goods that need no address hide the address row. addressIsOk then always passes, and
            // no delivery fee is ever requested.
            confirm_order_address_layout.visibility = View.GONE     //收件人地址
        }
        //原价
        confirm_order_original_price.text = FormatUtils.formatPrice("¥$originalPrice")

        //计算商品的总价
        calculateGoodsTotalPrice()
    }

    //计算当前购买的数量
    private fun calculateBuyNum(type: Int, isAdapter: Boolean, position: Int) {
        // type 0 means minus, 1 means plus and 3 means the quantity was typed; setAddressInfo
        // passes 2, which matches no branch and only refreshes the footer and the price. When
        // isAdapter is true for types 0 and 1, the row has already changed itself, so currentNum
        // stays as it is.
        if (type == 0) {
            //点击了减一
            if (!isAdapter) {
                // When the quantity drops below the number of address rows, removeOtherData is
                // given the new quantity. With a single row, that row is kept in step through the
                // adapter's first-row helper; with several rows, only the per-row listeners change
                // row counts.
                if (currentNum > 1) {
                    currentNum--
                    if (mAdapter.data.size > currentNum) {
                        mAdapter.removeOtherData(currentNum)
                    }
                    if (mAdapter.data.size == 1) {
                        mAdapter.minusNumFirstPosition()
                    }
                    //购买数量
                    confirm_order_buy_num.text = "$currentNum"
                }
            }
        } else if (type == 1) {
            //点击了加一
            if (!isAdapter) {
                // This repeats the click handler's limit check and also rejects a maxBuyCount of
                // 0.
                if (maxBuyCount != 0 && currentNum < maxBuyCount) {
                    currentNum++
                    if (mAdapter.data.size == 1) {
                        mAdapter.addNumFirstPosition()
                    }
                    //购买数量
                    confirm_order_buy_num.text = "$currentNum"
                } else {
                    ToastUtils.showShort("已达到最大购买数量")
                }
            }
        } else if (type == 3) {
            //点击了输入框
            if (mAdapter.data.size == 1) {
                mAdapter.data[0].buy_num = currentNum
            }
        }
        // The add-address footer only makes sense when there is more than one item to split.
        // Dropping to 1 item resets the first row to 1 and removes the footer, and going above 1
        // adds the footer once.
        if (isAddress) {
            if (currentNum == 1 && mAdapter.footerLayoutCount > 0) {
                mAdapter.changeFirstToOne()
                mAdapter.removeAllFooterView()
            } else if (currentNum > 1 && mAdapter.footerLayoutCount < 1) {
                mAdapter.addFooterView(mFooterView)
            }
            // Without a chosen address the total is computed with the current delivery fee. With
            // an address, the presenter recomputes the fee for all rows and calls
            // calculateTotalDeliveryPrice, which then recomputes the total.
            if (currentAddress == null) {
                calculateGoodsTotalPrice()
            } else {
                mPresenter.getDeliveryPrice(goodsInfo?.goods_id ?: "", mAdapter.data, oneList)
            }
        } else {
            calculateGoodsTotalPrice()
        }
    }

    //计算商品总价并获取优惠券列表
    private fun calculateGoodsTotalPrice() {
        // The total must be computed first, because the coupon query sends totalPrice and the
        // presenter answers through showCouponList.
        calculateGoodsUnCouponPrice()
        mPresenter.getCouponList(totalPrice.toString(), goodsInfo?.goods_id!!)
    }

    /**
     * Computes the total before any coupon and stores it in noCouponPrice, so that coupon changes
     * can be applied again without repeating this step.
     */
    private fun calculateGoodsUnCouponPrice() {
        totalPrice = 0.0f
        totalPrice = goodsPrice * currentNum
        groupRuleList.clear()
        goodsInfo?.grounp_rule?.let {
            groupRuleList.addAll(it)
        }
        var discountPrice = goodsPrice
        // Every rule whose min..max range contains the quantity overwrites the price, so when
        // ranges overlap the last matching rule wins. For example, with rules 1–1 at 12 and 2–5 at
        // 10, a quantity of 3 gives a unit price of 10. Outside all ranges the summed spec price
        // stays.
        groupRuleList.forEach {
            val maxNum = it.max.toInt()
            val minNum = it.min.toInt()
            if (minNum <= currentNum && maxNum >= currentNum) {
                LogUtils.d("当前的折扣---> ${it.price} " + " 价格--->$totalPrice")
                discountPrice = it.price.toFloat()
            }
        }

        totalPrice = discountPrice * currentNum
        LogUtils.d("总运费 ---------->$totalDeliveryPrice")
        // BigDecimal of a double keeps its exact binary value, so a value like 2.345 that is
        // stored just under itself would round down to 2.34. The added 0.001 lifts it to about
        // 2.346, which rounds to 2.35. Worked case: 3 × 10 − 5 + 8 + 0.001 = 33.001, which rounds
        // to 33.00.
        totalPrice = BigDecimal(totalPrice - preferentialPrice + totalDeliveryPrice + 0.001)
                .setScale(2, RoundingMode.HALF_UP).toDouble().toFloat()
        noCouponPrice = totalPrice
        confirm_order_pay_total_price.text = FormatUtils.formatPrice("¥${totalPrice}")

        // The fee row is shown or hidden by the last spec entry's flag; the fee amount is added to
        // the total either way.
        if (isDeliveryPrice) {
            confirm_order_delivery_layout.visibility = View.VISIBLE     //商品邮费
            line_delivery.visible()
            confirm_order_delivery.text ="¥$totalDeliveryPrice"
        } else {
            confirm_order_delivery_layout.visibility = View.GONE     //商品邮费
            line_delivery.gone()
        }
    }

    /**
     * These ids cover the rows registered in initView. Quantity buttons get their taps from their
     * RxView handlers.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirm_order_reduce_num -> {
                //点击了减一
                calculateBuyNum(0, false, 0)
            }
            R.id.confirm_order_add_num -> {
                //点击了加一
                if (currentNum < maxBuyCount) {
                    calculateBuyNum(1, false, 0)
                } else {
                    ToastUtils.showShort("已经达到最大购买数量")
                }
            }
            // Opening the address manager from here sends no address list. The result goes through
            // request code 1, which replaces the remembered row, or appends a row while none was
            // tapped.
            R.id.confirm_order_address_layout -> {   //收件人地址
                ARouter.getInstance()
                        .build("/find/AddressManagerActivity")
                        .navigation(mActivity, 1)
            }
            R.id.confirm_order_buy_now -> {      //立即购买的点击

                goodsInfo?.let {
                    checkAddOrder(it);
                }
            }
            R.id.confirm_order_alipay_pay_layout -> {    //支付宝支付选中
                changePayType(2)
            }
            R.id.confirm_order_union_pay_layout -> {     //银联支付选中
                changePayType(3)
            }
            R.id.confirm_order_wechat_pay_layout -> {     //微信支付选中
                changePayType(4)
            }
            R.id.confirm_order_coupon_layout -> {       //点击了优惠券
                // The coupon popup is built from a separate query based on the pre-coupon total.
                // The presenter answers through showCouponPop.
                mPresenter.getCouponUnList(noCouponPrice.toString(), goodsInfo?.goods_id!!)
            }
        }
    }

    /**
     * The order passes three gates in turn: an address must exist when one is needed, the row
     * counts must add up to the quantity, and goods with an agreement need the name and code panel
     * before addOrder.
     */
    private fun checkAddOrder(it: GoodsDetailData) {
        //判断有没有输入地址
        if (!addressIsOk()) {
            ToastUtils.showShort("请选择地址")
            return
        }

        if (mAdapter.data.size > 1) {
            if (mAdapter.getTotalNum() != currentNum) {
                ToastUtils.showShort("购买数量和邮寄物品数量不一致")
                return
            }
            // A split over several addresses is confirmed in a bottom popup that lists each row. A
            // single row skips straight to the agreement check below.
            ShopSureAddressWindow.newBuilder()
                    .setView(R.layout.pop_shop_address)
                    .setBackgroundDrawable(BitmapDrawable())
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewOnClickListener { view, contentView ->
                        when (view?.id) {
                            R.id.iv_close -> {
                                contentView.dismiss()
                            }
                            R.id.tv_sure -> {
                                contentView.dismiss()
                                // A remark stored with the current address is copied into the
                                // remarks field before the order continues.
                                if (!currentAddress?.remarks.isNullOrEmpty()) {
                                    et_address_remarks.setText(currentAddress?.remarks)
                                }
                                if ("1" == it.agreement) {
                                    showServiceInputDialog(it)
                                } else {
                                    addOrder(it)
                                }
                            }
                            // "Exchange" reopens the address manager with request code 1 and keeps
                            // the remembered row position, so the result goes to that row, or is
                            // appended when none was tapped.
                            R.id.tv_exchange -> {
                                ARouter.getInstance()
                                        .build("/find/AddressManagerActivity")
                                        .withString("address_list", Gson().toJson(mAdapter.addressIds))
                                        .navigation(mActivity, 1)
                                contentView.dismiss()
                            }
                            R.id.tv_cancel -> {
                                contentView.dismiss()
                            }
                        }
                    }
                    .setOutsideTouchable(false)
                    .setBackgroundDarkEnable(true)
                    .setBackgroundAlpha(0.6f)
                    .setAnimationStyle(R.style.anim_shop_address)
                    .setAddressData(mAdapter.data)
                    .build(mActivity)
                    .showAsBottom(rl_layout)
        } else {
            if ("1" == it.agreement) {
                showServiceInputDialog(it)
            } else {
                addOrder(it)
            }
        }

    }

    /**
     * Exactly one of the three check marks stays on. Codes other than 2, 3 or 4 update
     * selectPayType but leave the check marks as they are.
     */
    private fun changePayType(switchType: Int) {
        selectPayType = switchType.toString()
        when (switchType) {
            2 -> {
                confirm_order_union_pay_right_check.isChecked = false
                confirm_order_wechat_pay_right_check.isChecked = false
                confirm_order_alipay_right_check.isChecked = true
            }
            3 -> {
                confirm_order_alipay_right_check.isChecked = false
                confirm_order_wechat_pay_right_check.isChecked = false
                confirm_order_union_pay_right_check.isChecked = true
            }
            4 -> {
                confirm_order_alipay_right_check.isChecked = false
                confirm_order_union_pay_right_check.isChecked = false
                confirm_order_wechat_pay_right_check.isChecked = true
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 0x02 marks a returned address. Request code 1 replaces or appends a row, and
        // request code 2 appends a new row and then re-syncs quantity and price.
        if (resultCode == 0x02) {//有地址的结果
            if (requestCode == 1) {
                val addressInfo = data?.getSerializableExtra("select_Address_info")
                setAddressInfo(addressInfo as AddressData, false)
            } else if (requestCode == 2) {
                val addressInfo = data?.getSerializableExtra("select_Address_info")
                setAddressInfo(addressInfo as AddressData, true)
            }
            LogUtils.d("requestCode  $requestCode" + "  select info--->" + data?.getSerializableExtra("select_Address_info") as AddressData)
        }
    }

    /**
     * Shows the input panel the first time; the panel's confirm button then calls addOrder itself.
     * After a successful entry, later calls go straight to addOrder.
     */
    private fun showServiceInputDialog(it: GoodsDetailData) {
        if (isCompleteInput) {
            addOrder(it)
        } else {
            rl_service_input.visible()
        }
    }

    /**
     * The amount sent is the two-decimal string of totalPrice, which after the coupon step is the
     * coupon-adjusted total. The coupon id is null when no coupon is chosen. The four empty
     * strings fill presenter parameters this screen does not use.
     */
    fun addOrder(it: GoodsDetailData?) {
        it?.let {
            mPresenter.addOrder(it,
                    add_id,
                    totalDeliveryPrice.toString(),
                    currentNum.toString(),
                    String.format("%.2f", totalPrice),
                    "",
                    "",
                    "",
                    "",
                    preferentialPrice.toString(),
                    mAdapter.data,
                    nowCoupon?.id, inputName, inputCode)
        }
    }

    override fun setAddressInfo(addressInfo: AddressData, isAddNew: Boolean) {
        currentAddress = addressInfo
        // An address with no count yet gets the whole quantity if it is the first row, or 1 if
        // rows already exist, so the split starts valid for a single row.
        if (currentAddress != null && currentAddress?.buy_num == 0) {
            if (mAdapter.data.size == 0) {
                currentAddress?.buy_num = currentNum
            } else {
                currentAddress?.buy_num = 1
            }
        }
        // After the first address arrives the summary row is hidden for good, and the address list
        // and its divider lines take its place.
        confirm_order_address_layout.visibility = View.GONE     //收件人地址
        tv_address_line_top.visibility = View.VISIBLE
        tv_address_line_bottom.visibility = View.VISIBLE
        rv_address.visibility = View.VISIBLE

        if (isAddNew) {
            mAdapter.addData(addressInfo)
            calculateBuyNum(2, false, 0)
        } else {
            if (nowAddressClickPosition == -1) {
                mAdapter.addData(addressInfo)
            } else {
                mAdapter.changeAddress(nowAddressClickPosition, addressInfo)
            }
        }
        add_id = addressInfo.addr_id
        // The delivery fee is requested only when both flags are set. The presenter's answer
        // arrives through calculateTotalDeliveryPrice and recomputes the total.
        if (isAddress && isDeliveryPrice) {
            mPresenter.getDeliveryPrice(goodsInfo?.goods_id ?: "", mAdapter.data, oneList)
        } else {
            confirm_order_delivery_layout.visibility = View.GONE     //商品邮费
        }
    }

    private var currentAddress: AddressData? = null
    override fun getPayType(): String {
        return selectPayType
    }

    /**
     * Any of these payment outcome events closes the host activity. onPayResult posts "pay_sucess"
     * itself after a successful payment.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "pay_sucess", "wx_pay_success", "wx_pay_cancel" -> {
                mActivity.finish()
            }
        }
    }

    /**
     * Goods that need an address require at least one row; for all other goods this check always
     * passes.
     */
    override fun addressIsOk(): Boolean {
        if (isAddress) {
            if (mAdapter.data.size > 0) {
                return true
            } else {
                return false
            }
        }
        return true
    }

    override fun getSelectGoodsInfo(): String {
        return Gson().toJson(oneList)
    }

    var groupRuleList = ArrayList<GrounpRule>()
    /**
     * Weight-based fee: for each spec entry with weight, the part of quantity × weight above
     * first_weight is truncated to whole units, priced at additional_price each, and the base
     * price is added. For example, 5 items of weight 1 with first_weight 2, additional 3 and price
     * 8 give (5 − 2) × 3 + 8 = 17, while 3 × 0.5 − 1 = 0.5 truncates to 0 and costs just 8. An
     * entry without weight sets the fee to the base price and replaces any sum before it.
     */
    override fun calculateTotalDeliveryPrice(price: String, first_weight: String, additional_price: String) {
        //获得运费
        totalDeliveryPrice = 0.0f
        oneList.forEach {
            val s = if (it.price_discount.isNullOrEmpty()) {
                it.price
            } else {
                it.price_discount
            }
            if (it.weight.toFloat() > 0) {
                totalDeliveryPrice += ((currentNum * it.weight.toFloat() - first_weight.toFloat()).toInt()).coerceAtLeast(0) * additional_price.toFloat() + price.toFloat()
            } else {
                if (price.isNotEmpty()) {
                    totalDeliveryPrice = price.toFloat()
                }
            }
        }
        LogUtils.d("  获取运费成功 计算总价格 ----->$totalDeliveryPrice")
        calculateGoodsTotalPrice()
    }

    /**
     * Flat fee variant: the presenter's price becomes the whole delivery fee before the totals are
     * recomputed.
     */
    override fun calculateTotalDeliveryPrice(price: String) {
        totalDeliveryPrice = price.toFloat()
        calculateGoodsTotalPrice()
    }

    override fun showCouponList(list: List<CouponItemBean>) {
        // The first coupon returned is preselected, and its less value becomes the discount. An
        // empty list, or a first coupon without a value, gives "0".
        nowCoupon = if (list.isEmpty() || list.size <= 0) {
            null
        } else {
            list[0]
        }
        lessMoneny = if (list.isEmpty() || list.size <= 0 || TextUtils.isEmpty(list[0].less)) {
            "0"
        } else {
            list[0].less!!
        }
        hideDialog()
        calculateGoodsCouponPrice()
    }

    override fun showCouponPop(useList: List<CouponItemBean>, unUseList: List<CouponItemBean>) {
        CouponPopWindow.newBuilder()
                .setView(R.layout.pop_coupon)
                .setBackgroundDrawable(BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(false)
                .setBackgroundDarkEnable(true)
                .setViewOnClickListener(EmptyCouponChildViewListener)
                .setBackgroundAlpha(0.6f)
                .setUseCoupon(useList)
                .setUnUseCoupon(unUseList)
                .setNowCoupon(nowCoupon)
                .setSubmitClickLis(object : CouponPopWindow.OnSubmitClickListener {
                    override fun submit(bean: CouponItemBean?) {
                        nowCoupon = bean
                        lessMoneny = if (!TextUtils.isEmpty(nowCoupon?.less)) {
                            nowCoupon?.less!!
                        } else {
                            "0"
                        }
                        // Recomputing the no-coupon total first resets noCouponPrice without a new
                        // coupon query, so the user's choice is not overwritten by showCouponList
                        // picking the first coupon.
                        calculateGoodsUnCouponPrice()
                        calculateGoodsCouponPrice()
                    }
                })
                .build(mActivity)
                .showAtLocation(rl_layout, Gravity.BOTTOM, 0, 0)
    }

    @SuppressLint("SetTextI18n")
    private fun calculateGoodsCouponPrice() {
        // A discount of "0" shows "not used" while the presenter still holds coupons, and "none
        // available" otherwise.
        if (lessMoneny == "0" && mPresenter.getCouponList().size > 0) {
            tv_coupon_no.visibility = View.VISIBLE
            tv_coupon_no.text = "不使用"
            tv_coupon_money.visibility = View.GONE
            tv_coupon_num.visibility = View.GONE
        } else if (lessMoneny == "0") {
            tv_coupon_no.visibility = View.VISIBLE
            tv_coupon_no.text = "暂无可用"
            tv_coupon_money.visibility = View.GONE
            tv_coupon_num.visibility = View.GONE
        } else {
            tv_coupon_no.visibility = View.GONE
            tv_coupon_money.visibility = View.VISIBLE
            tv_coupon_money.text = "-${FormatUtils.formatPrice("¥$lessMoneny")}"
            tv_coupon_num.visibility = View.VISIBLE
            tv_coupon_num.text = "已选1张"
        }
        // Worked case: a no-coupon total of 33.00 and a coupon of 5 give 28.00, which shows as
        // "¥28.00".
        totalPrice = 0.0f
        totalPrice = noCouponPrice
        totalPrice -= lessMoneny.toFloat()
        // The coupon total is the no-coupon total (tiered price, store discount and delivery, as
        // the coupons were asked for) less the coupon amount. The 0.0001 nudge works like the one
        // in the no-coupon total.
        totalPrice = BigDecimal(totalPrice + 0.0001).setScale(2, RoundingMode.HALF_UP).toDouble().toFloat()
        val formatString = String.format("%.2f", totalPrice)
        val totalPriceSpan = SpannableString("¥$formatString")
        // Characters from after "¥" up to the last two digits are drawn at twice the size, so in
        // "¥28.00" the span covers "28.". Without a "." the whole amount after "¥" is enlarged.
        if (totalPriceSpan.contains(".")) {
            totalPriceSpan.setSpan(RelativeSizeSpan(2.0f), 1, totalPriceSpan.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            totalPriceSpan.setSpan(RelativeSizeSpan(2.0f), 1, totalPriceSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        confirm_order_pay_total_price.text = totalPriceSpan
    }

    /**
     * On success, course goods go to the pay-success page and other goods to the order list; on
     * failure the order list opens. Either way the channel-specific message is shown and the
     * activity is closed.
     */
    override fun onPayResult(payMode: Int, success: Boolean, errorMsg: String, goodsType: Int) {
        if (success) {
            if (goodsType == GOODS_TYPE_COURSE) {
                ARouter.getInstance().build("/my/PaySuccessActivity").navigation()
            } else {
                ARouter.getInstance().build("/my/MyOrderActivity").navigation()
            }
            EventBus.getDefault().post("pay_sucess")
        } else {
            ARouter.getInstance().build("/my/MyOrderActivity").navigation()
        }
        if (payMode == PAY_MODE_WEIXIN) {
            ToastUtils.showShort("微信支付：$errorMsg")
        } else if (payMode == PAY_MODE_ALIPAY) {
            ToastUtils.showShort("支付宝支付：$errorMsg")
        } else if (payMode == PAY_MODE_UPPAY) {
            ToastUtils.showShort("银联支付：$errorMsg")
        }
        finishActivity()
    }
}
