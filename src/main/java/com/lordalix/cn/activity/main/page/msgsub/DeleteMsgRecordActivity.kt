/*
 * Lists contacts from the local database so the user can tick entries and delete their chat
 * records, or delete expired ones from the title bar. loadData copies the database results into
 * sessionList, sorts them newest first and binds the adapter, and item clicks toggle isSelect and
 * refresh the footer. The select-all label decides whether every entry is ticked or cleared. After
 * either kind of deletion, resetSelection reloads the list and restores the footer, and an
 * EmptyNote event is posted.
 */
package com.lordalix.cn.activity.main.page.msgsub

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.ext_kt.EventBus
import com.ixrivex.common_data.ext_kt.initLinear
import com.ixrivex.common_data.utils.Logger
import com.ixrivex.common_data.view.TitleBar
import com.lordalix.cn.R
import com.lordalix.cn.activity.main.page.msgsub.adapter.DeleteMsgAdapter
import com.lordalix.cn.helper.ImHelper
import com.lordalix.cn.model.im.LocalChatMessage
import com.lordalix.cn.nav.DialogUtils
import com.lordalix.cn.nav.event.EmptyNote
import com.lordalix.cn.user.DbHelper
import io.realm.Realm

class DeleteMsgRecordActivity : BaseActivity() {

    private val sessionList: ArrayList<LocalChatMessage> = ArrayList()
    private val adapter by lazy { DeleteMsgAdapter(sessionList) }
    private val tag = "DeleteMsgRecordActivity"
    override fun getLayoutId(): Int {
        return R.layout.activity_delete_msg_record
    }

    //根据时间排序
    private fun sortByTime(listItem: MutableList<LocalChatMessage>) {
        try {
            val maxSize = listItem.size
            if (maxSize > 1) {
                for (i in 1 until maxSize) {
                    var j = i
                    while (j >= 1) {
                        if (listItem[j].timeStamp > listItem[j - 1].timeStamp) {
                            val temp = listItem[j - 1]
                            listItem[j - 1] = listItem[j]
                            listItem[j] = temp
                        }
                        j--
                    }
                }
            }

        } catch (e: Exception) {
            Logger.logWithException(tag, "sort: ", e)
        }
    }

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            onCancelClick(it)
        }

        findViewById<TitleBar>(R.id.title_bar).setClickListeners({
        }, {
            DialogUtils.showConfirmDialog(this@DeleteMsgRecordActivity, "即将自动筛选删除7天前\n的聊天记录！")
            {
                // resetSelection then reloads the list, so the removed contacts disappear from
                // view.
                DbHelper.deleteExpiredContacts()
                resetSelection()
                EventBus.post(EmptyNote())
                showToast("操作完成")
            }
        })

        loadData()

        findViewById<TextView>(R.id.tv_clear).setOnClickListener {
            onClearClick(it)
        }

        findViewById<TextView>(R.id.tv_select_all).setOnClickListener {
            onSelectAllClick(it)
        }
    }

    private fun deleteSelected() {
        // The deletions run inside the Realm block handed to executeSafely; the reload happens
        // after that call returns.
        DbHelper.executeSafely { realm ->
            deleteSelectedRecords(realm)
        }
        resetSelection()
    }

    /**
     * 将勾选的删掉
     */
    private fun deleteSelectedRecords(realm: Realm) {
        // Ticked entries are gathered first, then each is looked up by otherId; an entry with no
        // matching contact is skipped, because return@forEach acts as continue.
        val finds: ArrayList<LocalChatMessage> = ArrayList()
        sessionList.forEach {
            if (it.isSelect) {
                finds.add(it)
            }
        }
        finds.forEach {

            val contact = DbHelper.queryContacts().equalTo("otherId", it.otherId).findFirst()
                ?: return@forEach

            contact.deleteFromRealm()
            ImHelper.getInstance().deleteChatHistory(it.otherId)
        }
    }

    private fun resetSelection() {
        findViewById<TextView>(R.id.tv_select_all).text = "全选"
        // The dimmed red marks the clear button as inactive, the same colour updateBottom uses
        // when nothing is ticked.
        findViewById<TextView>(R.id.tv_clear).setTextColor(Color.parseColor("#4DFF2D2D"))
        loadData()
    }

    private fun hasSelected(): Boolean {
        return sessionList.find { it.isSelect } != null
    }

    private fun hasUnselected(): Boolean {
        return sessionList.find { !it.isSelect } != null
    }

    private fun updateBottom() {
        // The clear button is bright only while at least one entry is ticked. With an empty list
        // hasUnselected is false, so the label reads "取消全选".
        findViewById<TextView>(R.id.tv_clear).setTextColor(if (hasSelected()) Color.parseColor("#FF2D2D") else Color.parseColor("#4DFF2D2D"))
        findViewById<TextView>(R.id.tv_select_all).text = if (hasUnselected()) "全选" else "取消全选"
    }

    private fun loadData() {
        sessionList.clear()
        val data = DbHelper.findNormalContacts()
        // copyFromRealm gives detached copies, so isSelect can be toggled without a write
        // transaction.
        sessionList.addAll(DbHelper.getRealm().copyFromRealm(data))
        sortByTime(sessionList)

        findViewById<RecyclerView>(R.id.recycler_view).initLinear {
            it.adapter = adapter
        }

        // The listener is set again on every reload, and the position indexes sessionList
        // directly, so the adapter must show that list in the same order.
        adapter.setOnItemClickListener { _, _, position ->
            sessionList[position].isSelect = !sessionList[position].isSelect
            adapter.notifyItemChanged(position)
            updateBottom()
        }
    }

    private fun onCancelClick(view: View) {
        finish()
    }

    private fun onSelectAllClick(view: View) {
        sessionList.forEach {
            // The label only changes after this loop, so every entry gets the same value: all
            // ticked if it read "全选", otherwise all cleared.
            it.isSelect = findViewById<TextView>(R.id.tv_select_all).text == "全选"
        }
        adapter.notifyDataSetChanged()

        findViewById<TextView>(R.id.tv_select_all).text = if (hasUnselected()) "全选" else "取消全选"

        findViewById<TextView>(R.id.tv_clear).setTextColor(if (hasSelected()) Color.parseColor("#FF2D2D") else Color.parseColor("#4DFF2D2D"))
    }

    private fun onClearClick(view: View) {
        // Does nothing when nothing is ticked, which matches the dimmed button colour.
        if (!hasSelected()) return

        DialogUtils.showConfirmDialog(this@DeleteMsgRecordActivity, "确认选中的聊天记录？") {
            deleteSelected()
            EventBus.post(EmptyNote())

            showToast("操作完成")
        }
    }

}
