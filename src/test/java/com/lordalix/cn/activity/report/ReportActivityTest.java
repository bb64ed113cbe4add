/*
 * End-to-end check of reporting a user, run against the shared backend. The test signs in a
 * reporter, adds a target user and opens the report page through the router path with the type and
 * id extras. It captures the intent the router started and builds ReportActivity from it. Then it
 * walks the page: submitting without a reason gives a toast; it picks a tag, types text and hands
 * in a picture. It checks the report stored on the server, including the uploaded image, and that
 * the success page opens and closes.
 */
package com.lordalix.cn.activity.report;

import static com.lordalix.cn.activity.report.ReportConstantsKt.REPORT_TYPE;
import static com.lordalix.cn.activity.report.ReportConstantsKt.REPORT_TYPE_USER;
import static com.lordalix.cn.activity.report.ReportConstantsKt.REPORT_UPLOAD_ID;
import static com.lordalix.cn.activity.report.ReportConstantsKt.REPORT_USER_ID;
import static com.lordalix.cn.SignedIn.find;
import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

/**
 * Reporting a user (through the report route, as the room menu does): without a reason the page refuses; with a reason and
 * a picture the picture is uploaded, the report reaches the server and the success page follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as on a device, so a button has its real size
public class ReportActivityTest {

    /**
     * Process-wide backend; its report list and stored objects are read directly in the
     * assertions.
     */
    private static final BackendServer server = BackendServer.shared();

    @Test
    public void aUserIsReportedWithAReasonAndAPicture() throws Exception {
        String me = SignedIn.user("举报人");
        String other = server.backend().addUser("13900002222", "pw", "被举报").getString("userId");
        // Both the upload id and the user id are the target's numeric user id, parsed from the
        // string id the backend returns.
        RouterBaseManager.navigateByPathWithPairs("/module/ReportActivity", Pair.create(REPORT_TYPE, REPORT_TYPE_USER),
                Pair.create(REPORT_UPLOAD_ID, Integer.parseInt(other)), Pair.create(REPORT_USER_ID, Integer.parseInt(other)));
        // Robolectric records the start instead of running it, so the routed intent, with its
        // extras, is taken here.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, start).setup().get();

        // Layout is needed before onScreen can judge sizes and positions.
        Frames.laidOut(report);
        assertTrue(Frames.onScreen(report.findViewById(R.id.tv_submit)));
        assertTrue(Frames.onScreen(report.findViewById(R.id.et_content)));
        // No tag is chosen yet, so submitting must be refused with a toast.
        report.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择举报类型", SignedIn.toast());

        RecyclerView tags = report.findViewById(R.id.recycler_view);
        // The tags load asynchronously, so the list is polled until the 诈骗 text appears.
        assertTrue(waitFor(() -> find(tags, "诈骗") != null));
        View tag = find(tags, "诈骗");
        // Climbs from the text view up to the direct child of the list, the item view itself,
        // which is what gets clicked.
        while (tag.getParent() != tags) {
            tag = (View) tag.getParent();
        }
        Frames.laidOut(report);
        assertTrue(Frames.onScreen(tag));
        tag.performClick();
        // Each poll lays the page out again, and the check passes once the 诈骗 view reports itself
        // checked.
        assertTrue(Frames.until(() -> Frames.laidOut(report) != null && ((Checkable) find(tags, "诈骗")).isChecked()));
        ((EditText) report.findViewById(R.id.et_content)).setText("骗我充值");

        LocalMedia media = SignedIn.picture(report.getCacheDir(), "proof.png");
        ArrayList<LocalMedia> picked = new ArrayList<>(Collections.singletonList(media));
        // The picker's result intent is built from the one picture and passed into
        // onActivityResult directly, as if the picker had returned.
        report.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        report.findViewById(R.id.tv_submit).performClick();

        List<JSONObject> reports = server.backend().community.reports;
        // Upload and submit are asynchronous, so the server's list is polled for a report from
        // this reporter.
        assertTrue(waitFor(() -> reports.stream().anyMatch(r -> me.equals(r.getString("from")))));
        JSONObject sent = reports.stream().filter(r -> me.equals(r.getString("from"))).findFirst().get();
        assertEquals(other, sent.getString("reportUserId"));
        // The 诈骗 tag is expected to reach the server as reportType 5.
        assertEquals(5, sent.getIntValue("reportType"));
        assertEquals("骗我充值", sent.getString("content"));
        String images = sent.getString("images");
        // The images field must end with a stored object's key without its /media/ prefix; a key
        // /media/x/proof.png would need images to end with x/proof.png, which shows the picture
        // was uploaded before the report was sent.
        assertTrue(images, server.backend().objects.keySet().stream()
                .anyMatch(path -> images.endsWith(path.substring("/media/".length()))));
        assertTrue(waitFor(report::isFinishing));
        // Read from the report activity's own shadow, since it started the success page before
        // finishing.
        Intent success = shadowOf(report).getNextStartedActivity();
        assertEquals(ReportSuccessActivity.class.getName(), success.getComponent().getClassName());
        Activity done = SignedIn.open(success);
        assertTrue(Frames.onScreen(Frames.laidOut(done).findViewById(R.id.tv_over)));
        // The success page's button closes it.
        done.findViewById(R.id.tv_over).performClick();
        assertTrue(done.isFinishing());
    }
}
