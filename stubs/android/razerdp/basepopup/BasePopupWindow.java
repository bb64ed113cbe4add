// Stand-in for razerdp BasePopup 2.x (Central serves only 3.x, which dropped onCreateContentView): a popup whose
// subclass builds its content in onCreateContentView; shown in a plain android.widget.PopupWindow, without the
// library's animations or background blur.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context context;
    private final View contentView;
    private final PopupWindow popupWindow;
    private int popupGravity = Gravity.NO_GRAVITY;
    private int offsetY;

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        this.contentView = onCreateContentView();
        this.popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setOutsideTouchable(true);
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        // Inflated against a parent, so the content keeps the layout params its layout file gives.
        return LayoutInflater.from(context).inflate(layoutId, new android.widget.FrameLayout(context), false);
    }

    public View getContentView() {
        return contentView;
    }

    public Context getContext() {
        return context;
    }

    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public BasePopupWindow setPopupGravity(int popupGravity) {
        this.popupGravity = popupGravity;
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(color));
        return this;
    }

    public BasePopupWindow setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        popupWindow.setOutsideTouchable(outSideDismiss);
        popupWindow.setFocusable(outSideDismiss);
        return this;
    }

    public BasePopupWindow setWidth(int width) {
        popupWindow.setWidth(width);
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
        return this;
    }

    /** Shows the popup below the anchor, or at the popup gravity within the anchor's window. */
    public void showPopupWindow(View anchorView) {
        if (anchorView == null) {
            return;
        }
        if (popupGravity == Gravity.NO_GRAVITY) {
            popupWindow.showAsDropDown(anchorView, 0, offsetY);
        } else {
            popupWindow.showAtLocation(anchorView, popupGravity, 0, offsetY);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
