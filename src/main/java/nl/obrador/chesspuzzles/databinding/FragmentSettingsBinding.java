/*
 * Binds the fragment_settings layout: a ConstraintLayout root with a Button, a SwitchCompat, and a
 * LinearLayout under the settings_setting_sound_enabled_switch_row id. Callers get an instance
 * through inflate, which creates the tree, or through bind when the view already exists. Both
 * paths end in the same ordered lookup, which either fills every field or throws a
 * NullPointerException naming the first absent id.
 */
package nl.obrador.chesspuzzles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.obrador.chesspuzzles.R;

/**
 * A view binding class for the fragment_settings layout file.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button settingsPrivacyPolicyButton;

  @NonNull
  public final SwitchCompat settingsSettingSoundEnabledSwitch;

  /**
   * Looked up by its own id, separately from the switch. This field and the switch field therefore
   * refer to two different views, and listeners set on one are not set on the other.
   */
  @NonNull
  public final LinearLayout settingsSettingSoundEnabledSwitchRow;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button settingsPrivacyPolicyButton,
      @NonNull SwitchCompat settingsSettingSoundEnabledSwitch,
      @NonNull LinearLayout settingsSettingSoundEnabledSwitchRow) {
    this.rootView = rootView;
    this.settingsPrivacyPolicyButton = settingsPrivacyPolicyButton;
    this.settingsSettingSoundEnabledSwitch = settingsSettingSoundEnabledSwitch;
    this.settingsSettingSoundEnabledSwitchRow = settingsSettingSoundEnabledSwitchRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, the returned root stays detached and must be added to a
    // container by whoever uses getRoot().
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Binds each required child view, reporting the first one that is missing.
    int id;
    // Lookups run in the order button, switch, row. A layout missing only the row still performs
    // the first two lookups before throwing.
    missingId: {
      Button settingsPrivacyPolicyButton = ViewBindings.findChildViewById(rootView, R.id.settings_privacy_policy_button);
      if (settingsPrivacyPolicyButton == null) {
        id = R.id.settings_privacy_policy_button;
        break missingId;
      }
      SwitchCompat settingsSettingSoundEnabledSwitch = ViewBindings.findChildViewById(rootView, R.id.settings_setting_sound_enabled_switch);
      if (settingsSettingSoundEnabledSwitch == null) {
        id = R.id.settings_setting_sound_enabled_switch;
        break missingId;
      }
      LinearLayout settingsSettingSoundEnabledSwitchRow = ViewBindings.findChildViewById(rootView, R.id.settings_setting_sound_enabled_switch_row);
      if (settingsSettingSoundEnabledSwitchRow == null) {
        id = R.id.settings_setting_sound_enabled_switch_row;
        break missingId;
      }
      // Reached only when all three lookups succeed. The root cast fails with ClassCastException
      // if bind is given a view that is not a ConstraintLayout.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, settingsPrivacyPolicyButton,
          settingsSettingSoundEnabledSwitch, settingsSettingSoundEnabledSwitchRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
