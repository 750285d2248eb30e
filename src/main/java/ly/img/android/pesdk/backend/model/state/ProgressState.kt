/*
 * Stores progress as (current - start) / (end - start); start 0, end 10, current 9 gives 0.9.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class ProgressState : StateObservable() {
    var exportProgress = 0f
        private set

    fun setExportProgress(start: Long, end: Long, current: Long) {
        exportProgress = (current - start).toFloat() / (end - start)
    }
}
