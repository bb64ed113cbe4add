/*
 * Plays a voice clip through CountdownView under Robolectric's ShadowMediaPlayer and reads the
 * countdown label as the main looper's clock advances, checking that a second click stops it.
 */
package com.ixrivex.common_data.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sysavia.common_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {
    /**
     * The URL is only a key for the shadow media info registered below; nothing is fetched.
     */
    private static final String VOICE = "http://127.0.0.1/voice.mp3";

    @Test
    public void playingCountsDownAndASecondTapResetsTheLabel() {
        // MediaInfo(3000, 0) gives the clip a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOICE), new ShadowMediaPlayer.MediaInfo(3000, 0));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountdownView voice = new CountdownView(activity);
        activity.setContentView(voice);
        TextView label = voice.findViewById(R.id.tv_countdown);

        voice.setAudioWithDuration(VOICE, 3);
        // The label shows whole seconds followed by a double quote.
        assertEquals("3\"", label.getText().toString());

        voice.performClick();
        // Advancing 1100 ms runs the main looper past one second of playback, so 3 drops to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("2\"", label.getText().toString());

        // The second tap stops: the full length shows again and no longer counts down.
        voice.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("3\"", label.getText().toString());
    }
}
