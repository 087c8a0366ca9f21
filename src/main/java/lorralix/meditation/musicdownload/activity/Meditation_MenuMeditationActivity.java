package lorralix.meditation.musicdownload.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import lorralix.meditation.musicdownload.R;

/**
 * Hosts Meditation_MenuFragment in the fragment container.
 */
public class Meditation_MenuMeditationActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meditation_activity_menu_setting_player);

        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, new Meditation_MenuFragment())
                    .commit();
        }
    }
}
