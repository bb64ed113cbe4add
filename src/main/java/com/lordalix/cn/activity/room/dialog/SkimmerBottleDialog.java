/*
 * Shows a bottom-anchored dialog that is 90% of the screen height and contains an SVGA animation
 * decoded from the bundled asset. Once decoding finishes, the callback loads the result into the
 * image view and starts playback from the first frame. Decoding errors are ignored. setListener
 * only stores a presenter reference.
 */
package com.lordalix.cn.activity.room.dialog;

import androidx.annotation.NonNull;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomMidPresenter;

/**
 * 去捞瓶子
 */
public class SkimmerBottleDialog extends BaseDialogFragment {
    private SVGAImageView frameView;

    private RoomMidPresenter listener;

    public void setListener(RoomMidPresenter listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPicker(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept as a field so that the decode callback can reach the view after this method
        // returns.
        frameView = view.findViewById(R.id.person_frame_svga);
        ImageView iv_guangbo = view.findViewById(R.id.iv_guangbo);
        SVGAParser svgaParser=new SVGAParser(getContext());
        // The decode completes through the callback rather than inline, so the view is filled only
        // once the callback runs.
        svgaParser.decodeFromAssets("pingzi.svga",new SVGAParser.ParseCompletion() {
            @RequiresApi(api = Build.VERSION_CODES.P)
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                // Checks that the view reference is set before using it when the callback runs.
                if (frameView!=null){
                    frameView.setVideoItem(videoItem);
                    // Moves the animation to frame 0, and the true flag starts playback from
                    // there.
                    frameView.stepToFrame(0,true);
                }
            }

            @Override
            public void onError() {
            }
        },null);
    }

    @Override
    protected int getGravity() {
        // Anchors the dialog to the bottom of the screen, and together with the 0.9 height ratio
        // it rises from the bottom edge.
        return Gravity.BOTTOM;
    }

    @Override
    public float getHeightRatio() {
        return 0.9f;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_skimmer_bottle;
    }
}
