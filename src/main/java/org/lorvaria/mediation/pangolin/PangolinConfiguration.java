/*
 * Keeps one app-wide PangolinConfiguration, created on first request by loading the class named in
 * IMPL_CLASS_QUALIFIED_NAME through reflection; that subclass supplies the app key through
 * getAppKey.
 */
package org.lorvaria.mediation.pangolin;

import strings.codec.table.StringTable;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

@Keep
public abstract class PangolinConfiguration {

    public static final String IMPL_CLASS_QUALIFIED_NAME = StringTable.decode("");
    public static final String PARENT_CLASS_QUALIFIED_NAME = StringTable.decode("");

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance once another
     * thread has stored it.
     */
    @Nullable
    public static volatile PangolinConfiguration sPangolinConfiguration;

    @NonNull
    public static final Object mLock = new Object();


    @Keep
    @CheckResult
    @NonNull
    public abstract String getAppKey();



    // Lazily instantiates the implementation class by its name.
    @Keep
    @NonNull
    public static PangolinConfiguration getInstance() {
        // The outer check skips the lock after creation; the inner check stops two racing threads
        // from each building an instance.
        if (sPangolinConfiguration == null) {
            synchronized (mLock) {
                if (sPangolinConfiguration == null) {
                    try {
                        final Class<?> clazz = Class.forName(IMPL_CLASS_QUALIFIED_NAME);
                        final Object configurationObject = clazz.newInstance();
                        // A loaded class that is not a PangolinConfiguration fails here with
                        // IllegalArgumentException, before the cast below.
                        Preconditions
                                .checkArgument(configurationObject instanceof PangolinConfiguration, StringTable.decode(""));

                        sPangolinConfiguration = (PangolinConfiguration) configurationObject;
                    } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                        // The field stays null on failure, so a later call tries the reflection
                        // again.
                        throw new RuntimeException(e);
                    }
                }
            }
        }

        return sPangolinConfiguration;
    }
}
