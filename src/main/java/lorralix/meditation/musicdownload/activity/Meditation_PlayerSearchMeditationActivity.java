/*
 * Shows audio search results for a query in a list and lets the user search again, page through
 * results, play an item or download it in a chosen format. A first search and user searches run
 * through SearchConnector, which is bound to a WebView and reports back through Callbacks. The
 * retry button instead runs searchInvidio, a Volley GET whose parsed results arrive through
 * Callbacks2. Both paths replace the shared items list on the UI thread and refresh the adapter.
 * Playing resolves a stream URL, shows an interstitial, and the ad-finish callback then starts the
 * player according to afterAdAction. Search history is loaded in onCreate and written back in
 * onStop.
 */
package lorralix.meditation.musicdownload.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import lorralix.meditation.musicdownload.Meditation_DownloadService;
import lorralix.meditation.musicdownload.Meditation_SearchHistory;
import lorralix.meditation.musicdownload.MyMeditation;
import lorralix.meditation.musicdownload.R;
import lorralix.meditation.musicdownload.adsService.AdsAdmobHelper;
import lorralix.meditation.musicdownload.adsService.AdsFbHelper;
import lorralix.meditation.musicdownload.adsService.CustomAdsShow;
import lorralix.meditation.musicdownload.meditation_connect.AudioConnector;
import lorralix.meditation.musicdownload.meditation_connect.AudioItem;
import lorralix.meditation.musicdownload.meditation_connect.M4AAudioConnector;
import lorralix.meditation.musicdownload.meditation_connect.SearchConnector;
import lorralix.meditation.musicdownload.meditation_util.ConnectUtil;
import lorralix.meditation.musicdownload.meditation_util.IntentUtil;
import lorralix.meditation.musicdownload.meditation_util.classes.MeditationActivityCompat;
import lorralix.meditation.musicdownload.meditation_util.classes.MeditationToastCompat;
import lorralix.meditation.musicdownload.meditation_util.view.MeditationSearchEditText;
import lorralix.meditation.musicdownload.meditation_util.view.MeditationViewPopupMenu;
import lorralix.meditation.musicdownload.meditation_util.view.MeditationWaitDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Meditation_PlayerSearchMeditationActivity extends MeditationActivityCompat {

    /**
     * Request code matched in onRequestPermissionsResult; only a grant carrying this code resumes
     * the pending download.
     */
    private static final int RW_PERMISSIONS_REQUEST_CODE = 2135;

    private RecyclerView recView;
    private SharedPreferences preferences;
    private Meditation_ItemAdapter adapter;
    /**
     * Backing list that the adapter renders, shared by reference with Meditation_ItemAdapter;
     * every mutation below runs inside runOnUiThreadCompat and is followed by a notify call.
     */
    private ArrayList<AudioItem> items;
    private MeditationWaitDialog meditationWaitDialog;
    private LinearLayout layButtons, laySearch, layTitle;
    private MeditationSearchEditText edtSearch;
    /**
     * History is read through getHistory for the popup menu and is appended to by search(q)
     * whenever a query is submitted or picked.
     */
    private Meditation_SearchHistory meditationSearchHistory;
    private SearchConnector searchConnector;
    private TextView txtRecHolder;
    /**
     * Index of the row whose download was last requested, or -1 when none is pending; it is read
     * back when a permission result arrives.
     */
    private int requestRWDownloadIndex;
    /**
     * Chooses what the ad-finish callbacks in showAdmobFullAd do: 1 opens the menu activity, 2
     * starts intentmusicplay, and any other value does nothing. It keeps its last value until the
     * next click sets it again.
     */
    int afterAdAction = 0;
    /**
     * Value of the "id" intent extra; onCreate runs it as the first query.
     */
    String idstr;
    /**
     * Built in playFile before afterAdAction is set to 2, so the ad callback never sees a stale
     * intent for a new play request.
     */
    Intent intentmusicplay;
    /**
     * Entry appended at the tail of items to act as the load-more row; the bind listener draws any
     * item whose getId() returns null as that row.
     */
    public AudioItem loadMoreItem;
    /**
     * The last query searched: the intent's, then the one the user submitted or picked from
     * history. The retry button searches it again.
     */
    String main_search_str;
    Button retryBtn;

    /**
     * Callbacks handed to each searchInvidio task; unlike the SearchConnector callbacks they never
     * add or remove loadMoreItem.
     */
    SearchConnector.Callbacks2 callbacks;

    @Override
    public void onPostResume() {
        // Only delegates to the superclass; no extra work on resume.
        super.onPostResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meditation_search_music_player);

        // Read before any view setup so that the search call near the end of onCreate can use it.
        idstr=getIntent().getStringExtra("id");

        retryBtn=this.findViewById(R.id.btn_retry);
        edtSearch=this.findViewById(R.id.edtSearch);
        ImageView btnSearch=this.findViewById(R.id.btnSearch);
        ImageView btnHistory=this.findViewById(R.id.btnHistory);
        layButtons=this.findViewById(R.id.layButtons);
        laySearch=this.findViewById(R.id.laySearch);
        layTitle=this.findViewById(R.id.layTitle);
        ImageView btnPlayer = this.findViewById(R.id.btnPlayer);
        txtRecHolder = this.findViewById(R.id.txtRecHolder);
        meditationWaitDialog = new MeditationWaitDialog(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        recView = this.findViewById(R.id.recView);
        items = new ArrayList<>();
        // The adapter holds the same list instance as items, so clearing or filling items and then
        // notifying is all that is needed to refresh the view.
        adapter = new Meditation_ItemAdapter(this, items);
        ImageView btnSettings=this.findViewById(R.id.btnSettings);

        loadMoreItem = new AudioItem();

        // No download is pending at start.
        requestRWDownloadIndex = -1;

        meditationSearchHistory = new Meditation_SearchHistory(50);
        // Loaded with the application context so the history outlives this activity's context;
        // onStop saves it back.
        meditationSearchHistory.loadHistory(getApplicationContext());

        // The connector takes the WebView from the layout plus result callbacks and an init-error
        // handler; each callback switches to the UI thread before touching views or items.
        searchConnector = new SearchConnector(this.findViewById(R.id.webView), new SearchConnector.Callbacks() {
            @Override
            public void onSearchComplete(final ArrayList<AudioItem> updatedItems) {
                runOnUiThreadCompat(() -> {
                    // Scrolling to the top before the list is replaced keeps a new result set from
                    // opening at the old scroll offset.
                    recView.scrollToPosition(0);
                    items.clear();
                    items.addAll(updatedItems);
                    // The load-more row is added only when the connector reports another page, so
                    // a single-page result shows no such row.
                    if (searchConnector.canLoadMore()) {
                        items.add(loadMoreItem);
                    }
                    adapter.notifyDataSetChanged();
                    txtRecHolder.setVisibility(View.GONE);
                    meditationWaitDialog.dismiss();
                    if (retryBtn.getVisibility() == View.VISIBLE) {
                        retryBtn.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSearchError() {
                runOnUiThreadCompat(() -> {
                    // The placeholder text is shown only when nothing is listed yet; existing
                    // results stay on screen and only the toast reports the error.
                    if (items.size() == 0) {
                        txtRecHolder.setText(getString(R.string.an_error_occurred_try_again));
                        txtRecHolder.setVisibility(View.VISIBLE);
                        retryBtn.setVisibility(View.VISIBLE);
                    }
                    meditationWaitDialog.dismiss();
                    retryBtn.setVisibility(View.VISIBLE);
                    MeditationToastCompat.showText(getApplicationContext(),
                            getString(R.string.an_error_occurred_try_again),
                            Toast.LENGTH_LONG);
                });
            }

            @Override
            public void onNoResultsFound() {
                runOnUiThreadCompat(() -> {
                    // As with errors, the no-results placeholder appears only over an empty list.
                    if (items.size() == 0) {
                        txtRecHolder.setText(getString(R.string.no_results_found));
                        txtRecHolder.setVisibility(View.VISIBLE);
                        retryBtn.setVisibility(View.VISIBLE);
                    }
                    meditationWaitDialog.dismiss();

                    MeditationToastCompat.showText(getApplicationContext(),
                            getString(R.string.no_results_found),
                            Toast.LENGTH_LONG);

                    retryBtn.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onLoadMoreComplete(final ArrayList<AudioItem> updatedItems) {
                runOnUiThreadCompat(() -> {
                    // The sentinel is taken off before new items are appended and put back
                    // afterwards, keeping it last. Example: [a, b, LM] plus [c, d] becomes [a, b,
                    // c, d, LM], or [a, b, c, d] if no further page exists.
                    items.remove(loadMoreItem);
                    items.addAll(updatedItems);
                    if (searchConnector.canLoadMore()) {
                        items.add(loadMoreItem);
                    }
                    adapter.notifyDataSetChanged();
                    meditationWaitDialog.dismiss();
                    if (retryBtn.getVisibility() == View.VISIBLE) {
                        retryBtn.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onLoadMoreError() {
                // A failed page load leaves the current list, including the load-more row,
                // untouched so the user can tap it again.
                runOnUiThreadCompat(() -> {
                    meditationWaitDialog.dismiss();
                    MeditationToastCompat.showText(getApplicationContext(),
                            getString(R.string.an_error_occurred_try_again),
                            Toast.LENGTH_LONG);
                    if (retryBtn.getVisibility() == View.VISIBLE) {
                        retryBtn.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onNoMoreResults() {
                runOnUiThreadCompat(() -> {
                    // With no further pages the sentinel is removed so the load-more row
                    // disappears.
                    items.remove(loadMoreItem);
                    adapter.notifyDataSetChanged();
                    meditationWaitDialog.dismiss();
                    if (retryBtn.getVisibility() == View.VISIBLE) {
                        retryBtn.setVisibility(View.GONE);
                    }
                    MeditationToastCompat.showText(getApplicationContext(),
                            getString(R.string.no_more_results),
                            Toast.LENGTH_LONG);
                });
            }
        }, e -> {
            // Init-error handler: a message mentioning the WebView leads to a toast and a store
            // page for the WebView package; any other message is toasted as is.
            Log.e(SearchConnector.class.getName(), Log.getStackTraceString(e));
            // Only the exact spellings "WebView" and "webview" are matched; a message in other
            // casing falls to the generic branch.
            if (e.getMessage() != null && (e.getMessage().contains("WebView") || e.getMessage().contains("webview"))) {
                MeditationToastCompat.showText(getApplicationContext(), getString(R.string.webview_init_error), Toast.LENGTH_LONG);
                IntentUtil.intentGooglePlay(getApplicationContext() ,getString(R.string.webview_package_name));
            } else {
                MeditationToastCompat.showText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_LONG);
            }
            // The activity closes on every init error, since searching cannot go on without the
            // connector.
            finish();
        });

        // Result handler for the retry path; it replaces or appends items without the load-more
        // sentinel, because that path fetches a single page only.
        callbacks = new SearchConnector.Callbacks2() {
            @Override
            public void onSearchComplete(final ArrayList<AudioItem> updatedItems) {
                runOnUiThreadCompat(() -> {
                    recView.scrollToPosition(0);
                    items.clear();
                    items.addAll(updatedItems);
                    adapter.notifyDataSetChanged();
                    txtRecHolder.setVisibility(View.GONE);
                    meditationWaitDialog.dismiss();
                    if (retryBtn.getVisibility() == View.VISIBLE) {
                        retryBtn.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSearchError() {
                runOnUiThreadCompat(() -> {
                    if (items.size() == 0) {
                        txtRecHolder.setText(getString(R.string.an_error_occurred_try_again));
                        txtRecHolder.setVisibility(View.VISIBLE);
                        retryBtn.setVisibility(View.VISIBLE);
                    }
                    meditationWaitDialog.dismiss();
                    retryBtn.setVisibility(View.VISIBLE);
                    MeditationToastCompat.showText(getApplicationContext(),
                            getString(R.string.an_error_occurred_try_again),
                            Toast.LENGTH_LONG);
                });
            }

            @Override
            public void onNoResultsFound() {
                runOnUiThreadCompat(() -> {
                    if (items.size() == 0) {
                        txtRecHolder.setText(getString(R.string.no_results_found));
                        txtRecHolder.setVisibility(View.VISIBLE);
                        retryBtn.setVisibility(View.VISIBLE);
                    }
                    meditationWaitDialog.dismiss();

                    MeditationToastCompat.showText(getApplicationContext(),
                            getString(R.string.no_results_found),
                            Toast.LENGTH_LONG);

                    retryBtn.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onLoadMoreComplete(final ArrayList<AudioItem> updatedItems) {
                runOnUiThreadCompat(() -> {
                    // Appends directly, as this path never placed a load-more row in the list.
                    items.addAll(updatedItems);
                    adapter.notifyDataSetChanged();
                    meditationWaitDialog.dismiss();
                    if (retryBtn.getVisibility() == View.VISIBLE) {
                        retryBtn.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onLoadMoreError() {
                runOnUiThreadCompat(() -> {
                    meditationWaitDialog.dismiss();
                    MeditationToastCompat.showText(getApplicationContext(),
                            getString(R.string.an_error_occurred_try_again),
                            Toast.LENGTH_LONG);
                    if (retryBtn.getVisibility() == View.VISIBLE) {
                        retryBtn.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onNoMoreResults() {
                runOnUiThreadCompat(() -> {
                    // Leaves the list as it is and only reports that no more results exist.
                    meditationWaitDialog.dismiss();
                    if (retryBtn.getVisibility() == View.VISIBLE) {
                        retryBtn.setVisibility(View.GONE);
                    }
                    MeditationToastCompat.showText(getApplicationContext(),
                            getString(R.string.no_more_results),
                            Toast.LENGTH_LONG);
                });
            }
        };


        // Retry runs the last remembered query through the Volley path rather than through
        // SearchConnector.
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryBtn.setVisibility(View.GONE);
                retry_search(main_search_str);
            }
        });



        // Runs on every bind, so listeners are reattached each time a holder is reused; click
        // handlers read getAbsoluteAdapterPosition at click time so they act on the row's current
        // item, not the one bound earlier.
        adapter.setOnBindViewHolderListener((holder, position) -> {
            // A null id marks the load-more row: the normal item layout is hidden and the
            // load-more layout is shown.
            if (items.get(holder.getAbsoluteAdapterPosition()).getId() == null) {
                holder.layItem.setVisibility(View.GONE);
                holder.layLoadMore.setVisibility(View.VISIBLE);
                holder.txtLoadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked again at tap time so a tap after the last page has been reached
                        // starts nothing.
                        if (searchConnector.canLoadMore()) {
                            meditationWaitDialog.show();
                            searchConnector.loadMore();
                        }
                    }
                });
            } else {
                // Regular rows must reset both layouts, because a recycled holder may have shown
                // the load-more row before.
                holder.layItem.setVisibility(View.VISIBLE);
                holder.layLoadMore.setVisibility(View.GONE);
            }

            holder.btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // downloadFile opens the format sheet only for a row with a title and an id;
                    // the index is then kept for a permission result.
                    downloadFile(holder.getAbsoluteAdapterPosition());
                    requestRWDownloadIndex = holder.getAbsoluteAdapterPosition();
                }
            });

            // Tapping the thumbnail, the title or the play button all lead to the same playFile
            // call.
            holder.thumbImg.setOnClickListener(v -> playFile(holder.getAbsoluteAdapterPosition()));

            holder.txtName.setOnClickListener(v -> playFile(holder.getAbsoluteAdapterPosition()));

            holder.btnPlay.setOnClickListener(v -> playFile(holder.getAbsoluteAdapterPosition()));

            // Title and thumbnail are read by the bind position; for the sentinel row they are set
            // on the hidden item layout.
            holder.txtName.setText(items.get(position).getTitle());
            // Glide caches the thumbnail on disk, shows a raw-resource placeholder while loading
            // and falls back to ic_default on failure.
            Glide.with(this).load(items.get(position).getPath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_default)
                    .placeholder(R.raw.meditation_music_loading)
                    .dontAnimate()
                    .into(holder.thumbImg);

        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recView.setLayoutManager(layoutManager);
        recView.setAdapter(adapter);

        edtSearch.getEditText().setHint(getString(R.string.keywords));
        edtSearch.setOnQueryTextListener(new MeditationSearchEditText.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String q) {
                // Empty submissions return false and change nothing; a non-empty query is
                // searched, remembered for retry and recorded in history.
                if (q.length() > 0) {
                    search(q);
                    main_search_str=q;
                    meditationSearchHistory.search(q);
                    return true;
                }
                return false;
            }

            @Override
            public void onQueryTextChange(String s) {

            }
        });
        // The first search uses the intent's id as its query, and that value is also what retry
        // repeats until the user searches again.
        search(idstr);
        main_search_str=idstr;
        // The search button only reveals the search bar; searching starts on submit.
        btnSearch.setOnClickListener(v -> openSearchView());

        //code to start PlayerMusicactivity

        btnPlayer.setOnClickListener(v -> {
            // Opens the player screen with no data URI, unlike the intent built in playFile.
            Intent intent = new Intent(Meditation_PlayerSearchMeditationActivity.this, Meditation_PlayerMeditationActivity.class);
            startActivity(intent);
        });

        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // afterAdAction must be set before the ad is shown so the finish callback opens the
                // menu activity.
                afterAdAction=1;
                // The menu activity opens only from the ad-finish callback, not directly here.
                showAdmobFullAd();

            }
        });

        MeditationViewPopupMenu meditationViewPopupMenu = new MeditationViewPopupMenu(this, btnHistory);
        // The popup is rebuilt from the current history each time it opens; clearing first keeps
        // entries from piling up across openings. With no history a toast is shown and false is
        // returned.
        meditationViewPopupMenu.setOnShowPopupMenuListener(menu -> {

            List<String> history = meditationSearchHistory.getHistory(Meditation_PlayerSearchMeditationActivity.this);

            if (history.size() > 0) {
                menu.getMenu().clear();
                for (int i = 0; i < history.size(); i++) {
                    menu.getMenu().add(history.get(i));
                }
                return true;
            }

            MeditationToastCompat.showText(getApplicationContext(), getString(R.string.no_search_history_available), Toast.LENGTH_SHORT);
            return false;
        });
        meditationViewPopupMenu.setOnMenuItemClickListener(item -> {
            // A picked entry is put into the text field, searched, remembered for retry and
            // recorded again in history.
            String query = String.valueOf(item.getTitle());
            edtSearch.getEditText().setText(query);
            search(query);
            main_search_str=query;
            meditationSearchHistory.search(query);
            return true;
        });

    }

    /**
     * Shows the wait dialog, then checks connectivity with a 10000 argument. When online it starts
     * the connector search and clears the list at once; the dialog stays up until a connector
     * callback dismisses it. When offline it dismisses the dialog and shows a toast.
     */
    private void search(String query) {
        meditationWaitDialog.show();
        ConnectUtil.checkInternetConnection(10000, isConnected -> runOnUiThreadCompat(() -> {
            if (isConnected) {
                searchConnector.search(query);
                items.clear();
                adapter.notifyDataSetChanged();
                txtRecHolder.setVisibility(View.GONE);
                // The search bar is closed only once a search has actually started, so an offline
                // submit leaves the typed text open for another try.
                closeSearchView();

            } else {
                meditationWaitDialog.dismiss();
                MeditationToastCompat.showText(getApplicationContext(), getString(R.string.unable_to_connect_internet), Toast.LENGTH_LONG);
            }
        }));
    }

    /**
     * Out-of-range indexes and items missing a title or id, such as the load-more sentinel, are
     * ignored without any message.
     */
    private void downloadFile(int index) {
        if (index >= 0 && index < items.size()) {
            String title = items.get(index).getTitle();
            String id = items.get(index).getId();
            if (title != null && id != null) {
                BottomDownloadDialog(title,id);
            }
        }

    }

    /**
     * Shows a bottom sheet with a banner chosen by MyMeditation.adType and three format buttons;
     * an adType matching no case leaves the banner area empty. Each button saves its format to
     * preferences and starts Meditation_DownloadService as a foreground service, with the item id
     * as ds_url and its title as ds_filename.
     */
    private void BottomDownloadDialog(final String title, final String id) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.meditation_bottom_sheet_video_download);
        dialog.show();

        LinearLayout linearLayout  = dialog.findViewById(R.id.linearAdssss);
        switch (MyMeditation.adType) {
            case "fb":
                AdsFbHelper.addFBBannerAds(linearLayout, this);
                break;
            case "admob":
            case "adx":
                AdsAdmobHelper.addAdmobNativeBanner(linearLayout, this);
                break;
            case "custom":
                CustomAdsShow.showMyCustomBanner(linearLayout, this);
                break;
        }

        Button btnM4a = dialog.findViewById(R.id.btn_m4a);
        Button btnMp3 = dialog.findViewById(R.id.btn_mp3);
        Button btnOpus = dialog.findViewById(R.id.btn_opus);

        btnM4a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen format is stored under pref_key_download_format; the intent itself
                // carries no format extra.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(getString(R.string.pref_key_download_format), "M4A");
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                editor.apply();
                Intent intent = new Intent(getApplicationContext(), Meditation_DownloadService.class);
                intent.putExtra("ds_action", "action_download");
                intent.putExtra("ds_url", id);
                intent.putExtra("ds_filename", title);
                // The target folder is the saved download directory if set, else a "Meditation
                // Music" folder inside the public Downloads directory.
                intent.putExtra("ds_dest_dir",
                        preferences.getString(getString(R.string.pref_key_download_dir),
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "Meditation Music"));
                ContextCompat.startForegroundService(Meditation_PlayerSearchMeditationActivity.this , intent);
                // The sheet closes as soon as the service is started; download progress is not
                // shown here.
                dialog.dismiss();
            }
        });

        btnMp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(getString(R.string.pref_key_download_format), "MP3");
                editor.apply();
                Intent intent = new Intent(getApplicationContext(), Meditation_DownloadService.class);
                intent.putExtra("ds_action", "action_download");
                intent.putExtra("ds_url", id);
                intent.putExtra("ds_filename", title);
                intent.putExtra("ds_dest_dir",
                        preferences.getString(getString(R.string.pref_key_download_dir),
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "Meditation Music"));
                ContextCompat.startForegroundService(getApplicationContext(), intent);
                dialog.dismiss();
            }
        });

        btnOpus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(getString(R.string.pref_key_download_format), "OPUS");
                editor.apply();
                Intent intent = new Intent(getApplicationContext(), Meditation_DownloadService.class);
                intent.putExtra("ds_action", "action_download");
                intent.putExtra("ds_url", id);
                intent.putExtra("ds_filename", title);
                intent.putExtra("ds_dest_dir",
                        preferences.getString(getString(R.string.pref_key_download_dir),
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "Meditation Music"));
                ContextCompat.startForegroundService(getApplicationContext(), intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Resolves a playable stream for the item and opens the player after an interstitial. Bounds
     * and null checks come first, then a connectivity check with a 10000 argument, then
     * M4AAudioConnector.tryConnectAudio with the item id. On success the wait dialog is dismissed,
     * intentmusicplay is built with the stream URL as data and the title as EXTRA_TEXT, and the
     * ad-finish callback starts it.
     */
    private void playFile(int index) {
        if (index >= 0 && index < items.size()) {
            String title = items.get(index).getTitle();
            String id = items.get(index).getId();
            if (title != null && id != null) {
                meditationWaitDialog.show();
                // This connectivity callback is not wrapped as a whole in runOnUiThreadCompat, so
                // each block below that touches views wraps itself.
                ConnectUtil.checkInternetConnection(10000, isConnected -> {
                    if (isConnected) {
                        M4AAudioConnector.tryConnectAudio(id, new AudioConnector.OnConnectionCompleteListener() {
                            @Override
                            public void onConnectionSuccess(String audioUrl) {
                                runOnUiThreadCompat(new Runnable() {
                                    @Override
                                    public void run() {
                                        meditationWaitDialog.dismiss();
                                    }
                                });
                                intentmusicplay = new Intent(getApplicationContext(), Meditation_PlayerMeditationActivity.class);
                                intentmusicplay.setData(Uri.parse(audioUrl));
                                intentmusicplay.putExtra(Intent.EXTRA_TEXT, title);
                                // afterAdAction is set after intentmusicplay is built, so the
                                // ad-finish callback starts the intent for this item.
                                afterAdAction=2;
                                showAdmobFullAd();
                            }

                            @Override
                            public void onConnectionError(Exception e) {
                                // Here only the capitalized "WebView" is matched; the message then
                                // points the user to the store page of the WebView package.
                                if (e.getMessage() != null && e.getMessage().contains("WebView")) {
                                    Log.e(Meditation_PlayerSearchMeditationActivity.class.getName(), Log.getStackTraceString(e));
                                    runOnUiThreadCompat(new Runnable() {
                                        @Override
                                        public void run() {
                                            MeditationToastCompat.showText(getApplicationContext(), getString(R.string.webview_not_found_error), Toast.LENGTH_LONG);
                                            meditationWaitDialog.dismiss();
                                        }
                                    });
                                    IntentUtil.intentGooglePlay(getApplicationContext(), getString(R.string.webview_package_name));
                                } else {
                                    Log.e(Meditation_PlayerSearchMeditationActivity.class.getName(), Log.getStackTraceString(e));
                                    runOnUiThreadCompat(new Runnable() {
                                        @Override
                                        public void run() {
                                            MeditationToastCompat.showText(getApplicationContext(), getString(R.string.an_error_occurred_try_again), Toast.LENGTH_SHORT);
                                            meditationWaitDialog.dismiss();
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // When offline the dialog is dismissed and no playback or ad is started.
                        runOnUiThreadCompat(new Runnable() {
                            @Override
                            public void run() {
                                meditationWaitDialog.dismiss();
                                MeditationToastCompat.showText(getApplicationContext(), getString(R.string.unable_to_connect_internet), Toast.LENGTH_LONG);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Hides the search bar and brings back the title and buttons; this is the inverse of
     * openSearchView.
     */
    private void closeSearchView() {
        edtSearch.close();
        layTitle.setVisibility(View.VISIBLE);
        layButtons.setVisibility(View.VISIBLE);
        laySearch.setVisibility(View.GONE);
    }
    private void openSearchView() {
        layTitle.setVisibility(View.GONE);
        layButtons.setVisibility(View.GONE);
        laySearch.setVisibility(View.VISIBLE);
        edtSearch.open();
        // Moves the caret to the end of any text already in the field.
        edtSearch.getEditText().setSelection(edtSearch.getEditText().getText().length());
    }
    /**
     * Back first closes an open search bar and only finishes the activity on a second press.
     */
    @Override
    public void onBackPressed() {
        if (laySearch.getVisibility() == View.VISIBLE) {
            closeSearchView();
        } else {
            finish();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Saving on every stop keeps the history searched in this session even if the process is
        // later killed.
        meditationSearchHistory.saveHistory(getApplicationContext());
    }

    /**
     * The menu key is swallowed on key-up; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // the menu key is consumed here
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * A granted result for this request code with a still-valid pending index reruns downloadFile
     * for it. Example: index 3 with 10 items reopens the sheet for item 3. Any other outcome,
     * including a result for another request code, clears the pending index.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RW_PERMISSIONS_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestRWDownloadIndex >= 0 && requestRWDownloadIndex < items.size()) {
                downloadFile(requestRWDownloadIndex);
            }
        } else {
            requestRWDownloadIndex = -1;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Nothing extra is saved, so after recreation onCreate simply runs the intent's query
        // again.
        super.onSaveInstanceState(outState);


    }

    /**
     * Same connectivity and UI steps as search, but the query goes through the Volley path, whose
     * results come back through Callbacks2.
     */
    private void retry_search(String query) {
        meditationWaitDialog.show();
        ConnectUtil.checkInternetConnection(10000, isConnected -> runOnUiThreadCompat(() -> {
            if (isConnected) {
                tryagain_search(query);
                items.clear();
                adapter.notifyDataSetChanged();
                txtRecHolder.setVisibility(View.GONE);
                closeSearchView();

            } else {
                meditationWaitDialog.dismiss();
                MeditationToastCompat.showText(getApplicationContext(), getString(R.string.unable_to_connect_internet), Toast.LENGTH_LONG);
            }
        }));
    }

    // Results of the retried search are delivered through the Callbacks2 of SearchConnector
    private void tryagain_search(String query) {
        // The second argument "1" is never read by doInBackground, which uses only params[0].
        new searchInvidio(callbacks).execute(query, "1");
    }


    /**
     * AsyncTask whose background step only builds and enqueues a Volley request; the parsing and
     * result callbacks happen later in the Volley listeners. The string returned is the request
     * URL, which onPostExecute does not use beyond the superclass call.
     */
    private class searchInvidio extends AsyncTask<String, Void, String> {

        SearchConnector.Callbacks2 callbacks1;

        public searchInvidio(SearchConnector.Callbacks2 callbacks1) {
            this.callbacks1 = callbacks1;
        }

        @Override
        public String doInBackground(String... params) {
            // The query is URL-encoded with Uri.encode and the page token is empty, so this path
            // always asks for the first page.
            String str= MyMeditation.search_Url + "api/serv?name=youtubesearch&query="+Uri.encode(params[0])+"&pageToken=&language=en&country=US&playcount=1&stepcount=0&appid=YOUR_APP_ID&installid=YOUR_INSTALL_ID&deviceid=web-YOUR_INSTALL_ID&sdkVersion=0&installduration=0.0117829976851852&key=&version=1";

            StringRequest stringRequest = new StringRequest(Request.Method.GET, str,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Expects a JSON object with an "items" array; each entry yields one
                            // AudioItem built from its id, its title and a thumbnail path.
                            ArrayList<AudioItem> updatedItems = new ArrayList<>();
                            Log.d("str",">>"+response);
                            try{
                                JSONObject temp = new JSONObject(response);
                                JSONArray arr = temp.getJSONArray("items");
                                ArrayList<String> ids = new ArrayList<String>();
                                ArrayList<String> snippets = new ArrayList<String>();
                                for (int j = 0;j<arr.length(); j++){
                                    JSONObject song = arr.getJSONObject(j);
                                    ids.add(song.getString("id"));
                                    // strip the surrounding characters from the id value
                                    String id = ids.get(j).split(":")[1];
                                    id = id.substring(1, id.length() - 2);
                                    snippets.add(song.getString("snippet"));
                                    // Takes the second comma-separated field of the snippet and
                                    // then the text after its first ":", stripping the first and
                                    // last characters. Example: {"a":"x","title":"Song","b":1}
                                    // gives "title":"Song", then "Song", then Song.
                                    String title = snippets.get(j).split(",")[1].split(":")[1];
                                    title = title.substring(1, title.length() - 1);
                                    // The thumbnail path is a fixed prefix decoded from the Base64
                                    // constant, followed by the id and "/mqdefault.jpg".
                                    byte[] data_bytes = Base64.decode("aHR0cHM6Ly9pLnl0aW1nLmNvbS92aS8=",Base64.DEFAULT);
                                    String text = new String(data_bytes, "UTF-8");
                                    String path = text + id + "/" + "mqdefault.jpg";

                                    updatedItems.add(new AudioItem(id,title,path));
                                }
                                // An empty parse result is reported as a search error, so
                                // onNoResultsFound is never reached through this path.
                                if (updatedItems.size() == 0) {
                                    searchInvidio.this.callbacks1.onSearchError();
                                }
                                else {
                                    searchInvidio.this.callbacks1.onSearchComplete(updatedItems);
                                }
                            }catch (JSONException e ){
                                searchInvidio.this.callbacks1.onSearchError();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or HTTP failures go through the same error callback as parse
                            // failures.
                            searchInvidio.this.callbacks1.onSearchError();
                        }
                    });
            RequestQueue requestQueue = Volley.newRequestQueue(Meditation_PlayerSearchMeditationActivity.this);
            // The request runs asynchronously, so doInBackground returns at once without waiting
            // for the response.
            requestQueue.add(stringRequest);
            return str;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Shows an interstitial from the helper matching MyMeditation.adType and, in its finish
     * callback, acts on afterAdAction. The callbacks ignore whether an ad was actually shown, so
     * the follow-up runs either way. For an adType matching none of the cases no callback is set
     * up, and neither the menu nor the player opens.
     */
    private void showAdmobFullAd() {
        switch (MyMeditation.adType) {
            case "fb":
                AdsFbHelper.showFbAds(this, new AdsFbHelper.OnFinishFbAds() {
                    @Override
                    public void onfinishfbads(boolean isFbAdShow) {

                        // afterAdAction is read when the ad finishes, not when it is requested, so
                        // the value set just before showAdmobFullAd decides the action.
                        switch (afterAdAction){
                            case 1:
                                startActivity(new Intent(Meditation_PlayerSearchMeditationActivity.this,Meditation_MenuMeditationActivity.class));
                                break;
                            case 2:
                                // intentmusicplay is the intent built by the latest successful
                                // playFile.
                                startActivity(intentmusicplay);
                                break;
                        }
                    }
                });
                break;
            case "adx":
            case "admob":
                AdsAdmobHelper.showAds(this, new AdsAdmobHelper.OnFinishAds() {
                    @Override
                    public void onFinishAds(boolean isAd) {

                        switch (afterAdAction){
                            case 1:
                                startActivity(new Intent(Meditation_PlayerSearchMeditationActivity.this,Meditation_MenuMeditationActivity.class));
                                break;
                            case 2:
                                startActivity(intentmusicplay);
                                break;
                        }

                    }
                });
                break;
            case "custom":
                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        // The custom-ad callback carries no flag and runs the same dispatch as the
                        // other two helpers.
                        switch (afterAdAction){
                            case 1:
                                startActivity(new Intent(Meditation_PlayerSearchMeditationActivity.this,Meditation_MenuMeditationActivity.class));
                                break;
                            case 2:
                                startActivity(intentmusicplay);
                                break;
                        }
                    }
                });
                break;
        }
    }
}
