package com.lordalix.cn.transit;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.DrawableRes;

import com.lordalix.cn.R;
import com.lordalix.cn.nav.AppConfig;

import com.lordalix.cn.model.user3.LevelBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Pictures and small animations the room and rank views share: the avatar shown for a hidden
 * (mystery) user, the level backgrounds, the scale-in of a view.
 */
public class ViewHelper {

    private static final Random RANDOM = new Random();
    private static final long SCALE_IN_MILLIS = 300;

    /** A default avatar of either gender, picked at random, for a user who hides from the lists. */
    @DrawableRes
    public int randomAvatarResource() {
        return AppConfig.Gender.getDefaultAvatar(RANDOM.nextBoolean() ? 1 : 2);
    }

    /** Background of a user's enter-room message; from level 26 on it has its own picture. */
    @DrawableRes
    public int levelBackgroundDrawable(int level) {
        return level >= 26 ? R.mipmap.lv_iocn26 : R.drawable.shape_room_chat_round_1;
    }

    /** Background of a level label, none below level 1. */
    @DrawableRes
    public int levelGradeDrawable(int level) {
        return AppConfig.VipLevel.getLevelIcon(level);
    }

    /** The tags of level group n (1-based, ten levels each): one per level, with its label. */
    public List<LevelBanner> buildLevelTags(int group) {
        List<LevelBanner> tags = new ArrayList<>();
        for (int level = (group - 1) * 10 + 1; level <= group * 10; level++) {
            LevelBanner tag = new LevelBanner();
            tag.setTitle("Lv " + level);
            tag.setIcon(levelGradeDrawable(level));
            tags.add(tag);
        }
        return tags;
    }

    /** The view grows from its centre to full size. */
    public static void scaleInView(Context context, View view) {
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(SCALE_IN_MILLIS);
        view.startAnimation(animation);
    }
}
