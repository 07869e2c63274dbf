/*
 * Builds the ad-network registries by loading each class name in adapterRegistrants through
 * reflection and creating it with its no-argument constructor. It then groups the resulting
 * modules by the thread mode each one reports, with one NetworkRegistry per mode. The static
 * initializer fills the name set once, when the class loads, so the set is populated before
 * collect() can run. Names that fail to load or build are reported as events and skipped rather
 * than thrown.
 */
package org.lorvaria.mediation.adapters;

import strings.codec.table.StringTable;

import misadex.mediation.core.network.NetworkModule;
import misadex.mediation.core.network.NetworkRegistry;
import misadex.mediation.core.network.Result;
import sdk.core.internal.stats.EventParams;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Collections2;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.lorvaria.mediation.annotations.Adapter;

/**
 * Aggregates all registered {@link NetworkModule}s, grouped by the thread mode they initialize on.
 */
@Keep
public final class AdapterCollector {

    /**
     * The set is public and mutable, so names added later are picked up by later collect() calls;
     * a duplicate name is stored only once.
     */
    @Keep
    @NonNull
    public static final Set<String> adapterRegistrants = new HashSet<>();

    static {
        initAdapterRegistrants();
    }

    /**
     * Adds the class names of the adapters' network modules to {@link #adapterRegistrants}.
     */
    @Keep
    public static void initAdapterRegistrants() {
        adapterRegistrants.add(org.lorvaria.mediation.ssp.MeiShuNetworkModule.class.getName());
    }

    /**
     *
     * @return the registries that be registered by all modules, or {@link com.google.common.base.Optional#absent()}
     * if no module existed.
     */
    @NonNull
    public static Optional<Map<Adapter.ThreadMode, NetworkRegistry>> collect() {

        // With no names, an event is sent and absent is returned, which callers can tell apart
        // from a present but empty map.
        if (adapterRegistrants.isEmpty()) {
            EventParams params = new EventParams();
            params.setTag(StringTable.lookup(""));
            params.setTarget(StringTable.lookup(""));
            params.build().send();
            return Optional.absent();
        }

        // Collections2.transform gives a lazy view, so modules are built while the loop below
        // iterates; iterating the view a second time would build fresh instances.
        Collection<Result<NetworkModule>> results =
                Collections2.transform(adapterRegistrants, input -> {
                    try {
                        Class<?> clz = Class.forName(input);
                        // Any Throwable is caught below and wrapped as an error Result, including
                        // a missing class, a failed constructor or a class that is not a
                        // NetworkModule.
                        NetworkModule module = (NetworkModule) clz.newInstance();
                        Preconditions.checkNotNull(
                                module,
                                StringTable.lookup(""));
                        return Result.success(module);
                    } catch (Throwable throwable) {
                        return Result.error(throwable);
                    }

                });

        // Modules that report the same mode share one registry; for example, two modules returning
        // one mode and a third returning another give a map with two entries.
        Map<Adapter.ThreadMode, NetworkRegistry> registryMap = new HashMap<>();
        for (final Result<NetworkModule> result : results) {
            result.ifSuccess(networkModule -> {
                Adapter.ThreadMode mode = networkModule.initializeThread();
                NetworkRegistry registry =
                        registryMap.get(mode);
                if (registry == null) {
                    registry = NetworkRegistry.create();
                    registryMap.put(mode, registry);
                }
                networkModule.registerWith(registry);
            });
            result.ifFailure(throwable -> {
                EventParams params = new EventParams();
                params.setTag(StringTable.lookup(""));
                params.setTarget(StringTable.lookup(""));
                // The failure's message becomes the event identifier and may be null.
                params.setIdentifier(throwable.getMessage());
                params.build().send();
            });
        }
        // The map is present but empty when every name failed.
        return Optional.of(registryMap);
    }


}
