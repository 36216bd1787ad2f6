package start

import android.app.Instrumentation
import android.content.ServiceConnection
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

/**
 * Unbinding from a service as Android does it: the connection is not told it was disconnected
 * (Robolectric's own shadow calls onServiceDisconnected, which Android does only when the
 * service's process dies).
 */
@Implements(Instrumentation::class)
class ShadowServiceUnbinding : ShadowInstrumentation() {
    override fun unbindService(serviceConnection: ServiceConnection) = Unit
}
