/*
 * A mutable holder that pairs an untyped ad object with its loaded flag.
 */
package app.ad

data class PlanktonVideoAd(
    var ad: Any?,
    var isLoaded: Boolean = false
)
