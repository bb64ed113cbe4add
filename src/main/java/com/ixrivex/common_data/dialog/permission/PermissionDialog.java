/*
 * Shows a permission-request dialog whose body is either one prompt text or a fixed list of
 * permission rows, chosen by calling showPrompt or showList before the view is created.
 * onViewCreated reads the chosen type, fills the title and body through addContent, and then wires
 * the buttons through bindListeners. With no type chosen, it shows a toast and closes. Confirm and
 * cancel go to a single PermissionListener, and the dismiss listener reports other closes as
 * cancel unless dismissSilently is running. The type, title, prompt text and outside-touch flag
 * survive recreation through the saved-state bundle.
 */
package com.ixrivex.common_data.dialog.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PermissionDialog extends BaseDialogFragment {
    private static final String TAG = "ToPermissionManagerDial";
    /**
     * TYPE_PROMPT and TYPE_TEXT share the value 1, so a type set by showPrompt is matched by the
     * TYPE_TEXT case in addContent; TYPE_LIST is 2.
     */
    public static final int TYPE_PROMPT = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_TEXT = 1;

    private PermissionListener listener;
    private FrameLayout container;
    private CommonButton cancelButton;
    private CommonButton confirmButton;
    /**
     * 0 means no body type was chosen, and onViewCreated treats that as a failed load and closes
     * the dialog.
     */
    private int contentType = 0;
    private int listResId;
    private String promptText;
    private String title;
    private TextView titleView;
    private boolean cancelable = true;
    /**
     * True only for the length of the dismiss call inside dismissSilently, so the dismiss listener
     * can tell that close apart from any other.
     */
    private boolean suppressDismissCallback = false;

    /**
     * Must run after onViewCreated has looked up the two buttons, since both click handlers are
     * set on those fields; it is skipped when the dialog closes for lack of a body type.
     */
    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reports only while the dialog is attached to an Activity and a listener
                // is set; it does not close the dialog, so the listener decides whether to dismiss
                // it.
                if (getContext() instanceof Activity) {
                    if (listener != null) {
                        listener.onConfirm(PermissionDialog.this);
                    }
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Silent, so the dismiss listener below does not report this cancel a second time.
                dismissSilently();
                if (listener != null) {
                    listener.onCancel(PermissionDialog.this);
                }
            }
        });
        // Any close not made through dismissSilently lands here and is reported as onCancel,
        // including a plain dismiss() called from onConfirm; a listener that closes on confirm
        // should use dismissSilently to avoid a following onCancel.
        setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!suppressDismissCallback && listener != null) {
                    listener.onCancel(PermissionDialog.this);
                }
            }
        });
    }

    /**
     * Inflates the body into the container according to contentType; a value matching neither case
     * adds nothing. The list body is a single storage row built in code, and the binder copies
     * each PermissionItem into the row's icon, title and summary views.
     */
    private void addContent(View view) {
        switch (contentType) {
            case TYPE_TEXT:
                TextView promptText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_permission_prompt, container, false);
                promptText.setText(this.promptText);
                container.addView(promptText);
                break;
            case TYPE_LIST:
                View listView = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_permission_list, container, false);
                container.addView(listView);
                MListView mListView = listView.findViewById(R.id.m_list_view);
                // The rows are built here in code, so adding a permission row means adding another
                // PermissionItem to this list.
                List<PermissionItem> items = new ArrayList<>();
                items.add(
                        new PermissionItem(
                                R.mipmap.ic_permission_storage,
                                "存储",
                                "应用于照片、视频等内容的上传及保存"
                        )
                );
                mListView.setAdapters(LayoutAdapter.create(getContext(), R.layout.view_item_permission, items, new IoItemBinder<PermissionItem>() {
                    @Override
                    public void bind(CommonViewHolder holder, PermissionItem data, int position) throws IOException {
                        ImageView ivIcon = (ImageView) holder.findView(R.id.iv_icon);
                        TextView tvTitle = (TextView) holder.findView(R.id.tv_title);
                        TextView tvSummary = (TextView) holder.findView(R.id.tv_summary);

                        int iconRes = data.getIconRes();
                        String title = data.getTitle();
                        String summary = data.getSummary();

                        ivIcon.setImageResource(iconRes);
                        tvTitle.setText(title);
                        tvSummary.setText(summary);
                    }
                }));
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_permission;
    }

    /**
     * Returns the flag set by setCancelableOnTouchOutside; it is true by default and is kept
     * across recreation.
     */
    @Override
    protected boolean isCancelableOnTouchOutside() {
        return cancelable;
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    /**
     * Closes the dialog, allowing state loss, while the flag is raised so the dismiss listener
     * skips onCancel; the flag is then cleared so later closes report as usual.
     */
    public void dismissSilently() {
        suppressDismissCallback = true;
        dismissAllowingStateLoss();
        suppressDismissCallback = false;
    }

    public void setCancelableOnTouchOutside(boolean isCancelable) {
        cancelable = isCancelable;
    }

    /**
     * Chooses the list body and records the id. Like showPrompt, it only takes effect if called
     * before onViewCreated runs.
     */
    public void showList(int contentId) {
        listResId = contentId;
        contentType = TYPE_LIST;
    }

    /**
     * Chooses the text body with the given prompt; a later showList or showPrompt call replaces
     * the choice, since both write the same contentType.
     */
    public void showPrompt(String promptText) {
        this.promptText = promptText;
        contentType = TYPE_PROMPT;
    }

    /**
     * Applied only when non-empty; otherwise the title from the layout stays.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is non-null only on recreation, and each key falls back to the current field
        // value. The listener is not stored, so callers must set it again after recreation.
        if (savedInstanceState != null) {
            contentType = savedInstanceState.getInt("contentType", contentType);
            listResId = savedInstanceState.getInt("listResId", listResId);
            promptText = savedInstanceState.getString("promptText", promptText);
            title = savedInstanceState.getString("title", title);
            cancelable = savedInstanceState.getBoolean("cancelable", cancelable);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putInt("contentType", contentType);
        outState.putInt("listResId", listResId);
        outState.putString("promptText", promptText);
        outState.putString("title", title);
        outState.putBoolean("cancelable", cancelable);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(R.id.fl_container);
        cancelButton = view.findViewById(R.id.common_cancel);
        confirmButton = view.findViewById(R.id.common_set);
        titleView = view.findViewById(R.id.title_temp_1);
        // Returning here leaves the buttons without click handlers until the dialog is gone.
        if (contentType == 0) { // 如果未明确设置内容类型
            showToast("弹窗加载失败");
            dismiss();
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        addContent(view);
        bindListeners();
    }

    @Override
    public float getWidthRatio() {
        return 0.8F;
    }

    public interface PermissionListener {
        void onConfirm(PermissionDialog dialog);
        void onCancel(PermissionDialog dialog);
    }

    /**
     * No-op implementation, so a caller can override only onConfirm or only onCancel.
     */
    public static class PermissionListenerAdapter implements PermissionListener {

        @Override
        public void onConfirm(PermissionDialog dialog) {

        }

        @Override
        public void onCancel(PermissionDialog dialog) {

        }
    }

    /**
     * One row of the list body: a drawable shown in iv_icon, a title in tv_title and a summary in
     * tv_summary, as bound in addContent. As an inner class, each instance holds a reference to
     * its dialog.
     */
    class PermissionItem {

        @DrawableRes
        int iconRes;
        String title;
        String summary;

        public PermissionItem(@DrawableRes int iconRes, String title, String summary) {
            this.iconRes = iconRes;
            this.title = title;
            this.summary = summary;
        }

        @DrawableRes
        public int getIconRes() {
            return this.iconRes;
        }

        public String getSummary() {
            return this.summary;
        }

        public String getTitle() {
            return this.title;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
