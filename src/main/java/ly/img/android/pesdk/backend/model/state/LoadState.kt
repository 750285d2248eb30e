/*
 * Opens the LoadSettings path as a VideoSource once, on first access; null when no path is set.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class LoadState : StateObservable() {
    val videoSource: VideoSource? by lazy { getStateModel(LoadSettings::class.java).source?.let(::VideoSource) }
}
