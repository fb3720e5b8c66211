/*
 * Tests ticket status through the real feedback screens against StubServer, whose in-memory maps
 * are read by reflection. A ticket moves from awaiting reply to replied to solved. stateOf reads
 * the first list row's state text and stateIcon reads the detail screen's icon resource. reply
 * opens the reply screen for a ticket id, types the text and taps submit. The empty-input test
 * compares server counts before and after to show that no request went out.
 */
package com.gtdev5.call_clash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gtdev5.call_clash.activity.FeedBackActivity;
import com.gtdev5.call_clash.activity.SuggestListActivity;
import com.gtdev5.call_clash.feedback.activity.FeedDetailActivity;
import com.gtdev5.call_clash.feedback.activity.FeedReplyActivity;
import com.gtdev5.call_clash.feedback.activity.FeedbackAddActivity;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The rules the feedback jobs rest on: ticket status after a staff reply and after the end, the screens' empty-input checks. */
public class BackendRulesTest extends AppTestBase {

    private static String stateOf(SuggestListActivity s) {
        // Lays out the list and reads the first row's state text. An empty string stands for no
        // row yet, so waitFor keeps polling instead of throwing.
        View row = row(s.findViewById(R.id.rc), 0);
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_state)).getText().toString();
    }

    private static int stateIcon(FeedDetailActivity d) {
        // Compares by the resource id that Robolectric's shadow records the drawable was created
        // from.
        return shadowOf(((ImageView) d.findViewById(R.id.iv_state)).getDrawable()).getCreatedFromResId();
    }

    private FeedReplyActivity reply(int id, String text) {
        // The ticket id goes in as the "data" extra.
        FeedReplyActivity rep = Robolectric.buildActivity(FeedReplyActivity.class, new Intent(app, FeedReplyActivity.class).putExtra("data", id)).setup().get();
        type(rep, R.id.et_content, text);
        // Clears earlier toasts, so a later check of the latest toast only sees this submit's
        // result.
        ShadowToast.reset();
        click(rep, R.id.tv_submit);
        return rep;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void staffReplyThenEndedTicketTakesNoReply() throws Exception {
        FeedbackAddActivity add = Robolectric.buildActivity(FeedbackAddActivity.class).setup().get();
        type(add, R.id.et_title, "闪光太弱");
        type(add, R.id.et_content, "短信闪光看不清");
        click(add, R.id.tv_submit);
        // The success panel showing is the sign that the backend stored the ticket.
        assertTrue(waitFor(() -> add.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE, 5000));
        ActivityController<SuggestListActivity> sc = Robolectric.buildActivity(SuggestListActivity.class).setup();
        // A new ticket with no replies shows 待回复 in the suggestion list.
        assertTrue(waitFor(() -> "待回复".equals(stateOf(sc.get())), 5000));
        RecyclerView rc = sc.get().findViewById(R.id.rc);
        // The backend's id is read from the adapter's first item so the test can address that
        // record.
        int id = ((ServiceItemBean) ((BaseQuickAdapter<?, ?>) rc.getAdapter()).getData().get(0)).getId();

        // the staff answers: the backend has no staff side, so its record is set as a staff answer leaves it
        Map<String, Object> t = this.<Map<Integer, Map<String, Object>>>state(server, "tickets").get(id);
        // A reply of type 2 then shows under the name 客服回复, and status 2 turns the list text to
        // 已回复, as the asserts below check. Both changes are made while holding the server's
        // monitor.
        synchronized (server) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("type", 2);
            answer.put("describe", "请调高闪光次数");
            answer.put("addtime", "2024-01-01 10:00:00");
            answer.put("img", new ArrayList<>());
            ((List<Object>) t.get("replies")).add(answer);
            t.put("status", 2);
        }
        // The detail screen is opened only after the edit, so its first load already sees the
        // staff reply.
        FeedDetailActivity det = Robolectric.buildActivity(FeedDetailActivity.class, new Intent(app, FeedDetailActivity.class).putExtra("data", id)).setup().get();
        RecyclerView replies = det.findViewById(R.id.reply_recyclerView);
        assertTrue(waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 1, 5000));
        assertEquals(R.mipmap.ic_yhf, stateIcon(det));
        assertEquals("客服回复", ((TextView) row(replies, 0).findViewById(R.id.tv_name)).getText().toString());
        // The list was built before the reply, so a pause and resume cycle is what makes it fetch
        // again for the wait below.
        sc.pause().resume();
        assertTrue(waitFor(() -> "已回复".equals(stateOf(sc.get())), 5000));

        // Ending the ticket from the detail screen must flip its icon to ic_yjj and the list text
        // to 已解决.
        click(det, R.id.tv_close);
        assertTrue(waitFor(() -> stateIcon(det) == R.mipmap.ic_yjj, 5000));
        sc.pause().resume();
        assertTrue(waitFor(() -> "已解决".equals(stateOf(sc.get())), 5000));
        // a solved ticket takes no more replies
        FeedReplyActivity late = reply(id, "再问一下");
        // A reply to a solved ticket must come back as the refusal toast, with the reply screen
        // left open.
        assertTrue(waitFor(() -> "回复失败工单已结束".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(late.isFinishing());
    }

    @Test
    public void emptyTitleOrContentIsRefusedByTheScreen() throws Exception {
        // These counts, taken before any tap, let the end of the test prove that nothing reached
        // the backend.
        int tickets = this.<Map<?, ?>>state(server, "tickets").size(), feedbacks = this.<List<?>>state(server, "feedbacks").size();
        FeedbackAddActivity add = Robolectric.buildActivity(FeedbackAddActivity.class).setup().get();
        // With both fields empty, the title check fires first.
        click(add, R.id.tv_submit);
        assertEquals("反馈标题不能为空哦", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_title, "标题");
        click(add, R.id.tv_submit);
        assertEquals("反馈内容不能为空哦", ShadowToast.getTextOfLatestToast());

        FeedBackActivity quick = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(quick, R.id.btn_submit);
        assertEquals("请输入您的联系方式", ShadowToast.getTextOfLatestToast());
        type(quick, R.id.edt_phone, "13800000009");
        // Content made only of spaces is refused like empty content.
        type(quick, R.id.edt_content, "   ");
        click(quick, R.id.btn_submit);
        assertEquals("请输入您的建议", ShadowToast.getTextOfLatestToast());

        // Id 1 need not exist, since the empty-text check refuses before any request.
        reply(1, "");
        assertEquals("回复内容不能为空哦", ShadowToast.getTextOfLatestToast());
        // Gives any request that slipped through 300 ms to land before the counts are compared.
        waitFor(() -> false, 300);
        assertEquals(tickets, this.<Map<?, ?>>state(server, "tickets").size());
        assertEquals(feedbacks, this.<List<?>>state(server, "feedbacks").size());
        // The add screen still shows its form rather than the success panel.
        assertEquals(View.VISIBLE, add.findViewById(R.id.nestedScrollView).getVisibility());
        assertFalse(add.isFinishing() || quick.isFinishing());
    }
}
