package com.lordalix.cn.activity.room.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The room's barrage: start() gives every free row an item while items wait. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomCommentBarrageViewTest {

    @Test
    public void eachOfTheThreeRowsTakesAnItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomCommentBarrageView barrage = new RoomCommentBarrageView(activity);
        for (String name : new String[]{"Ann", "Bob", "Cid", "Dee"}) {
            barrage.addBarrage(new RoomCommentBarrageView.BarrageData(0, name, "hello", "", 0xFFFFFFFF, null));
        }
        barrage.start();
        assertEquals(3, barrage.getChildCount());
    }
}
