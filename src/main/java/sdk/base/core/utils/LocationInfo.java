/*
 * Returns the latitude and longitude of the first last-known fix, asking the network provider
 * before GPS. It never requests a new fix, so the result may be stale or null.
 */
package sdk.base.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/** The last known position (network or GPS), only when the app holds a location permission. */
public final class LocationInfo {
    public final double latitude;
    public final double longitude;

    private LocationInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @SuppressWarnings("MissingPermission")
    public static LocationInfo obtain(Context context) {
        // Either location permission is enough; a null context gives null.
        if (context == null
                || (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        // Because the network provider is asked first, its fix wins even when a GPS fix exists.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            // A provider that throws is skipped, and the next one is tried.
            try {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return new LocationInfo(location.getLatitude(), location.getLongitude());
                }
            } catch (RuntimeException ignored) {
            }
        }
        // Reached when neither provider has a fix.
        return null;
    }
}
