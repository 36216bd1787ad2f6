/*
 * Draws the home-screen widget from what the app has stored. currentData reads the saved profile
 * and preferences into a WidgetData, render turns that into one RemoteViews, and onUpdate pushes
 * it to each given widget id. updateAll lets the app redraw on demand: it looks up the placed
 * widget ids and calls onUpdate on a new provider. Each button's click opens LaunchActivity with a
 * "to_screen" extra naming the screen to show.
 */
package com.ixritec.common.gui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import app.events.UserProfile
import app.prefs.AppPrefKey
import com.imaylike.fd.R
import com.ixritec.common.gui.activities.LaunchActivity
import com.ixritec.common.managers.widget.WidgetButtonData
import com.ixritec.common.managers.widget.WidgetData

/**
 * The home-screen widget: the balance against the payout minimum, the cashback progress, and
 * buttons that open the chest, the payouts and the cashback through the app's launch flow.
 */
class GldWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val views = render(context, currentData())
        // One RemoteViews serves all ids, since every widget shows the same data.
        appWidgetIds.forEach { appWidgetManager.updateAppWidget(it, views) }
    }

    companion object {

        /**
         * Redraws every widget the user has placed.
         */
        fun updateAll(context: Context) {
            val manager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(ComponentName(context, GldWidgetProvider::class.java))
            // With no widget placed nothing is drawn. A new provider works here because onUpdate
            // uses no instance state.
            if (ids.isNotEmpty()) GldWidgetProvider().onUpdate(context, manager, ids)
        }

        /**
         * What the app last stored: the profile, the cashback counts and the chest flags.
         */
        fun currentData(): WidgetData {
            val profile = UserProfile.restore()
            val paySystem = profile.paySystems?.firstOrNull { it.id == profile.selectedPaySystemId }
            // A negative stored count means there is no value and becomes null. A null total hides
            // the cashback button and leaves its badge empty.
            val total = AppPrefKey.cashbackTotalCount.int.takeIf { it >= 0 }
            val count = AppPrefKey.cashbackCount.int.takeIf { it >= 0 }
            // The balance is kept in hundredths and shown in whole units, cut down: 1099 gives 10.
            // The cashback button is active only when both counts are known and count reaches
            // total, as in 5/5. A missing count shows as 0 in the badge, as in 0/5.
            return WidgetData(
                isAuthorized = !AppPrefKey.activeSessionId.string.isNullOrBlank(),
                balance = ((profile.user?.balance ?: 0) / 100).toInt(),
                required = paySystem?.minPaymentSumInCurrency?.toInt() ?: 0,
                cashbackTasksCount = total,
                cashbackCompletedTasksCount = count,
                chestData = WidgetButtonData(AppPrefKey.lotteryEnabled.boolean, AppPrefKey.hasFreeLotteryAttempt.boolean),
                payoutData = WidgetButtonData(showBtn = paySystem != null, isActive = paySystem?.withdrawalAvailable == true),
                cashbackData = WidgetButtonData(showBtn = total != null, isActive = total != null && count != null && count >= total,
                    badgeText = if (total != null) "${count ?: 0}/$total" else null)
            )
        }

        private fun render(context: Context, data: WidgetData): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.widget_gld)
            // Without an active session id the widget shows the sign-in text instead of the
            // balance against the payout minimum.
            views.setTextViewText(R.id.widget_balance_tv,
                if (data.isAuthorized) context.getString(R.string.widget_balance_mask, data.balance, data.required)
                else context.getString(R.string.widget_sign_in))
            views.setTextViewText(R.id.widget_cashback_tv, data.cashbackData.badgeText.orEmpty())
            button(context, views, R.id.widget_chest_btn, data.chestData, "CHEST")
            button(context, views, R.id.widget_payout_btn, data.payoutData, "PAYOUTS")
            button(context, views, R.id.widget_cashback_btn, data.cashbackData, "CASHBACK")
            return views
        }

        private fun button(context: Context, views: RemoteViews, id: Int, data: WidgetButtonData, screen: String) {
            views.setViewVisibility(id, if (data.showBtn) View.VISIBLE else View.GONE)
            // A button that is shown but not active stays visible and is disabled.
            views.setBoolean(id, "setEnabled", data.isActive)
            val intent = LaunchActivity.createMainMenuIntent(context).putExtra("to_screen", screen)
            // The view id serves as the request code, so each button keeps its own PendingIntent.
            // The three intents differ only in their extras, so with one shared code they would
            // merge, and FLAG_UPDATE_CURRENT would overwrite the screen extra.
            views.setOnClickPendingIntent(id, PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
    }
}
