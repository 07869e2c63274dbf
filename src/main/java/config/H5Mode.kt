package config

import app.cloud.config.SyncApi

/** How the refund web page runs, from the app's remote config: 0 a plain web page, else with the JS bridge. */
object H5Mode {
    fun getMode(): Int = SyncApi.getIntByKey("refund_h5_mode", 1)
}
