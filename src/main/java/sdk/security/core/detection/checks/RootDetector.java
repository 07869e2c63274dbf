/*
 * Decides whether the device looks rooted by combining package lookups, file-existence checks over
 * search directories, Build tags and the output of shell commands. isDeviceRooted runs the probes
 * in a fixed order and stops at the first hit. The two reader methods run a command and return its
 * output as lines, which checkFlaggedPaths and checkSuspiciousPathPairs parse. Name lists come
 * from SearchPaths, and each positive finding is logged through LogSinks.
 */
package sdk.security.core.detection.checks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

import strings.codec.table.StringTable;
import app.core.runtime.config.support.LogSinks;
import app.core.runtime.config.support.SearchPaths;

public class RootDetector {
    /**
     * May be null; the package probes then report false instead of failing.
     */
    public final Context context;

    public RootDetector(final Context context) {
        this.context = context;
    }

    public boolean isDeviceRooted() {
        try {
            return checkSuperuserPackagesDefault()
                    || checkDefaultRootPackages()
                    || checkBinaryExists(SearchPaths.binaryName)
                    || checkSuspiciousPathPairs()
                    || checkFlaggedPaths()
                    || checkBuildTags()
                    || checkBinaryCommand()
                    || checkExtraBinaryExists();
        } catch (final Exception e) {
            // Any exception that escapes a probe, such as a runtime failure in the package
            // manager, makes the whole check answer false.
            e.printStackTrace();
            return false;
        }
    }

    public final boolean checkExtraBinaryExists() {
        return checkBinaryExists(StringTable.decode(""));
    }

    public final boolean checkBinaryCommand() {
        Process process = null;
        try {
            // Runs a two-word command with the binary name as its argument; any first line on
            // standard output counts as found, while empty output or any Throwable gives false.
            process = Runtime.getRuntime().exec(new String[]{
                    StringTable.decode(""),
                    SearchPaths.binaryName
            });
            final BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            final String line = in.readLine();
            return line != null;
        } catch (final Throwable ignored) {
            return false;
        } finally {
            if (process != null) {
                // Destroyed on every path so that the child process does not outlive the check.
                process.destroy();
            }
        }
    }

    public final boolean checkDefaultRootPackages() {
        return checkRootPackages(null);
    }

    public final boolean checkBuildTags() {
        final String tags = Build.TAGS;
        return tags != null && tags.contains(StringTable.decode(""));
    }

    public final boolean checkRootPackages(final String[] additionalPackages) {
        final List<String> installedPackages = new ArrayList<>();
        // Built-in names come first; extra names are appended only when a non-empty array is
        // passed, so null and an empty array behave the same.
        installedPackages.addAll(Arrays.asList(SearchPaths.secondNames));
        if (additionalPackages != null && additionalPackages.length > 0) {
            installedPackages.addAll(Arrays.asList(additionalPackages));
        }
        return isAnyPackageInstalled(installedPackages);
    }

    public final boolean checkSuperuserPackages(final String[] additionalPackages) {
        final List<String> installedPackages = new ArrayList<>(Arrays.asList(SearchPaths.firstNames));
        if (additionalPackages != null && additionalPackages.length > 0) {
            installedPackages.addAll(Arrays.asList(additionalPackages));
        }
        return isAnyPackageInstalled(installedPackages);
    }

    public final boolean checkSuperuserPackagesDefault() {
        return checkSuperuserPackages(null);
    }

    public final boolean isAnyPackageInstalled(final List<String> packages) {
        if (context == null) return false;
        final PackageManager pm = context.getPackageManager();
        boolean pkgfound = false;
        for (final String pkg : packages) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package; the loop does
                // not stop at the first hit, so every installed name is logged.
                pm.getPackageInfo(pkg, 0);
                LogSinks.consumeWarn(pkg + StringTable.decode(""));
                pkgfound = true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return pkgfound;
    }

    public final boolean checkFlaggedPaths() {
        final String[] result = readCommandLines();
        if (result == null) return false;
        final int version = Build.VERSION.SDK_INT;
        boolean resultFind = false;
        for (final String line : result) {
            // split(" ") keeps empty tokens between consecutive spaces, which shifts the positions
            // read below.
            final String[] lineTokens = line.split(" ");
            // Lines too short for the layout of the running SDK are logged and skipped: up to SDK
            // 23 at least 4 tokens are needed, and from later SDKs at least 6.
            if (version <= 23 && lineTokens.length < 4) {
                LogSinks.consumeWarn(StringTable.decode("") + line);
            } else if (version > 23 && lineTokens.length < 6) {
                LogSinks.consumeWarn(StringTable.decode("") + line);
            } else {
                String pathToken;
                String flags;
                // Above SDK 23 the path is token 2 and the flags are token 5; otherwise they are
                // tokens 1 and 3. E.g. a six-token line on SDK 30 uses lineTokens[2] and
                // lineTokens[5].
                if (version > 23) {
                    pathToken = lineTokens[2];
                    flags = lineTokens[5];
                } else {
                    pathToken = lineTokens[1];
                    flags = lineTokens[3];
                }
                for (String pathNameToCheck : SearchPaths.thirdNames) {
                    if (!pathToken.equalsIgnoreCase(pathNameToCheck))
                        continue;
                    if (Build.VERSION.SDK_INT > 23) {
                        // Two decoded substrings are removed from the flags before splitting, but
                        // only on SDKs above 23.
                        flags = flags.replace(StringTable.decode(""), "").replace(StringTable.decode(""), "");
                    }
                    final String[] flagsArray = flags.split(StringTable.decode(""));
                    for (String flag : flagsArray) {
                        if (flag.equalsIgnoreCase(StringTable.decode(""))) {
                            LogSinks.consumeInfo(pathNameToCheck + StringTable.decode("") + line);
                            resultFind = true;
                            // Leaves only the flag loop; other path names and lines are still
                            // checked and may log further matches.
                            break;
                        }
                    }
                }
            }
        }
        return resultFind;
    }

    public final boolean checkBinaryExists(final String binaryPath) {
        final String[] places = SearchPaths.allPaths();
        boolean res = false;
        for (String where : places) {
            final String completePath = where + binaryPath;
            // Every search directory is checked without stopping early, so each copy found is
            // logged.
            File f = new File(where, binaryPath);
            if (f.exists()) {
                res = true;
                LogSinks.consumeWarn(completePath + StringTable.decode(""));
            }
        }
        return res;
    }

    public final boolean checkSuspiciousPathPairs() {
        final Map<String, String> pathPairs = new HashMap<>();
        pathPairs.put(StringTable.decode(""), StringTable.decode(""));
        pathPairs.put(StringTable.decode(""), StringTable.decode(""));
        final String[] tab = readSecondCommandLines();
        if (tab == null) return false;
        boolean linkFound = false;
        for (String line : tab) {
            for (String key : pathPairs.keySet()) {
                if (line.contains(key)) {
                    final String value = pathPairs.get(key);
                    // A line matches only when it contains the key and also the value wrapped in a
                    // decoded prefix and suffix.
                    final String formattedValue = StringTable.decode("") + value + StringTable.decode("");
                    if (line.contains(formattedValue)) {
                        LogSinks.consumeInfo(key + StringTable.decode("") + formattedValue + StringTable.decode(""));
                        linkFound = true;
                    }
                }
            }
        }
        return linkFound;
    }

    public final String[] readCommandLines() {
        try {
            final Process process = Runtime.getRuntime().exec(StringTable.decode(""));
            final InputStream inputStream = process.getInputStream();
            if (inputStream == null) return null;
            // With the decoded delimiter, next() returns the first token of the output, which is
            // split on newlines; empty output throws NoSuchElementException, which is logged, and
            // null is returned so callers report false.
            return new Scanner(inputStream).useDelimiter(StringTable.decode("")).next().split("\n");
        } catch (final IOException | NoSuchElementException e) {
            LogSinks.consumeWarn(e);
        }
        return null;
    }

    public final String[] readSecondCommandLines() {
        try {
            final Process process = Runtime.getRuntime().exec(StringTable.decode(""));
            final InputStream inputStream = process.getInputStream();
            if (inputStream == null) return null;
            // Reads output the same way as readCommandLines, for a different decoded command.
            return new Scanner(inputStream).useDelimiter(StringTable.decode("")).next().split("\n");
        } catch (final IOException | NoSuchElementException e) {
            LogSinks.consumeWarn(e);
        }
        return null;
    }
}
