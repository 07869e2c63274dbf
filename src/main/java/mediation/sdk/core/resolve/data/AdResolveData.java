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
    /** Further facts the ad load report (sdk.core.engine.report.AdLoadEvent) reads. */
    public String videoUrl;
    public String clickUrl;
    public String price;
    public String days;
    public String position;
    public String creativeId;
    public String requestId;
    public String duration;
    public String dbPrice;
    public String adSourceId;
    public String materialType;
    public String cpmValue;
}
