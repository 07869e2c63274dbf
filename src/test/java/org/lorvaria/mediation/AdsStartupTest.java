/*
 * Checks the start-up wiring of the mediation layer on a Robolectric application. The first test
 * attaches the MediationInitializer provider, checks that the adapter and alias-activity
 * collectors answer, and expects KwadInitializer to report failure until
 * KwadConfiguration.instance supplies an app key. The second test launches InlandNatActivity and
 * expects it to be finishing once setup returns. The only state the two tests share is the static
 * KwadConfiguration.instance, which the first test replaces and this file never resets.
 */
package org.lorvaria.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import misadex.mediation.core.provider.Initializer;

import org.brilaria.mediation.runtime.MediationInitializer;
import org.galmera.mediation.activity.InlandNatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.adapters.AdapterCollector;
import org.lorvaria.mediation.alias.AliasActivityCollector;
import org.lorvaria.mediation.kwad.KwadConfiguration;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import renbezo.mediation.ads.kwad.KwadInitializer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsStartupTest {

    /**
     * Records each callback as "failure" or "success" in call order, so one failed start gives
     * "[failure]". No looper is idled, so only callbacks made synchronously inside initialize
     * reach the list.
     */
    private static List<String> init(Initializer initializer) {
        List<String> out = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        initializer.initialize(context, new Initializer.Callback() {
            public void onFailure() { out.add("failure"); }
            public void onSuccess() { out.add("success"); }
        });
        return out;
    }

    @Test
    public void providerStartsAndVendorInitNeedsAnAppKey() {
        MediationInitializer provider = new MediationInitializer();
        // attachInfo is how Android hands a ContentProvider its context and runs its onCreate,
        // which is why getContext is compared with the application below.
        provider.attachInfo(RuntimeEnvironment.getApplication(), new ProviderInfo());
        MediationInitializer.initDelegate.applyDebugMode(false);
        assertEquals(RuntimeEnvironment.getApplication(), provider.getContext());
        assertTrue(AdapterCollector.collect().isPresent());
        // The or() fallback makes this pass both when the collector finds no subclass and when it
        // returns InlandNatActivity itself.
        assertEquals(InlandNatActivity.class, AliasActivityCollector.subClassOfInlandNatActivity().or(InlandNatActivity.class));

        assertEquals("[failure]", init(new KwadInitializer()).toString());
        // This replaces the static configuration for the rest of the process, so the second
        // initialize sees app key "5001" and the same call now reports success.
        KwadConfiguration.instance = new KwadConfiguration() {
            public String getAppKey() { return "5001"; }
        };
        assertEquals("[success]", init(new KwadInitializer()).toString());
    }

    @Test
    public void hostPageClosesWithoutARegisteredAd() {
        // setup() drives create, start and resume, so isFinishing is true only if the page
        // finished itself during one of those steps.
        InlandNatActivity page = Robolectric.buildActivity(InlandNatActivity.class,
                new Intent().putExtra("", "unit-1")).setup().get();
        assertTrue(page.isFinishing());
    }
}
