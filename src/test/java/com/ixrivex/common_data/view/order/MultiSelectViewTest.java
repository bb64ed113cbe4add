/*
 * Gives MultiSelectView its tags as TagItem lambdas that return their labels, and ticks one by
 * clicking its view in fl_content. It then reads the selected labels after a second setTagItems
 * call.
 */
package com.ixrivex.common_data.view.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixrivex.common_data.model.tag.TagItem;
import com.sysavia.common_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Tags picked as check boxes. */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectViewTest {

    @Test
    public void tagsAddedLaterLeaveTheTickedOnesTicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiSelectView select = new MultiSelectView(activity);
        select.setTagItems(Arrays.<TagItem>asList(() -> "唱歌", () -> "跳舞"));
        ((ViewGroup) select.findViewById(R.id.fl_content)).getChildAt(1).performClick();

        select.setTagItems(Collections.<TagItem>singletonList(() -> "游戏"));
        // 跳舞, the second tag clicked above, must remain the only selected label after 游戏 is passed
        // in.
        assertEquals(Collections.singletonList("跳舞"), select.getSelectLabels());
    }
}
