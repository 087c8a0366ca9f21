package lorralix.meditation.musicdownload.adsService;

import java.io.Serializable;

/**
 * One entry of the configuration's "location" list. The app only stores and counts the entries
 * and reads none of their fields.
 */
public class LocationsValue implements Serializable {
}
