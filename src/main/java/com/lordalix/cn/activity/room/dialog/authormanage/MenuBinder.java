/*
 * Binds each role-menu row by setting its label and attaching a MenuItemClickListener that carries
 * this binder's room, user and callback into the click. One binder serves every row of a menu, so
 * all rows report to the same callback.
 */
package com.lordalix.cn.activity.room.dialog.authormanage;

import androidx.fragment.app.DialogFragment;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.view.list.callback.ItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.R;

class MenuBinder implements ItemBinder<DialogFragment, AuthorManageDialog.ActionItem> {
    final String roomId;
    final String userId;
    final SimpleObserver<Integer> callback;

    MenuBinder(String roomId, String useId, SimpleObserver<Integer> callback) {
        this.roomId = roomId;
        this.userId = useId;
        this.callback = callback;
    }

    @Override
    public void bind(DialogFragment dialog, CommonViewHolder holder, AuthorManageDialog.ActionItem item, int position) {
        String title = item.title;
        holder.setText4(R.id.item_title, title); //设置选择的文字
        holder.itemView.setOnClickListener(new MenuItemClickListener(this, title, dialog));
    }


}
