/*
 * Tests FeedbackActivity and ContactUsActivity. Feedback text must reach the server, empty text is
 * refused on the spot, and nothing is sent without a network. The contact screen must show its
 * lines and close on back.
 */
package com.lorvatec.qianfan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.enguan.qianfan.R;
import com.lorvatec.qianfan.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void typedTextReachesTheServerAndEmptyTextIsRefused() throws Exception {
        // Counts feedback other tests may already have left on the shared server.
        int before = TestSupport.server().feedback().size();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View submit = feedback.findViewById(R.id.submit_btn);
        submit.performClick();
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());

        // nanoTime makes the text unique, so contains finds this test's own submission.
        final String text = "很好用" + System.nanoTime();
        EditText input = (EditText) feedback.findViewById(R.id.opinion_edt);
        input.setText(text);
        submit.performClick();
        // The input is cleared as soon as the button is clicked, before the server answers.
        assertEquals("", input.getText().toString());
        TestSupport.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        List<String> received = TestSupport.server().feedback();
        assertEquals(before + 1, received.size());
        assertTrue(received.contains(text));

        // Without a network the worker thread's check says so, and nothing is sent.
        shadowOf((ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Resetting the toasts means waitFor matches only a toast from this attempt.
        ShadowToast.reset();
        input.setText(text);
        submit.performClick();
        TestSupport.waitFor(() -> feedback.getString(R.string.network_timeout)
                .equals(ShadowToast.getTextOfLatestToast()));
        // An unchanged count shows nothing was sent.
        assertEquals(before + 1, TestSupport.server().feedback().size());
    }

    @Test
    public void contactUsShowsItsLinesAndBackClosesIt() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals("联系我们", ((TextView) contact.findViewById(R.id.title)).getText().toString());
        for (int id : new int[] {R.id.phoneNumb_tv, R.id.email_tv}) {
            TextView line = (TextView) contact.findViewById(id);
            assertEquals(View.VISIBLE, line.getVisibility());
            assertTrue(line.getText().length() > 0);
        }
        assertFalse(contact.isFinishing());
        contact.findViewById(R.id.go_back).performClick();
        assertTrue(contact.isFinishing());
    }
}
