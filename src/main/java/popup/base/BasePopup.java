package popup.base;

import android.content.Context;

import razerdp.basepopup.BasePopupWindow;

/**
 * Another name for {@link BasePopupWindow}: callers reach its nested types (OnDismissListener) through it.
 */
public abstract class BasePopup extends BasePopupWindow {

    public BasePopup(Context context) {
        super(context);
    }
}
