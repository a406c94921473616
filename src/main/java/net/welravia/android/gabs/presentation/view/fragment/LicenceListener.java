/*
 * Opens the licence screen from the settings entry found under pref_licenses. Returning true marks
 * the click as handled, so the preference runs no default action of its own.
 */
package net.welravia.android.gabs.presentation.view.fragment;

import android.content.Intent;
import android.preference.Preference;

import net.welravia.android.gabs.presentation.view.activity.AboutLicenceActivity;

class LicenceListener implements Preference.OnPreferenceClickListener {
  final SettingsFragment fragment;

  LicenceListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    Intent intent = new Intent(this.fragment.getActivity(), AboutLicenceActivity.class);
    this.fragment.startActivity(intent);
    return true;
  }
}
