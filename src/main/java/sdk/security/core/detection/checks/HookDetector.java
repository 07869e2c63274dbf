/*
 * Looks for signs of a hooking framework through three probes: loading a named class, inspecting
 * the stack trace of a Throwable given at construction, and scanning a per-process file for
 * keyword lines. isHookDetected stops at the first probe that reports true.
 */
package sdk.security.core.detection.checks;

import strings.StringDecoder;
import sdk.security.core.detection.HookNames;

import androidx.annotation.UiThread;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import strings.codec.table.StringTable;
import app.core.runtime.config.support.LogSinks;

public class HookDetector {
    /**
     * Supplied by the caller; only its stack trace is read, in checkStackTraceForHook.
     */
    public final Throwable throwable;

    public HookDetector(Throwable throwable) {
        this.throwable = throwable;
    }

    public boolean isHookDetected() {
        return checkHookClass() || checkStackTraceForHook() || scanProcessFileForHooks();
    }

    // 子检测1：用系统类加载器加载指定类，出现 ClassNotFoundException 以外的异常时判定为可疑
    public final boolean checkHookClass() {
        try {
            ClassLoader cl = ClassLoader.getSystemClassLoader();
            cl.loadClass(StringDecoder.decode(HookNames.hookClassName));
        } catch (Exception e) {
            // A missing class is the normal outcome and returns false, as does a successful load;
            // only other exceptions count as suspicious.
            if (!(e instanceof ClassNotFoundException)) {
                return true;
            }
        }
        return false;
    }

    // 子检测2：检查调用栈；仅当未出现标记帧且目标帧位于栈底时判定为正常
    @UiThread
    public final boolean checkStackTraceForHook() {
        boolean suspicious = false;
        boolean hasTargetFrame = false, targetFrameIsLast = false;
        try {
            StackTraceElement[] stackElements = throwable.getStackTrace();
            if (stackElements != null) {
                for (int i = 0; i < stackElements.length; i++) {
                    String s = stackElements[i].toString();
                    if (s.contains(StringDecoder.decode(HookNames.hookStackMarker))) {
                        LogSinks.consumeDebug(StringTable.decode(""));
                        suspicious = true;
                    }
                    if (s.contains(StringTable.decode(""))) {
                        hasTargetFrame = true;
                        // Once any matching frame sits at the last index, the flag stays set; e.g.
                        // with three frames, a target frame must be at index 2.
                        if (stackElements.length - 1 == i) {
                            targetFrameIsLast = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogSinks.consumeDebug(StringTable.decode("") + suspicious
                + StringTable.decode("") + hasTargetFrame
                + StringTable.decode("") + targetFrameIsLast);
        // The result is normal only when no marker frame appeared and a target frame is the bottom
        // one; an empty trace or a null throwable leaves hasTargetFrame false, so it reports true.
        return suspicious || !hasTargetFrame || !targetFrameIsLast;
    }

    // 子检测3：扫描当前进程对应的文件，查找敏感关键词
    public boolean scanProcessFileForHooks() {
        Set<String> suspiciousLines = new HashSet<>();
        try {
            int pid = android.os.Process.myPid();
            // The path puts the current PID between a decoded prefix and a decoded suffix.
            String filePath = StringTable.decode("") + pid + StringTable.decode("");
            BufferedReader reader = new BufferedReader(new FileReader(filePath));
            String line;
            while ((line = reader.readLine()) != null) {
                if ((line.endsWith(StringTable.decode("")) || line.endsWith(StringTable.decode("")))
                        && line.toLowerCase(Locale.ROOT).contains(StringTable.decode(""))) {
                    suspiciousLines.add(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Lines gathered before a read error still count, because the catch falls through to this
        // check.
        return !suspiciousLines.isEmpty();
    }
}
