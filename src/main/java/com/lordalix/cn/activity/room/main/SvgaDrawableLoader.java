/*
 * Once parsing completes, builds and plays an SVGA effect. The parsed video gets dynamic avatar
 * and frame images plus top and bottom text layers. It is wrapped in a drawable on the supplied
 * image view and started. SvgaAnimCallback then takes over the view's removal when playback ends.
 */
package com.lordalix.cn.activity.room.main;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.utils.AppUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lordalix.cn.R;

class SvgaDrawableLoader implements SVGAParser.ParseCompletion {

    final RoomMidListener listener;
    final String avatarUrl;
    final String frameUrl;

    final String topText;
    final String bottomText;

    final SVGAImageView imageView;

    SvgaDrawableLoader(RoomMidListener listener, String avatarUrl, String frameUrl, String topText, String bottomText, SVGAImageView imageView) {
        this.listener = listener;
        this.avatarUrl = avatarUrl;
        this.frameUrl = frameUrl;
        this.topText = topText;
        this.bottomText = bottomText;
        this.imageView = imageView;
    }

    @Override
    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
        SVGADynamicEntity entity = new SVGADynamicEntity();
        // The query suffix asks the image service to fill-resize the image to 150×150, cut a
        // radius-75 circle and return PNG. The second argument is the SVGA layer key that the
        // image replaces.
        entity.setDynamicImage(avatarUrl + "?x-oss-process=image/resize,m_fill,w_150,h_150/circle,r_75/format,png", "img_2134141516");
        entity.setDynamicImage(frameUrl + "?x-oss-process=image/resize,m_fill,w_150,h_150/circle,r_75/format,png", "img_2134141515");

        // One paint is shared by both text layers, so they use the same white colour and the
        // font_size_5xs pixel size.
        TextPaint paint = new TextPaint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(listener.roomMidView.getDimensionPixelSize2(R.dimen.font_size_5xs));

        SpannableStringBuilder collectTopSSB = new SpannableStringBuilder();
        // Each text is passed through AppUtils.truncateEnd with a limit of 6 before it is laid
        // out.
        collectTopSSB.append(AppUtils.truncateEnd(topText, 6));
        StaticLayout collectTopStaticLayout = new StaticLayout(collectTopSSB, 0, collectTopSSB.length(), paint, 0,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        entity.setDynamicText(collectTopStaticLayout, "img_2134141292");


        SpannableStringBuilder collectBottomSSB = new SpannableStringBuilder();
        collectBottomSSB.append(AppUtils.truncateEnd(bottomText, 6));
        StaticLayout collectBottomStaticLayout = new StaticLayout(collectBottomSSB, 0, collectBottomSSB.length(), paint, 0,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        entity.setDynamicText(collectBottomStaticLayout, "img_2134141294");

        SVGADrawable drawable = new SVGADrawable(videoItem, entity);
        imageView.setImageDrawable(drawable);
        imageView.startAnimation();
        // The callback is attached right after the animation starts. Without it, the finished
        // image view would stay in the effect container holding its drawable.
        imageView.setCallback(new SvgaAnimCallback(this));
    }

    @Override
    public void onError() {

    }
}
