/*
 * Immutable record holding an avatar string, a display name and content text.
 */
package com.brilaria.lazyprofit.bean

import androidx.annotation.Keep

@Keep
data class BarrageAndComment(
    val avatar: String,
    val name: String,
    val content: String
)
