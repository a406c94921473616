/*
 * Keeps the settings screen's Untappd entries in step with the stored auth token. Each time the
 * token key changes, it reads the token again and swaps the entry's summary, the location switch's
 * enabled state and the click listener.
 */
package net.welravia.android.gabs.presentation.view.fragment;

import android.content.SharedPreferences;

class UntappdPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  final SettingsFragment fragment;

  UntappdPreferenceListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
    // Changes to any other key are ignored.
    if (key.equals(this.fragment.settings.getUntappdAuthTokenKey())) {
      String authToken = this.fragment.settings.getString(this.fragment.settings.getUntappdAuthTokenKey(), null);
      // A null token means signed out, so a tap leads to login through AddUntappdAccountListener.
      // Otherwise a tap removes the token through RemoveUntappdAccountListener. Each change
      // installs a new listener object.
      if (authToken == null) {
        this.fragment.untappdAuthPref.setSummary("Add Untappd account");
        this.fragment.untappdAuthPref.setEnabled(true);
        this.fragment.untappdLocationPref.setEnabled(false);
        this.fragment.untappdAuthPref.setOnPreferenceClickListener(new AddUntappdAccountListener(this));
      } else {
        this.fragment.untappdAuthPref.setSummary("Remove Untappd account");
        this.fragment.untappdAuthPref.setEnabled(true);
        this.fragment.untappdLocationPref.setEnabled(true);
        this.fragment.untappdAuthPref.setOnPreferenceClickListener(new RemoveUntappdAccountListener(this));
      }
    }

  }
}
