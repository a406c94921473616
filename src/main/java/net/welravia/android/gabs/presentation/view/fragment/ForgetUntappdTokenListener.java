/*
 * Signs out of Untappd by removing the auth token key from the fragment's shared preferences.
 */
package net.welravia.android.gabs.presentation.view.fragment;

import android.preference.Preference;

class ForgetUntappdTokenListener implements Preference.OnPreferenceClickListener {

  final SettingsFragment fragment;

  ForgetUntappdTokenListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // commit() writes synchronously, so the key is gone before the click returns true.
    this.fragment.preferenceManager.getSharedPreferences().edit().remove(this.fragment.settings.getUntappdAuthTokenKey()).commit();
    return true;
  }
}
