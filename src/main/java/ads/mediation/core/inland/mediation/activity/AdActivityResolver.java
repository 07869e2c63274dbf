/*
 * Picks the Activity class that hosts a native, interstitial or splash ad and reports the choice
 * as an event before returning it.
 */
package ads.mediation.core.inland.mediation.activity;

import strings.codec.table.StringTable;

import sdk.core.internal.stats.EventParams;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.alias.AliasActivityCollector;
import org.galmera.mediation.activity.InlandInterActivity;
import org.galmera.mediation.activity.InlandNatActivity;
import org.galmera.mediation.activity.InlandSplActivity;

/**
 * 广告类型页面配置
 */
public class AdActivityResolver {

    /**
     * 获取广告类型对应的 {@link android.app.Activity}
     *
     * @param adSourceKind 广告类型
     * @return 该广告类型对应的{@link android.app.Activity}，可用于展示广告等
     */
    @NonNull
    public static Class<?> getActivity(@NonNull AdSourceKind adSourceKind) {
        Class<?> undertakerActivity;
        // Each kind asks AliasActivityCollector for its subclass lookup and passes the matching
        // built-in Inland activity to or; a null kind throws NullPointerException from the switch.
        switch (adSourceKind) {
            case NATIVE:
                undertakerActivity = (Class<?>) AliasActivityCollector.subClassOfInlandNatActivity().or(InlandNatActivity.class);
                break;
            case INTERSTITIAL:
                undertakerActivity = (Class<?>) AliasActivityCollector.subClassOfInlandInterActivity().or(InlandInterActivity.class);
                break;
            case SPLASH:
                undertakerActivity = (Class<?>) AliasActivityCollector.subClassOfInlandSplActivity().or(InlandSplActivity.class);
                break;

            // Any other kind fails fast with IllegalArgumentException naming the kind, so no event
            // is reported.
            default:
                throw new IllegalArgumentException(StringTable.decode("") + adSourceKind);
        }

        // 记录所选的 Activity
        EventParams message = new EventParams();
        message.setTag(StringTable.decode(""));
        message.setTarget(StringTable.decode(""));
        // The event carries the kind's alias as the message and the chosen class name as the
        // sender, for example the built-in splash activity's name.
        message.setMessage(adSourceKind.alias);
        message.setSender(undertakerActivity.getName());
        message.build().report();

        return undertakerActivity;
    }
}
