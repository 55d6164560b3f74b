/*
 * Receives the two choices of AppUtils' VIP-ending alert: renew or watch an ad.
 */
package galbedex.lib.iter

interface ReviewAlertCallback {
    fun goPay()

    fun watchAd()
}
