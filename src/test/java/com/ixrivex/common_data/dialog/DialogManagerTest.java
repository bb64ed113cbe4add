package com.ixrivex.common_data.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixrivex.common_data.view.chooser.FullDatePickerView;
import com.ixrivex.common_data.view.chooser.dialog.DatePickerDialog;
import com.sysavia.common_lib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {
    private FragmentActivity activity;
    private FragmentManager fm;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fm = activity.getSupportFragmentManager();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bottomArrayDialogReturnsTheTappedItem() {
        List<String> chosen = new ArrayList<>();
        ListDialogFragment dialog = DialogManager.showBottomArrayDialog(fm, new ListDialogFragment.EmptySelectCallback() {
            @Override
            public void onSelect(String s) {
                chosen.add(s);
            }
        }, "相机", "相册");
        idle();

        ViewGroup rows = dialog.getView().findViewById(R.id.ll_pay_way);
        assertEquals(2, rows.getChildCount());
        ((TextView) rows.getChildAt(1).findViewById(R.id.item_title)).performClick();
        idle();

        assertEquals(List.of("相册"), chosen);
        assertNull(fm.findFragmentByTag("bottom_list_dialog"));
    }

    @Test
    public void datePickerReturnsThePickedDay() {
        List<String> picked = new ArrayList<>();
        DialogManager.showDateDialog(fm, DatePickerDialog.TYPE_FULL_DATE, picked::add);
        idle();
        DatePickerDialog dialog = (DatePickerDialog) fm.findFragmentByTag("date_dialog");

        // February of a leap year keeps its 29th day.
        ((FullDatePickerView) dialog.getPickerView()).setDate(2000, 2, 29);
        dialog.getRootView().findViewById(R.id.picker_confirm).performClick();
        idle();

        assertEquals(List.of("2000-02-29"), picked);
        assertNull(fm.findFragmentByTag("date_dialog"));
    }

    @Test
    public void waitDialogIsTrackedUntilDismissed() {
        DialogManager.showWaitDialogWithText(activity, "loading");
        assertTrue(DialogManager.isWaitDialogShowing());

        DialogManager.dismissAllWaitDialogs();
        assertFalse(DialogManager.isWaitDialogShowing());
    }
}
