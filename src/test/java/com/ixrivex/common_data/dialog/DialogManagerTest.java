/*
 * Drives each DialogManager entry point on a Robolectric FragmentActivity. Every test shows a
 * dialog through the support FragmentManager and runs the main looper so the fragment transaction
 * commits. It then finds the dialog by its tag and clicks its buttons by resource id. The
 * callbacks record strings in a list, so one equality check covers both which callbacks fired and
 * their order. Where a dialog should close, the test checks that its tag no longer resolves once
 * the looper is idled again.
 */
package com.ixrivex.common_data.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixrivex.common_data.dialog.permission.PermissionDialog;
import com.ixrivex.common_data.span.LinkSpan;
import com.ixrivex.common_data.view.InputBoxView;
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
    /**
     * A fresh activity and manager are built before each test, so no dialog state carries over
     * between tests.
     */
    private FragmentActivity activity;
    private FragmentManager fm;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fm = activity.getSupportFragmentManager();
    }

    /**
     * Fragment commits and dismissals are posted to the main looper, so nothing appears or
     * disappears until this runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bottomArrayDialogReturnsTheTappedItem() {
        List<String> chosen = new ArrayList<>();
        // The dialog object is returned directly, so its view can be reached without a tag lookup.
        ListDialogFragment dialog = DialogManager.showBottomArrayDialog(fm, new ListDialogFragment.EmptySelectCallback() {
            @Override
            public void onSelect(String s) {
                chosen.add(s);
            }
        }, "相机", "相册");
        idle();

        // One row is added per string argument, so two items give two children.
        ViewGroup rows = dialog.getView().findViewById(R.id.ll_pay_way);
        assertEquals(2, rows.getChildCount());
        ((TextView) rows.getChildAt(1).findViewById(R.id.item_title)).performClick();
        idle();

        assertEquals(List.of("相册"), chosen);
        // Choosing an item also closes the sheet, and it is removed under the tag
        // "bottom_list_dialog".
        assertNull(fm.findFragmentByTag("bottom_list_dialog"));
    }

    @Test
    public void datePickerReturnsThePickedDay() {
        List<String> picked = new ArrayList<>();
        // TYPE_FULL_DATE picks a year-month-day picker, which the cast below relies on.
        DialogManager.showDateDialog(fm, DatePickerDialog.TYPE_FULL_DATE, picked::add);
        idle();
        DatePickerDialog dialog = (DatePickerDialog) fm.findFragmentByTag("date_dialog");

        // February of a leap year keeps its 29th day.
        ((FullDatePickerView) dialog.getPickerView()).setDate(2000, 2, 29);
        // The picked day is reported only on confirm, not when the date is set.
        dialog.getRootView().findViewById(R.id.picker_confirm).performClick();
        idle();

        // The month is zero-padded, so year 2000, month 2 and day 29 come out as "2000-02-29".
        assertEquals(List.of("2000-02-29"), picked);
        assertNull(fm.findFragmentByTag("date_dialog"));
    }

    @Test
    public void waitDialogIsTrackedUntilDismissed() {
        // Showing a wait dialog registers it with DialogManager, which reports it through
        // isWaitDialogShowing.
        DialogManager.showWaitDialogWithText(activity, "loading");
        assertTrue(DialogManager.isWaitDialogShowing());

        // Dismissing all wait dialogs clears that tracking at once, with no looper idle needed.
        DialogManager.dismissAllWaitDialogs();
        assertFalse(DialogManager.isWaitDialogShowing());
    }

    @Test
    public void permissionDialogReportsConfirmAndCancel() {
        List<String> calls = new ArrayList<>();
        // The adapter lets the test override only confirm and cancel.
        PermissionDialog.PermissionListener listener = new PermissionDialog.PermissionListenerAdapter() {
            @Override
            public void onConfirm(PermissionDialog dialog) {
                calls.add("confirm");
                // The dialog is dismissed silently on confirm so the same tag can be shown again
                // below.
                dialog.dismissSilently();
            }

            @Override
            public void onCancel(PermissionDialog dialog) {
                calls.add("cancel");
            }
        };
        DialogManager.showPermissionDialog(fm, false, "存储权限", "用于保存图片", listener);
        idle();
        PermissionDialog dialog = (PermissionDialog) fm.findFragmentByTag("permission_dialog");
        dialog.getView().findViewById(R.id.common_set).performClick();
        idle();
        assertEquals(List.of("confirm"), calls);

        // The first dialog was removed, so this second show gets a fresh instance under the same
        // tag.
        DialogManager.showPermissionDialog(fm, false, "存储权限", "用于保存图片", listener);
        idle();
        ((PermissionDialog) fm.findFragmentByTag("permission_dialog")).getView().findViewById(R.id.common_cancel).performClick();
        idle();
        // A confirm on the first dialog and a cancel on the second leave exactly two entries, in
        // that order.
        assertEquals(List.of("confirm", "cancel"), calls);
    }

    @Test
    public void roomPasswordDialogPassesOnlyTheRightPassword() {
        List<String> calls = new ArrayList<>();
        // The expected password is handed in, so the dialog itself compares the typed text against
        // it.
        DialogManager.showInputPwdDialog(fm, "2468", new ConfirmPwdDialog.PwdCallback() {
            @Override
            public void onPassed(String pwd) {
                calls.add(pwd);
            }

            @Override
            public void onMismatch() {
                calls.add("mismatch");
            }
        });
        idle();
        View view = fm.findFragmentByTag("input_pwd").getView();
        InputBoxView box = view.findViewById(R.id.input_box_pwd);

        box.setText("1357");
        view.findViewById(R.id.common_confirm).performClick();
        idle();
        // A wrong entry reports onMismatch and keeps the dialog open for another try.
        assertNotNull(fm.findFragmentByTag("input_pwd"));
        // The same view is reused because the dialog stayed open after the mismatch.
        box.setText("2468");
        view.findViewById(R.id.common_confirm).performClick();
        idle();
        // On a match the callback receives the typed password, and the dialog closes.
        assertEquals(List.of("mismatch", "2468"), calls);
        assertNull(fm.findFragmentByTag("input_pwd"));
    }

    @Test
    public void forcedUpdateHidesSkipAndReportsUpdate() {
        List<String> calls = new ArrayList<>();
        // The true flag makes this a forced update: the skip row is hidden and only the update
        // action is offered.
        DialogManager.showForceUpdateDialog(fm, "修复若干问题", true, new UpdateDialog.OnUpdateListener() {
            @Override
            public void onUpdate(DialogFragment dialog) {
                calls.add("update");
            }

            @Override
            public void onSkip(DialogFragment dialog) {
                calls.add("skip");
            }
        });
        idle();
        View view = fm.findFragmentByTag("custom_must_update").getView();
        assertEquals("修复若干问题", ((TextView) view.findViewById(R.id.up_content)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.update_skip_ll).getVisibility());
        // The listener runs during the click itself, so no looper idle is needed before the
        // assertion.
        view.findViewById(R.id.update).performClick();
        assertEquals(List.of("update"), calls);
    }

    @Test
    public void agreementIsConfirmedOnlyOnceTicked() {
        List<String> calls = new ArrayList<>();
        // Both link spans do nothing, because only the confirm and cancel buttons are under test.
        LinkSpan noLink = new LinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }
        };
        UserReadDialog dialog = DialogManager.showUserPrivacyDialog(fm, "用户协议", new SpannableStringBuilder("协议正文"),
                new UserReadDialog.UserReadCallback() {
                    @Override
                    public void onConfirm(DialogFragment fragment) {
                        calls.add("confirm");
                    }

                    @Override
                    public void onCancel(DialogFragment fragment) {
                        calls.add("cancel");
                    }

                    @Override
                    public void onDismiss2(DialogFragment fragment) {
                    }
                }, noLink, noLink);
        idle();
        View view = dialog.getView();
        View agree = view.findViewById(R.id.common_ok);
        agree.performClick();
        // While the checkbox is unticked, the agree button reports nothing.
        assertTrue(calls.isEmpty());

        ((CheckBox) view.findViewById(R.id.cb_check)).setChecked(true);
        // Once the box is ticked, agree fires onConfirm, and cancel then fires onCancel regardless
        // of the box.
        agree.performClick();
        view.findViewById(R.id.common_cancel).performClick();
        assertEquals(List.of("confirm", "cancel"), calls);
    }
}
