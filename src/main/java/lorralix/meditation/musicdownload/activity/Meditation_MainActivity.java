/*
 * Wires the home screen's views to other screens. onCreate sets the layout, then openCategory
 * gives each of eight category views a listener that starts the search screen with a fixed query.
 * The download card and the settings button start their screens with no extras. Nothing is kept
 * between clicks; each click builds a new intent.
 */
package lorralix.meditation.musicdownload.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import lorralix.meditation.musicdownload.R;

/**
 * Home screen opened by the splash. Each category opens the search screen with its query in the
 * "id" extra; the download card opens the downloads list and the settings button the settings.
 */
public class Meditation_MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meditation_activity_main);

        // Each view id has to be in meditation_activity_main, since openCategory calls
        // setOnClickListener on the result of findViewById without a null check.
        openCategory(R.id.binauralBeat, "binaural beats");
        openCategory(R.id.havenwater, "heaven water sounds");
        openCategory(R.id.moringrelaxation, "morning relaxation");
        openCategory(R.id.motivational, "motivational meditation");
        openCategory(R.id.omchanting, "om chanting");
        openCategory(R.id.peaceful, "peaceful meditation");
        openCategory(R.id.perfectrain, "perfect rain sounds");
        openCategory(R.id.temple, "temple meditation");

        View cv_download = findViewById(R.id.cv_download);
        cv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Meditation_MainActivity.this, Meditation_PlayerDownloadActivity.class));
            }
        });

        ImageView btnSettings = findViewById(R.id.btnSettings);
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Meditation_MainActivity.this, Meditation_PlayerSettings.class));
            }
        });
    }

    /**
     * The listener captures query, so each view keeps its own text; the extra is named "id" but
     * carries this search text.
     */
    private void openCategory(int viewId, final String query) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Meditation_MainActivity.this, Meditation_PlayerSearchMeditationActivity.class);
                intent.putExtra("id", query);
                startActivity(intent);
            }
        });
    }
}
