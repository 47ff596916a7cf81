/*
 * Drives the real app under Robolectric to check the settings tab. One test checks that the sound
 * switch shows the stored setting and silences or restores puzzle sounds. The other checks that
 * the privacy-policy button starts a browser VIEW intent with the configured URL. Each test
 * launches the app through StartApp.launch and plays moves through GameScreen's helpers.
 */
package nl.obrador.chesspuzzles

import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import nl.obrador.chesspuzzles.GameScreen.move
import nl.obrador.chesspuzzles.GameScreen.openPuzzle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private fun openSettings(main: android.app.Activity) {
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_settings
        // Changing tabs posts work to the main looper, so idling runs it before the settings views
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun soundSwitch(main: android.app.Activity) = main.findViewById<SwitchCompat>(R.id.settings_setting_sound_enabled_switch)

    @Test
    fun theSoundSwitchShowsTheStoredSettingAndSilencesOrRestoresTheSounds() {
        val sounds = ArrayList<ShadowMediaPlayer>()
        // Registered before launch so every MediaPlayer the app creates is recorded; the count of
        // created players is what measures sounds.
        ShadowMediaPlayer.setCreateListener { _, shadow -> sounds.add(shadow) }
        val main = StartApp.launch()
        openSettings(main)
        assertTrue(soundSwitch(main).isChecked)
        soundSwitch(main).performClick()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_puzzles
        // The switch is read again after leaving and reopening the tab, not straight after the
        // click.
        openSettings(main)
        assertFalse(soundSwitch(main).isChecked)

        move(openPuzzle("Getting tougher", 0), "b5", "c6")
        // With sound off, a move in a puzzle creates no player at all.
        assertEquals(0, sounds.size)

        soundSwitch(main).performClick()
        move(openPuzzle("Getting tougher", 1), "g2", "b2")
        // After sound is turned back on, this move in the second puzzle creates exactly two
        // players.
        assertEquals(2, sounds.size)
    }

    @Test
    fun thePrivacyPolicyOpensInABrowser() {
        val main = StartApp.launch()
        openSettings(main)
        main.findViewById<android.view.View>(R.id.settings_privacy_policy_button).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(main.getString(R.string.privacy_policy_url), intent.dataString)
    }
}
