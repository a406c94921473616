/*
 * Builds the settings screen from R.xml.preferences over the app's named shared preferences and
 * sets up the Untappd account entry according to whether an auth token is stored. With a token,
 * tapping the entry removes it and the location switch is enabled. Without one, tapping opens the
 * login screen and the switch is disabled. UntappdPreferenceListener, registered before the
 * preferences are inflated, repeats this setup whenever the token key changes, and the licences
 * entry opens the licence screen.
 */
package net.welravia.android.gabs.presentation.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.util.AppPreferences;

public class SettingsFragment extends PreferenceFragment {
  private static final String TAG = SettingsFragment.class.getSimpleName();

  /**
   * Null until onCreate, which needs getActivity to be non-null to set it.
   */
  AppPreferences settings;

  Preference untappdAuthPref;

  SwitchPreference untappdLocationPref;

  private SwitchPreference checkForUpdatesPref;

  private Preference licensesPref;

  /**
   * Package-visible so the listeners that remove the token edit the same shared preferences the
   * screen is bound to.
   */
  PreferenceManager preferenceManager;

  // SharedPreferences holds its listeners weakly: this field keeps the account entry's listener.
  private UntappdPreferenceListener untappdListener;

  public SettingsFragment() {
    this.settings = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PreferenceScreen prefScreen = this.getPreferenceScreen();
    if (prefScreen != null) {
      // Clears any preferences already on the screen before the resource is added again, so
      // entries are not added twice.
      prefScreen.removeAll();
    }

    this.settings = AppPreferences.getInstance(this.getActivity().getApplicationContext());
    untappdListener = new UntappdPreferenceListener(this);
    this.preferenceManager = this.getPreferenceManager();
    // Must be set before addPreferencesFromResource so the inflated preferences read and write the
    // file that AppPreferences names.
    this.preferenceManager.setSharedPreferencesName(AppPreferences.getPrefsName());
    this.settings.getPreferences().registerOnSharedPreferenceChangeListener(untappdListener);
    this.addPreferencesFromResource(R.xml.preferences);
    prefScreen = this.getPreferenceScreen();
    this.untappdLocationPref = (SwitchPreference)prefScreen.findPreference("gabs_untappd_use_location");
    this.untappdAuthPref = prefScreen.findPreference("gabs_untappd_auth_token");
    // The key is replaced with the one AppPreferences uses for the token, so the entry is bound to
    // that stored value.
    this.untappdAuthPref.setKey(this.settings.getUntappdAuthTokenKey());
    this.checkForUpdatesPref = (SwitchPreference)prefScreen.findPreference(this.settings.getCheckForUpdatesKey());
    String untappdAuthToken = this.settings.getString(this.settings.getUntappdAuthTokenKey(), null);
    if (untappdAuthToken != null) {
      this.untappdAuthPref.setSummary("Remove Untappd account");
      this.untappdAuthPref.setEnabled(true);
      this.untappdLocationPref.setEnabled(true);
      this.untappdAuthPref.setOnPreferenceClickListener(new ForgetUntappdTokenListener(this));
    } else {
      // Signed out: the account entry keeps its summary and enabled state from the resource, and
      // only the location switch is turned off.
      this.untappdLocationPref.setEnabled(false);
      this.untappdAuthPref.setOnPreferenceClickListener(new LoginUntappdListener(this));
    }

    this.licensesPref = prefScreen.findPreference("pref_licenses");
    this.licensesPref.setOnPreferenceClickListener(new LicenceListener(this));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // No login result is read here.
    super.onActivityResult(requestCode, resultCode, data);
  }
}
