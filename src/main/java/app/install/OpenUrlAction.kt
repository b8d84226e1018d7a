/*
 * Works the same as OpenStoreAction: it opens the market for packageName using the host's context
 * at call time.
 */
package app.install

import utils.MarketUtils

class OpenUrlAction(
        private val host: InstallDialogFragment,
        private val packageName: String
    ) : () -> Unit {

        override fun invoke() {
            MarketUtils.openMarket(host.requireContext(), packageName)
        }
    }
