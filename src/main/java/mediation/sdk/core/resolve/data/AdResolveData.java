package mediation.sdk.core.resolve.data;

/** What the app could read out of a loaded ad (its texts and links), kept with the ad. */
public class AdResolveData {
    public String title;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public String actionText;
    // read out of the vendor's ad material by the ad info crawlers (sdk.ads.core.ad.crawler)
    public String source;
    public String imageSize;
    public String iconSize;
    public String landingPageUrl;
    public String deepLink;
    public String miitInfo;
    public String sdkName;
    public String sdkVersion;
    public String sdkPlatform;
    public String sdkChannel;
    public String sdkId;
    public String sdkSize;
    public String appName;
    public String packageName;
    public String appVersion;
    public String developerName;
    public String privacyUrl;
    public String permissionsUrl;
}
