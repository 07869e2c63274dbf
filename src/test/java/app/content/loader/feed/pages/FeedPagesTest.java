package app.content.loader.feed.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import app.network.request.upload.ProgressRequestBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import stubs.server.LocalServer;

/** Feed page lists (fetch, empty page, naming) and the upload progress body. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedPagesTest {

    @Test
    public void pagesFetchNameAndEmptyPage() throws Exception {
        try (LocalServer server = new LocalServer()) {
            HttpTextFetcher fetcher = new HttpTextFetcher();
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "pages/list?lines=3").openConnection();
            String text = fetcher.readResponse(connection);
            assertEquals(3, text.split("\n").length);
            assertTrue(text.startsWith("0 " + server.baseUrl() + "page/0.txt\n"));
            // a host that does not answer gives an empty text, not an exception
            assertEquals("", fetcher.fetch("http://127.0.0.1:1/pages/list"));
        }
        // an empty page list, or one whose sections hold no page, reaches the callback's onEmpty
        final List<String> calls = new ArrayList<>();
        PageLoadCallback callback = new PageLoadCallback() {
            public void onLoaded(List<PageEntry> pages) { calls.add("loaded"); }
            public void onEmpty() { calls.add("empty"); }
        };
        new PageParser().parseAndNotify("http://h/dir/", "", callback);
        new PageParser().parseAndNotify("http://h/dir/", "ab", callback);
        assertEquals(Arrays.asList("empty", "empty"), calls);
        // a missing file, or a redirect without its address line, loads nothing
        assertNull(new PageManager().loadPages("http://h/dir/", "/no/such/file"));
        assertNull(new PageParser().readPages("http://h/dir/", "xy"));
        // stored file names go onto the entries in order; entries without a file are dropped
        List<PageEntry> pages = new ArrayList<>(Arrays.asList(new PageEntry("a", 1f), new PageEntry("b", 2f), new PageEntry("c", 3f)));
        new PageManager().applyNames(pages, Arrays.asList("1", "2"));
        assertEquals(2, pages.size());
        assertEquals("2", pages.get(1).getName());
        assertEquals("127.0.0.1", UrlUtils.getHost("http://127.0.0.1:8080/a/b.txt"));
    }

    @Test
    public void uploadBodyReportsProgressUpToTheTotal() throws Exception {
        MultipartBody multipart = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "a.bin", RequestBody.create(new byte[20000])).build();
        final long[] last = {0, 0};
        final int[] reports = {0};
        ProgressRequestBody body = new ProgressRequestBody(multipart, (written, total) -> {
            last[0] = written;
            last[1] = total;
            reports[0]++;
            return kotlin.Unit.INSTANCE;
        });
        Buffer sink = new Buffer();
        body.writeTo(sink);
        assertEquals(multipart.contentLength(), sink.size());
        assertEquals(sink.size(), last[0]);
        assertEquals(sink.size(), last[1]);
        assertTrue(reports[0] > 1);
    }
}
