/*
 * Removes the stored Untappd auth token when the account entry is tapped in its signed-in state,
 * reaching the settings fragment through the UntappdPreferenceListener that installed this
 * listener.
 */
package net.welravia.android.gabs.presentation.view.fragment;

import android.preference.Preference;

class RemoveUntappdAccountListener implements Preference.OnPreferenceClickListener {
  final UntappdPreferenceListener listener;

  RemoveUntappdAccountListener(UntappdPreferenceListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // Same removal as ForgetUntappdTokenListener, committed at once.
    this.listener.fragment.preferenceManager.getSharedPreferences().edit().remove(this.listener.fragment.settings.getUntappdAuthTokenKey()).commit();
    return true;
  }
}
