/*
 * Puts InputBoxView into mode 2 and records the validity flag its input listener reports after
 * each text change.
 */
package com.ixrivex.common_data.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputBoxViewTest {

    @Test
    public void phoneModeCutsAtElevenAndIsValidOnlyThere() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InputBoxView box = new InputBoxView(activity);
        List<Boolean> checks = new ArrayList<>();
        // Only the validity flag is kept; the value argument is ignored.
        box.setInputListener((valid, value) -> checks.add(valid));
        box.setMode(2);

        box.setText("1380013");
        // The listener's latest call decides: seven digits report invalid.
        assertFalse(checks.get(checks.size() - 1));

        // Fifteen digits are cut to the first eleven, 13800138000, which reports valid.
        box.setText("138001380001234");
        assertEquals("13800138000", box.getContent());
        assertTrue(checks.get(checks.size() - 1));
    }
}
