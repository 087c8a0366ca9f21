// Stand-in for the NewPipe extractor's StreamInfo: a track's audio streams, read from the
// YouTube stand-in's /streams answer.
package org.schabi.newpipe.extractor.stream;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.NewPipe;

public class StreamInfo {
    private final List<AudioStream> audioStreams = new ArrayList<>();

    public static StreamInfo getInfo(String id) throws Exception {
        JSONArray streams = new JSONObject(NewPipe.fetch("/streams?id=" + URLEncoder.encode(id, "UTF-8")))
                .getJSONArray("streams");
        StreamInfo info = new StreamInfo();
        for (int i = 0; i < streams.length(); i++) {
            JSONObject stream = streams.getJSONObject(i);
            info.audioStreams.add(new AudioStream(stream.getString("url"), stream.getInt("formatId")));
        }
        return info;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }
}
