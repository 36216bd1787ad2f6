package start

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.provider.Settings
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import androidx.startup.InitializationProvider
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * What a phone has and Robolectric's device leaves out: an ANDROID_ID, the user's Google account,
 * which the sign-in screen offers, a connection to the internet, a process named after the
 * package, and the manifest's providers (Picasso's, androidx-startup's) started with the app; on
 * request, a Play Store that knows how the app was installed.
 */
object Device {
    const val GOOGLE_ACCOUNT = "player@example.com"

    fun prepare() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f1c0a9e7b3d2468")
        shadowOf(AccountManager.get(app)).addAccount(Account(GOOGLE_ACCOUNT, "com.google"))
        // WorkManager schedules only in the app's default process, named after the package
        app.applicationInfo.processName = app.packageName
        setOnline(true)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // starts ProcessLifecycleOwner, which tells the app whether it is in the foreground
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.imaylike.fd.androidx-startup")
    }

    /** Gives the active network a validated connection to the internet, or takes it away. */
    fun setOnline(online: Boolean) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Installs a Play Store whose install-referrer service (the one the Install Referrer library
     * binds to) reports this referrer.
     */
    fun playStoreWithReferrer(referrer: String) {
        val app = RuntimeEnvironment.getApplication()
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val packageManager = shadowOf(app.packageManager)
        packageManager.installPackage(PackageInfo().apply {
            packageName = service.packageName
            @Suppress("DEPRECATION")
            versionCode = 90_000_000
            applicationInfo = ApplicationInfo().apply { packageName = service.packageName }
        })
        packageManager.addServiceIfNotPresent(service)
        packageManager.addIntentFilterForService(service, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        shadowOf(app).setComponentNameAndServiceForBindService(service, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle): Bundle = Bundle().apply { putString("install_referrer", referrer) }
        })
    }
}
