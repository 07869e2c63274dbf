/*
 * Base for a loaded ad whose parameters live in a typed AdParams object and whose descriptive data
 * is resolved lazily. getResolveAdDataOptional asks the crawler from getAdvertiserCrawler for the
 * data on first need, caches it and copies title, description and source name into the parameters,
 * and getAdTitle and getResolveAdData both read through it. isExpired consults the strategy
 * verifier and then the blocking gate for sourceTag. Several getters return fixed defaults such as
 * empty strings, 0, -1 or absent.
 */
package adsdk.mediation.sdk.core.base;

import adsdk.common.app.AppContext;
import sdk.ads.core.ad.crawler.AdCrawler;
import adsdk.mediation.sdk.data.resolve.ResolveAdData;
import sdk.core.internal.config.AdBlockingGate;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.HashSet;
import java.util.Set;

import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;

import strings.codec.table.StringTable;

public abstract class BaseAd<Parmeter extends AdParams> {
    public String sampleClassName;
    public Long mTimestamp;
    public Long mExpireTime;
    public String sourceTag;
    public String SessionId;
    public String sourceTypeTag;
    public Parmeter mBaseAdParameter;
    public ResolveAdData mResolveAdData;

    public abstract boolean isValidAd();

    public String getPlacementId() {
        return "";
    }

    public int getCost() {
        return 0;
    }

    public int getInteractionType() {
        return -1;
    }

    public abstract long getExpiredTime();

    public String getSampleClassName() {
        return "";
    }

    //------------ 广告信息 ----------------
    @NonNull
    public Optional<String> getAdPositionId() {
        Parmeter baseAdParameter = mBaseAdParameter;
        if (baseAdParameter != null) {
            return Optional.fromNullable(baseAdParameter.adPositionId);
        }
        return Optional.absent();
    }

    /**
     * 获取单价Cpm（可能为空）
     */
    @NonNull
    public Optional<Integer> eCPM() {
        // The int is boxed before Optional.of, so the result is present whenever parameters exist,
        // even while eCPM is still 0.
        Parmeter baseAdParameter = mBaseAdParameter;
        if (baseAdParameter != null) {
            return Optional.of(baseAdParameter.eCPM);
        }
        return Optional.absent();
    }

    @NonNull
    public Optional<String> getAppName() {
        return Optional.absent();
    }

    @NonNull
    public Optional<String> getAppPackageName() {
        return Optional.absent();
    }

    @NonNull
    public Optional<String> getAppIconUrl() {
        return Optional.absent();
    }

    @NonNull
    public Optional<String> getAdTitle() {
        // Goes through getResolveAdDataOptional, so asking for a title can trigger a crawl.
        Optional<ResolveAdData>
                resolveAdDataOptional = getResolveAdDataOptional();
        if (resolveAdDataOptional.isPresent()) {
            return Optional.fromNullable(resolveAdDataOptional.get().title);
        }
        return Optional.absent();
    }

    @Deprecated
    @Nullable
    public ResolveAdData getResolveAdData() {
        // Same lookup as getResolveAdDataOptional, but returns null where that method returns
        // absent.
        return getResolveAdDataOptional().orNull();
    }

    @NonNull
    public Optional<ResolveAdData> getResolveAdDataOptional() {
        // Only a null cache triggers a crawl; an absent crawl result leaves the field null, so the
        // next call crawls again, while a present result is cached and not replaced by this
        // method.
        if (mResolveAdData == null) {
            final Optional<ResolveAdData> crawlResult = getAdvertiserCrawler().safeCrawl(this);
            if (crawlResult.isPresent()) {
                final ResolveAdData resolveAdData = crawlResult.get();
                // Without parameters the data is still cached but the params fields stay unfilled,
                // and later calls do not fill them because the crawl is skipped once cached.
                if (this.mBaseAdParameter != null) {
                    this.mBaseAdParameter.resolvedTitle = resolveAdData.title;
                    this.mBaseAdParameter.resolvedDescription = resolveAdData.description;
                    this.mBaseAdParameter.adSourceName = resolveAdData.sourceName;
                }
                this.mResolveAdData = resolveAdData;
            }
        }
        return Optional.fromNullable(this.mResolveAdData);
    }

    /* 被策略拦截或被屏蔽时视为过期 */
    @CallSuper
    public boolean isExpired() {
        // The || short-circuits: when the verifier already intercepts sourceTag, reportBlockEvent
        // on the gate is not called.
        return AdStrategyVerifier.getInstance().shouldInterceptAdRequest(this.sourceTag) ||
                AdBlockingGate.getInstance(AppContext.getContext()).reportBlockEvent(
                        this.sourceTag, StringTable.decode(""));
    }

    /**
     * HashSets drop duplicate tracker strings.
     */
    public Set<String> mImpressionTrackers = new HashSet<>();
    public Set<String> mClickTrackers = new HashSet<>();

    @NonNull
    public AdCrawler<?> getAdvertiserCrawler() {
        return AdCrawler.EMPTY;
    }
}
