/*
 * Carries the URI and display name through a Parcel. The fields are final, so a source cannot
 * change once built.
 */
package lorralix.meditation.musicdownload.meditation_audioplayer;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the player plays: the audio URI and the name shown for it. Parcelable so it travels in the
 * service's command intents.
 */
public class MeditationPlaySource implements Parcelable {

    private final Uri uri;
    private final String name;

    public MeditationPlaySource(Uri uri, String name) {
        this.uri = uri;
        this.name = name;
    }

    protected MeditationPlaySource(Parcel in) {
        // Reads in the order writeToParcel writes: URI first, then name.
        uri = in.readParcelable(Uri.class.getClassLoader());
        name = in.readString();
    }

    /**
     * Parcelable requires this static field, which rebuilds sources from a Parcel.
     */
    public static final Creator<MeditationPlaySource> CREATOR = new Creator<MeditationPlaySource>() {
        @Override
        public MeditationPlaySource createFromParcel(Parcel in) {
            return new MeditationPlaySource(in);
        }

        @Override
        public MeditationPlaySource[] newArray(int size) {
            return new MeditationPlaySource[size];
        }
    };

    public Uri getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(name);
    }
}
