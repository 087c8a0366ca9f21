// Stand-in for the NewPipe extractor's StreamInfoItem: one search result.
package org.schabi.newpipe.extractor.stream;

public class StreamInfoItem {
    private final String id;
    private final String name;
    private final String thumbnailUrl;

    public StreamInfoItem(String id, String name, String thumbnailUrl) {
        this.id = id;
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
