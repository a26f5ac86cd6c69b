/*
 * Classifies Wi-Fi supplicant states with two checks: whether a connection is being set up or
 * already complete, and whether it is still in the setup steps. Both are when expressions listing
 * every SupplicantState entry with no else branch. The checks differ only on COMPLETED, which
 * counts as active but not as handshaking.
 */
package app.sync.actions

import android.net.wifi.SupplicantState

object WifiStateUtils {
    /**
     * 检查 SupplicantState 是否处于连接中或已连接
     */
    fun isActiveState(state: SupplicantState): Boolean {
        return when (state) {
            SupplicantState.AUTHENTICATING,
            SupplicantState.ASSOCIATING,
            SupplicantState.ASSOCIATED,
            SupplicantState.FOUR_WAY_HANDSHAKE,
            SupplicantState.GROUP_HANDSHAKE,
            SupplicantState.COMPLETED -> true
            // Idle, scanning, dormant, disabled, uninitialized and invalid states mean no link is
            // forming or up.
            SupplicantState.DISCONNECTED,
            SupplicantState.INTERFACE_DISABLED,
            SupplicantState.INACTIVE,
            SupplicantState.SCANNING,
            SupplicantState.DORMANT,
            SupplicantState.UNINITIALIZED,
            SupplicantState.INVALID -> false
        }
    }

    /**
     * 检查 SupplicantState 是否处于握手过程中
     */
    fun isHandshakeInProgress(state: SupplicantState): Boolean {
        return when (state) {
            SupplicantState.AUTHENTICATING,
            SupplicantState.ASSOCIATING,
            SupplicantState.ASSOCIATED,
            SupplicantState.FOUR_WAY_HANDSHAKE,
            SupplicantState.GROUP_HANDSHAKE -> true
            // COMPLETED is false here because the handshake steps are over.
            SupplicantState.COMPLETED,
            SupplicantState.DISCONNECTED,
            SupplicantState.INTERFACE_DISABLED,
            SupplicantState.INACTIVE,
            SupplicantState.SCANNING,
            SupplicantState.DORMANT,
            SupplicantState.UNINITIALIZED,
            SupplicantState.INVALID -> false
        }
    }
}
