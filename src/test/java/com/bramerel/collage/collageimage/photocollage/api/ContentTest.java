/*
 * Exercises remote configuration and content fetching against a local HTTP server that
 * ContentServerSession starts once for the class. Before each test the session's config load runs.
 * When MyApplication.loadConfig() still returns null, the home screen's fetch runs, so every test
 * starts with a link map whose keys ("60", "70", "101") point at server.url(). Tests either call
 * APIServiceWrapper directly through a polling listener, or build screens and a fragment with
 * Robolectric, wait for their RecyclerViews to fill, click the first item and check the started
 * intent, result, toast, saved file or overlay view. Tests that change shared static state (the
 * "101" link, WorkSpace.overlayLayout) set it back at their end.
 */
package com.bramerel.collage.collageimage.photocollage.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bramerel.collage.collageimage.photocollage.api.ContentServerSession.fetchConfigThroughHome;
import static com.bramerel.collage.collageimage.photocollage.api.ContentServerSession.forgetConfig;
import static com.bramerel.collage.collageimage.photocollage.api.ContentServerSession.server;
import static com.bramerel.collage.collageimage.photocollage.api.ContentServerSession.waitFor;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bramerel.collage.collageimage.photocollage.MyDownloadFrameActivity;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.StickerFragment;
import com.bramerel.collage.collageimage.photocollage.api.request.FrameData;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.NameOnCakeActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.adapter.GifAdapter;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.images.BirthdayImages;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.model.Gifs;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyApplication;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyCollageMainActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyGifPhotoActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyMessagesActivity;
import com.bramerel.collage.collageimage.photocollage.util.DownloadFileFromURL;
import com.bramerel.collage.collageimage.photocollage.util.MyConstants;
import com.bramerel.collage.collageimage.photocollage.util.WorkSpace;
import com.core.support.baselib.sh;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import contentserver.ContentServer;

/**
 * Remote config and content against the content-server stand-in (stubs/java/contentserver).
 */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    /**
     * Application context, reassigned before every test and used for preferences, the API wrapper
     * and string resources.
     */
    private Context app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for all tests; every server.url() call below depends on this having run first.
        ContentServerSession.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Shuts the shared server down after the last test in the class.
        ContentServerSession.stop();
    }

    /** What the splash does first; the home fetches the remote config when none is loaded. */
    @Before
    public void loadServerConfig() {
        app = RuntimeEnvironment.getApplication();
        ContentServerSession.loadServerConfig();
        // The network round trip through the home path happens only when nothing could be loaded,
        // so tests normally start from an existing config.
        if (MyApplication.loadConfig() == null) {
            fetchConfigThroughHome();
        }
    }

    @Test
    public void configIsStoredAndUsedOffline() throws Exception {
        // Forgetting first forces fetchConfigThroughHome to download a fresh config instead of
        // reusing the one loaded in setup.
        forgetConfig();
        fetchConfigThroughHome();
        assertEquals(server.url() + "/frames", MyApplication.getImageLinks().get("60"));
        // The raw config text is also kept in preferences under WorkSpace.L, with an empty
        // default; finding the quoted key "101" in it shows the JSON was stored.
        assertTrue(sh.getInstance(app).getStringData(WorkSpace.L, "").contains("\"101\""));
        // A new process without network: the link map comes back from the stored copy.
        forgetConfig();
        // After the second forget, a non-null result shows loadConfig rebuilt the map without
        // fetching, and key "70" then resolves to this server's messages list.
        assertNotNull(MyApplication.loadConfig());
        assertEquals(server.url() + "/messages", MyApplication.getImageLinks().get("70"));
    }

    /**
     * Keeps whichever callback arrives in its fields; await returns only once waitFor sees either
     * the response or the error set, and returns this so the call chains straight into the field.
     */
    private static class Answer<T> implements ParsedRequestListener<T> {
        T response;
        ANError error;

        public void onResponse(T response) {
            this.response = response;
        }

        public void onError(ANError anError) {
            error = anError;
        }

        Answer<T> await() {
            waitFor(() -> response != null || error != null);
            return this;
        }
    }

    @Test
    public void everyFetchAnswersWithTheParsedListOrAnError() {
        // One wrapper serves every list type; each fetch takes the full URL and a listener typed
        // for that list.
        APIServiceWrapper api = APIServiceWrapper.getInstance(app);
        String base = server.url();
        Answer<ArrayList<FrameData>> frames = new Answer<>();
        api.fetchFrames(base + "/frames", frames);
        // The first frame category parses as "Love" and holds two frames in its JSON list.
        assertEquals("Love", frames.await().response.get(0).categoryName);
        assertEquals(2, frames.response.get(0).categoryJsonList.length());
        Answer<ArrayList<Gifs>> gifs = new Answer<>();
        api.fetchGifs(base + "/gifs", gifs);
        assertEquals(base + "/images/birthday.gif", gifs.await().response.get(0).getImageArray().get(0));
        Answer<ArrayList<Gifs>> messages = new Answer<>();
        api.fetchMessages(base + "/messages", messages);
        assertEquals(2, messages.await().response.size());
        // The four image lists share the BirthdayImages type, so the if chain picks the matching
        // fetch for each path and one assertion, labelled with the path, covers them all.
        String[] lists = {"/stickers", "/backgrounds", "/overlays", "/birthdays"};
        for (String list : lists) {
            Answer<ArrayList<BirthdayImages>> images = new Answer<>();
            if (list.equals("/stickers")) api.fetchStickers(base + list, images);
            if (list.equals("/backgrounds")) api.fetchBlenderImages(base + list, images);
            if (list.equals("/overlays")) api.fetchOverlays(base + list, images);
            if (list.equals("/birthdays")) api.fetchBirthdays(base + list, images);
            assertFalse(list, images.await().response.get(0).getImages().isEmpty());
        }
        // A missing list (HTTP 404) and an answer that is not the protocol's cipher text.
        Answer<ArrayList<Gifs>> missing = new Answer<>();
        api.fetchGifs(base + "/nothing", missing);
        // A 404 must reach onError rather than onResponse with an empty list.
        assertNotNull(missing.await().error);
        Answer<ArrayList<FrameData>> bad = new Answer<>();
        api.fetchFrames(base + "/images/card.png", bad);
        // A PNG body fetched as frames cannot be decoded, and the wrapper reports that with the
        // message "Error data".
        assertEquals("Error data", bad.await().error.getMessage());
    }

    private static View firstItem(RecyclerView list) {
        // RecyclerView creates no view holders until measured and laid out, so the list gets a
        // fixed 1080x1920 pass before position 0 is looked up; an empty list yields a null holder
        // and this throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void frameScreenOpensTheEditorFromHomeAndReturnsTheFrameToTheEditor() {
        // With KEY_FROM_HOME true the screen starts the editor itself and stays open, instead of
        // returning a result.
        Intent fromHome = new Intent(app, MyDownloadFrameActivity.class).putExtra(MyConstants.KEY_FROM_HOME, true);
        MyDownloadFrameActivity screen = Robolectric.buildActivity(MyDownloadFrameActivity.class, fromHome).setup().get();
        RecyclerView frames = screen.findViewById(R.id.recyclerViewContent);
        // Items arrive asynchronously from the server, so the test polls until the adapter has
        // any.
        waitFor(() -> frames.getAdapter().getItemCount() > 0);
        // The server's frame list yields two categories.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerViewCate)).getAdapter().getItemCount());
        firstItem(frames).findViewById(R.id.linearLayoutMain).performClick();
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyCollageMainActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the first frame's image URL as fullImagePath.
        assertEquals(server.url() + "/images/frame_love.png", editor.getStringExtra("fullImagePath"));
        assertFalse(screen.isFinishing());

        // The collage editor's "Download" entry starts it without extras and gets result 90.
        MyDownloadFrameActivity picker = Robolectric.buildActivity(MyDownloadFrameActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerViewContent);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        firstItem(list).findViewById(R.id.linearLayoutMain).performClick();
        // The picker answers with result code 90 and the same fullImagePath, then finishes.
        assertEquals(90, shadowOf(picker).getResultCode());
        assertEquals(server.url() + "/images/frame_love.png", shadowOf(picker).getResultIntent().getStringExtra("fullImagePath"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void messagesAndGifScreensListTheServerItemsAndAGifIsSaved() {
        MyMessagesActivity messages = Robolectric.buildActivity(MyMessagesActivity.class).setup().get();
        RecyclerView menu = messages.findViewById(R.id.recyclerViewMenu);
        waitFor(() -> menu.getAdapter().getItemCount() > 0);
        // The messages screen fills both its menu and its rvGif list from the server, two items
        // each.
        assertEquals(2, menu.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) messages.findViewById(R.id.rvGif)).getAdapter().getItemCount());

        MyGifPhotoActivity gifScreen = Robolectric.buildActivity(MyGifPhotoActivity.class).setup().get();
        RecyclerView gifs = gifScreen.findViewById(R.id.rvGif);
        // Waiting on the adapter's type rather than its count makes sure the GifAdapter is in
        // place before counting.
        waitFor(() -> gifs.getAdapter() instanceof GifAdapter);
        assertEquals(2, gifs.getAdapter().getItemCount());
        firstItem(gifs).findViewById(R.id.ivGifSave).performClick();
        // Saving runs in the background; a toast starting with "Gif is saved in" marks that it
        // completed.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Gif is saved in"));
        // The GIF lands in a folder named after the app under external storage; exactly one file
        // of 977 bytes shows the whole image was written.
        File[] saved = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        assertEquals(977, saved[0].length()); // stubs/content/images/birthday.gif

        // A download that fails is not announced as saved.
        ShadowToast.reset();
        DownloadFileFromURL missing = new DownloadFileFromURL(gifScreen, server.url() + "/images/none.gif", "t", "m", false);
        missing.execute();
        // Waiting for FINISHED rather than for a toast still works when a failed download shows no
        // toast at all.
        waitFor(() -> missing.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Gif is saved in"));
    }

    /** An empty sticker list: the cake screen asks for it once per sticker-tab press, not without end. */
    @Test
    public void emptyStickerListIsAskedForOncePerTabPress() throws Exception {
        // A second server gets its own data folder whose stickers list is an empty category array.
        File data = new File(app.getCacheDir(), "empty-content");
        data.mkdirs();
        Files.write(new File(data, "stickers.json").toPath(), "{\"category\": []}".getBytes(StandardCharsets.UTF_8));
        // The property is set only around ContentServer.start(0), and port 0 lets the system pick
        // a free port.
        System.setProperty("content.data", data.getPath());
        ContentServer empty = ContentServer.start(0);
        System.clearProperty("content.data");
        ActivityController<NameOnCakeActivity> controller = Robolectric.buildActivity(NameOnCakeActivity.class);
        try {
            // Key 101 is redirected to the empty server before the screen is created, so the cake
            // screen's sticker request gets the empty list.
            MyApplication.getImageLinks().put("101", empty.url() + "/stickers");
            NameOnCakeActivity cake = controller.setup().get();
            // Counting dialogs before the press lets the final assertion measure only what the
            // press adds.
            int shown = ShadowDialog.getShownDialogs().size();
            cake.findViewById(R.id.tvSticker).performClick();
            for (int i = 0; i < 100; i++) { // what the screen asks for in the next second
                // Each step lets real time pass for the background request and then runs the
                // queued main-looper tasks, so repeated requests would surface as extra dialogs.
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Exactly one new dialog; any repeated request would have shown another.
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        } finally {
            // Cleanup runs even on failure: the screen is destroyed, the second server stopped,
            // and 101 pointed back at the shared server so later tests see stickers.
            controller.pause().stop().destroy();
            empty.stop();
            MyApplication.getImageLinks().put("101", server.url() + "/stickers");
        }
    }

    @Test
    public void stickerTabListsTheServerStickersAndAddsOneToTheEditorWithItsOpacity() {
        // A bare FragmentActivity is enough to host the fragment, because stickers go into the
        // static WorkSpace.overlayLayout rather than into the host.
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WorkSpace.overlayLayout = new RelativeLayout(editor); // the collage editor's sticker layer
        StickerFragment stickers = new StickerFragment();
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.content, stickers).commitNow();
        RecyclerView thumbs = stickers.getView().findViewById(R.id.rlSubSticker);
        // Thumbnails load from the server, so the test waits for an adapter before laying the list
        // out.
        waitFor(() -> thumbs.getAdapter() != null);
        firstItem(thumbs).performClick();
        // One child in the layer means the tap added a sticker view.
        assertEquals(1, WorkSpace.overlayLayout.getChildCount());
        stickers.getView().findViewById(R.id.imageButtonStickerOpacity).performClick();
        SeekBar opacity = stickers.getView().findViewById(R.id.seekBarStickerOpacity);
        assertEquals(View.VISIBLE, opacity.getVisibility());
        opacity.setProgress(opacity.getMax() / 2);
        // Half of max gives alpha 0.5 within 0.01, so seek-bar progress maps proportionally onto
        // the sticker's alpha.
        assertEquals(0.5f, WorkSpace.overlayLayout.getChildAt(0).getAlpha(), 0.01f);
        // Clears the static layer so it does not carry into later tests.
        WorkSpace.overlayLayout = null;
    }
}
