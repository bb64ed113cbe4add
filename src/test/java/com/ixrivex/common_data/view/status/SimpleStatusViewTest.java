/*
 * Sets SimpleStatusView's checked and unchecked labels and checks that the check box text follows
 * the box state when the labels change.
 */
package com.ixrivex.common_data.view.status;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleStatusViewTest {

    @Test
    public void newLabelsShowWhenTheBoxIsResetFromChecked() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SimpleStatusView status = new SimpleStatusView(activity, null);
        // The first argument is the checked label and the second the unchecked one, as the
        // assertions below show.
        status.updateTexts("已关注", "关注");
        status.check();
        assertEquals("已关注", status.getCheckBox().getText().toString());

        // The box goes back to unchecked (its default) and must show the new unchecked label.
        status.updateTexts("已拉黑", "拉黑");
        assertEquals("拉黑", status.getCheckBox().getText().toString());
        // Checking again shows the new checked label.
        status.check();
        assertEquals("已拉黑", status.getCheckBox().getText().toString());
    }
}
