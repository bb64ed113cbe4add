/*
 * Holds the placement, size and behaviour options for one custom view: margins, width and height,
 * vertical and horizontal RelativeLayout rules, two boolean flags, the View itself and a
 * ViewCallback. Callers create it with defaults, change fields through the setters, and other code
 * reads them back through the getters.
 */
package com.chuanglan.shanyan_sdk.agreement;

import android.view.View;
import android.widget.RelativeLayout;

import com.chuanglan.shanyan_sdk.listener.ViewCallback;

public class CustomViewSetting {
    private int marginLeft;//左外边距
    private int marginRight;//右外边距
    private int marginTop;//上外边距
    private int marginBottom;//底外边距
    private int width;//宽
    private int height;//高
    private int verticalRule;//垂直显示位置,默认顶部---参考RelativeLayout的属性
    private int horizontalRule;//水平显示位置,默认水平居中---参考RelativeLayout的属性
    private boolean finish;//是否调用finish方法，默认false
    private boolean type;//默认false
    private View view;
    private ViewCallback customInterface;

    /**
     * With these defaults the view fills its parent both ways, has zero margins, is aligned to the
     * parent top and centered horizontally, and has both flags false and no view or callback.
     */
    public CustomViewSetting() {
        this.marginLeft = 0;
        this.marginRight = 0;
        this.marginTop = 0;
        this.marginBottom = 0;
        this.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        this.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        this.verticalRule = RelativeLayout.ALIGN_PARENT_TOP;
        this.horizontalRule = RelativeLayout.CENTER_HORIZONTAL; //设置水平居中
        this.finish = false;
        this.type = false;
        this.view = null;
        this.customInterface = null;

    }

    public ViewCallback getCustomInterface() {
        return customInterface;
    }

    /**
     * Takes a RelativeLayout rule constant such as RelativeLayout.CENTER_HORIZONTAL; the value is
     * stored without any check, as in setVerticalRule.
     */
    public void setHorizontalRule(int horizontalRule) {
        this.horizontalRule = horizontalRule;
    }

    public void setVerticalRule(int verticalRule) {
        this.verticalRule = verticalRule;
    }

    public int getHeight() {
        return height;
    }

    public int getHorizontalRule() {
        return horizontalRule;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public boolean isType() {
        return type;
    }

    public int getVerticalRule() {
        return verticalRule;
    }

    public View getView() {
        return view;
    }

    public boolean isFinish() {
        return finish;
    }

    public int getWidth() {
        return width;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    /**
     * Width and height take values of the kind used by RelativeLayout.LayoutParams, such as the
     * MATCH_PARENT default, and are stored without checks.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setCustomInterface(ViewCallback customInterface) {
        this.customInterface = customInterface;
    }

    /**
     * The argument order is left, top, right, bottom, which is the usual View margin order and not
     * the order in which the fields are declared.
     */
    public void setMargins(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public String toString() {
        // Dumps every field on one line; the view and the callback are printed through their own
        // toString, so either shows as null when unset.
        return "CLCustomViewSetting{" +
                "marginLeft=" + marginLeft +
                ", marginRight=" + marginRight +
                ", marginTop=" + marginTop +
                ", marginBottom=" + marginBottom +
                ", width=" + width +
                ", height=" + height +
                ", verticalRule=" + verticalRule +
                ", horizontalRule=" + horizontalRule +
                ", isFinish=" + finish +
                ", type=" + type +
                ", view=" + view +
                ", shanYanCustomInterface=" + customInterface +
                '}';
    }
}
