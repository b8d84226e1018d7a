/*
 * Opens the market for packageName through MarketUtils, getting the host's context only when
 * invoked.
 */
package app.install

import utils.MarketUtils

class OpenStoreAction(
        private val host: InstallDialogFragment,
        private val packageName: String
    ) : () -> Unit {

        override fun invoke() {
            MarketUtils.openMarket(host.requireContext(), packageName)
        }
    }
