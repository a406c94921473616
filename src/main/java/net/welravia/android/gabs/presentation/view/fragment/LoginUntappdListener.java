/*
 * Starts the Untappd login screen for a result when the account entry is tapped while no auth
 * token is stored. It does what AddUntappdAccountListener does, but it holds the fragment
 * directly.
 */
package net.welravia.android.gabs.presentation.view.fragment;

import android.content.Intent;
import android.preference.Preference;

import net.welravia.android.gabs.presentation.view.activity.UntappdLoginActivity;

class LoginUntappdListener implements Preference.OnPreferenceClickListener {
  final SettingsFragment fragment;

  LoginUntappdListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    Intent intent = new Intent(this.fragment.getActivity(), UntappdLoginActivity.class);
    this.fragment.startActivityForResult(intent, 6);
    return true;
  }
}
