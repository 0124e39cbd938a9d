/*
 * Provides the note-editing view for WriteNoteActivity, while WriteNotePresenter does the loading
 * and saving. The host's right-hand button calls updateNote, which can read the text through
 * getNoteContent. The presenter fills the editor through setNoteContent and reads the launch
 * intent via getIntent. finishView broadcasts a refresh and closes the activity. The header shows
 * the current user's icon and name.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.WriteNoteActivity
import com.lorlezo.module_tiku_online.contract.WriteNoteContract
import com.lorlezo.module_tiku_online.presenter.WriteNotePresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class WriteNoteFragment : BasePresenterFragment<String, WriteNoteContract.View, WriteNoteContract.Presenter>(), WriteNoteContract.View {
    private var mPresenter = WriteNotePresenter()
    override fun getPresenter(): WriteNotePresenter {
        return mPresenter
    }

    override fun getIntent(): Intent? {
        return mActivity.intent
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_write_note
    }

    override fun getNoteContent(): String {
        // Trimmed, so whitespace-only input gives an empty string.
        return mView.findViewById<EditText>(R.id.et_tg_content).text.toString().trim()
    }

    override fun initView() {
        super.initView()

        (mActivity as WriteNoteActivity).setDefaultRightText("完成", R.color.blue_3982f7, Consumer {
            mPresenter.updateNote()
        })
        Glide.with(mActivity as FragmentActivity)
                .load(UserUtils.getUserIcon())
                .into(mView.findViewById<ImageView>(R.id.iv_head))
        mView.findViewById<TextView>(R.id.tv_name).text = UserUtils.getUserName()
    }

    override fun setNoteContent(noteContent: String) {
        mView.findViewById<EditText>(R.id.et_tg_content).setText(noteContent)
    }

    override fun finishView() {
        // Subscribers listening for this plain string are told to refresh before the activity
        // closes with result code 200.
        EventBus.getDefault().post("refresh_note_state")
        mActivity.setResult(200)
        mActivity.finish()
    }

}
