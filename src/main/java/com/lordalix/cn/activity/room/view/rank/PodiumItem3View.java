/*
 * Podium entry with two alternative avatars, a crest, a name, a total and an optional row of
 * labels, configured from XML attributes at construction. The constructor reads style, label mode
 * and text colour. It uses the style to choose the visible avatar and the crest image, and uses
 * the label mode to add either noble and gender labels or a prompt text into the label container.
 * The bind methods then fill name, avatar and total. bindGuild and bindUser also put a click
 * listener on the podium container that starts GuildDetailActivity.
 */
package com.lordalix.cn.activity.room.view.rank;

import android.content.Context;
import android.content.Intent;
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

import com.ixrivex.common_data.RoundCornerImageView1;
import com.ixrivex.common_data.helper.ViewBuilder;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.GenderView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.guild.GuildDetailActivity;
import com.lordalix.cn.activity.room.noble.NobleLabelView;
import com.lordalix.cn.nav.AppConfig;

public class PodiumItem3View extends BaseView {

    public static final int LABEL_NOBLE_GENDER = 1; //贵族、性别标签
    /**
     * Label mode that adds one prompt text view. It is the only mode that creates extraLabel.
     */
    public static final int LABEL_GUILD = 2;


    /**
     * Colour of the name and total texts. It starts from styleable index 2, white when absent, and
     * is replaced by setTextColor.
     */
    @ColorInt
    private int textColor;
    /**
     * Visible only for STYLE_ONE, while headPortrait2 is visible for STYLE_TWO and STYLE_THREE.
     * bindGuild and bindUser load into both, so whichever one is shown gets the avatar.
     */
    private final RoundCornerImageView1 headPortrait;
    private final RoundCornerImageView1 headPortrait2;
    private final TextView nameText;
    private final TextView totalText;
    private final ImageView crestImage;
    private final LinearLayout labelContainer;


    /**
     * Comes from styleable index 1. The value 0, or any value other than the two label constants,
     * adds no labels.
     */
    private int labelMode;

    /**
     * Created only in LABEL_GUILD mode, and null otherwise.
     */
    private TextView extraLabel;
    /**
     * nobleLabel and genderLabel are created only in LABEL_NOBLE_GENDER mode.
     */
    private NobleLabelView nobleLabel;
    private GenderView genderLabel;


    public PodiumItem3View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The same styleable holds three values: index 0 is the style, index 1 the label mode,
        // index 2 the text colour.
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.PodiumItem1View);
        int style = styles.getInteger(0, STYLE_DEFAULT);
        labelMode = styles.getInteger(1, 0);
        textColor = styles.getColor(2, Color.WHITE);
        // podiumLayout is the container that later receives the click listeners from bindGuild and
        // bindUser.
        podiumLayout = findViewById(R.id.podium_linear);
        styles.recycle();

        crestImage = findView(R.id.iv_crest_level);
        headPortrait2 = findView(R.id.civ_head_portrait2);
        headPortrait = findView(R.id.civ_head_portrait);
        // Both avatars get the same white border, so switching which one is visible keeps the same
        // frame.
        headPortrait.setBorder(12, 2, getResources().getColor(R.color.white));
        headPortrait2.setBorder(12, 2, getResources().getColor(R.color.white));
        nameText = findView(R.id.tv_user_name);
        totalText = findView(R.id.tv_total);
        labelContainer = findView(R.id.ll_common);
        // STYLE_DEFAULT (0) matches no case, so both avatars keep their layout visibility and the
        // crest keeps its layout image.
        switch (style) {
            case PodiumItem3View.STYLE_ONE:
                headPortrait.setVisibility(VISIBLE);
                headPortrait2.setVisibility(GONE);
                crestImage.setImageResource(R.mipmap.room_gh_icon26);
                break;
            case PodiumItem3View.STYLE_TWO:
                headPortrait.setVisibility(GONE);
                headPortrait2.setVisibility(VISIBLE);
                crestImage.setImageResource(R.mipmap.room_gh_icon27);
                break;
            case PodiumItem3View.STYLE_THREE:
                headPortrait.setVisibility(GONE);
                headPortrait2.setVisibility(VISIBLE);
                crestImage.setImageResource(R.mipmap.room_gh_icon28);
                break;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Labels are inflated with attachToRoot false and then added explicitly, so the order of
        // addView decides their order: noble first, then gender.
        switch (labelMode) {
            case LABEL_NOBLE_GENDER:
                nobleLabel = (NobleLabelView) inflater.inflate(R.layout.view_sub_noble_label, labelContainer, false);
                genderLabel = (GenderView) inflater.inflate(R.layout.view_sub_gender_label, labelContainer, false);
                labelContainer.addView(nobleLabel);
                labelContainer.addView(genderLabel);
                break;
            case LABEL_GUILD:
                extraLabel = ViewBuilder.createPromptText(context);
                labelContainer.addView(extraLabel);
                break;
        }
        // Applies the attribute colour once nameText and totalText have been found.
        setTextColor(this.textColor);
    }
    private LinearLayout podiumLayout;



    /**
     * Truncates the guild name through AppUtils.truncateText with 5, loads the avatar into both
     * images and shows the online text unchanged. Each call replaces the container's previous
     * click listener.
     */
    public void bindGuild(String guildName, String guildAvatar, String guildOnline, final int guildId) {
        nameText.setText(AppUtils.truncateText(guildName, 5));
        AppUtils.loadImageDefault(getContext(), guildAvatar, headPortrait);
        AppUtils.loadImageDefault(getContext(), guildAvatar, headPortrait2);
        totalText.setText(guildOnline);
        podiumLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without navigating whenever AppUtils.isFastClickWithin(1000) is true.
                if (AppUtils.isFastClickWithin(1000)) {
                    return;
                }
                Intent intent = new Intent(getContext(), GuildDetailActivity.class);
                intent.putExtra("guildId", guildId);
                startActivityFromView(intent);
            }
        });
    }

    /**
     * Truncates the user name to 5 through AppUtils.truncateText and loads the avatar into both
     * images, so either style shows it.
     */
    public void bindUser(String userName, Object avatar, String spread, final int user_id) {
        nameText.setText(AppUtils.truncateText(userName, 5));
        AppUtils.loadImageDefault(getContext(), avatar, headPortrait);
        AppUtils.loadImageDefault(getContext(), avatar, headPortrait2);
        if ("0".equals(spread)) {
            totalText.setText("当前第一");
        } else {
            totalText.setText(String.format("距上一名%s", AppConfig.NumberFormatter.formatWCountString(spread)));
        }
        totalText.setText(spread);
        podiumLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastClickWithin(1000)) {
                    return;
                }
                Intent intent = new Intent(getContext(), GuildDetailActivity.class);
                intent.putExtra("guildId", user_id);
                startActivityFromView(intent);
            }
        });

    }

    /**
     * Precondition: the view must be in LABEL_GUILD mode, because extraLabel is only created
     * there. The name is not truncated, and the avatar goes only into headPortrait, which is
     * visible for STYLE_ONE.
     */
    public void bindSimple(String nickname, Object avatar, String total, String extra) {
        extraLabel.setText(extra);
        nameText.setText(nickname);
        AppUtils.loadImageDefault(getContext(), avatar, headPortrait);
        totalText.setText(total);
    }

    /**
     * Changes only the first avatar; headPortrait2 keeps its image.
     */
    public void setHeadPortrait(int id) {
        headPortrait.setImageResource(id);
    }

    /**
     * Stores the colour and applies it to the name and total only. The labels keep their own
     * colours.
     */
    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        nameText.setTextColor(textColor);
        totalText.setTextColor(textColor);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_sub_podium_3;
    }

    /**
     * Style values read from styleable index 0 and matched in the constructor to choose the avatar
     * and the crest.
     */
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;
    public static final int STYLE_THREE = 3;


}
