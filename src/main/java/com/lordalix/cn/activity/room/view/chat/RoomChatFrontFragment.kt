/*
 * Hosts a ViewPager2 of message pages and drives two header views supplied from outside:
 * headerChat holds the page tabs and a close button, and headerTab is one shared header whose
 * children are re-labelled for whichever sub-screen is opened. A click in the personal message
 * list picks the official, stranger, paper or direct-chat fragment, reconfigures headerTab for it,
 * and passes the fragment to chatFragmentListener.onFragmentShown, which decides how to display
 * it. The header and listener setters must run before onViewCreated, because initView reads
 * headerChat and headerTab at that point. The personal, official, stranger and paper fragments are
 * created once and reused, while each opened chat gets a new MessageFragment.
 */
package com.lordalix.cn.activity.room.view.chat

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.ixrivex.common_data.ext_kt.ActivityFragmentPagerAdapter
import com.ixrivex.common_data.ext_kt.ViewUtils
import com.ixrivex.common_data.utils.AppUtils
import com.ixrivex.common_data.view.tabpager.TitleAdvView
import com.lordalix.cn.R
import com.lordalix.cn.activity.RoomActivity
import com.lordalix.cn.activity.main.page.msgsub.OfficialFragment
import com.lordalix.cn.activity.main.page.msgsub.PaperFragment
import com.lordalix.cn.activity.main.page.msgsub.PersonalMsgFragment
import com.lordalix.cn.activity.main.page.msgsub.StrangerFragment
import com.lordalix.cn.activity.room.dialog.RoomChatDialog
import com.lordalix.cn.helper.ImHelper
import com.lordalix.cn.helper.LifeCycleHelper
import com.lordalix.cn.model.im.LocalChatMessage
import com.lordalix.cn.message.fragment.MessageFragment
import com.lordalix.cn.user.DbHelper

class RoomChatFrontFragment : Fragment() {

    /**
     * Pages for the pager adapter, in tab order; initView adds only the personal message fragment.
     */
    private val fragments = arrayListOf<Fragment>()

    private var personalMsgFragment: PersonalMsgFragment ?= null
    private var officialFragment: OfficialFragment ?= null
    private var strangerMsgFragment: StrangerFragment ?= null
    private var paperFragment: PaperFragment ?= null
    private var messageFragment: MessageFragment ?= null

    private var headerChat: ViewGroup ?= null
    private var headerTab: ViewGroup? = null

    private var chatFragmentListener: RoomChatDialog.ChatFragmentListener ?=null

    /**
     * Creates the official fragment on first use and rewrites headerTab on every call. Children
     * are read by position: 0 is back, 1 head image, 2 name, 3 a close image and 4 a TextView
     * title. Child 3 is cast without a safe cast, so a different view type there throws.
     */
    private fun getOfficialFragment(): OfficialFragment? {
        if(officialFragment == null){
            officialFragment = OfficialFragment()
        }
        headerTab?.let { tab ->
            val rightView = tab.getChildAt(0)
            val ivHead = tab.getChildAt(1)
            val tvName = tab.getChildAt(2)
            val ivClose = tab.getChildAt(3) as ImageView
            val title = tab.getChildAt(4) as? TextView
            title?.setText("官方消息")
            title?.let { ViewUtils.showViews(it) }
            ViewUtils.hideViews(tvName, ivHead)
            ViewUtils.showViews(ivClose)
            ivClose.setImageResource(R.mipmap.awj_room_chat_close)

            ivClose.setOnClickListener {
                chatFragmentListener?.onClose()
            }

            rightView.setOnClickListener {
                chatFragmentListener?.onBack()
            }

        }
        return officialFragment
    }

    private fun getPersonalMsgFragment(): PersonalMsgFragment? {

        // The data callback is attached only when the fragment is first created, so it is never
        // registered twice.
        if(personalMsgFragment == null){
            personalMsgFragment = PersonalMsgFragment()
            personalMsgFragment?.setDataCallback {
                // Types are checked in order official, stranger, paper, and only a conversation
                // matching none of them opens a direct chat.
                if (it.isOfficialType()) {
                    chatFragmentListener?.onFragmentShown(getOfficialFragment())
                }else if (it.isStrangerType()) {
                    chatFragmentListener?.onFragmentShown(getStrangerFragment())
                }else if (it.isPaperType()) {
                    chatFragmentListener?.onFragmentShown(getPaperFragment())
                }else{
                    // Passes the conversation's unread count negated, so a conversation with 3
                    // unread sends -3 before the chat opens.
                    ImHelper.postUnreadState(true, -it.unread)
                    chatFragmentListener?.onFragmentShown(getMessageFragment(it))
                }
            }
        }
      headerTab?.let { tab ->
            val more = tab.getChildAt(0)
            val ivHead = tab.getChildAt(1)
            val tvName = tab.getChildAt(2)
            val ivClose = tab.getChildAt(3)
          // This header uses child 5, a TitleAdvView, for its title rather than the TextView at
          // index 4 used by the other sub-screens.
          val titleView = tab.getChildAt(5) as? TitleAdvView
          titleView?.setText("消息")
            ViewUtils.hideViews(ivHead, tvName, ivClose)
            more.setOnClickListener {
                chatFragmentListener?.onBack()
            }

        }
        return personalMsgFragment
    }

    /**
     * Always builds a new MessageFragment and replaces the previous reference. When the current
     * activity is a RoomActivity, the new fragment becomes its activity-result handler.
     */
    private fun getMessageFragment(model: LocalChatMessage): MessageFragment? {
        messageFragment = MessageFragment()

        LifeCycleHelper.getInstance2().getCurrentActivity()?.let {
            if (it is RoomActivity) {
                it.setActivityResultHandler(messageFragment)
            }
        }

        val args = Bundle()
        // The fragment receives the account as the string form of otherId.
        args.putString("account", model.otherId.toString())
        args.putString("head_img", model.avator)
        // The remark takes priority: if it is empty, for example never set, the nickname is passed
        // instead. The same lookup runs again for the header name below.
        if (TextUtils.isEmpty(DbHelper.getRemarkByUserId(model.otherId))) {
            args.putString("name", model.nickName)
        } else {
            args.putString("name", DbHelper.getRemarkByUserId(model.otherId))
        }

        args.putBoolean("is_ban", false)
        args.putBoolean("is_fragment", true)

        messageFragment?.arguments = args

        headerTab?.let { tab ->
            val rightView = tab.getChildAt(0)
            val ivHead = tab.getChildAt(1) as? ImageView
            val tvName = tab.getChildAt(2) as? TextView
            val ivClose = tab.getChildAt(3) as? ImageView
            val title = tab.getChildAt(4) as? TextView

            if (TextUtils.isEmpty(DbHelper.getRemarkByUserId(model.otherId))) {
                tvName?.setText(model.nickName)
            } else {
                tvName?.setText(DbHelper.getRemarkByUserId(model.otherId))
            }

            // Loads the avatar into child 1 with the default image settings. requireContext()
            // throws if this fragment is not attached when a chat is opened.
            AppUtils.loadImageDefault(requireContext(), model.avator, ivHead)

            title?.let { ViewUtils.hideViews(it) }

            // The non-null assertions require children 1, 2 and 3 to be an ImageView, a TextView
            // and an ImageView. Otherwise the safe casts above give null and this line throws.
            ViewUtils.showViews(ivHead!!, tvName!!, ivClose!!)
            ivClose.setImageResource(R.mipmap.awj_room_chat_close)

            rightView.setOnClickListener {
                chatFragmentListener?.onBack()
            }

            ivClose.setOnClickListener {
                chatFragmentListener?.onClose()
            }

        }
        return messageFragment
    }

    private fun getStrangerFragment(): StrangerFragment? {

        // Like the other sub-list getters, this creates the fragment and its item listener only
        // once. The header below is reconfigured on every call.
        if(strangerMsgFragment == null){
            strangerMsgFragment = StrangerFragment()
            strangerMsgFragment?.setOnMsgItemClick {
                chatFragmentListener?.onFragmentShown(getMessageFragment(it))
            }
        }
        headerTab?.let { tab ->
            val more = tab.getChildAt(0)
            val ivHead = tab.getChildAt(1)
            val tvName = tab.getChildAt(2)
            // In this header, slot 3 shows a clear icon instead of a close icon.
            val clear= tab.getChildAt(3) as ImageView
            val title = tab.getChildAt(4) as? TextView
            title?.setText("陌生人消息")
            ViewUtils.hideViews(ivHead, tvName)
            title?.let { ViewUtils.showViews(it) }
            ViewUtils.showViews(clear)
            clear.setImageResource(R.mipmap.person_msg_clear_old)

            // Clears unread counts in the stranger list rather than closing the dialog.
            clear.setOnClickListener {
                strangerMsgFragment?.clearAllUnread()
            }

            more.setOnClickListener {
                chatFragmentListener?.onBack()
            }

        }

        return strangerMsgFragment
    }

    /**
     * Follows the same pattern as the stranger getter: a clear button, a back button and a fixed
     * title, with item clicks opening a direct chat.
     */
    private fun getPaperFragment(): PaperFragment? {
        if(paperFragment == null){
            paperFragment = PaperFragment()
            paperFragment?.setOnMsgItemClick {
                chatFragmentListener?.onFragmentShown(getMessageFragment(it))
            }
        }


        headerTab?.let { tab ->
            val more = tab.getChildAt(0)
            val ivHead = tab.getChildAt(1)
            val tvName = tab.getChildAt(2)
            val clear = tab.getChildAt(3) as ImageView
            val title = tab.getChildAt(4) as? TextView

            title?.setText("小纸条")
            ViewUtils.hideViews(ivHead, tvName)
            title?.let { ViewUtils.showViews(it) }
            ViewUtils.showViews(clear)
            clear.setImageResource(R.mipmap.person_msg_clear_old)

            clear.setOnClickListener {
                paperFragment?.clearAllUnread()
            }

            more.setOnClickListener {
                chatFragmentListener?.onBack()
            }

        }

        return paperFragment
    }


    /**
     * Children are used by position in initView: 1 is the first tab, 2 the second tab and 3 the
     * close button.
     */
    fun setHeaderChat(tabChat: ViewGroup?) {
        this.headerChat = tabChat
    }

    fun setChatFragmentListener(chatFragmentListener: RoomChatDialog.ChatFragmentListener?) {
        this.chatFragmentListener = chatFragmentListener
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chat_front_fragment, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        // Building the personal fragment here also sets up headerTab for the message list, if it
        // is set by then.
        val personalMsg = getPersonalMsgFragment()

        // Safe to assert non-null, because the getter has just created the fragment when it was
        // missing.
        fragments.add(personalMsg!!)

        //采用viewPage2方式实现
        val viewPage2 = view.findViewById<ViewPager2>(R.id.view_pager)!!
        viewPage2.adapter = ActivityFragmentPagerAdapter(requireActivity(), fragments)

        //查找出首页tab文本，并设置选中效果
        val firstTabName = headerChat?.getChildAt(1)
        firstTabName?.let {
            // Marked selected at start because the pager opens on page 0.
            it.setSelected(true)
            it.setOnClickListener {
                // Selecting a tab moves the pager, and the page callback below then updates the
                // selected state of both tabs.
                viewPage2.setCurrentItem(0)
            }
        }

        //查找出第二页tab文本
        val secondTabName = headerChat?.getChildAt(2)
        secondTabName?.setOnClickListener {
            viewPage2.setCurrentItem(1)
        }

        //监听viewPage滑动事件，同步两个tab的选中状态
        viewPage2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps both tabs in sync with swipes: position 0 selects the first tab and clears
                // the second, and position 1 does the reverse.
                firstTabName?.isSelected = position == 0
                secondTabName?.isSelected = position == 1
            }
        })


        // The header's close button dismisses the dialog through the listener, the same as the
        // close icons in the sub-screens.
        var headerClose = headerChat?.getChildAt(3)
        headerClose?.setOnClickListener {
            chatFragmentListener?.onClose()
        }


    }

    /**
     * Must be set before onViewCreated for the personal list header to be configured. Later
     * getters read it again whenever a sub-screen opens.
     */
    fun setHeaderTab(tabHeader: ViewGroup?) {
        this.headerTab = tabHeader
    }
}
