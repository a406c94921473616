/*
 * Opens the Untappd login screen for a result when the account entry is tapped in its signed-out
 * state, reaching the settings fragment through the UntappdPreferenceListener that installed this
 * listener.
 */
package net.welravia.android.gabs.presentation.view.fragment;

import android.content.Intent;
import android.preference.Preference;

import net.welravia.android.gabs.presentation.view.activity.UntappdLoginActivity;

class AddUntappdAccountListener implements Preference.OnPreferenceClickListener {
  final UntappdPreferenceListener listener;

  AddUntappdAccountListener(UntappdPreferenceListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    Intent intent = new Intent(this.listener.fragment.getActivity(), UntappdLoginActivity.class);
    // The settings fragment's onActivityResult only passes the result to its superclass.
    this.listener.fragment.startActivityForResult(intent, 6);
    return true;
  }
}
