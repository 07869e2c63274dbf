package app.browser.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;

import app.search.web.CommonStrings;
import app.search.web.SearchIds;
import app.search.web.BrowserLauncher.FileChooserHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.LocalServer;
import welnotia.RefundApplyActivity;

/** Web pages and links: the web page screen, links handed to other apps, the permission prompt, the file chooser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebLinksTest {

    @Test
    public void pagesAndLinks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (LocalServer server = new LocalServer()) {
            String url = server.baseUrl() + "misc/web/agreement?title=Terms";
            // the web page screen (welnotia.WebActivity role) loads the agreement link it is given
            RefundApplyActivity page = Robolectric.buildActivity(RefundApplyActivity.class,
                    new Intent(app, RefundApplyActivity.class).putExtra(RefundApplyActivity.EXTRA_URL, url)).setup().get();
            assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());

            // a link meant for outside goes to the system viewer
            assertTrue(ExternalUrlHandler.handleUrl(activity, url));
            assertEquals(Uri.parse(url), shadowOf(activity).getNextStartedActivity().getData());
        }
        assertEquals("example.com", ExternalUrlHandler.extractHost("https://www.example.com/a/b"));
        // no app to hand a special link to: the web view keeps it
        assertFalse(UrlIntentHandler.handleWebViewUrl(activity, null, "https://example.com/x"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the location prompt answers the page with the user's choice
        List<String> answers = new ArrayList<>();
        DialogUtils.showGeolocationPrompt(activity, "https://maps.example", (origin, allow, retain) -> answers.add(origin + " " + allow));
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(SearchIds.search_web_permission_confirm).performClick();
        assertEquals("[https://maps.example true]", answers.toString());
        assertFalse(prompt.isShowing());
        assertEquals("OK", activity.getString(CommonStrings.ok));
    }

    @Test
    public void fileChooserReturnsTheCapturedFileOrNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileChooserHandler handler = new FileChooserHandler(activity);
        List<Uri[]> results = new ArrayList<>();
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        };
        handler.openFileChooser(results::add, params);
        assertEquals(4375, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        handler.onMultiActivityResult(Activity.RESULT_OK, null);
        assertEquals(activity.getPackageName(), results.get(0)[0].getAuthority());

        // a camera that answers with an empty intent: the captured file still comes back
        handler.openFileChooser(results::add, params);
        handler.onMultiActivityResult(Activity.RESULT_OK, new Intent());
        assertEquals(activity.getPackageName(), results.get(1)[0].getAuthority());

        // cancelled: the page hears null
        handler.openFileChooser(results::add, params);
        handler.onMultiActivityResult(Activity.RESULT_CANCELED, null);
        assertNull(results.get(2));

        // the screen is gone before the chooser opens: the page hears null at once
        handler.detach();
        handler.openFileChooser(results::add, params);
        assertEquals(4, results.size());
        assertNull(results.get(3));
    }
}
