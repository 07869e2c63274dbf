package app.core.runtime.config.support;

/**
 * Names the root and environment checks search for: the su binary, root-manager apps, apps that
 * patch or crack other apps, system folders that must not be mounted writable, and app-cloning
 * (virtual space) packages whose folders show up in the app's own path or memory maps.
 */
public final class SearchPaths {
    public static final String binaryName = "su";

    /** Root managers (superuser apps). */
    public static final String[] firstNames = {
            "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su",
            "com.topjohnwu.magisk", "com.kingroot.kinguser", "com.kingo.root",
            "com.smedialink.oneclickroot", "com.zhiqupk.root.global", "com.alephzain.framaroot"
    };

    /** Apps that need root to patch or crack others. */
    public static final String[] secondNames = {
            "com.koushikdutta.rommanager", "com.koushikdutta.rommanager.license",
            "com.dimonvideo.luckypatcher", "com.chelpus.lackypatch", "com.chelpus.luckypatcher",
            "com.ramdroid.appquarantine", "com.ramdroid.appquarantinepro",
            "com.android.vending.billing.InAppBillingService.COIN",
            "com.android.vending.billing.InAppBillingService.LUCK",
            "com.blackmartalpha", "org.blackmart.market", "cc.madkite.freedom",
            "org.meowcat.edxposed.manager", "de.robv.android.xposed.installer"
    };

    /** System mount points that are read-only on an unmodified device. */
    public static final String[] thirdNames = {
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc"
    };

    /** App-cloning / virtual space packages. */
    public static final String[] fourthNames = {
            "com.bly.dkplat", "com.by.chaos", "com.lbe.parallel", "com.excean.dualaid",
            "com.excelliance.dualaid", "com.lody.virtual", "com.qihoo.magic", "io.virtualapp",
            "com.dual.dualspace", "com.parallel.space"
    };

    /** Folders searched for the su binary (each ends with '/'); tests may point it at their own folder. */
    public static String[] binaryFolders = {
            "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/",
            "/system/bin/", "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/",
            "/system/usr/we-need-root/", "/system/xbin/", "/cache/", "/data/", "/dev/"
    };

    private SearchPaths() {
    }

    public static String[] allPaths() {
        return binaryFolders.clone();
    }
}
