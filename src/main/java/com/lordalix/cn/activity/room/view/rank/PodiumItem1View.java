/*
 * Shows one podium entry: a crest, one of two round portraits, a name, a total and an optional row
 * of labels. The constructor reads rank, label mode and text colour from XML attributes, then sets
 * the crest and the visible portrait from rank and builds the label views from the mode. The bind
 * methods later fill in a user's details and can hide them behind a placeholder name. They link
 * the entry to the user's home page only when the user is not hidden.
 */
package com.lordalix.cn.activity.room.view.rank;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.helper.ViewBuilder;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.GenderView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.transit.ViewHelper;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.activity.room.noble.NobleLabelView;

/**
 * 领奖台对象item_1
 */
public class PodiumItem1View extends BaseView {

    private final ImageView crestView;
    private final CircleImageView headPortrait;
    private final CircleImageView headPortrait2;
    private final TextView userNameView;
    private final TextView totalView;
    private final LinearLayout commonLayout;

    /**
     * Created only in MODE_DOUBLE and stays null in other modes.
     */
    private TextView labelView;

    private NobleLabelView nobleLabel;
    private GenderView genderView;

    /**
     * Rank values read from the first styleable attribute; 0 or any other value leaves the crest
     * and portraits as the layout defines them.
     */
    public static final int RANK_FIRST = 1;
    public static final int RANK_SECOND = 2;
    public static final int RANK_THIRD = 3;

    /**
     * Label modes read from the second attribute; MODE_NONE also serves as the no-rank case in the
     * rank switch because both equal 0.
     */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_DOUBLE = 2;
    public static final int MODE_NONE = 0;

    @ColorInt private int textColor;
    private int labelMode;
    private LinearLayout podiumLayout;

    @Override
    public int getLayoutId() {
        return R.layout.view_item_sub_podium_1;
    }

    public PodiumItem1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PodiumItem1View);
        // Attributes are read by index, so 0, 1 and 2 must match the order of the PodiumItem1View
        // styleable entries; missing ones default to rank 0, MODE_NONE and white.
        int rank = array.getInteger(0, 0);
        labelMode = array.getInteger(1, 0);
        textColor = array.getColor(2, Color.WHITE);
        // Receives the click listener in the bind methods.
        podiumLayout = findViewById(R.id.podium_linear);
        array.recycle();

        crestView = findView(R.id.iv_crest_level);
        headPortrait = findView(R.id.civ_head_portrait);
        headPortrait2 = findView(R.id.civ_head_portrait2);
        userNameView = findView(R.id.tv_user_name);
        totalView = findView(R.id.tv_total);
        commonLayout = findView(R.id.ll_common);

        //多前三名的样式;
        switch (rank) {
            case RANK_FIRST: {
                // First place shows headPortrait, while second and third show headPortrait2
                // instead, so the bind methods load the picture into both and whichever is visible
                // displays it.
                headPortrait.setVisibility(VISIBLE);
                headPortrait2.setVisibility(GONE);
                crestView.setImageResource(R.mipmap.room_icon26);
                break;
            }
            case RANK_SECOND: {
                headPortrait.setVisibility(GONE);
                headPortrait2.setVisibility(VISIBLE);
                crestView.setImageResource(R.mipmap.room_icon27);
                break;
            }
            case RANK_THIRD: {
                headPortrait.setVisibility(GONE);
                headPortrait2.setVisibility(VISIBLE);
                crestView.setImageResource(R.mipmap.room_icon28);
                break;
            }
            case MODE_NONE:
            default: {
                break;
            }
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        switch (labelMode) {
            case MODE_SINGLE: {
                // Inflated with commonLayout as parent but not attached, so they get its layout
                // parameters. They are then added in this order: noble label first, gender second.
                nobleLabel = (NobleLabelView) inflater.inflate(R.layout.view_sub_noble_label, commonLayout, false);
                genderView = (GenderView) inflater.inflate(R.layout.view_sub_gender_label, commonLayout, false);
                commonLayout.addView(nobleLabel);
                commonLayout.addView(genderView);
                break;
            }

            case MODE_DOUBLE: {
                labelView = ViewBuilder.createPromptText(context);
                commonLayout.addView(labelView);
                break;
            }

            case MODE_NONE: default: {
                break;
            }
        }

        // Applies the attribute colour, or white, to the name through the same path that later
        // callers use.
        setTextColor(textColor);
    }

    /**
     * A hidden entry shows a fixed placeholder name and avatars from randomAvatarResource in both
     * portraits. Otherwise the name is cut by truncateText with limit 5 and userPic loads into
     * both portraits.
     */
    public void bindUser(String userName,String userPic,String gold,String userId, boolean isHideRank, int rankType) {
        // Values of 100 or more colour the name red.
        if (rankType >= 100) {
            userNameView.setTextColor(getResources().getColor(R.color.theme_rank_color_ff2c2c));
        } else {
            userNameView.setTextColor(textColor);
        }
        if (isHideRank) {
            userNameView.setText("神秘人");
            AppUtils.loadImageDefault(getContext(),new ViewHelper().randomAvatarResource(),headPortrait);
        } else {
            userNameView.setText(AppUtils.truncateText(userName, 5));
            AppUtils.loadImageDefault(getContext(),userPic, headPortrait);
        }
        if(isHideRank){//显示随机头像
            AppUtils.loadImageDefault(getContext(), new ViewHelper().randomAvatarResource(),headPortrait2);
        }else {
            AppUtils.loadImageDefault(getContext(),userPic, headPortrait2);
        }
        totalView.setText(gold);

        // Clearing the listener for hidden entries matters when the view is rebound, so it no
        // longer opens the previously bound user.
        if (!isHideRank) {
            podiumLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonHomeActivity.startByString(getContext(), userId);
                }
            });
        } else {
            podiumLayout.setOnClickListener(null);
        }
    }

    /**
     * Same steps as bindUser, except that userPic is any object loadImageDefault accepts and the
     * picture is loaded before the name is set.
     */
    public void bindUserWithAvatar(String userName,Object userPic,String gold,String userId, boolean isHideRank, int rankType) {
        if (rankType >= 100) {
            userNameView.setTextColor(getResources().getColor(R.color.theme_rank_color_ff2c2c));
        } else {
            userNameView.setTextColor(textColor);
        }
        if (isHideRank) {
            userNameView.setText("神秘人");
            AppUtils.loadImageDefault(getContext(),new ViewHelper().randomAvatarResource(),headPortrait);
        } else {
            AppUtils.loadImageDefault(getContext(), userPic, headPortrait);
            userNameView.setText(AppUtils.truncateText(userName, 5));
        }
        if(isHideRank){//显示随机头像
            AppUtils.loadImageDefault(getContext(), new ViewHelper().randomAvatarResource(),headPortrait2);
        }else {
            AppUtils.loadImageDefault(getContext(), userPic, headPortrait2);
        }
        totalView.setText(gold);
        if (!isHideRank) {
            podiumLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonHomeActivity.startByString(getContext(), userId);
                }
            });
        } else {
            podiumLayout.setOnClickListener(null);
        }
    }


    /**
     * Needs MODE_DOUBLE, the only mode that creates labelView. It loads only headPortrait, leaves
     * the colour and click listener unchanged and does not truncate the name.
     */
    public void bindBasicInfo(String userName,Object userPic,String counts,String label) {
        labelView.setText(label);
        userNameView.setText(userName);
        AppUtils.loadImageDefault(getContext(),userPic,headPortrait);
        totalView.setText(counts);
    }

    /**
     * Takes a drawable resource id and sets it on the first portrait only.
     */
    public void setHeadPortrait(int headPortrait) {
        this.headPortrait.setImageResource(headPortrait);
    }


    /**
     * Also stored, so bindUser and bindUserWithAvatar restore this colour when rankType is below
     * 100.
     */
    public void setTextColor(@ColorInt int color) {
        textColor = color;
        userNameView.setTextColor(color);
    }
}
