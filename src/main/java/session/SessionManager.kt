package session

import app.events.UserProfile
import login.LoginManager

/**
 * Keeps the signed-in user's profile in memory for the screens: the stored one at start, then
 * each reply that carries the user.
 */
object SessionManager {

    fun restore() {
        UserProfile.current = UserProfile.restore()
    }

    fun observe() {
        LoginManager.getUserData().observeForever { reply -> reply?.data?.let { UserProfile.current.updateFrom(it) } }
        LoginManager.getSession().observeForever { reply -> reply?.data?.let { UserProfile.current.updateFrom(it) } }
    }
}
