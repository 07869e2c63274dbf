/*
 * Holds a process-wide Provider singleton, built on the first getInstance call by reflectively
 * instantiating the class named in className; subclasses supply getSdkName. Creation uses
 * double-checked locking on lock with the volatile instance field.
 */
package misadex.mediation.core.provider;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import strings.codec.table.StringTable;

public abstract class Provider {

    @Nullable
    public static volatile Provider instance;

    @CheckResult
    @NonNull
    public abstract String getSdkName();

    // Lazily instantiates the implementation class named by className via reflection.
    @NonNull
    public static Provider getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // Rechecked under the lock because another thread may have set instance while this
                // one waited.
                if (instance == null) {
                    try {
                        @NonNull Object obj = Class.forName(className).newInstance();
                        // A loaded class that is not a Provider throws IllegalArgumentException
                        // here, before the cast.
                        Preconditions.checkArgument(obj instanceof Provider, StringTable.decode(""));
                        instance = (Provider) obj;
                    } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                        // Reflection failures surface as an unchecked RuntimeException that wraps
                        // the cause.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return instance;
    }

    public static final String className = StringTable.decode("");

    static {
        // Decoded at class load; the result is not kept.
        StringTable.decode("");
    }

    @NonNull
    public static final Object lock = new Object();
}
