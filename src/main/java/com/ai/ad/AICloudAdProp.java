/*
 * Declares an empty final class that the Keep annotation guards from code shrinking.
 */
package com.ai.ad;

import androidx.annotation.Keep;

@Keep
public final class AICloudAdProp {
}
