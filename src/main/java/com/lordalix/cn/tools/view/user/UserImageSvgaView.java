/*
 * Shows a user image that may be either an SVGA animation or a still picture, switching between
 * two child views by URL type. Each setImageUrl call bumps a generation counter. The asynchronous
 * SVGA decode callback applies its result only if no later call has happened, so a late decode
 * cannot overwrite a newer image.
 */
package com.lordalix.cn.tools.view.user;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lordalix.cn.R;

import java.net.MalformedURLException;
import java.net.URL;

public class UserImageSvgaView extends BaseView {
    private final ImageView posterView;
    private final SVGAImageView svgaView;
    /**
     * Incremented on every setImageUrl call, including still-image and empty ones, and compared by
     * the decode callback when it completes.
     */
    private int loadGeneration;

    public UserImageSvgaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        posterView = (ImageView) findView(R.id.person_frame);
        svgaView = (SVGAImageView) findView(R.id.person_frame_svga);
    }

    public void setImageUrl(String url) {
        final int generation = ++loadGeneration;
        // Null, empty and the literal text "null" all count as no image and hide both children.
        if (url != null && !url.isEmpty() && !url.equals("null")) {
            if (AppUtils.isSvga(url)) {
                posterView.setVisibility(GONE);
                svgaView.setVisibility(VISIBLE);
                URL url2 = null;
                try {
                    url2 = new URL(url);
                } catch (MalformedURLException e) {
                    // A malformed SVGA URL is rethrown unchecked to the caller rather than hiding
                    // the view.
                    throw new RuntimeException(e);
                }
                SVGAParser parser = new SVGAParser(getContext());
                parser.decodeFromURL(url2, new SVGAParser.ParseCompletion() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.P)
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        // Example: an SVGA URL starts decoding as generation 1, then a PNG URL
                        // arrives as generation 2. When the first decode finishes, 1 != 2, so the
                        // animation is dropped and the poster stays.
                        if (svgaView != null && generation == loadGeneration) {
                            svgaView.setVideoItem(videoItem);
                            svgaView.stepToFrame(0, true);//播放
                        }
                    }

                    @Override
                    public void onError() {
                    }

                }, null);
            } else {
                posterView.setVisibility(VISIBLE);
                svgaView.setVisibility(GONE);
                AppUtils.loadImageDefault(getContext(), url, posterView);
            }
        } else {
            posterView.setVisibility(GONE);
            svgaView.setVisibility(GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_images_svga;
    }
}
