package net.welravia.android.gabs.presentation.view.activity;

import net.welravia.android.gabs.R;

/**
 * The about screen showing the licences of the libraries the app uses instead of an about page.
 */
public class AboutLicenceActivity extends AboutActivity {

    @Override
    void showPage(String title, String text) {
        super.showPage(getString(R.string.licences_title), getString(R.string.licences_text));
    }
}
