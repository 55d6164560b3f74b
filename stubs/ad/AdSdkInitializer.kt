/*
 * Stand-in for the ad SDK's initialiser (the easyads SDK can't be had here): resetting it on logout
 * has nothing to clear, as the ad stand-in keeps no per-user state.
 */
package ad

object AdSdkInitializer {
    fun reset() {
    }
}
