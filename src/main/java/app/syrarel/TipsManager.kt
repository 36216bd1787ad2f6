/*
 * Keeps a primary and a secondary tip list fetched from SyraRelApi and publishes both through
 * LiveData. Nothing refreshes automatically until subscribeToChanges registers the language and
 * user observers. A refresh happens only while a non-blank session id is stored, and a user event
 * triggers one only when the selected pay system's tip ids differ from the previous event's.
 */
package app.syrarel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.network.api.SyraRelApi
import app.prefs.AppPrefKey
import login.LoginManager
import login.UserState
import com.ixritec.common.managers.devicePreferences.DevicePreferencesManager
import com.ixritec.common.network.models.tips.TipItemDto
import com.ixritec.common.network.models.withdrawal.PaySystemDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TipsManager {
  private val primaryTipsData: MutableLiveData<List<TipItem>> = MutableLiveData()
  private val secondaryTipsData: MutableLiveData<List<TipItem>> = MutableLiveData()

  private var primaryTips: List<TipItem> = emptyList()

  private var secondaryTips: List<TipItem> = emptyList()

  private val scope = CoroutineScope(Dispatchers.IO)

  val primaryTipsLiveData: LiveData<List<TipItem>> = primaryTipsData
  val secondaryTipsLiveData: LiveData<List<TipItem>> = secondaryTipsData

  /**
   * Reads the stored list, so this is false until a refresh has completed with mapped primary
   * tips.
   */
  fun hasPrimaryTips(): Boolean {
    return primaryTips.isNotEmpty()
  }

  fun subscribeToChanges() {
    DevicePreferencesManager.lang.observeForever(sessionIdListener)
    LoginManager.getUserData().observeForever(userListener)
  }

  fun refreshTips() {
    scope.launch {
      withContext(Dispatchers.IO) {
        val response =
            SyraRelApi.getSyraRel()
                ?.data

        // A null response or null tips field yields an empty list, clearing previously shown tips.
        val primaryTipsProgram = response?.tips?.let { mapTipItems(it) }
        val primaryTipsList = primaryTipsProgram ?: emptyList()
        primaryTips = primaryTipsList

        val secondaryTipsProgram = response?.extraTips?.let { mapTipItems(it) }
        val secondaryTipsList = secondaryTipsProgram ?: emptyList()
        secondaryTips = secondaryTipsList

        // postValue is required because this runs on an IO thread, not the main thread.
        primaryTipsData.postValue(primaryTips)
        secondaryTipsData.postValue(secondaryTips)
      }
    }
  }

  private fun isPaySystemChanged(userEvent: UserState): Boolean {
    val paySystem: PaySystemDto? =
        userEvent.response
            ?.paySystems
            ?.firstOrNull { it.id == userEvent.response?.user?.paySystemId }

    // A missing pay system maps to -1, equal to the initial remembered value, so the first such
    // event with a null extraTipId counts as unchanged.
    val currentPaySystemTipId = paySystem?.tipId ?: -1

    val currentPaySystemExtraTipId = paySystem?.extraTipId

    val isChanged =
        !(lastPaySystemTipId == currentPaySystemTipId &&
            this.lastPaySystemExtraTipId == currentPaySystemExtraTipId)

    // Remembered ids are overwritten on every call, so the next event compares against this one.
    lastPaySystemTipId = currentPaySystemTipId
    lastPaySystemExtraTipId = currentPaySystemExtraTipId

    return isChanged
  }

  private fun mapTipItems(tipItems: List<TipItemDto>): List<TipItem> {
    val tips = ArrayList<TipItem>()
    for (tip in tipItems) {
      val tipItem =
          when {
            // The first matching flag wins; a null value for text or image kinds makes !! throw,
            // and items with no flag are dropped.
            tip.isTitle -> TipTitleItem(text = tip.value!!)
            tip.isSubtitle -> TipSubtitleItem(text = tip.value!!)
            tip.isSeparator -> TipSeparatorItem()
            tip.isBullet -> TipBulletItem(text = tip.value!!)
            tip.isImage -> TipImageItem(imageUrl = tip.value!!)
            else -> {
              null
            }
          }

      tipItem?.let { tips.add(it) }
    }

    return tips
  }

  private fun hasActiveSession(): Boolean {
    val activeSessionId = AppPrefKey.activeSessionId.string
    return !activeSessionId.isNullOrBlank()
  }

  // region Listeners
  private fun onUserChanged(event: UserState?) {
    // Short-circuiting means a null event or missing session skips isPaySystemChanged, leaving the
    // remembered ids untouched.
    if (hasActiveSession() && event != null && isPaySystemChanged(event)) refreshTips()
  }

  private fun onSessionChanged(id: String) {
    if (hasActiveSession()) refreshTips()
  }

  private val sessionIdListener = Observer(TipsManager::onSessionChanged)
  private val userListener = Observer(TipsManager::onUserChanged)
  // endregion

  // region Fields
  private var lastPaySystemTipId: Int = -1
  private var lastPaySystemExtraTipId: Int? = null
  // endregion
}
