/*
 * Trim bounds in nanoseconds; an end of zero or less means none.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.Settings

class TrimSettings : Settings<TrimSettings>() {
    var startTimeInNanoseconds = 0L
    var endTimeInNanoseconds = 0L
}
