/*
 * End-to-end tests of the about screen's feedback routes, run against StubServer with the
 * ShadowInetAddresses shadow. Each route starts at AboutActivity. next taps a view and returns the
 * intent it started, open checks that intent's target class and builds the activity, and text and
 * resId read what a screen shows. The ticket test first runs the app's launch so the upload
 * settings exist, then checks uploaded bytes in the server's oss objects map. The other tests call
 * HttpHelper directly, bind an adapter by hand, or check pages loaded from assets.
 */
package com.gtdev5.call_clash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.call_clash.activity.*;
import com.gtdev5.call_clash.feedback.HttpHelper;
import com.gtdev5.call_clash.feedback.activity.*;
import com.gtdev5.call_clash.feedback.adapter.FeedReplyAdapter;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ReplyBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J16 quick feedback, J17 tickets, J18 suggestion list and image viewers, J19 help, privacy policy and user agreement. */
@Config(shadows = ShadowInetAddresses.class)
public class FeedbackTest extends AppTestBase {

    /** Taps the view and returns the screen it starts. */
    private static Intent next(Activity from, View v) {
        // The main looper runs after the click so posted click handling can start its activity.
        // Returns null if nothing started.
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent i) {
        // Fails at once if the tap opened a different screen than expected.
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static int resId(Activity a, int id) {
        return resId(a.getWindow().getDecorView(), id);
    }

    private static int resId(View v, int id) {
        // Matches images by the resource id the drawable was loaded from.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Each route in these tests starts from this screen.
     */
    private AboutActivity about() {
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @Test
    public void quickFeedbackReachesBackend() throws Exception {
        Activity about = about();
        FeedBackActivity a = open(FeedBackActivity.class, next(about, about.findViewById(R.id.tv_feedback)));
        type(a, R.id.edt_phone, "13800000009");
        type(a, R.id.edt_content, "来电闪光很好用");
        click(a, R.id.btn_submit);
        // The screen finishing is taken as the submit having succeeded.
        assertTrue(waitFor(a::isFinishing, 5000));
        List<Map<String, Object>> all = state(server, "feedbacks");
        // The last record is the one this test sent; the server is static and shared by every
        // test, so earlier records may be there.
        Map<String, Object> f = all.get(all.size() - 1);
        assertEquals("来电闪光很好用", f.get("feedmsg"));
        assertEquals("13800000009", f.get("contact"));
        // The device field must match what the app stored under "device" in preferences.
        assertEquals(sp.getString("device", ""), f.get("device"));
    }

    private File png(int size) throws Exception {
        // The size is part of the name, so png(8) and png(9) are separate files; the same size
        // rewrites the same file.
        File f = new File(app.getFilesDir(), "pick" + size + ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            // A blank square bitmap, so each size gives different PNG bytes.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    private static boolean holds(Collection<byte[]> objects, byte[] b) {
        // Compares arrays by content, not identity.
        return objects.stream().anyMatch(o -> Arrays.equals(o, b));
    }

    /** Taps the screen's first picture cell and hands the files back as the picker's choice. */
    private static void pick(Activity a, File... files) {
        // Tapping the first picture cell is expected to launch the content picker for a result.
        row(a.findViewById(R.id.recyclerView_pic), 0).findViewById(R.id.iv_pic).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The first file seeds the ClipData and the rest are added as items, as a multi-select
        // result arrives; at least one file is required.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Delivers the result straight to the activity as if the picker had returned.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked);
    }

    @Test
    public void ticketWithTwoImagesListedDetailedRepliedEnded() throws Exception {
        // The splash run is what saves the ali_oss settings; the wait confirms they can be read
        // before any upload.
        launch();
        assertTrue(waitFor(() -> Utils.getAliOssBean() != null, 5000));
        Activity about = about();
        ActivityController<FeedbackListActivity> lc = Robolectric.buildActivity(FeedbackListActivity.class,
                next(about, about.findViewById(R.id.tv_my_feedback))).setup();
        FeedbackListActivity list = lc.get();
        // An empty list shows the library's ll_empty view.
        assertTrue(waitFor(() -> list.findViewById(com.gtdev5.geetolsdk.R.id.ll_empty).getVisibility() == View.VISIBLE, 5000));
        FeedbackAddActivity add = open(FeedbackAddActivity.class, next(list, list.findViewById(R.id.tv_add)));
        // Taps the third feedback-type option, whose label 网络问题 the list shows later.
        row(add.findViewById(R.id.recyclerView), 2).performClick();
        // the picker returns two images
        File[] files = {png(8), png(9)};
        // The original bytes are kept to compare with what the server stores and serves.
        byte[][] images = {Files.readAllBytes(files[0].toPath()), Files.readAllBytes(files[1].toPath())};
        pick(add, files);
        type(add, R.id.et_title, "闪光不亮");
        type(add, R.id.et_content, "来电时闪光灯不亮");
        // with no storage settings, the screen hides its progress and says so
        String oss = sp.getString("ali_oss", "");
        sp.edit().remove("ali_oss").commit();
        click(add, R.id.tv_submit);
        // A failed upload must hide the progress bar and toast 图片上传失败, leaving the form in place.
        assertEquals(View.GONE, add.findViewById(R.id.progressBar).getVisibility());
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        sp.edit().putString("ali_oss", oss).commit();
        click(add, R.id.tv_submit);
        // The longer 15 s wait covers two uploads plus the ticket request.
        assertTrue(waitFor(() -> add.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE, 15000));
        // Reflection goes two levels deep: the server's oss field, then that object's objects map.
        Map<String, byte[]> objects = state(state(server, "oss"), "objects");
        assertTrue(holds(objects.values(), images[0]) && holds(objects.values(), images[1]));

        // A pause and resume makes the list fetch again and show the new ticket.
        lc.pause().resume();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 1, 5000));
        assertEquals("网络问题", text(row(rows, 0), R.id.tv_feed_type));
        // The detail screen is built from the intent that the row tap starts.
        ActivityController<FeedDetailActivity> dc = Robolectric.buildActivity(FeedDetailActivity.class, next(list, row(rows, 0))).setup();
        FeedDetailActivity det = dc.get();
        RecyclerView pics = det.findViewById(R.id.pic_recyclerView);
        assertTrue(waitFor(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 2, 5000));
        // The detail text joins the title and the content with a newline.
        assertEquals("闪光不亮\n来电时闪光灯不亮", text(det, R.id.tv_content));
        List<byte[]> shown = new ArrayList<>();
        for (Object img : ((BaseQuickAdapter<?, ?>) pics.getAdapter()).getData()) {
            // Fetches each shown image path over HTTP, so the check covers what the server hands
            // back, not only what it stored.
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(((ImageBean) img).getPath()).build()).execute()) {
                shown.add(r.body().bytes());
            }
        }
        assertTrue(holds(shown, images[0]) && holds(shown, images[1]));

        // The reply screen finishing marks a successful reply.
        FeedReplyActivity rep = open(FeedReplyActivity.class, next(det, det.findViewById(R.id.tv_submit)));
        type(rep, R.id.et_content, "换了手机也一样");
        click(rep, R.id.tv_submit);
        assertTrue(waitFor(rep::isFinishing, 5000));
        // A resume reloads the detail screen, so the new reply appears.
        dc.pause().resume();
        RecyclerView replies = det.findViewById(R.id.reply_recyclerView);
        assertTrue(waitFor(() -> replies.getAdapter().getItemCount() == 1, 5000));
        assertEquals("换了手机也一样", text(row(replies, 0), R.id.tv_content));

        // Ending the ticket must switch both the detail icon and the list row icon to ic_yjj.
        click(det, R.id.tv_close);
        assertTrue(waitFor(() -> resId(det, R.id.iv_state) == R.mipmap.ic_yjj, 5000));
        lc.pause().resume();
        assertTrue(waitFor(() -> resId(row(rows, 0), R.id.iv_state) == R.mipmap.ic_yjj, 5000));

        // a new picture under the first one's name (as on another phone) is stored beside it
        Files.write(files[0].toPath(), Files.readAllBytes(png(10).toPath()));
        FeedbackAddActivity again = open(FeedbackAddActivity.class, next(list, list.findViewById(R.id.tv_add)));
        pick(again, files[0]);
        type(again, R.id.et_title, "还是不亮");
        type(again, R.id.et_content, "又试了一次");
        click(again, R.id.tv_submit);
        assertTrue(waitFor(() -> again.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE, 15000));
        // The first upload's bytes must still be among the objects, so the second upload under the
        // same name did not replace them.
        assertTrue(holds(objects.values(), images[0]));
    }

    @Test
    public void recycledReplyRowWithoutPicturesHidesTheGrid() {
        // Two replies: the first has one image and the second has none.
        FeedReplyAdapter adapter = new FeedReplyAdapter(GsonUtils.jsonToList("[{\"describe\":\"a\",\"img\":[{\"path\":\"a.png\"}]},{\"describe\":\"b\"}]", ReplyBean.class));
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // Binding one holder twice mimics RecyclerView reusing a row.
        BaseViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // After the picture-less bind, the grid that stayed visible from the first bind must be
        // GONE.
        assertEquals(View.GONE, holder.getView(R.id.pic_recyclerView).getVisibility());
    }

    /** A callback that marks ok[i] when the backend answers success. */
    private static BaseCallback<ResultBean> succeeds(boolean[] ok, int i) {
        // Only onSuccess records anything; a failure leaves ok[i] false, so the caller's wait
        // times out and its assert fails.
        return new BaseCallback<ResultBean>() {
            public void onStart() {}
            public void onSuccess(Response r, ResultBean b) { ok[i] = b.isIssucc(); }
            public void onFailure(Request q, Exception e) {}
            public void onResponseError(Response r, int c, Exception e) {}
        };
    }

    @Test
    public void suggestionListAndImageViewers() throws Exception {
        boolean[] ok = new boolean[2];
        // Creates a suggestion directly through HttpHelper, skipping the add screen, with two
        // image names in a comma-terminated list.
        HttpHelper.addFeedback("建议", "多一些闪光效果", "其他", "a.png,b.png,", succeeds(ok, 0));
        assertTrue(waitFor(() -> ok[0], 5000));
        Activity about = about();
        SuggestListActivity sug = open(SuggestListActivity.class, next(about, about.findViewById(R.id.tv_suggest)));
        RecyclerView rc = sug.findViewById(R.id.rc);
        assertTrue(waitFor(() -> rc.getAdapter().getItemCount() == 1, 5000));
        assertEquals("类型：其他", text(row(rc, 0), R.id.tv_type));
        assertEquals("建议", text(row(rc, 0), R.id.tv_title));
        // Replies to that suggestion through HttpHelper, using the backend id taken from the
        // adapter.
        HttpHelper.replyFeedback(((com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean) ((BaseQuickAdapter<?, ?>) rc.getAdapter()).getData().get(0)).getId(),
                "截图两张", "c.png,d.png,", succeeds(ok, 1));
        assertTrue(waitFor(() -> ok[1], 5000));
        FeedDetailActivity det = open(FeedDetailActivity.class, next(sug, row(rc, 0)));
        RecyclerView pics = det.findViewById(R.id.pic_recyclerView);
        // The suggestion's two image names become two picture cells.
        assertTrue(waitFor(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 2, 5000));

        // Tapping the second cell opens the viewer at index 1, hence 2/2 in the title.
        Intent show = next(det, row(pics, 1));
        FeedImgShowActivity big = open(FeedImgShowActivity.class, show);
        ViewPager pager = big.findViewById(R.id.viewPager);
        assertEquals("图片展示(2/2)", text(big, R.id.tv_title));
        assertEquals(2, pager.getAdapter().getCount());
        // Moving the pager updates the counter in the title.
        pager.setCurrentItem(0);
        assertEquals("图片展示(1/2)", text(big, R.id.tv_title));

        // the reply's pictures, shown by the suggestion part's reply rows, open its viewer
        RecyclerView replies = det.findViewById(R.id.reply_recyclerView);
        // A reply sent through HttpHelper counts as the user's own and shows under the name 我.
        assertEquals("我", text(row(replies, 0), R.id.tv_name));
        assertEquals("截图两张", text(row(replies, 0), R.id.tv_context));
        // The second image in the reply row's own grid opens ImagesVIewActivity at 2/2.
        ImagesVIewActivity viewer = open(ImagesVIewActivity.class, next(det, row(row(replies, 0).findViewById(R.id.rc_img), 1)));
        assertEquals("2/2", text(viewer, R.id.tv_image_page));
        click(viewer, R.id.iv_exit);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void helpPrivacyPolicyAndUserAgreement() throws Exception {
        Activity about = about();
        HelpActivity help = open(HelpActivity.class, next(about, about.findViewById(R.id.tv_help)));
        assertEquals("帮助", text(help, R.id.head_center_title));
        // The help page is loaded from the app's assets.
        assertEquals("file:///android_asset/help.html", shadowOf((WebView) help.findViewById(R.id.wv_help)).getLastLoadedUrl());
        // Each row holds a view id on the about screen, the expected title and the asset page.
        Object[][] pages = {{R.id.tv_privacy, "隐私政策", "conceal.html"}, {R.id.tv_agreement, "用户协议", "user.html"}};
        for (Object[] p : pages) {
            PrivacyProtocolActivity a = open(PrivacyProtocolActivity.class, next(about, about.findViewById((int) p[0])));
            assertEquals(p[1], text(a, R.id.head_titles));
            assertEquals("file:///android_asset/" + p[2], shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        }
        // Checks that all three asset files exist and are not empty.
        for (String page : new String[]{"help.html", "conceal.html", "user.html"}) assertTrue(app.getAssets().open(page).available() > 0);
    }
}
