/*
 * Shows a full-width popup with a single option row whose label, icon and action depend on isMine:
 * the user's own dynamic gets a delete option, anyone else's gets a report option. Tapping the row
 * either opens ReportActivity with numeric ids, or shows a confirmation dialog whose confirm
 * button calls the delete API. On success the popup posts a StringBox carrying the dynamic id on
 * the default EventBus and then notifies the optional ActionCallback.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.lordalix.cn.dialog.DialogManager;
import com.lordalix.cn.dialog.FullWidthPopup;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.report.ReportActivity;
import com.lordalix.cn.nav.event.StringBox;

import org.greenrobot.eventbus.EventBus;

public class DynamicActionPopup extends FullWidthPopup {
    private ImageView leftIcon;
    private TextView messageText;
    /**
     * 1 selects delete and 2 selects report; onOptionClicked treats any value other than 2 as
     * delete.
     */
    private int actionType;

    private ActionCallback callback;

    @SuppressLint("CheckResult")
    public DynamicActionPopup(Context context, boolean isMine, String userId, String dynamicId, FragmentManager fragmentManager) {
        super(context);
        messageText = (TextView) findViewById(R.id.dialog_msg);
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        if (isMine) {
            messageText.setText("删除");
            actionType = 1;
            leftIcon.setBackgroundResource(R.mipmap.dynamic_del_left_icon);
        } else {
            messageText.setText("举报");
            actionType = 2;
            leftIcon.setBackgroundResource(R.mipmap.dynamic_report_left_icon);
        }
        // The constructor arguments are captured in this lambda, since the popup keeps no fields
        // for them.
        findViewById(R.id.dynamic_report_ll).setOnClickListener(view -> onOptionClicked(context, dynamicId, userId, fragmentManager, view));
    }

    private void onOptionClicked(Context context, String dynamicId, String userId, FragmentManager fragmentManager, View view) {
        if (actionType == 2) {
            Intent intent = new Intent(context, ReportActivity.class);
            // Integer.valueOf throws NumberFormatException unless dynamicId and userId are decimal
            // integer strings, so the report path needs numeric ids; report_type is fixed at 3
            // here.
            intent.putExtra("report_upload_id", Integer.valueOf(dynamicId));
            intent.putExtra("report_type", 3);
            intent.putExtra("report_userId", Integer.valueOf(userId));
            context.startActivity(intent);
        } else {
            DialogManager.showConfirmWithIconTexts(fragmentManager, "删除该条动态", "取消", "删除", R.drawable.shape_dialog_ensure, new ConfirmDialogFragment.ButtonListenerAdapter() {
                @Override
                public void onConfirm(ConfirmDialogFragment dialog) {
                    super.onConfirm(dialog);
                    // The delete request starts only after the user confirms; its result is handed
                    // to deleteDynamic, which does not read it.
                    ApiFactory.getAccountApi().deleteDynamic(dynamicId)
                            .compose(RequestTransformer.singleWithContext(getContext()))
                            .subscribe(o -> deleteDynamic(dynamicId, o));
                }
            });
        }

        // Runs in both branches as soon as the row is tapped, before any confirmation or request
        // has finished.
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_dynamic_report);
    }

    private void deleteDynamic(String dynamicId, Object result) throws Exception {
        //删除该动态通知
        EventBus.getDefault().post(new StringBox(dynamicId));
        // The callback is optional; if setCallback was not called before the deletion finishes,
        // only the EventBus post announces it.
        if (callback != null) callback.onConfirmed();
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public interface ActionCallback {
        void onConfirmed();
    }
}
