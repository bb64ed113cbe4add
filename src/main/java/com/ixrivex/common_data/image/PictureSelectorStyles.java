/*
 * Builds a PictureSelectorUIStyle for the picture selector library. Colours come from parsed hex
 * strings or the shared resource module, drawables and strings are resource ids, and text sizes
 * are plain numbers. Each call to createDefaultStyle makes a fresh object and no state is kept, so
 * a caller may change the returned style without affecting later calls. Fields that need a Context
 * (pixel heights, a padding, the text resources and a few selected-text settings) are filled only
 * when PictureAppMaster supplies an application context.
 */
package com.ixrivex.common_data.image;

import android.content.Context;
import android.graphics.Color;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.tools.ScreenUtils;

 public class PictureSelectorStyles{

    /**
     * Fields are assigned one after another, so a later assignment to the same field replaces an
     * earlier one. This matters for picture_top_titleRightTextColor, which is set twice.
     */
    public static PictureSelectorUIStyle createDefaultStyle() {
        PictureSelectorUIStyle selectorUIStyle = new PictureSelectorUIStyle();
        selectorUIStyle.isNewSelectStyle = false;

        // Color.parseColor accepts the #RRGGBB form and throws IllegalArgumentException on a
        // malformed string, so each literal here must keep that form or the whole method fails
        // when called.
        selectorUIStyle.picture_statusBarBackgroundColor = Color.parseColor("#161B24");//状态栏背景色
        selectorUIStyle.picture_statusBarChangeTextColor = true;

        // 整个 picture_list_wrap 背景色
        selectorUIStyle.picture_container_backgroundColor = Color.parseColor("#161B24");
        selectorUIStyle.picture_navBarColor = -1;

        // 选择器默认样式
        selectorUIStyle.picture_check_style = R.drawable.picture_checkbox_selector_ex;
        selectorUIStyle.picture_top_leftBack = R.mipmap.picture_back;
        // 标题右边选择完成按钮
        selectorUIStyle.picture_top_titleRightTextColor = new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")};
        selectorUIStyle.picture_top_titleRightTextSize = 14;
        selectorUIStyle.picture_top_titleTextSize = 18;
        selectorUIStyle.picture_top_titleTextColor = AppUtils.getColor(R.color.white);
        selectorUIStyle.picture_top_titleBarBackgroundColor = Color.parseColor("#161B24");

        // 相册列表
        selectorUIStyle.picture_album_textSize = 16;
        selectorUIStyle.picture_album_backgroundStyle = R.drawable.picture_item_select_bg;
        selectorUIStyle.picture_album_textColor = Color.parseColor("#FFFFFF");
        selectorUIStyle.picture_top_titleArrowUpDrawable = R.mipmap.ic_arrow_up;
        selectorUIStyle.picture_top_titleArrowDownDrawable = R.mipmap.ic_arrow_down;

        // 底部预览与完成按钮
        selectorUIStyle.picture_bottom_previewTextSize = 16;
        // Both entries of the preview colour array are the same grey, so the preview text looks
        // the same in either state the array covers.
        selectorUIStyle.picture_bottom_previewTextColor = new int[]{Color.parseColor("#9b9b9b"), Color.parseColor("#9b9b9b")};
        // Unlike the preview colours, the complete button's array has two different entries: the
        // same grey first, and the shared module's main_color second.
        selectorUIStyle.picture_bottom_completeTextColor = new int[]{Color.parseColor("#9b9b9b"), AppUtils.getColor(R.color.main_color)};
        selectorUIStyle.picture_bottom_barBackgroundColor = Color.parseColor("#161B24");

        // 图片列表item 样式
        selectorUIStyle.picture_adapter_item_camera_backgroundColor = Color.parseColor("#2D323A");
        selectorUIStyle.picture_adapter_item_camera_textColor = Color.parseColor("#999999");
        selectorUIStyle.picture_adapter_item_camera_textSize = 14;
        selectorUIStyle.picture_adapter_item_camera_textTopDrawable = R.mipmap.ic_camera;

        // 完成按钮数字角标样式
        selectorUIStyle.picture_bottom_completeRedDotTextColor = -1;
        selectorUIStyle.picture_bottom_completeRedDotBackground = R.drawable.picture_num_oval_ex;

        // 图片列表字体样式
        selectorUIStyle.picture_adapter_item_textSize = 12;
        selectorUIStyle.picture_adapter_item_textColor = Color.parseColor("#FFFFFF");

        // 音频、视频字体图标
        selectorUIStyle.picture_adapter_item_video_textLeftDrawable = R.mipmap.picture_icon_video;
        selectorUIStyle.picture_adapter_item_audio_textLeftDrawable = R.mipmap.picture_icon_audio;

        // 原图按钮选中样式
        selectorUIStyle.picture_bottom_originalPictureTextSize = 14;
        selectorUIStyle.picture_bottom_originalPictureCheckStyle = R.drawable.picture_original_wechat_checkbox;
        selectorUIStyle.picture_bottom_originalPictureTextColor = Color.parseColor("#FFFFFF");

        // 标题右边选择完成按钮
        selectorUIStyle.picture_top_titleRightTextColor = new int[]{Color.WHITE};
        selectorUIStyle.picture_top_titleRightTextDefaultBackground = R.drawable.picture_send_button_default_bg_ex;
        selectorUIStyle.picture_top_titleRightTextNormalBackground = R.drawable.picture_send_button_bg_ex;
        // Pixel sizes need a Context. When none is available they and the texts are left as the
        // freshly constructed style holds them, while the colours and drawables set above still
        // apply.
        Context appContext = PictureAppMaster.getInstance().getApp().getAppContext();
        if (appContext != null) {
            // dip2px converts density-independent pixels to device pixels, so the bar height
            // scales with the screen; for example, 48 dp is about 144 px at a density of 3.
            selectorUIStyle.picture_top_titleBarHeight = ScreenUtils.dip2px(appContext, 48);
            // The text fields take ints from R.string, not strings, so changing the wording means
            // editing the string resources rather than this method.
            selectorUIStyle.picture_top_titleRightDefaultText = R.string.picture_send;
            selectorUIStyle.picture_top_titleRightNormalText = R.string.picture_cancel;

            selectorUIStyle.picture_bottom_barHeight = ScreenUtils.dip2px(appContext, 45);
            selectorUIStyle.picture_bottom_previewDefaultText = R.string.picture_preview;
            selectorUIStyle.isCompleteReplaceNum = true;
            selectorUIStyle.picture_bottom_previewNormalText = R.string.picture_preview_num;
            selectorUIStyle.picture_bottom_originalPictureText = R.string.picture_original_image;

            selectorUIStyle.picture_bottom_completeDefaultText = R.string.picture_please_select;
            selectorUIStyle.picture_bottom_completeNormalText = R.string.picture_completed;

            selectorUIStyle.picture_adapter_item_camera_text = R.string.picture_take_picture;
            // The 3 dp gap between the title and its arrow drawable is converted with the same
            // context as the bar heights, so it is also missing when no context is available.
            selectorUIStyle.picture_top_titleArrowLeftPadding = ScreenUtils.dip2px(appContext, 3);
            selectorUIStyle.picture_bottom_selectedText = R.string.picture_select;

            selectorUIStyle.picture_bottom_selectedTextColor = Color.parseColor("#FFFFFF");
            selectorUIStyle.picture_bottom_selectedTextSize = 16;

            selectorUIStyle.picture_bottom_selectedCheckStyle = R.drawable.picture_wechat_select_cb;
        }
        return selectorUIStyle;
    }


}
