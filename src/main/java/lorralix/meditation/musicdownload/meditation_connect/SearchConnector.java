package lorralix.meditation.musicdownload.meditation_connect;

import android.view.View;

import java.util.ArrayList;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * Searches through the extractor, one page at a time. Each search or load-more runs on its own
 * thread and reports through Callbacks from that thread; the next page is known before the
 * callback runs, so canLoadMore is current inside it. Loading the last page also reports
 * onNoMoreResults.
 */
public class SearchConnector {

    public interface Callbacks {
        void onSearchComplete(ArrayList<AudioItem> updatedItems);

        void onSearchError();

        void onNoResultsFound();

        void onLoadMoreComplete(ArrayList<AudioItem> updatedItems);

        void onLoadMoreError();

        void onNoMoreResults();
    }

    /**
     * The same calls, for results that come from outside this connector.
     */
    public interface Callbacks2 extends Callbacks {
    }

    /**
     * Told when the connector cannot work at all.
     */
    public interface OnErrorListener {
        void onError(Exception e);
    }

    private final Callbacks callbacks;
    private volatile String query;
    private volatile String nextPage;

    /**
     * The view is not used: the extractor needs no web view. Without an initialized extractor the
     * error listener is told at once.
     */
    public SearchConnector(View webView, Callbacks callbacks, OnErrorListener onErrorListener) {
        this.callbacks = callbacks;
        if (NewPipe.getDownloader() == null) {
            onErrorListener.onError(new IllegalStateException("The extractor is not initialized"));
        }
    }

    public void search(final String q) {
        query = q;
        nextPage = null;
        new Thread(() -> {
            try {
                SearchInfo info = SearchInfo.getInfo(q);
                nextPage = info.getNextPage();
                ArrayList<AudioItem> items = toAudioItems(info);
                if (items.isEmpty()) {
                    callbacks.onNoResultsFound();
                } else {
                    callbacks.onSearchComplete(items);
                }
            } catch (Exception e) {
                callbacks.onSearchError();
            }
        }).start();
    }

    public void loadMore() {
        final String q = query;
        final String page = nextPage;
        new Thread(() -> {
            try {
                SearchInfo info = SearchInfo.getMoreItems(q, page);
                nextPage = info.getNextPage();
                ArrayList<AudioItem> items = toAudioItems(info);
                if (items.isEmpty()) {
                    callbacks.onNoMoreResults();
                } else {
                    callbacks.onLoadMoreComplete(items);
                    if (nextPage == null) callbacks.onNoMoreResults();
                }
            } catch (Exception e) {
                callbacks.onLoadMoreError();
            }
        }).start();
    }

    public boolean canLoadMore() {
        return nextPage != null;
    }

    private static ArrayList<AudioItem> toAudioItems(SearchInfo info) {
        ArrayList<AudioItem> items = new ArrayList<>();
        for (StreamInfoItem item : info.getRelatedItems()) {
            items.add(new AudioItem(item.getId(), item.getName(), item.getThumbnailUrl()));
        }
        return items;
    }
}
