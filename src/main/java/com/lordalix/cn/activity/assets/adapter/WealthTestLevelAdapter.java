/*
 * Draws a track of grade levels in which each row has a title, a centre image and left and right
 * connector views. The constructor takes a one-based unlocked level, stores it zero-based and
 * starts the selection there. convert compares each row's layout position with these two indexes
 * to pick connector colours, the centre image, the text colour and the bold style.
 * setSelectedIndex moves the bold title and redraws every row.
 */
package com.lordalix.cn.activity.assets.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordalix.cn.model.user3.GradeInfo;
import com.lordalix.cn.R;

import java.util.List;

public class WealthTestLevelAdapter extends BaseQuickAdapter<GradeInfo.GradeLevel, BaseViewHolder> {

    /**
     * Zero-based position of the last reached level; rows at or before it draw as reached.
     */
    private int unlockedIndex ;
    /**
     * Row whose title is bold; it starts equal to unlockedIndex and changes only through
     * setSelectedIndex.
     */
    private int selectedIndex ;
    public WealthTestLevelAdapter(@Nullable List<GradeInfo.GradeLevel> data, int unlockedIndex) {
        super(R.layout.item_wealth_test_level, data);
        // Example: passing 3 stores 2, so rows 0 to 2 count as reached; passing 0 stores -1, so no
        // row does.
        this.unlockedIndex = unlockedIndex-1;
        this.selectedIndex = this.unlockedIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeInfo.GradeLevel item) {
        ImageView mCenterImg = helper.getView(R.id.item_center_img);
        View leftView = helper.getView(R.id.item_left_view);
        View rightView = helper.getView(R.id.item_right_view);
        TextView levelName = helper.getView(R.id.item_level_name);
        levelName.setText(item.getTitle());
        // With a single item, position 0 takes this first branch, so its right connector stays
        // visible even though it is also the last row.
        if (helper.getLayoutPosition()==0){ //为第一个不显示前面的view
            helper.setGone(R.id.item_left_view,false);
            helper.setGone(R.id.item_right_view,true);
        }else if (helper.getLayoutPosition()==getData().size()-1){ //最后一个
            helper.setGone(R.id.item_right_view,false);
            helper.setGone(R.id.item_left_view,true);
        }else {
            helper.setGone(R.id.item_left_view,true);
            helper.setGone(R.id.item_right_view,true);
        }

        // Unlocked rows colour both connectors. The current level colours its left one and sets its
        // right one to white, and later rows set both to white.
        if (helper.getLayoutPosition()<unlockedIndex){
            leftView.setBackgroundColor(Color.parseColor("#9183ff"));
            rightView.setBackgroundColor(Color.parseColor("#9183ff"));
        }else if(helper.getLayoutPosition()==unlockedIndex){
            leftView.setBackgroundColor(Color.parseColor("#9183ff"));
            rightView.setBackgroundColor(Color.WHITE);
        }else {
            leftView.setBackgroundColor(Color.WHITE);
            rightView.setBackgroundColor(Color.WHITE);
        }

        // Rows up to and including unlockedIndex use the filled centre image; later rows use the
        // white one.
        if (helper.getLayoutPosition()<=unlockedIndex){
            mCenterImg.setBackgroundResource(R.mipmap.wealth_bg_small);
        }else {
            mCenterImg.setBackgroundResource(R.mipmap.wealth_bg_small_white);
        }

        // The same cutoff picks the title colour, black for reached rows and grey for the rest.
        if (helper.getLayoutPosition()<=unlockedIndex){
            levelName.setTextColor(mContext.getResources().getColor(R.color.black_real));
        }else {
            levelName.setTextColor(mContext.getResources().getColor(R.color.color_666));
        }

        // Only selectedIndex gets bold; every other row is reset to normal, because a recycled
        // view may still hold bold from an earlier bind.
        if (helper.getLayoutPosition()==selectedIndex){
            levelName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            levelName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }

    /**
     * No range check is made, so a position outside the list leaves no title bold. The full
     * refresh redraws every row, not just the old and new ones.
     */
    public void setSelectedIndex(int pos){
        this.selectedIndex =pos;
        notifyDataSetChanged();
    }
}
