package net.welravia.android.gabs.presentation.view.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import net.welravia.android.gabs.R;

/**
 * Shows one plain-text about page, chosen by the "about_page" extra: 0 the festival, 1 the host,
 * 2 the partners.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int page = getIntent().getIntExtra("about_page", 0);
        showPage(getResources().getStringArray(R.array.about_titles)[page],
                getResources().getStringArray(R.array.about_pages)[page]);
    }

    void showPage(String title, String text) {
        getSupportActionBar().setTitle(title);
        ((TextView) findViewById(R.id.about_text)).setText(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
