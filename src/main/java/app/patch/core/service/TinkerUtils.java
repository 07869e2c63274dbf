/*
 * Static helpers for PatchUpdateHandler that check a downloaded patch's MD5 and read Tinker's
 * enabled flags, the patch meta and version, the manifest Tinker id and the channel.
 */
package app.patch.core.service;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Properties;

import app.shield.sdk.device.HexUtils;
import sdk.base.app.AppContext;

/** What PatchUpdateHandler asks Tinker and the patch files. */
final class TinkerUtils {
    private TinkerUtils() {
    }

    /** Whether the file is there and its MD5 is the patch digest expected. */
    static boolean isFileValid(File file, PatchUpdateHandler.UpdateInfo info) {
        // A missing path or a directory fails before any hashing.
        if (!file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            // Hashes in 8 KB chunks, so the patch is never held whole in memory.
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            // The hex is lower case, and the case-insensitive compare also accepts an upper-case
            // patchMd5; a null patchMd5 gives false.
            return HexUtils.toHex(digest.digest()).equalsIgnoreCase(info.patchMd5);
        } catch (Exception e) {
            // Any read or digest error counts as invalid.
            return false;
        }
    }

    static boolean isTinkerEnabled() {
        // Before the handler has an appLike, Tinker reads as disabled.
        ApplicationLike appLike = PatchUpdateHandler.getInstance().appLike;
        return appLike != null && ShareTinkerInternals.isTinkerEnabled(appLike.getTinkerFlags());
    }

    static Properties readPatchMeta(File patchFile) {
        return ShareTinkerInternals.fastGetPatchPackageMeta(patchFile);
    }

    static String readPatchVersion(File patchFile) {
        Properties meta = readPatchMeta(patchFile);
        // Null when the meta can't be read or has no patchVersion entry.
        return meta == null ? null : meta.getProperty("patchVersion");
    }

    static String getTinkerId() {
        // Read from the manifest through the app-wide context.
        return ShareTinkerInternals.getManifestTinkerID(AppContext.getContext());
    }

    static String getChannel(ApplicationLike appLike) {
        // Answers AppContext's channel for any appLike passed, null included.
        return AppContext.getChannel();
    }
}
