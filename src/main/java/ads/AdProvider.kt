package ads

import android.app.Activity

/**
 * Contract of one ad or offerwall network as the screens use it. The ad-provider code (the
 * quanofen adapters) implements it.
 */
abstract class AdProvider {

    /**
     * The provider's name in the log.
     */
    open val name: String
        get() = javaClass.simpleName

    abstract fun prepare(activity: Activity)

    abstract fun start(activity: Activity)

    /**
     * Receives a provider's progress: initialised, content and offerwall availability.
     */
    interface Listener {
        fun onAdProvider(opc: AdProvider)

        fun onInitDone(opc: AdProvider, isSuccess: Boolean)

        fun onContentReady(opc: AdProvider)

        fun onOfferwallAvailable(opc: AdProvider, isAvailable: Boolean)

        fun onOfferStatusChanged(opc: AdProvider, isEnabled: Boolean)
    }
}
