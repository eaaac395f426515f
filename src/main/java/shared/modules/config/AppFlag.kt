package shared.modules.config

/** A flag the Application answers for the modules: whether the app's features are on. */
interface AppFlag {
    /**
     * Modules only read it; the Application decides what it answers.
     */
    fun isEnabled(): Boolean
}
