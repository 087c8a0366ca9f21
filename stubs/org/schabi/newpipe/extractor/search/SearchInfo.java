// Stand-in for the NewPipe extractor's SearchInfo: one page of search results from the YouTube
// stand-in's /search answer, with the token of the next page (null on the last page).
package org.schabi.newpipe.extractor.search;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class SearchInfo {
    private final List<StreamInfoItem> relatedItems = new ArrayList<>();
    private String nextPage;

    public static SearchInfo getInfo(String query) throws Exception {
        return getMoreItems(query, null);
    }

    public static SearchInfo getMoreItems(String query, String page) throws Exception {
        JSONObject answer = new JSONObject(NewPipe.fetch("/search?q=" + URLEncoder.encode(query, "UTF-8")
                + (page == null ? "" : "&page=" + URLEncoder.encode(page, "UTF-8"))));
        JSONArray items = answer.getJSONArray("items");
        SearchInfo info = new SearchInfo();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            info.relatedItems.add(new StreamInfoItem(item.getString("id"), item.getString("title"), item.getString("thumbnail")));
        }
        info.nextPage = answer.optString("nextPage", null);
        return info;
    }

    public List<StreamInfoItem> getRelatedItems() {
        return relatedItems;
    }

    public String getNextPage() {
        return nextPage;
    }
}
