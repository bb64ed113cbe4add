/*
 * Rotates a list of gift-send records through a two-view ViewSwitcher, sliding each new entry up
 * from below. setArticleList resets the index, shows the first record, then posts
 * autoScrollRunnable. While there are at least two records, the runnable advances currentIndex
 * modulo the count every five seconds. Each step writes into the hidden view via setDataForView
 * and swaps it in with showNext. Taps report the record at currentIndex to the listener, and
 * detaching cancels the pending step.
 */
package com.lordalix.cn.ViewUtile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.model.room.GiftSendInfo;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.roomspan.RoomSpanTools;

import java.util.ArrayList;
import java.util.List;

public class RelativeSwitcherView extends ViewSwitcher implements ViewSwitcher.ViewFactory, View.OnClickListener {

    /**
     * Shared by the runnable and onClick; reset to 0 whenever a new list is set.
     */
    private int currentIndex;
    private List<GiftSendInfo> articles;
    /**
     * Size cached in setArticleList; the runnable checks this, not the list, to decide whether to
     * keep rotating.
     */
    private int articleCount;
    private AttributeSet attributes;
    private OnGiftClickListener listener;

    /**
     * With 0 or 1 records it returns without reposting, so rotation stops. E.g. with 3 records the
     * index goes 0, 1, 2, 0 and so on, one step every 5000 ms.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (articleCount > 1) {
                currentIndex++;
                currentIndex = currentIndex % articleCount;
                // Guards against the list having become shorter than the cached count.
                if (null != articles && articles.size() > currentIndex) {
                    setDataForView(articles.get(currentIndex));
                }
                RelativeSwitcherView.this.postDelayed(this, 5 * 1000);
            }
        }
    };

    public RelativeSwitcherView(Context context) {
        super(context);
        init();
    }

    public RelativeSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attributes = attrs;
        init();
    }

    private Animation createInAnimation() {
        // Starts one parent height below (Y 1.0) and ends in place (Y 0), over 1.5 s at constant
        // speed.
        TranslateAnimation inAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, -0.f);
        inAnimation.setDuration(1500);
        inAnimation.setInterpolator(new LinearInterpolator());
        return inAnimation;
    }

    private Animation createOutAnimation() {
        // Moves the outgoing view up by one parent height while the new one enters.
        TranslateAnimation outAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.f,
                Animation.RELATIVE_TO_PARENT, -1.0f);
        outAnimation.setDuration(1500);
        outAnimation.setInterpolator(new LinearInterpolator());
        return outAnimation;
    }

    private void init() {
        currentIndex = 0;
        articles = new ArrayList<>();
        // ViewSwitcher calls makeView through this factory to create its two children.
        setFactory(this);
        setInAnimation(createInAnimation());
        setOutAnimation(createOutAnimation());
        setOnClickListener(this);
    }

    /**
     * Builds one spanned line: sender avatar, sender name in a highlight colour, fixed black
     * connecting text, recipient avatar, then recipient name in the same colour. Both avatars use
     * a 20 dp size.
     */
    private void setGiftText(String formIcon, TextView txtView, String formUser, String toUser, String toIcon) {
        int avatarSize = AppUtils.dp2px(20);
        AppUtils.dp2px(20);
        CharacterHelper helper = new CharacterHelper();
        RoomSpanTools.appendSquareTextWithView(getContext(), avatarSize, formIcon, txtView, helper);
        helper.appendColor(formUser, Color.parseColor("#F7A9F1"));
        helper.appendColor("赠送给 ", Color.parseColor("#000000"));
        RoomSpanTools.appendSquareTextWithView(getContext(), avatarSize, toIcon, txtView, helper);
        helper.appendColor(toUser, Color.parseColor("#F7A9F1"));
        txtView.setText(helper.getBuilder());
    }

    private void setGiftCountText(String count, TextView view) {
        CharacterHelper helper = new CharacterHelper();
        // Each image is a TextDrawable appended to the span, and Glide loads into it through a
        // NetDrawableTarget bound to the view. The picture can therefore arrive after setText.
        CharacterHelper.TextDrawable drawable = new CharacterHelper.TextDrawable(getContext(), AppUtils.dp2px(9), AppUtils.dp2px(12), true);
        helper.appendDrawable(drawable);
        CharacterHelper.NetDrawableTarget t = new CharacterHelper.NetDrawableTarget();
        t.setTarget(drawable, view);
        RequestBuilder<Drawable> builder = Glide.with(getContext()).load(R.mipmap.lw_x);
        builder.skipMemoryCache(false);
        builder.into(t);
        // E.g. count "12" adds mipmaps lw_1 and lw_2 after the leading lw_x image.
        for (int i = 0; i < count.length(); i++) {
            char c = count.charAt(i);
            String ic_id = "lw_" + count.charAt(i);
            int d = getDrawableId(ic_id, getContext());
            drawable = new CharacterHelper.TextDrawable(getContext(), AppUtils.dp2px(9), AppUtils.dp2px(12), true);
            helper.appendDrawable(drawable);
            t = new CharacterHelper.NetDrawableTarget();
            t.setTarget(drawable, view);
            builder = Glide.with(getContext()).load(d);
            builder.skipMemoryCache(false);
            builder.into(t);
        }
        view.setText(helper.getBuilder());
    }

    /**
     * Null leaves the display unchanged; otherwise the hidden view is filled and showNext runs the
     * slide animations.
     */
    private void setDataForView(GiftSendInfo article) {
        if (null != article) {
            // getNextView is the child not on screen, so content is written before the swap.
            LinearLayout layout = (LinearLayout) getNextView();
            TextView articleItem = layout.findViewById(R.id.txt_article_item);
            TextView articleItemNum = layout.findViewById(R.id.txt_gift_number);
            ImageView imgView = layout.findViewById(R.id.iv_gift_pic);
            AppUtils.loadImageFallback(getContext(), article.getGiftImg(), imgView, 0);

            setGiftText(article.getFormUserAvator(), articleItem, article.getFormUserNickName(), article.getToUserNickName(), article.getToUserAvator());
            setGiftCountText("" + article.getGiftCount(), articleItemNum);

            showNext();
        }
    }

    /**
     * Resolves a mipmap by name at run time; getIdentifier returns 0 when no such resource exists.
     */
    public int getDrawableId(String ic_id , Context context){
        return context.getResources().getIdentifier(ic_id, "mipmap", context.getPackageName());
    }

    @Override
    public View makeView() {
        // setDataForView casts this inflated child to LinearLayout and looks up its text and image
        // views.
        View view = View.inflate(getContext(), R.layout.layout_article_item, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onClick(View view) {
        // An empty or null list gives a null gift, so listeners must accept null.
        if (null != listener) {
            GiftSendInfo gift = null;
            if (null != articles && articles.size() > 0) {
                gift = articles.get(currentIndex);
            }
            listener.onGiftClick(gift);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            removeCallbacks(autoScrollRunnable);
            super.onDetachedFromWindow();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setArticleList(List<GiftSendInfo> artList) {
        // Cancels any step still pending from an earlier list, so two rotation loops never
        // overlap.
        removeCallbacks(autoScrollRunnable);

        currentIndex = 0;
        // A null list counts as empty, and the current content stays because setDataForView
        // ignores null.
        articleCount = artList == null ? 0 : artList.size();
        articles = artList;
        if (articleCount > 0) {
            if (articles != null && articles.size() > 0) {
                setDataForView(articles.get(currentIndex));
            }
            // First step after 500 ms; later steps are reposted every 5 s by the runnable itself.
            postDelayed(autoScrollRunnable, 500);
        } else {
            setDataForView(null);
        }
    }

    public void setOnMyClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    public interface OnGiftClickListener {
        void onGiftClick(GiftSendInfo gift);
    }
}
