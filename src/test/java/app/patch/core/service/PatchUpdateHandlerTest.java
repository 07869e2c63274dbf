package app.patch.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.shield.sdk.device.HexUtils;
import sdk.base.app.AppContext;
import sdk.patch.loader.PatchLoader;
import stubs.server.LocalServer;

/** The Tinker patch updater: started by the app's patch loader, asks the server for the patch; a patch passing its digest check goes to Tinker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatchUpdateHandlerTest {

    private static ApplicationLike like(Application app, int tinkerFlags) {
        return new ApplicationLike(app, tinkerFlags, false, 0L, 0L, new Intent()) {
        };
    }

    @Test
    public void digestCheckedPatchIsHandedToTinker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        PatchUpdateHandler handler = PatchUpdateHandler.getInstance();

        // the patch request asks the app server where this Tinker id's patch is
        try (LocalServer server = new LocalServer()) {
            server.pointApp(app);
            handler.cachedVersion = "t1";
            new PatchRequestTask().run();
            assertEquals(server.baseUrl() + "download/patch-t1.apk", handler.serverToken);
        }

        // the start-up (CameraApp -> PatchLoader.init/start) gives the updater the Tinker application
        ApplicationLike enabled = like(app, 7);
        PatchLoader.init(enabled);
        PatchLoader.start();
        assertSame(enabled, handler.appLike);

        File patch = new File(app.getFilesDir(), "patch_test.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(patch))) {
            zip.putNextEntry(new ZipEntry("assets/package_meta.txt"));
            zip.write("patchVersion=1.0.1\n".getBytes(StandardCharsets.UTF_8));
        }
        String md5 = HexUtils.toHex(MessageDigest.getInstance("MD5").digest(java.nio.file.Files.readAllBytes(patch.toPath())));
        assertEquals("1.0.1", TinkerUtils.readPatchVersion(patch));

        // digest check: the served digest passes, another one does not
        assertTrue(TinkerUtils.isFileValid(patch, new PatchUpdateHandler.UpdateInfo(enabled, "k", md5, null)));
        assertFalse(TinkerUtils.isFileValid(patch, new PatchUpdateHandler.UpdateInfo(enabled, "k", md5.replace(md5.charAt(0), md5.charAt(0) == 'a' ? 'b' : 'a'), null)));

        // Tinker off (flags 0): the patch is not handed over
        TinkerInstaller.receivedPatch = null;
        handler.appLike = like(app, 0);
        handler.applyPatch(patch);
        assertNull(TinkerInstaller.receivedPatch);

        // Tinker on: Tinker receives the patch to install
        handler.appLike = enabled;
        handler.applyPatch(patch);
        assertEquals(patch.getAbsolutePath(), TinkerInstaller.receivedPatch);
        TinkerInstaller.receivedPatch = null;
    }
}
