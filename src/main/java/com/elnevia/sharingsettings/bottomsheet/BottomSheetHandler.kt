/*
 * Base class for a data-bound bottom sheet. Subclasses register models in stateList, changeState
 * binds the model that matches a state, and the layout's buttons call back into the subclass's
 * callback methods.
 */
package com.elnevia.sharingsettings.bottomsheet

import com.elnevia.sharingsettings.bottomsheet.model.BottomSheetModel
import com.elnevia.sharingsettings.bottomsheet.model.EmptyModel
import com.elnevia.sharingsettings.databinding.BottomSheetContentBinding
import com.elnevia.sharingsettings.util.BottomSlideAnimator

abstract class BottomSheetHandler(private val binding: BottomSheetContentBinding) :
    BottomSheetButtonsCallback {

    private val mutableStateList: MutableList<BottomSheetModel> = mutableListOf()
    val stateList: MutableList<BottomSheetModel>
        get() = mutableStateList

    private val bottomSlideAnimator = BottomSlideAnimator(binding.root)

    /**
     * Runs before any subclass initialiser, so at this point only EmptyModel is registered, and
     * EMPTY has a model to bind.
     */
    init {
        mutableStateList.add(EmptyModel())
        changeState(BottomSheetState.EMPTY)
        binding.callback = this
    }

    fun changeState(state: BottomSheetState, vararg params: String) {

        // On duplicate states the first match wins, and when nothing matches the binding receives
        // a null model. With no params, messageParams becomes an empty array rather than null.
        val model = stateList.firstOrNull {
            it.state == state
        }?.apply {
            messageParams = params.toList().toTypedArray()
        }

        binding.model = model
    }

    @JvmOverloads
    fun show(delay: Long = 0) {
        bottomSlideAnimator.show(delay)
    }

    @JvmOverloads
    fun hide(delay: Long = 0) {
        bottomSlideAnimator.hide(delay)
    }

    fun isVisible(): Boolean {
        return binding.root.isShown
    }
}
