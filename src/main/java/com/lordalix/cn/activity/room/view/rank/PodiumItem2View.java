/*
 * Podium entry that reads a rank from its XML attributes and shows the matching crest image. Its
 * layout comes from getLayoutId, and all of its setup happens once, in the constructor.
 */
package com.lordalix.cn.activity.room.view.rank;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.R;

public class PodiumItem2View extends BaseView {

    /**
     * Rank values compared against the integer read from the styleable; each one picks a single
     * crest drawable.
     */
    public static final int RANK_FIRST = 1;
    public static final int RANK_SECOND = 2;
    public static final int RANK_THIRD = 3;

    public PodiumItem2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read through the PodiumItem1View styleable, with index 0 as the rank
        // and 0 when the attribute is absent. The array is recycled as soon as the value has been
        // copied out.
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.PodiumItem1View);
        int rank = styles.getInteger(0, 0);
        styles.recycle();

        ImageView ivCrestLevel = findView(R.id.iv_crest_level);
        CircleImageView civLeft = findView(R.id.civ_left);
        CircleImageView civRight = findView(R.id.civ_right);
        TextView tvUserLeft = findView(R.id.tv_user_left);
        TextView tvUserRight = findView(R.id.tv_user_right);
        TextView tvTotalAssets = findView(R.id.tv_total_assets);
        // A rank of 0, or any value outside 1–3, matches no case, so the crest keeps whatever
        // image the layout gives it.
        switch (rank) {
            case RANK_FIRST:
                ivCrestLevel.setImageResource(R.mipmap.ic_cp_crest_1);
                break;
            case RANK_SECOND:
                ivCrestLevel.setImageResource(R.mipmap.ic_cp_crest_2);
                break;
            case RANK_THIRD:
                ivCrestLevel.setImageResource(R.mipmap.ic_cp_crest_3);
                break;
        }
    }

    public void bindRank(String leftAvatar, String rightAvatar, String totalAssets) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_sub_podium_2;
    }
}
