package com.lorlezo.module_my.fragment

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.AboutWeb
import com.lorlezo.lib_model.bean.app.QqArr
import com.lorlezo.lib_model.bean.personal.UserAboutSection
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.ExamCardSectionAdapter
import com.lorlezo.module_my.contract.AboutContract
import com.lorlezo.module_my.presenter.AboutPresenter

/**
 * Both view callbacks use getView()!!, so they must run while the fragment's view exists or they
 * throw.
 */
class AboutFragment : BasePresenterFragment<String, AboutContract.View, AboutContract.Presenter>(), AboutContract.View {

    /**
     * This presenter instance is handed to the base class through getPresenter, and initData calls
     * it directly.
     */
    private var mPresenter = AboutPresenter()

    private var aboutAdapter = ExamCardSectionAdapter()
    /**
     * Falls back to an empty string when the server gives no image URL, so Glide is never handed
     * null from here.
     */
    private var headImg: String = ""

    override fun initLayoutId(): Int {
        return R.layout.fragment_about
    }

    override fun initView() {
        // Needs the inflated layout from initLayoutId, otherwise the !! throws.
        val aboutRecycleView = getView()!!.findViewById<RecyclerView>(R.id.about_recycle_view)

        aboutRecycleView.layoutManager = LinearLayoutManager(mActivity)
        aboutRecycleView.adapter = aboutAdapter
        aboutRecycleView.setHasFixedSize(true)
    }

    override fun getPresenter(): IPresenter<AboutContract.View> {
        return mPresenter
    }

    override fun initData() {
        mPresenter.getAbout()
    }

    /**
     * Flattens the groups into one list: each QqArr becomes a header section (true) carrying its
     * title, followed by one item section (false) per entry. For example, groups of 2 and 3
     * entries give 7 rows: H, I, I, H, I, I, I.
     */
    override fun showQQList(list: List<QqArr>) {
        val aboutList = ArrayList<UserAboutSection>()
        list.forEach {
            val section = UserAboutSection(true)
            section.title = it.qq_title
            aboutList.add(section)
            it.qq_list.forEach { qq ->
                val qqSection = UserAboutSection(false)
                qqSection.t = qq
                aboutList.add(qqSection)
            }
        }
        // Replaces whatever the adapter held before, so repeated calls do not append.
        aboutAdapter.setList(aboutList)

        // Each link fires a plain ACTION_VIEW intent for its URL. It does nothing if the fragment
        // is no longer attached, because context is then null.
        getView()!!.findViewById<TextView>(R.id.tv_x_y).clickWithTrigger {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            val url = "http://user.provider.example/index.php/central/app/user_agreement?app_id=YOUR_APP_ID&is_merge=1&is_night=0&type=1"
            val content_url = Uri.parse(url)
            intent.data = content_url
            context?.startActivity(intent)
        }
        getView()!!.findViewById<TextView>(R.id.tv_z_c).clickWithTrigger {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            val url = "http://user.provider.example/index.php/central/app/user_agreement?app_id=YOUR_APP_ID&is_merge=1&is_night=0&type=2"
            val content_url = Uri.parse(url)
            intent.data = content_url
            context?.startActivity(intent)
        }
        getView()!!.findViewById<TextView>(R.id.tv_z_x).clickWithTrigger {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            val url = "http://user.provider.example/index.php/home/Licencecenter"
            val content_url = Uri.parse(url)
            intent.data = content_url
            context?.startActivity(intent)
        }
        getView()!!.findViewById<TextView>(R.id.tv_g_w).clickWithTrigger {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            val url = "http://www.provider.example"
            val content_url = Uri.parse(url)
            intent.data = content_url
            context?.startActivity(intent)
        }
    }

    override fun showAbout(data: AboutWeb) {
        getView()!!.findViewById<TextView>(R.id.about_bottom_tv).text = data.web_copyright_title
        headImg = data.about_img_url ?: ""
        Glide.with(mActivity).load(headImg).into(getView()!!.findViewById<ImageView>(R.id.about_title_img))
    }
}
