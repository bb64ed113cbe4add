/*
 * Shows one message list, chosen by the "frame_content_type" intent extra, inside a screen with a
 * title bar. initView wires the title bar's back and right-hand actions, sets the title, then
 * builds the matching fragment and places it in the content container. It keeps references to the
 * stranger and paper fragments so the right-hand action can clear them.
 */
package com.lordalix.cn.activity.main.page.msgsub

import android.os.Bundle
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.ext_kt.ViewUtils
import com.ixrivex.common_data.ext_kt.replaceFragment
import com.ixrivex.common_data.view.TitleBar
import com.lordalix.cn.R
import com.lordalix.cn.helper.ImHelper

class FrameContentActivity : BaseActivity() {
    /**
     * Read lazily, so the extra is fetched on first use in initView.
     */
    private val type by lazy {
        intent.getStringExtra("frame_content_type")
    }
    private val interactTab by lazy {
        intent.getIntExtra("interact_tab", 0)
    }
    private val officialTab by lazy {
        intent.getIntExtra("official_tab", 0)
    }
    /**
     * Set only for the stranger type and stays null otherwise, so the safe call in the right-hand
     * action does nothing.
     */
    private var strangerFragment: StrangerFragment? = null
    private var paperFragment: PaperFragment? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_titlebar_frame_content
    }

    override fun initView() {
        super.initView()

        findViewById<TitleBar>(R.id.title_bar).setClickListeners({
            finish()
        }, {
            // Right-hand action: the interact and official types have no branch here, so tapping
            // it does nothing for them.
            when (type) {
                "frame_content_stranger" -> {
                    strangerFragment?.clearAllMessages()
                }
                "frame_content_paper" -> {
                    paperFragment?.clearAllUnread()
                }
            }
        })
        applyStatusBar(true, 0)

        // The official type gets its title bar from the shared helper instead of a mid title.
        if (type == "frame_content_official") {
            ViewUtils.setupOfficialTitleBar(findViewById(R.id.title_bar))
        } else {
            findViewById<TitleBar>(R.id.title_bar).setMidTitle(
                when (type) {
                    "frame_content_stranger" -> {
                        "陌生人消息"
                    }
                    "frame_content_interact" -> {
                        "互动消息"
                    }
                    "frame_content_paper" -> {
                        "小纸条"
                    }
                    else -> {
                        // A null or unknown type leaves initView here, so no fragment is added and
                        // ImHelper is not notified.
                        return
                    }
                }
            )
        }

        // Used as an expression: each branch that does not return yields a fragment, which the
        // trailing apply receives as this.
        when (type) {
            "frame_content_stranger" -> {
                StrangerFragment().also { it ->
                    strangerFragment = it
                }.apply {
                    findViewById<TitleBar>(R.id.title_bar).setRightIcon(R.mipmap.message_clean)
                }
            }
            "frame_content_interact" -> {
                InteractFragment().apply {
                    // Passes the tab index on, which is 0 when the extra is absent.
                    arguments = Bundle().apply {
                        putInt("interact_tab", interactTab)
                    }
                }
            }
            "frame_content_official" -> {
                OfficialFragment().apply {
                    arguments = Bundle().apply {
                        putInt("official_tab", officialTab)
                    }
                }
            }
            "frame_content_paper" -> {
                PaperFragment().also { it ->
                    paperFragment = it
                }.apply {
                    findViewById<TitleBar>(R.id.title_bar).setRightIcon(R.mipmap.message_clean)
                }
            }
            else -> {
                return
            }
        }.apply {
            // Inside this apply, this is the new fragment; supportFragmentManager still resolves
            // to the activity.
            supportFragmentManager.replaceFragment(
                R.id.fl_content,
                this
            )

            // Posted for every known type, not only the stranger type.
            ImHelper.postStrangerFlag(true)
        }
    }
}
