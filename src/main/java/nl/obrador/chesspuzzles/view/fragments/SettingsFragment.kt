/*
 * Shows the settings screen: a sound switch kept in step with SettingsManager, and a button that
 * opens the privacy policy URL through a view intent. The binding exists only between onCreateView
 * and onDestroyView.
 */
package nl.obrador.chesspuzzles.view.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.databinding.FragmentSettingsBinding
import nl.obrador.chesspuzzles.state.SettingsManager

class SettingsFragment: Fragment() {

    /**
     * Cleared in onDestroyView so the fragment keeps no views after they are torn down. Reading
     * binding outside that window throws.
     */
    private var _binding: FragmentSettingsBinding? = null
    private val binding get() = _binding!!

    private lateinit var soundEnabledSwitch: SwitchCompat

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)

        soundEnabledSwitch = binding.settingsSettingSoundEnabledSwitch
        // Set before the listener is attached, so loading the stored value does not write it back.
        soundEnabledSwitch.isChecked = SettingsManager.shared.getSoundEnabled(requireContext())
        soundEnabledSwitch.setOnCheckedChangeListener { _, isChecked ->
            SettingsManager.shared.setSoundEnabled(requireContext(), isChecked)
        }

        binding.settingsPrivacyPolicyButton.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))))
        }


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
