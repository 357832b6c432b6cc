// Stand-in for the tracker library's contract of a page that adds its own values to its page-view
// events.
package com.lorvonix.lib.tracker.service.pub;

import androidx.collection.ArrayMap;

public interface ICustomPVTrack extends IPage {
    ArrayMap<String, String> getTrackValues();
}
