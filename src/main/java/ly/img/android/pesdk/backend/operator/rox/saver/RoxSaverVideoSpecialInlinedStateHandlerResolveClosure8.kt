/*
 * Resolves the LoadSettings model when invoked, looking it up by class in the state handler
 * reached through the bindable.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerBindable
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class RoxSaverVideoSpecialInlinedStateHandlerResolveClosure8(private val bindable: StateHandlerBindable) : () -> StateObservable {
    /**
     * The handler is read anew on each call, not captured when the closure is built.
     */
    override fun invoke(): StateObservable = bindable.stateHandler.getStateModel(LoadSettings::class.java)
}
