package mediation.sdk.core.resolve.data;

/** What the app could read out of a loaded ad (its texts and links), kept with the ad. */
public class AdResolveData {
    public String title;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public String actionText;
}
