/*
 * Callback through which a strategy reports the candidate index it chose.
 */
package sdk.ads.core.source.selector;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface IndexSetter {


    void setIndex(int index);
}
