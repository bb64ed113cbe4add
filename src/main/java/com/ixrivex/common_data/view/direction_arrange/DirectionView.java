/*
 * Compound view showing an icon and a title, with children taken from the layout that getLayoutId
 * names. The constructor reads the title's placement, the selected and unselected texts, an icon
 * drawable and a text colour from attributes. It then rearranges the ConstraintLayout constraints
 * of both children to place the title to the left of, to the right of or below the icon, or keeps
 * the icon centred. setSelected passes the selected state to both children and swaps the title
 * between the two stored texts.
 */
package com.ixrivex.common_data.view.direction_arrange;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.BaseView;

public class DirectionView extends BaseView {

    /**
     * Values of the direction_txt_place attribute; it defaults to 0, so the icon is centred.
     */
    public static final int PLACE_ICON_CENTER = 0;
    public static final int PLACE_TITLE_LEFT = 1;
    public static final int PLACE_TITLE_RIGHT = 2;
    public static final int PLACE_TITLE_BOTTOM = 3;

    private ImageView picView;
    private TextView titleView;

    /**
     * Both texts are kept so each setSelected call can choose between them again.
     */
    private String selectText;
    private String unselectText;
    private int selectPicRes;
    private int selectTextColorRes;


    public DirectionView(@NonNull Context context) {
        this(context, null);
    }

    public DirectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The children are looked up straight after super, so the later setup code uses these
        // references.
        picView = (ImageView) findView(R.id.iv_direction_pic);
        titleView = (TextView) findView(R.id.tv_direction_title);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DirectionView);
        int titlePlace = typedArray.getInt(R.styleable.DirectionView_direction_txt_place, 0);
        selectText = typedArray.getString(R.styleable.DirectionView_direction_select_txt);
        unselectText = typedArray.getString(R.styleable.DirectionView_direction_un_select_txt);
        selectPicRes = typedArray.getResourceId(R.styleable.DirectionView_direction_select_pic, 0);
        selectTextColorRes = typedArray.getResourceId(R.styleable.DirectionView_direction_select_txt_color, 0);

        typedArray.recycle();

        // These run after recycle and use only values already copied into fields or locals.
        setTitlePlace(titlePlace);
        updateTitle(selectText, unselectText);
        updatePic(selectPicRes);
        updateTextColor(selectTextColorRes);
    }

    private void updateTitle(String selectTxt, String unselectTxt) {
        // Chooses the text from the view's current selected state, so it is re-run whenever that
        // state changes.
        String title = isSelected() ? selectTxt : unselectTxt;
        titleView.setText(title);
    }

    private void updatePic(@DrawableRes int icon) {
        picView.setImageResource(icon);
    }

    private void updateTextColor(@ColorRes int colorRes) {
        // getColorStateList also accepts a plain colour resource. isStateful tells a selector with
        // states apart from a single colour.
        ColorStateList colorStateList = getResources().getColorStateList(colorRes);
        if (colorStateList.isStateful()) {
            // 是selector
            titleView.setTextColor(colorStateList);
        } else {
            // 不是selector
            titleView.setTextColor(getColor2(colorRes));
        }
    }

    /**
     * @Description: 设置文字位置
     */
    private void setTitlePlace(int titlePlace) {

        // Any value other than the four constants leaves both children as the layout inflated
        // them.
        switch (titlePlace) {
            // Only the icon is centred horizontally; the title keeps its constraints from the
            // layout.
            case PLACE_ICON_CENTER:
                ConstraintLayout.LayoutParams icParams = (ConstraintLayout.LayoutParams) picView.getLayoutParams();
                icParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                icParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                picView.setLayoutParams(icParams);

                break;
            // The icon is centred vertically, and the title's end is tied to the icon's start,
            // which puts the title on the icon's left. topToBottom and endToEnd are unset so
            // constraints from the layout don't pull against the new ones.
            case PLACE_TITLE_LEFT:
                ConstraintLayout.LayoutParams iLParams = (ConstraintLayout.LayoutParams) picView.getLayoutParams();
                iLParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                iLParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                picView.setLayoutParams(iLParams);

                ConstraintLayout.LayoutParams tLParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
                tLParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                tLParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                tLParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                tLParams.endToStart = R.id.iv_direction_pic;
                tLParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                titleView.setLayoutParams(tLParams);

                break;
            // Mirror of the left case: startToEnd puts the title on the icon's right, and
            // startToStart is unset so the parent's start edge no longer holds the title.
            case PLACE_TITLE_RIGHT:
                ConstraintLayout.LayoutParams iRParams = (ConstraintLayout.LayoutParams) picView.getLayoutParams();
                iRParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                iRParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                picView.setLayoutParams(iRParams);

                ConstraintLayout.LayoutParams tRParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
                tRParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                tRParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                tRParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
                tRParams.startToEnd = R.id.iv_direction_pic;
                titleView.setLayoutParams(tRParams);
                break;
            case PLACE_TITLE_BOTTOM:
                ConstraintLayout.LayoutParams iBParams = (ConstraintLayout.LayoutParams) picView.getLayoutParams();
                iBParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                iBParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                picView.setLayoutParams(iBParams);

                ConstraintLayout.LayoutParams tBParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
                // Unset so that only topToBottom decides where the title's top goes.
                tBParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                tBParams.topToBottom = R.id.iv_direction_pic;
                // The title's top is tied to the icon's bottom, which places it below the
                // icon.
                tBParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                titleView.setLayoutParams(tBParams);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // This layout has to contain iv_direction_pic and tv_direction_title, because the
        // constructor and the constraint code look them up by these ids.
        return R.layout.view_item_direction;
    }

    /**
     * Passes the state to the icon and title so their state-dependent drawables and colours follow
     * it, then reapplies the matching text.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        picView.setSelected(selected);
        titleView.setSelected(selected);

        updateTitle(selectText, unselectText);

    }
}
