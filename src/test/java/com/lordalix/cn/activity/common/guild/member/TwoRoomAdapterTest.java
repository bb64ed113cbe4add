/*
 * Lays out a RecyclerView holding a TwoRoomAdapter with one member in a bare activity, then checks
 * the first row's name and what its click starts. The started intent is read from the activity's
 * shadow, so PersonHomeActivity never runs.
 */
package com.lordalix.cn.activity.common.guild.member;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.room.model.user.UserDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** A guild member row shows the member's name, and a tap opens the member's page. */
@RunWith(RobolectricTestRunner.class)
public class TwoRoomAdapterTest {

    @Test
    public void aMemberRowShowsTheNameAndOpensThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the id and nickname are set: the row is expected to show the nickname in
        // tv_room_name and pass the id as the "user_id" extra.
        UserDetail member = new UserDetail();
        member.setUserId("42");
        member.setNickname("Kit");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Wrapped in an ArrayList so the adapter gets a mutable list.
        list.setAdapter(new TwoRoomAdapter(new ArrayList<>(Collections.singletonList(member))));
        activity.setContentView(list);
        // Layout creates the row views; without it getChildAt(0) would be null.
        Frames.laidOut(list);

        assertEquals("Kit", ((TextView) list.getChildAt(0).findViewById(R.id.tv_room_name)).getText().toString());
        list.getChildAt(0).performClick();
        // The intent the row's click recorded on the activity.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("42", opened.getStringExtra("user_id"));
    }
}
