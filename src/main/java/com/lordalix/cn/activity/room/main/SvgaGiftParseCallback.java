/*
 * Completion handler for an SVGA gift animation parse. On success it fills two image slots with
 * URLs built from the avatar and icon URLs, and two text slots with the sender's nickname and the
 * gift name drawn in white. It then plays the result in the given SVGAImageView. When playback
 * finishes, it stops the animation, clears the drawable and removes the view from the mid view's
 * effect layer.
 */
package com.lordalix.cn.activity.room.main;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.utils.AppUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lordalix.cn.R;

class SvgaGiftParseCallback implements SVGAParser.ParseCompletion {

    final String avatarUrl;

    final String iconUrl;

    final SignMicUpRunnable outer;

    final String nickName;

    final String giftName;

    final SVGAImageView svgaView;

    SvgaGiftParseCallback(SignMicUpRunnable outer, String avatarUrl, String iconUrl, String nickName, String giftName, SVGAImageView svgaView) {
        this.outer = outer;
        this.avatarUrl = avatarUrl;
        this.iconUrl = iconUrl;
        this.nickName = nickName;
        this.giftName = giftName;
        this.svgaView = svgaView;
    }

    @Override
    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        // The appended query asks for a 150 by 150 fill resize, a circle crop of radius 75 (half
        // the side) and PNG output.
        String myAvatarUrl = avatarUrl + "?x-oss-process=image/resize,m_fill,w_" + 150 + ",h_" + 150 + "/circle,r_" + 75 + "/format,png";
        // The second argument is a slot key, which must match a key in the animation file for the
        // image to appear there.
        dynamicEntity.setDynamicImage(
                myAvatarUrl,
                "img_2134141516"
        );
        // Same processing as the avatar, applied to the icon URL.
        String myIconUrl = iconUrl + "?x-oss-process=image/resize,m_fill,w_" + 150 + ",h_" + 150 + "/circle,r_" + 75 + "/format,png";
        dynamicEntity.setDynamicImage(
                myIconUrl,
                "img_2134141515"
        );

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        // Text size comes from a dimension resource read through the mid view, and both text slots
        // share this paint.
        textPaint.setTextSize(outer.roomMidView.getDimensionPixelSize2(R.dimen.font_size_5xs));

        SpannableStringBuilder nick = new SpannableStringBuilder();
        // The nickname passes through truncateEnd with a limit of 6 before layout.
        nick.append(AppUtils.truncateEnd(nickName, 6));
        dynamicEntity.setDynamicText(
                new StaticLayout(
                        nick,
                        0,
                        nick.length(),
                        textPaint,
                        0,
                        Layout.Alignment.ALIGN_CENTER,
                        1.0F,
                        0.0F,
                        false
                ),
                "img_2134141292"
        );

        SpannableStringBuilder gift = new SpannableStringBuilder();
        // The gift name gets the same truncateEnd limit of 6 and the same paint as the nickname.
        gift.append(AppUtils.truncateEnd(giftName, 6));
        dynamicEntity.setDynamicText(
                new StaticLayout(
                        gift,
                        0,
                        gift.length(),
                        textPaint,
                        0,
                        Layout.Alignment.ALIGN_CENTER,
                        1.0F,
                        0.0F,
                        false
                ),
                "img_2134141294"
        );

        // Pairing the parsed video with the dynamic entity is what applies the four replacements
        // to this playback.
        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
        svgaView.setImageDrawable(drawable);
        svgaView.startAnimation();

        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // stopAnimation(true) also clears the shown frame, and nulling the drawable drops
                // the view's reference to the parsed video before the view leaves the effect
                // layer.
                svgaView.stopAnimation(true);
                svgaView.setImageDrawable(null);
                outer.roomMidView.roomEffectAnim.removeView(svgaView);
            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onPause() {

            }
        });
    }

    @Override
    public void onError() {

    }
}
