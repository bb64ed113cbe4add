/*
 * Shows ExitRoomDialog on a bare FragmentActivity with a listener that records the confirm, so no
 * room is needed. The confirm starts disabled and reads 确认(5S). The test waits until it enables
 * and reads 确认, presses it to check that the listener ran, then presses cancel and waits for the
 * exit_room fragment to be gone.
 */
package com.lordalix.cn.activity.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicBoolean;

/** The room's exit dialog: its confirm counts down five seconds before it can be tapped; cancel closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitRoomDialogTest {

    @Test
    public void confirmIsTappedAfterItsCountdownAndCancelCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExitRoomDialog dialog = new ExitRoomDialog();
        AtomicBoolean confirmed = new AtomicBoolean();
        // An AtomicBoolean lets the lambda set a flag the test reads afterwards, since a captured
        // local must be effectively final.
        dialog.setEditRoomListener(() -> confirmed.set(true));
        dialog.show(host.getSupportFragmentManager(), "exit_room");
        View shown = SignedIn.dialog(host, "exit_room");
        TextView confirm = shown.findViewById(R.id.tv_confirm);
        assertEquals("确认(5S)", confirm.getText().toString());
        assertFalse(confirm.isEnabled());
        assertTrue(Frames.readable(confirm));

        // Waiting on isEnabled rather than on the text catches the moment the button becomes
        // tappable.
        assertTrue(Frames.until(confirm::isEnabled));
        assertEquals("确认", confirm.getText().toString());
        assertTrue(Frames.readable(confirm));
        Frames.press(confirm);
        assertTrue(confirmed.get());
        Frames.press(shown.findViewById(R.id.tv_cancel));
        assertTrue(Frames.until(() -> host.getSupportFragmentManager().findFragmentByTag("exit_room") == null));
    }
}
