/*
 * Builds a settings screen from the meditation_settings layout and wires its rows to actions
 * outside this screen: a back arrow, a privacy-policy row that opens
 * Meditation_Consent_PrivacyPolicy, a rate row that opens the app's store listing, and a share row
 * that sends the store web link as plain text. onCreate only calls setview. setview calls
 * setContentView before any findViewById, because the lookups find nothing until the layout is
 * inflated.
 */
package lorralix.meditation.musicdownload.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import lorralix.meditation.musicdownload.R;

public class Meditation_PlayerSettings extends AppCompatActivity {

    TextView lbl_adfree;
    TextView lbl_adconsent;
    TextView lbl_privacy;
    RelativeLayout rel_adconsent;
    RelativeLayout rel_privacy;
    RelativeLayout setting_rel_rate;
    RelativeLayout setting_rel_share;
    
    View view_below_adfree;
    View view_below_adconsent;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setview();
    }

    /**
     * All wiring sits in one try block. If any step throws, for example a listener set on a view
     * id the layout lacks, the stack trace is printed and the listeners after that step are never
     * attached, but the screen still opens.
     */
    private void setview(){
        try {
            setContentView(R.layout.meditation_settings);
            ImageView img_back = findViewById(R.id.img_back);
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            lbl_adfree = findViewById(R.id.setting_lbl_adfree);
            lbl_adconsent = findViewById(R.id.setting_lbl_admobconsent);
            lbl_privacy = findViewById(R.id.setting_lbl_privacy);
            rel_adconsent = findViewById(R.id.setting_rel_admobconsent);
            rel_privacy = findViewById(R.id.setting_rel_privacy);
            setting_rel_rate = findViewById(R.id.setting_rel_rate);
            setting_rel_share = findViewById(R.id.setting_rel_share);
            view_below_adfree = findViewById(R.id.setting_view_1);
            view_below_adconsent = findViewById(R.id.setting_view_3);

            rel_privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivacyPolicyScreen();
                }
            });


            setting_rel_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only an installed store app handles the market scheme, and the package name
                    // points the link at this app's own listing.
                    final Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + Meditation_PlayerSettings.this.getPackageName()));
                    try {
                        Meditation_PlayerSettings.this.startActivity(intent);
                    } catch (final ActivityNotFoundException ex) {

                        // No app answered the market link, so the user sees a short toast and the
                        // activity does not crash.
                        Toast.makeText(Meditation_PlayerSettings.this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
                    }
                }

            });
            setting_rel_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system chooser so the user picks the target app. The shared text
                    // is the web form of the same store listing, which any app that accepts plain
                    // text can take.
                    ShareCompat.IntentBuilder.from(Meditation_PlayerSettings.this)
                            .setType("text/plain")
                            .setChooserTitle("Chooser title")
                            .setText("http://play.google.com/store/apps/details?id=" + Meditation_PlayerSettings.this.getPackageName())
                            .startChooser();
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Opens the privacy screen on top of this one, so going back from it returns here.
     */
    private void PrivacyPolicyScreen() {
        startActivity(new Intent(Meditation_PlayerSettings.this, Meditation_Consent_PrivacyPolicy.class));
    }

    /**
     * Only passes back handling to the superclass, which closes this screen. The back arrow's
     * listener routes through this method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
