/*
 * Plays a sound resource through a new MediaPlayer on each call, unless SettingsManager says sound
 * is off. A single shared instance serves every caller.
 */
package nl.obrador.chesspuzzles.view.sound

import android.content.Context
import android.media.MediaPlayer
import nl.obrador.chesspuzzles.state.SettingsManager

class SoundManager private constructor() {

    companion object {
        var shared: SoundManager = SoundManager()
    }

    fun play(sound: Int, context: Context?) {
        // A null context skips the setting check.
        if (context != null && !SettingsManager.shared.getSoundEnabled(context)) {
            return
        }

        // Each player is released once its sound has played.
        MediaPlayer.create(context, sound).apply { setOnCompletionListener { it.release() } }.start()
    }

}
