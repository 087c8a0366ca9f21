/*
 * Lists the audio files saved in the Meditation Music folder under the public Downloads directory
 * and lets the user play, share or delete each one. onCreate scans the folder into items, wraps
 * that same list in a Meditation_PlayerDownloadAdapter, and calls getAdapterClick, which toggles
 * the empty message and installs the bind listener that wires each row's buttons. Row actions find
 * the file by the row's current adapter position. Play passes the path to
 * Meditation_PlayerMeditationActivity, share sends a FileProvider content Uri, and delete removes
 * the file, then rescans and rebuilds the adapter.
 */
package lorralix.meditation.musicdownload.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import lorralix.meditation.musicdownload.R;

public class Meditation_PlayerDownloadActivity extends AppCompatActivity {

    private RecyclerView recView;
    /**
     * Shared by reference with the adapter; getAllAudioList clears and refills it in place, so the
     * adapter's count follows the last scan.
     */
    private final ArrayList<Meditation_ModelClass> items = new ArrayList<>();
    private Meditation_PlayerDownloadAdapter adapter;
    TextView empty_text;

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.meditation_download);


        ImageView btnBack=findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        empty_text = findViewById(R.id.empty_text);
        ImageView btnPlayer=findViewById(R.id.btnPlayer);
        recView = findViewById(R.id.recView);
        // The scan must run before the adapter is built and before getAdapterClick, whose
        // empty-text check reads the adapter's item count.
        getAllAudioList();

        adapter = new Meditation_PlayerDownloadAdapter(this, items);

        ImageView btnSettings=findViewById(R.id.btnSettings);

        getAdapterClick();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recView.setLayoutManager(layoutManager);
        recView.setItemAnimator(new DefaultItemAnimator());
        recView.addItemDecoration(new DividerItemDecoration(recView.getContext(), DividerItemDecoration.VERTICAL));
        recView.setAdapter(adapter);

        btnPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Meditation_PlayerDownloadActivity.this,Meditation_PlayerMeditationActivity.class));

            }
        });

        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Meditation_PlayerDownloadActivity.this,Meditation_PlayerSettings.class));

            }
        });
    }

    private void getAdapterClick() {
        // Shows the empty message when the last scan found no playable files and hides it
        // otherwise; this only happens when the method is called, not on later list changes.
        if (adapter.getItemCount() <= 0) {
            empty_text.setVisibility(View.VISIBLE);
        } else {
            empty_text.setVisibility(View.GONE);
        }

        adapter.setOnBindViewHolderListener(new Meditation_PlayerDownloadAdapter.OnBindViewHolderListener() {
            @Override
            public void onBindViewHolder(Meditation_PlayerDownloadAdapter.ViewHolder viewHolder, final int position) {
                viewHolder.btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at click time rather than the bound position, since
                        // rows can move after binding; an unbound holder reports -1 (NO_POSITION),
                        // which the range check in playFile rejects.
                        playFile(viewHolder.getAbsoluteAdapterPosition());
                    }
                });
                viewHolder.btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareFile(viewHolder.getAbsoluteAdapterPosition());
                    }
                });
                viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                Meditation_PlayerDownloadActivity.this);

                        builder.setMessage("Do you want to delete this file?");
                        builder.setCancelable(true);
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // The position is read when Yes is tapped, so the file
                                        // deleted is the one the row shows at that moment.
                                        deleteFile(viewHolder.getAbsoluteAdapterPosition());
                                        dialog.cancel();
                                    }
                                });
                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });

                // Sets the row title from the bound position; the play, share and delete listeners
                // above are replaced on every bind of a reused holder.
                viewHolder.txtName.setText(items.get(position).getStr_name());
            }
        });
    }


    private void playFile(int index) {
        // Same guard as in shareFile and deleteFile: an out-of-range index or a row with no name
        // or path does nothing.
        if (index < 0 || index >= items.size())
            return;

        String title = items.get(index).getStr_name();
        String filePath = items.get(index).getStr_path();

        if (title == null || filePath == null)
            return;

        Intent intent = new Intent(getApplicationContext(), Meditation_PlayerMeditationActivity.class);
        // The absolute path becomes a Uri with no scheme; the player takes its title from
        // EXTRA_TEXT, so it does not need to derive a name from this Uri.
        intent.setData(Uri.parse(filePath));
        intent.putExtra(Intent.EXTRA_TEXT, title);
        startActivity(intent);
    }

    void shareFile(int index) {
        if (index < 0 || index >= items.size())
            return;

        String title = items.get(index).getStr_name();
        String filePath = items.get(index).getStr_path();

        if (title == null || filePath == null)
            return;

        File soundFile = new File(filePath);

        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared in the manifest; getUriForFile throws IllegalArgumentException if the file is
        // outside that provider's configured paths.
        Uri soundFileUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", soundFile);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, soundFileUri);
        startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
    }

    void deleteFile(int index) {
        if (index < 0 || index >= items.size())
            return;

        String title = items.get(index).getStr_name();
        String filePath = items.get(index).getStr_path();

        if (title == null || filePath == null)
            return;

        File file = new File(filePath);
        // If the plain delete leaves the file behind, tries the canonical path next (resolving
        // symbolic links), then removes a file of the same name from the app's private files
        // directory through Context.deleteFile.
        file.delete();
        if (file.exists()) {
            try {
                file.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                getApplicationContext().deleteFile(file.getName());
            }
        }

        adapter.notifyDataSetChanged();
        // Rescans the folder and swaps in a new adapter over the refilled list; getAdapterClick
        // must run again because the bind listener and the empty-text check belong to the adapter
        // instance.
        getAllAudioList();
        adapter = new Meditation_PlayerDownloadAdapter(this, items);
        recView.setAdapter(adapter);
        getAdapterClick();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)  {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // Consumes the hardware menu key by opening the menu activity; other keys fall
                // through to the default handling.
                startActivity(new Intent(this, Meditation_MenuMeditationActivity.class));
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void getAllAudioList() {
        items.clear();
        // Scans the fixed Downloads/Meditation Music path, the same folder the menu screen falls
        // back to when no download folder is saved; mkdirs creates it if missing.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/Meditation Music");
        file.mkdirs();
        File[] listFile = file.listFiles();
        // listFiles gives null when the folder cannot be read; the list then stays empty.
        if (listFile == null)
            return;

        for (File child : listFile) {
            if (child.isFile()) {
                // The extension comes from the absolute path and is lowercased by getExt, so
                // "Calm.MP3" is kept as mp3; only m4a, mp3 and opus files become items, and
                // subfolders are skipped.
                String ext = getExt(child.getAbsolutePath());
                if (ext != null && ext.equals("m4a")) {
                    items.add(new Meditation_ModelClass(child.getName(), child.getAbsolutePath()));
                } else if (ext != null && ext.equals("mp3")) {
                    items.add(new Meditation_ModelClass(child.getName(), child.getAbsolutePath()));
                } else if (ext != null && ext.equals("opus")) {
                    items.add(new Meditation_ModelClass(child.getName(), child.getAbsolutePath()));
                }
            }
        }
    }

    public String getExt(String filePath) {
        // Returns the lowercase text after the last dot, or null when there is no dot or the last
        // dot is at index 0; for example "/x/Calm.Song.OPUS" gives "opus".
        int dotIndex = filePath.lastIndexOf(".");
        if (dotIndex > 0)
            return filePath.substring(dotIndex + 1).toLowerCase();
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
