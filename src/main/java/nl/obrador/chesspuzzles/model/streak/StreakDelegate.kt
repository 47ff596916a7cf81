package nl.obrador.chesspuzzles.model.streak

/**
 * Streak keeps it weakly and notifies it only after a save.
 */
interface StreakDelegate {

    /**
     * Executed for every [Streak] instance when an instance matching the delegate is saved.
     */
    fun onStreakSaved()
}
