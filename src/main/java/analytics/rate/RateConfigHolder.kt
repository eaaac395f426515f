/*
 * Lazily reads the rate dialog config from remote config under rate_dialog_config and caches it in
 * rateConfig for later calls.
 */
package analytics.rate

import com.elvalia.dialogslib.rate.model.RateConfig
import com.elvalia.remoteconfiglib.RemoteConfigManager

class RateConfigHolder {

    private var rateConfig: RateConfig? = null

    fun getRateConfig(): RateConfig {
        if (rateConfig == null) {
            rateConfig =
                RemoteConfigManager.getObject<RateConfig>(
                    "rate_dialog_config",
                    RateConfig::class.java
                )
        }

        // A null lookup is replaced with a default RateConfig and cached, so later calls return
        // the defaults without retrying the remote read.
        if (rateConfig == null) {
            rateConfig = RateConfig()
        }

        return rateConfig!!
    }
}
