/*
 * Shows a status image with optional text inside the view_status_1 layout, and leaves the choice
 * of status to subclasses through setStatus. The constructor runs in a fixed order: the subclass's
 * initAttributes runs first, then the layout, image and text views are looked up, and last
 * setStatus is called with statusPage. So initAttributes is where a subclass sets statusPage
 * before the first status is drawn. Later calls to setStatus, showStatus or the page setters
 * change the image and text on those same views.
 */
package com.sysavia.common_lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.BaseView;

public abstract class BaseStatusView extends BaseView {

    /**
     * Drawable resource for the default status; 0 means none, and the setters and
     * showDefaultStatus then leave the views unchanged.
     */
    protected int statusPage;
    private View statusLayout;
    private final ImageView statusImage;
    private final TextView statusText;


    @Override
    public int getLayoutId() {
        return R.layout.view_status_1;
    }

    public BaseStatusView(@NonNull Context context) {
        this(context, null);
    }

    //显示默认状态
    public void showDefaultStatus(){
        if(this.statusPage != 0){
            statusImage.setImageResource(statusPage);
            statusText.setText("");
        }
    }

    //设置状态
    public abstract void setStatus(int style);

    //图片id资源文件
    public void showStatus(@DrawableRes int img,String txt){
        statusImage.setImageResource(img);
        statusText.setText(txt);
    }

    //默认的状态
    public void setDefaultStatusPage(@DrawableRes int style) {
        this.statusPage = style;
        if(this.statusPage != 0){
            statusImage.setImageResource(statusPage);
            statusText.setText("");
        }
    }

    //初始化参数
    public abstract void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs);


    public void setPageClickListener(View.OnClickListener listener) {
        statusLayout.setOnClickListener(listener);
    }

    /**
     * Unlike setDefaultStatusPage, this also hides the text; a value of 0 only stores the field
     * and changes nothing on screen.
     */
    public void setStatusPage(@DrawableRes int style) {
        this.statusPage = style;
        if(this.statusPage != 0){
            statusImage.setImageResource(statusPage);
            statusText.setText("");
            statusText.setVisibility(View.GONE);
        }
    }

    //设置颜色
    public void setTxtColor(@ColorRes int colorId) {
        // 0 is never a valid color resource, so it is skipped; any exception while setting the
        // color is printed and the text keeps its old color.
        if (colorId == 0){
            return;
        }else{
            try {
                statusText.setTextColor(getColor2(colorId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public BaseStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //初始化参数(控件)
        initAttributes(context, attrs);
        //注册控件方法(控件id)
        statusLayout = findView(R.id.ll_status);
        statusImage = (ImageView) findView(R.id.status_img);
        statusText = (TextView) findView(R.id.status_txt);
        //初始化场景
        setStatus(this.statusPage);

    }

}
