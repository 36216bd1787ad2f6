package app.user

import com.google.gson.Gson
import com.sysalin.service.api.MonlixUser
import com.sysalin.service.localDb.RowDao

/** The offers user as the server last reported them (points balance and currency). */
class UserRepository(private val dao: RowDao) {

    fun save(user: MonlixUser) = dao.save(user.id, Gson().toJson(user))

    fun user(id: String): MonlixUser? = dao.get(id)?.let { Gson().fromJson(it, MonlixUser::class.java) }
}
