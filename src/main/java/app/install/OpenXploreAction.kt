/*
 * Opens the market for one fixed package name, using the host dialog's context when invoked.
 */
package app.install

import utils.MarketUtils

class OpenXploreAction(
        private val host: InstallDialogFragment
    ) : () -> Unit {

        override fun invoke() {
            MarketUtils.openMarket(host.requireContext(), "com.lonelycatgames.Xplore")
        }
    }
