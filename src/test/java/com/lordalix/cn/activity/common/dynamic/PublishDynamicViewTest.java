package com.lordalix.cn.activity.common.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.chat.Payload;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.CommonActivity;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.activity.main.page.dynamicsub.NewDynamicRecommendViewTest;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.event.StateBox;
import com.lordalix.cn.user.DbHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The publish page (page 1) opened from the feed: a text posted there shows up in the feed; with
 * nothing written the page refuses and nothing is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishDynamicViewTest {

    private static final BackendServer server = BackendServer.shared();

    @Before
    public void signIn() {
        com.lordalix.cn.SignedIn.user("Erin");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean feedShows(MainActivity activity, String text) {
        RecyclerView list = NewDynamicRecommendViewTest.feed(activity);
        if (list == null) {
            return false;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return find(list, text) != null;
    }

    /** Opens page 1 as the feed's post icon does. */
    private static Activity openPublishPage(Activity main) throws InterruptedException {
        // From the main screen (ARouter keeps the context it was first given, the first test's app).
        RouterBaseManager.navigateWithObject(main, "发动态", 1, Payload.ofCodeFlagTag(1, true, ""));
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("page 1 opens", intent[0]);
        return Robolectric.buildActivity(CommonActivity.class, intent[0]).setup().get();
    }

    private static void write(Activity page, String text) {
        EditText input = (EditText) page.findViewById(R.id.tv_edit_box).findViewById(R.id.et_input);
        input.setText(text);
        find(page.getWindow().getDecorView(), "发布").performClick();
    }

    @Test
    public void aWrittenTextShowsUpInTheFeed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String text = "first light " + System.nanoTime();

        Activity page = openPublishPage(main);
        write(page, text);
        waitFor(page::isFinishing);
        EventBus.getDefault().post(new StateBox(MainActivity.TAB_DYNAMIC));
        waitFor(() -> feedShows(main, text));

        assertTrue(page.isFinishing());
        assertTrue("the feed lists the new post", feedShows(main, text));
    }

    @Test
    public void withNothingWrittenThePageRefuses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity page = openPublishPage(main);

        write(page, "");
        waitFor(() -> false);

        assertEquals("请输入至少1个字", ShadowToast.getTextOfLatestToast());
        assertTrue(!page.isFinishing());
    }
}
