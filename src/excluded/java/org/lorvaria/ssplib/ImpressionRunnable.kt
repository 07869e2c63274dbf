/*
 * Runnable that, only while the container is visible, stores two current-time macro values on the
 * offer and then sends impression tracking.
 */
package org.lorvaria.ssplib

import android.view.View
import android.view.ViewGroup
import strings.codec.table.StringTable

// Records the impression timestamps and fires impression tracking once the container is shown.
class ImpressionRunnable(private val offer: SspAdOffer, private val adContainer: ViewGroup?) : Runnable {

    override fun run() {
        // A null or non-visible container skips everything.
        if (adContainer != null && adContainer.visibility == View.VISIBLE) {
            offer.setUrlMacroMap(StringTable.decode(""), System.currentTimeMillis().toString())
            // Reads the clock again and divides by 1000 for whole seconds, e.g. 12345678 ms
            // becomes 12345.
            offer.setUrlMacroMap(StringTable.decode(""), (System.currentTimeMillis() / 1000).toString())
            SspAdTrack.doTrackImpression(offer, offer.adTrackUrlsImpression)
        }
    }
}
