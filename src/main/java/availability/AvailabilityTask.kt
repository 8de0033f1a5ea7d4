package availability

import games.my.mrgs.billing.GoogleBilling
import games.my.mrgs.billing.MRGSBilling

/** Runs once Google Play billing is connected; kind 1 answers whether the service is ready. */
class AvailabilityTask(private val kind: Int, private val billing: GoogleBilling, private val callback: MRGSBilling.MRGSBillingAvailableCallback?) : Runnable {
    override fun run() {
        if (kind == 1) {
            callback?.onAvailable(billing.isServiceReady())
        }
    }
}
