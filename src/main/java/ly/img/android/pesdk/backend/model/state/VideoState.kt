/*
 * Counts frames passed since the trim start; wantNextFrame advances the time that hasNextFrame
 * checks against the trim end and the source length.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class VideoState : StateObservable() {
    private var framesPassed = 0L
    private val source get() = getStateModel(LoadState::class.java).videoSource
    private val trimSettings get() = getStateModel(TrimSettings::class.java)

    val durationInMicroseconds get() = source?.durationInMicroseconds ?: 0L

    val presentationTimeInNanoseconds get() = source!!.frameRate.let {
        // Ceiling of frames times 1e9 / frameRate: at 10 fps, frame 3 is 300,000,000 ns after the
        // trim start.
        trimSettings.startTimeInNanoseconds + (framesPassed * 1_000_000_000 + it - 1) / it
    }

    val hasNextFrame get() = presentationTimeInNanoseconds.let {
        trimSettings.endTimeInNanoseconds.let { end -> end <= 0L || it < end } && it < durationInMicroseconds * 1000
    }

    fun wantNextFrame() {
        framesPassed++
    }
}
