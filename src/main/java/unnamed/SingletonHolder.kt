package unnamed

internal open class SingletonHolder<out T: Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var value: T? = null

    /**
     * Returns singleton instance, created by [creator] on the first call. Consequent calls will return the created instance.
     * Note that only the first call's argument will be passed to [creator], all the consequent calls will ignore the [arg] parameter.
     */
    fun getOrCreate(arg: A): T =  value ?: synchronized(this) {
        // Re-checked inside the lock so two racing first calls create only one instance.
        value ?: creator!!.invoke(arg).also {
            value = it
            // Dropped after first use so anything the creator captured can be freed.
            creator = null
        }
    }
}
