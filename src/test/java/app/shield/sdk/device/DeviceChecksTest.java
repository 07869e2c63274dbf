/*
 * Feeds DeviceChecks controlled input and checks each verdict: an su file in a searched folder, an
 * installed package from SearchPaths' name list, a files dir inside a cloning app's folder, stack
 * frames, and the offset of time received from NTP. The tests overwrite static state: the searched
 * folders, SntpClient's port and the cached network time. setUp saves the folder list and clears
 * the cache, and tearDown restores all three so that one test cannot affect another. The clock
 * test answers each time query with a one-shot UDP server on loopback.
 */
package app.shield.sdk.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import RORQ.BQBOR.DOBQPOR.network.NetworkTimeClock;
import RORQ.BQBOR.DOBQPOR.network.SntpClient;
import app.core.runtime.config.support.SearchPaths;
import sdk.base.app.AppContext;

/** Device checks on given input: su folders, installed packages, install path, call stacks, an NTP answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceChecksTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    /**
     * The original folder list is held here so tearDown can restore it after a test replaces it.
     */
    private String[] folders;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        folders = SearchPaths.binaryFolders;
        // A zero cached time means the next clock check has no stored network time.
        NetworkTimeClock.getInstance().cachedNetworkTime = 0;
    }

    @After
    public void tearDown() {
        SearchPaths.binaryFolders = folders;
        // 123 is the standard NTP port, the value before the clock test changed it.
        SntpClient.port = 123;
        NetworkTimeClock.getInstance().cachedNetworkTime = 0;
    }

    @Test
    public void suBinaryInSearchedFolderMeansRooted() throws Exception {
        File bin = tmp.newFolder("xbin");
        // Only this temporary folder is searched, so the verdict depends on what the test puts
        // there.
        SearchPaths.binaryFolders = new String[]{bin.getPath() + "/"};
        assertFalse(DeviceChecks.isSuspiciousContext(app));
        assertTrue(new File(bin, "su").createNewFile());
        assertTrue(DeviceChecks.isSuspiciousContext(app));
    }

    @Test
    public void installedRootManagerMeansRooted() throws Exception {
        // An empty searched folder leaves the installed package as the only trigger.
        SearchPaths.binaryFolders = new String[]{tmp.newFolder("empty").getPath() + "/"};
        PackageInfo info = new PackageInfo();
        // The first name in firstNames is installed through Robolectric's shadow PackageManager,
        // so the check finds it among installed packages.
        info.packageName = SearchPaths.firstNames[0];
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(DeviceChecks.isSuspiciousContext(app));
    }

    @Test
    public void installPathInsideCloningAppIsCompromised() throws Exception {
        assertFalse(DeviceChecks.isSuspiciousDevice(app));
        // Builds virtual/<fourthNames[2]>/files; overriding getFilesDir alone is enough to move
        // the app's install path inside it.
        final File cloned = tmp.newFolder("virtual", SearchPaths.fourthNames[2], "files");
        Context inClone = new ContextWrapper(app) {
            @Override
            public File getFilesDir() {
                return cloned;
            }
        };
        assertTrue(DeviceChecks.isSuspiciousDevice(inClone));
    }

    @Test
    public void hookFrameworkFrameInStackIsSuspicious() {
        // A fresh Throwable holds only test and runner frames, none from a hook framework.
        assertFalse(DeviceChecks.isThrowableSuspicious(new Throwable()));
        Throwable hooked = new Throwable();
        hooked.setStackTrace(new StackTraceElement[]{
                new StackTraceElement("app.Main", "run", "Main.java", 1),
                new StackTraceElement("de.robv.android.xposed.XposedBridge", "main", "XposedBridge.java", 2),
                new StackTraceElement("com.android.internal.os.ZygoteInit", "main", "ZygoteInit.java", 3)});
        assertTrue(DeviceChecks.isThrowableSuspicious(hooked));
    }

    @Test
    public void clockIsSkewedWhenNtpTimeIsTenMinutesAway() throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // Both checks run in order on the same single worker, and get() blocks until each result
        // is ready.
        Callable<Boolean> skewed = DeviceChecks::isClockSkewed;
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // Binding to port 0 picks a free port, and the client is pointed at it.
            SntpClient.port = server.getLocalPort();
            // Ten minutes ahead, so the first check must report a skewed clock.
            Thread answer = answerOnce(server, 10 * 60 * 1000L);
            assertTrue(worker.submit(skewed).get());
            // Joining ensures the one-shot answer has been sent before the socket serves the next
            // query.
            answer.join();

            // Clearing the cache makes the second check query again instead of reusing the
            // ten-minute answer.
            NetworkTimeClock.getInstance().cachedNetworkTime = 0;
            answer = answerOnce(server, 0);
            assertFalse(worker.submit(skewed).get());
            answer.join();
        } finally {
            worker.shutdown();
        }
    }

    /** A one-shot NTP server (RFC 4330 answer, mode 4, stratum 1) whose clock is {@code offset} ms ahead. */
    private static Thread answerOnce(final DatagramSocket server, final long offset) {
        Thread t = new Thread(() -> {
            try {
                byte[] buf = new byte[48];
                DatagramPacket request = new DatagramPacket(buf, buf.length);
                server.receive(request);
                byte[] out = new byte[48];
                // The low three bits hold mode 4, bits 3 to 5 hold version 3, and the leap bits
                // stay 0.
                out[0] = 4 | (3 << 3);
                out[1] = 1;
                // The client's transmit timestamp, bytes 40 to 47, is copied into the originate
                // field, bytes 24 to 31, so the reply matches the request.
                System.arraycopy(buf, 40, out, 24, 8);
                long now = System.currentTimeMillis() + offset;
                // Receive and transmit times are equal, so the server appears to take no
                // processing time.
                writeTime(out, 32, now);
                writeTime(out, 40, now);
                server.send(new DatagramPacket(out, out.length, request.getSocketAddress()));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.start();
        return t;
    }

    private static void writeTime(byte[] buf, int offset, long millis) {
        // Adds the seconds from 1900 to 1970 for NTP time; the fraction is in units of 1/2^32 s.
        // For millis = 1500: seconds = 1 + 2208988800, fraction = 500 * 2^32 / 1000 = 0x80000000.
        long seconds = millis / 1000 + 2208988800L;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        // Writes big-endian: index 3 gets the lowest byte first, then each shift by 8 moves to the
        // next higher byte.
        for (int i = 3; i >= 0; i--) {
            buf[offset + i] = (byte) seconds;
            seconds >>= 8;
            buf[offset + 4 + i] = (byte) fraction;
            fraction >>= 8;
        }
    }
}
