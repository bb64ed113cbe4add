package com.lordalix.cn.activity.room.lm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The two-column seat list (room template 2): its seven seats stay in the list when one of them changes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TwoColumnLayoutManagerTest {

    @Test
    public void theSevenSeatsStayWhenASeatChanges() {
        CircleLayoutManagerTest.sevenSeatsStayWhenOneChanges(TwoColumnLayoutManager::new);
    }
}
