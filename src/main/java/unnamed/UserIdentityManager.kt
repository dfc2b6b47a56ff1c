package unnamed

/** Who is using the app now, for the parts that tag their records with the user's id. */
object UserIdentityManager {
    @Volatile
    var userId: String? = null
        private set

    fun setUserId(id: String) {
        userId = id
    }

    fun onFirstLogin(id: String) {
        AppLogger.i("UserIdentityManager", "first login of $id")
    }

    fun clear() {
        userId = null
    }
}
