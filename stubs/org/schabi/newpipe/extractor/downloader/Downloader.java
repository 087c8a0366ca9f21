// Stand-in for the NewPipe extractor's Downloader: the app supplies the HTTP transport.
package org.schabi.newpipe.extractor.downloader;

import java.io.IOException;

public abstract class Downloader {
    /** Returns the body of a GET on url; an unsuccessful answer is an IOException. */
    public abstract String get(String url) throws IOException;
}
