/*
 * Exercises RemoteRuleLoader.matchRule against rules placed directly in its rules list. The device
 * brand and model for brand checks are fixed through the cached fields. Each rule is an
 * sdk.ads.core.ad.config.Config found by ruleName. Brand conditions are Entry objects (type, name,
 * model tags) in entries, and device-model conditions are Batch objects (type, model items) in
 * links. The three static helpers build these objects.
 */
package sdk.core.internal.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import sdk.ads.core.ad.config.Batch;
import sdk.ads.core.ad.config.Entry;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteRuleLoaderTest {

    /**
     * The first rule named after the key decides: brand allow/deny lists (with or without models)
     * and device-model allow/deny lists; a key without a rule is allowed.
     */
    @Test
    public void firstRuleOfTheKeyDecides() {
        Application app = RuntimeEnvironment.getApplication();
        RemoteRuleLoader loader = new RemoteRuleLoader(app);
        // Fixing brand and model here means the brand entries below are compared against known
        // values rather than the emulated device's.
        loader.cachedBrand = "xiaomi";
        loader.cachedModel = "mi 9";
        loader.rules.add(rule("brand_allowed", brand(1, "xiaomi")));
        loader.rules.add(rule("brand_allowed", brand(2, "xiaomi"))); // a later rule of the same key is not read
        // A type 2 entry whose brand and model tag both match the cached values makes the key
        // deny.
        loader.rules.add(rule("model_denied", brand(2, "xiaomi", "mi 9")));
        // An allow entry naming a brand other than the cached one fails the key.
        loader.rules.add(rule("other_brand_only", brand(1, "huawei")));
        // The brand matches, but the allow entry lists only another model, so the key fails.
        loader.rules.add(rule("other_model_only", brand(1, "xiaomi", "mi 10")));
        sdk.ads.core.ad.config.Config allowedDevice = rule("device_allowed");
        // Device batches are compared with Build.MODEL, the Robolectric device model, not with
        // cachedModel.
        allowedDevice.links.add(device(1, Build.MODEL));
        sdk.ads.core.ad.config.Config deniedDevice = rule("device_denied");
        deniedDevice.links.add(device(1));
        // This rule holds an allow batch with no models and a deny batch naming this device, and
        // together they must give false.
        deniedDevice.links.add(device(2, Build.MODEL));
        loader.rules.addAll(Arrays.asList(allowedDevice, deniedDevice));

        assertTrue(loader.matchRule("brand_allowed"));
        assertFalse(loader.matchRule("model_denied"));
        assertFalse(loader.matchRule("other_brand_only"));
        assertFalse(loader.matchRule("other_model_only"));
        assertTrue(loader.matchRule("device_allowed"));
        assertFalse(loader.matchRule("device_denied"));
        assertTrue(loader.matchRule("no_such_rule"));
    }

    /**
     * Builds a rule with the given name whose entries are the given brand conditions; callers add
     * device batches to links themselves.
     */
    private static sdk.ads.core.ad.config.Config rule(String name, Entry... brands) {
        sdk.ads.core.ad.config.Config rule = new sdk.ads.core.ad.config.Config();
        rule.ruleName = name;
        rule.entries.addAll(Arrays.asList(brands));
        return rule;
    }

    /**
     * In these tests type 1 marks an allow condition and type 2 a deny condition; no models leaves
     * tags empty, a brand-only condition.
     */
    private static Entry brand(int type, String name, String... models) {
        Entry entry = new Entry();
        entry.type = type;
        entry.name = name;
        entry.tags.addAll(Arrays.asList(models));
        return entry;
    }

    /**
     * Same type convention as brand; the models become the batch's items.
     */
    private static Batch device(int type, String... models) {
        Batch batch = new Batch();
        batch.type = type;
        batch.items.addAll(Arrays.asList(models));
        return batch;
    }
}
