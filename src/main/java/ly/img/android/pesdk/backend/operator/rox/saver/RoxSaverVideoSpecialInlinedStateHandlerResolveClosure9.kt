/*
 * Resolves the ProgressState model when invoked, by asking the bound object's state handler for
 * it.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerBindable
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class RoxSaverVideoSpecialInlinedStateHandlerResolveClosure9(private val bindable: StateHandlerBindable) : () -> StateObservable {
    /**
     * The lookup runs on each call, so the handler must be available whenever this is invoked.
     */
    override fun invoke(): StateObservable = bindable.stateHandler.getStateModel(ProgressState::class.java)
}
