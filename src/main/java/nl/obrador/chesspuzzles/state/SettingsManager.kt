/*
 * Stores the sound setting in a private SharedPreferences file, using one shared instance that
 * keeps the value in memory. Each accessor first calls instantiateWith. That call opens the file,
 * creates one editor and loads the stored value on its first successful run, and returns at once
 * after that. Setting a value updates the in-memory field and then saves it with apply, which does
 * not block.
 */
package nl.obrador.chesspuzzles.state

import android.content.Context
import android.content.SharedPreferences

/**
 * This class is responsible for managing all the settings of the app
 */
class SettingsManager private constructor() {

    companion object {

        private const val sharedPreferenceKey = "CHESS_PUZZLES_SETTINGS"

        /**
         * Builds the key "CHESS_PUZZLES_SETTINGS_SOUND_ENABLED" from the file name.
         */
        private const val soundEnabledKey = "${sharedPreferenceKey}_SOUND_ENABLED"

        @JvmField
        val shared = SettingsManager()
    }

    // Shared preferences

    private lateinit var sharedPreferences: SharedPreferences

    private lateinit var sharedPreferencesEditor: SharedPreferences.Editor

    // General settings

    private var soundEnabled = false

    fun getSoundEnabled(context: Context) : Boolean {
        instantiateWith(context)
        return this.soundEnabled
    }

    fun setSoundEnabled(context: Context, newSoundEnabled: Boolean) {
        instantiateWith(context)
        soundEnabled = newSoundEnabled
        sharedPreferencesEditor.putBoolean(soundEnabledKey, newSoundEnabled)
        sharedPreferencesEditor.apply()
    }

    // Instantiate the class

    private fun instantiateWith(context: Context) {
        // The isInitialized check makes the load happen once, so repeated accessor calls cost
        // nothing more.
        if (::sharedPreferences.isInitialized) {
            return
        }

        // If no preferences object comes back, nothing is assigned and the next accessor call
        // tries again.
        val sharedPreferences = context.getSharedPreferences(sharedPreferenceKey, Context.MODE_PRIVATE) ?: return
        this.sharedPreferences = sharedPreferences
        sharedPreferencesEditor = sharedPreferences.edit()

        // Sound counts as enabled until a value has been stored.
        soundEnabled = sharedPreferences.getBoolean(soundEnabledKey, true)
    }
}
