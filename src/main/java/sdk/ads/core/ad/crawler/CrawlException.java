package sdk.ads.core.ad.crawler;

import androidx.annotation.RestrictTo;

/**
 * An exception thrown by {@link AdCrawler#crawl} when crawling fails.
 */

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CrawlException extends Exception {
    /**
     * Constructs an {@code CrawlException} with the
     * specified detail message.
     *
     * @param message The detail message.  The detail message is saved for
     *                later retrieval by the {@link #getMessage()} method.
     */
    public CrawlException(String message) {
        super(message);
    }
}
