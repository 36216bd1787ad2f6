/*
 * Covers the home-screen widget and its update worker. The first test writes a session, a user
 * profile, cashback counts and the lottery flag into preferences before creating the widget. It
 * then reads the drawn labels and clicks the chest button to inspect the intent that gets started.
 * The second test calls WidgetUpdateWorker.doWork directly with hand-built WorkerParameters, so no
 * WorkManager is set up.
 */
package com.ixritec.common.gui.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.Button
import android.widget.TextView
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import kotlinx.coroutines.Dispatchers
import java.util.UUID
import app.events.UserProfile
import app.prefs.AppPrefKey
import app.prefs.UserPrefKey
import com.google.gson.Gson
import com.imaylike.fd.R
import com.ixritec.common.gui.activities.LaunchActivity
import com.ixritec.common.managers.widget.WidgetUpdateWorker
import com.ixritec.common.network.models.main.UserDto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.Executors
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun widgetDrawsBalanceAndCashbackAndItsChestButtonOpensTheChest() {
        // All preferences are written before createWidget, because Robolectric's createWidget
        // calls the provider's update and the view is drawn at that point.
        AppPrefKey.activeSessionId.saveString("s1")
        UserPrefKey.user.setObject(UserProfile().apply {
            // Gson builds the UserDto from JSON with a balance of 1250 and the other counters at
            // zero.
            user = Gson().fromJson("""{"id":1,"refCode":"R","balance":1250,"exp":0,"gained":0,"gainedRef":0}""", UserDto::class.java)
        })
        AppPrefKey.cashbackCount.int = 2
        AppPrefKey.cashbackTotalCount.int = 5
        AppPrefKey.lotteryEnabled.saveBoolean(true)
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        val id = manager.createWidget(GldWidgetProvider::class.java, R.layout.widget_gld)

        val view = manager.getViewFor(id)
        assertEquals("Balance 12 of 0", view.findViewById<TextView>(R.id.widget_balance_tv).text.toString())
        // The cashback label is count/total, so 2 and 5 give "2/5".
        assertEquals("2/5", view.findViewById<TextView>(R.id.widget_cashback_tv).text.toString())

        view.findViewById<Button>(R.id.widget_chest_btn).performClick()
        // The click's activity start is recorded on the application's shadow and read back with
        // nextStartedActivity.
        val started = shadowOf(context).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, started.component?.className)
        // The widget routes through LaunchActivity and names the target screen in the to_screen
        // extra.
        assertEquals("CHEST", started.getStringExtra("to_screen"))
    }

    @Test
    fun updateWorkerRunsToSuccess() {
        val executor = Executors.newSingleThreadExecutor()
        // Every collaborator is built by hand. One single-thread executor backs both the
        // background executor and the task executor, the factory creates no workers, and the
        // progress and foreground updaters return futures that are never completed.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            Dispatchers.Default, WorkManagerTaskExecutor(executor), object : WorkerFactory() {
                override fun createWorker(context: Context, name: String, params: WorkerParameters) = null
            },
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() }
        )
        // doWork runs synchronously on the test thread and must return plain success with empty
        // output.
        assertEquals(ListenableWorker.Result.success(), WidgetUpdateWorker(context, params).doWork())
    }
}
