/*
 * Holds the input video path that LoadState opens.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.Settings

class LoadSettings : Settings<LoadSettings>() {
    var source: String? = null
}
