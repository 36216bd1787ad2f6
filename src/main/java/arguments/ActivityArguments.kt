package arguments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The app-wide channel of screen data; each BaseFragment observes it while started.
 */
object ActivityArguments {
    private val data = MutableLiveData<ActivityArgument?>()

    fun liveData(): LiveData<ActivityArgument?> = data
}
