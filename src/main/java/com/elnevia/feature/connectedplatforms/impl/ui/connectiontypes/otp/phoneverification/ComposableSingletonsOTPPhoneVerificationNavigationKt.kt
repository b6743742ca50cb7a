/*
 * Holds preview content for the OTP phone verification screen as composable lambdas, each created
 * once by composableLambdaInstance with its own fixed key and kept in a property of this object.
 * Eleven outer lambdas each draw a Material3 Surface whose body is exactly one other property
 * here. Rendering therefore runs from the outer lambda to Surface, then to an inner lambda, then
 * to OTPPhoneVerificationContent or to a padded Column of two PhoneInputField rows. Nine inner
 * lambdas each build a fixed OTPPhoneVerificationState that varies only in phone text, error type
 * and one boolean, and pass it with do-nothing callbacks held in remember slots. Every body first
 * asks the composer whether it must run, and otherwise skips to the end of its group.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp

import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion.PhoneRegion

// Singleton composable lambdas backing the previews of the OTP phone verification screen.
internal object `ComposableSingletons$OTPPhoneVerificationNavigationKt` {
    /**
     * Outer wrapper that draws a Surface around lambda$181605419, the preview with no phone text
     * and no error. That property is declared further down, and the wrapper can still use it
     * because the read sits inside the block, which runs only during composition, after all of the
     * object's initializers have finished. Moving the read into the initializer itself would see
     * the field before it is assigned. The key -802686192 identifies this lambda's group to the
     * composer, and no two properties in this object share a key.
     */
    internal var `lambda$_802686192`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-802686192, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C367@14312L645:OTPPhoneVerificationNavigation.kt#sc3uk1")
        // shouldExecute receives whether the parameters may have changed, plus the lowest bit of
        // changed. With changed = 2, changed and 3 is 2, so the first argument is false and the
        // composer may skip the body. With changed = 0, 1 or 3 the first argument is true and the
        // body runs. The second argument, changed and 1, is 1 only for odd values such as 1 or 3.
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            // Trace start and trace end each sit behind their own isTraceInProgress check, so
            // nothing is recorded while no trace is active. The first argument of traceEventStart
            // repeats this lambda's key, -802686192.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-802686192, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$-802686192.<anonymous> (OTPPhoneVerificationNavigation.kt:367)")
            }
            // lambda$181605419 is the Surface body, so the state-building code composes inside the
            // Surface. The arguments before it are null or zero, and every Surface wrapper in this
            // object passes the same values.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, `lambda$181605419`, composer, 12582912, 127)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // This branch runs when shouldExecute returns false. The composer keeps what this
            // group emitted on the previous pass and moves past it, so Surface is not called
            // again.
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        /**
         * Only code inside this object can reassign the property; callers can read it and invoke
         * it but cannot replace it.
         */
        private set
    /**
     * Outer wrapper for lambda$1112966226. That body builds its state with the same arguments as
     * lambda$181605419, so the two previews look alike but keep separate groups and separate
     * remember slots under their own keys.
     */
    internal var `lambda$_472257673`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-472257673, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C392@15125L645:OTPPhoneVerificationNavigation.kt#sc3uk1")
        // The same skip test applies as in every lambda here: the body runs whenever changed and 3
        // is anything other than 2.
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-472257673, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$-472257673.<anonymous> (OTPPhoneVerificationNavigation.kt:392)")
            }
            // The body property lambda$1112966226 is read when this block runs, not when the
            // object is built, so its later declaration does not matter.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, `lambda$1112966226`, composer, 12582912, 127)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Outer wrapper for lambda$2131157573, the preview whose state carries ErrorType.ServerError
     * with the value 500.
     */
    internal var `lambda$_110650966`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-110650966, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C446@16965L774:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-110650966, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$-110650966.<anonymous> (OTPPhoneVerificationNavigation.kt:446)")
            }
            // The server-error body is composed inside this Surface; changing the Surface
            // arguments here affects only this preview.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, `lambda$2131157573`, composer, 12582912, 127)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Outer wrapper for lambda$466328314, the preview whose state carries ErrorType.NetworkError
     * with the value 903.
     */
    internal var `lambda$_310259659`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-310259659, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C474@17946L775:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-310259659, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$-310259659.<anonymous> (OTPPhoneVerificationNavigation.kt:474)")
            }
            // The network-error body is read at composition time from its property further down in
            // this object.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, `lambda$466328314`, composer, 12582912, 127)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Content for the TooManyRequests preview, composed inside the Surface of lambda$_294757448.
     * The steps are always the same: build one state, get three no-op callbacks from remember
     * slots in a fixed order, then call OTPPhoneVerificationContent with all four.
     */
    internal var `lambda$_1951277357`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-1951277357, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C545@20596L2,546@20637L2,547@20671L2,532@19999L688:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1951277357, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$-1951277357.<anonymous> (OTPPhoneVerificationNavigation.kt:531)")
            }
            // A new state is built on every run of this block, since it is not remembered. Its
            // values are Platform.whatsApp, two zeros, a PhoneRegion with +44, the phone text
            // 912345678, ErrorType.TooManyRequests, then false and true for the two booleans.
            val state = OTPPhoneVerificationState(Platform.whatsApp, 0, 0, PhoneRegion("UK", "United Kingdom", "+44", "\ud83c\uddec\ud83c\udde7"), "912345678", OTPPhoneVerificationState.ErrorType.TooManyRequests, false, true, 70, null)
            // Each remember block reads the next slot. If the slot holds Composer.Empty, as on the
            // first composition, it creates the callback and stores it; otherwise it reuses the
            // stored one. Slots are matched by position, so the three blocks must keep this order
            // and must never be skipped conditionally. Otherwise a later read would get another
            // block's value, and the cast would fail or hand over the wrong callback.
            ComposerKt.sourceInformationMarkerStart(composer, 1723189525, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedTextChange = composer.rememberedValue()
            if (rememberedTextChange === Composer.Empty) {
                // The callback ignores the string it gets, so typing in this preview changes
                // nothing on screen.
                rememberedTextChange = { _: String -> }
                composer.updateRememberedValue(rememberedTextChange)
            }
            // The cast is needed because rememberedValue returns Any?. This slot only ever holds
            // the one-argument lambda stored just above.
            val onTextChange = rememberedTextChange as (String) -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 1723190837, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedFirstAction = composer.rememberedValue()
            if (rememberedFirstAction === Composer.Empty) {
                // The first and second actions use separate slots even though both do nothing,
                // which keeps three remember slots in this group in a stable order.
                rememberedFirstAction = { }
                composer.updateRememberedValue(rememberedFirstAction)
            }
            // Because this comes from a remember slot, recomposition passes the same instance each
            // time instead of a fresh lambda.
            val onFirstAction = rememberedFirstAction as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 1723191925, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedSecondAction = composer.rememberedValue()
            if (rememberedSecondAction === Composer.Empty) {
                rememberedSecondAction = { }
                composer.updateRememberedValue(rememberedSecondAction)
            }
            val onSecondAction = rememberedSecondAction as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            // OTPPhoneVerificationContent gets the state, then the text callback, then the two
            // actions, in that parameter order. Swapping onFirstAction and onSecondAction would
            // compile, since both are () -> Unit.
            OTPPhoneVerificationContent(state, onTextChange, onFirstAction, onSecondAction, composer, 3504)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Outer wrapper for lambda$_1951277357, the TooManyRequests content defined just above. Here
     * the body is declared before its wrapper; in other pairs the order is reversed, and both
     * orders work because the read happens at composition.
     */
    internal var `lambda$_294757448`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-294757448, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C530@19924L773:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-294757448, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$-294757448.<anonymous> (OTPPhoneVerificationNavigation.kt:530)")
            }
            // lambda$_1951277357 is the only place the TooManyRequests state is composed.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, `lambda$_1951277357`, composer, 12582912, 127)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Outer wrapper for lambda$_855958951, the preview with no phone text, no error, and false for
     * both trailing booleans.
     */
    internal var `lambda$_1632546924`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-1632546924, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C557@20830L646:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1632546924, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$-1632546924.<anonymous> (OTPPhoneVerificationNavigation.kt:557)")
            }
            // The body is read from a property declared right after this one, at composition time
            // only.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, `lambda$_855958951`, composer, 12582912, 127)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Content for the preview with no phone and no error. Its state differs from the
     * lambda$181605419 state only in the eighth argument, which is false here and true there.
     */
    internal var `lambda$_855958951`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-855958951, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C570@21375L2,571@21416L2,572@21450L2,559@20905L561:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-855958951, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$-855958951.<anonymous> (OTPPhoneVerificationNavigation.kt:558)")
            }
            // The phone text and error type are both null, so this state has no entered number and
            // no error to display. Both booleans are false.
            val state = OTPPhoneVerificationState(Platform.whatsApp, 0, 0, PhoneRegion("UK", "United Kingdom", "+44", "\ud83c\uddec\ud83c\udde7"), null, null, false, false, 118, null)
            // These remember slots belong to this lambda's own group under key -855958951, so the
            // matching-looking blocks in other properties never share stored callbacks with it.
            ComposerKt.sourceInformationMarkerStart(composer, 2057186107, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedTextChange = composer.rememberedValue()
            if (rememberedTextChange === Composer.Empty) {
                // This no-op text callback keeps the field from reacting to input in the preview.
                rememberedTextChange = { _: String -> }
                composer.updateRememberedValue(rememberedTextChange)
            }
            val onTextChange = rememberedTextChange as (String) -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 2057187419, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedFirstAction = composer.rememberedValue()
            if (rememberedFirstAction === Composer.Empty) {
                rememberedFirstAction = { }
                composer.updateRememberedValue(rememberedFirstAction)
            }
            val onFirstAction = rememberedFirstAction as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 2057188507, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedSecondAction = composer.rememberedValue()
            if (rememberedSecondAction === Composer.Empty) {
                rememberedSecondAction = { }
                composer.updateRememberedValue(rememberedSecondAction)
            }
            val onSecondAction = rememberedSecondAction as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            // The same callback order as every content lambda here: text change, first action,
            // second action.
            OTPPhoneVerificationContent(state, onTextChange, onFirstAction, onSecondAction, composer, 3504)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Builds the same state and the same three callbacks as lambda$_855958951. Only its key, and
     * so its group and remember slots, differs.
     */
    internal var `lambda$_1388269568`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-1388269568, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C595@22202L2,596@22243L2,597@22277L2,584@21732L561:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1388269568, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$-1388269568.<anonymous> (OTPPhoneVerificationNavigation.kt:583)")
            }
            // The arguments here match those of lambda$_855958951 one for one: null phone, null
            // error, false and false.
            val state = OTPPhoneVerificationState(Platform.whatsApp, 0, 0, PhoneRegion("UK", "United Kingdom", "+44", "\ud83c\uddec\ud83c\udde7"), null, null, false, false, 118, null)
            // The first slot of this group holds the text callback, stored on the first
            // composition and reused afterwards.
            ComposerKt.sourceInformationMarkerStart(composer, 1607791394, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedTextChange = composer.rememberedValue()
            if (rememberedTextChange === Composer.Empty) {
                rememberedTextChange = { _: String -> }
                composer.updateRememberedValue(rememberedTextChange)
            }
            val onTextChange = rememberedTextChange as (String) -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 1607792706, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedFirstAction = composer.rememberedValue()
            if (rememberedFirstAction === Composer.Empty) {
                rememberedFirstAction = { }
                composer.updateRememberedValue(rememberedFirstAction)
            }
            val onFirstAction = rememberedFirstAction as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 1607793794, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedSecondAction = composer.rememberedValue()
            if (rememberedSecondAction === Composer.Empty) {
                rememberedSecondAction = { }
                composer.updateRememberedValue(rememberedSecondAction)
            }
            val onSecondAction = rememberedSecondAction as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            // The state is passed fresh on each run while the callbacks come from the slots above.
            OTPPhoneVerificationContent(state, onTextChange, onFirstAction, onSecondAction, composer, 3504)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Outer wrapper for lambda$_1388269568, whose body is declared earlier in this object.
     */
    internal var `lambda$_1177891589`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-1177891589, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C582@21657L646:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1177891589, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$-1177891589.<anonymous> (OTPPhoneVerificationNavigation.kt:582)")
            }
            // This Surface is the only place lambda$_1388269568 is used.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, `lambda$_1388269568`, composer, 12582912, 127)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Builds a Column by hand: padding modifier, then measure policy, then a layout node with its
     * properties set, then two PhoneInputField rows with a spacer between them, then the node is
     * closed. The open and close calls must stay balanced and in this order, or the composer's
     * group structure is corrupted.
     */
    internal var `lambda$_256530325`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-256530325, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C608@22434L834:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-256530325, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$-256530325.<anonymous> (OTPPhoneVerificationNavigation.kt:608)")
            }
            // The column gets 16 dp of padding on every side; Dp.constructor_impl wraps the raw
            // 16.0f as a Dp value.
            val modifier = PaddingKt.padding_3ABfNKs(Modifier.Companion, Dp.constructor_impl(16.0f))
            // This marker opens the Column section. It is closed by the last of the three marker
            // ends after endNode.
            ComposerKt.sourceInformationMarkerStart(composer, 1341605231, "CC(Column)N(modifier,verticalArrangement,horizontalAlignment,content)87@4443L61,88@4509L134:Column.kt#2w3rfo")
            // Children stack from the top and align to the start edge. The policy is computed
            // before the node exists so that it can be set on the node below.
            val policy: MeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            ComposerKt.sourceInformationMarkerStart(composer, -1159599143, "CC(Layout)N(content,modifier,measurePolicy)81@3355L27,84@3521L415:Layout.kt#80mrfh")
            // The current composite key is reduced with hashCode to the value stored on the node
            // through SetCompositeKeyHash.
            val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
            // The composition locals in effect at this point are captured so the node can resolve
            // them through SetResolvedCompositionLocals.
            val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
            // materializeModifier resolves any composed parts of the padding modifier against this
            // composer before the modifier reaches the node.
            val materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier)
            val constructor = ComposeUiNode.Constructor
            ComposerKt.sourceInformationMarkerStart(composer, -553112988, "CC(ReusableComposeNode)N(factory,update,content)410@16187L9:Composables.kt#9igjgp")
            // Node creation needs an applier; if the composer's applier is not an Applier,
            // invalidApplier is called before any node group is opened.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            // startReusableNode opens the node group. A new node is built from
            // ComposeUiNode.Constructor only while inserting, as on the first composition;
            // otherwise the existing node is taken up again with useNode.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // Each set call applies its setter when inserting or when the value differs from the
            // one stored before, so unchanged values cause no node update on recomposition. The
            // reconcile step instead runs its block on every pass. The modifier is set last, after
            // the policy, the locals and the key hash.
            val nodeUpdater = Updater.constructor_impl(composer)
            Updater.set_impl_2(nodeUpdater, policy, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl_2(nodeUpdater, currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater.set_impl_2(nodeUpdater, hashCode, ComposeUiNode.SetCompositeKeyHash)
            Updater.reconcile_impl(nodeUpdater, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater.set_impl_2(nodeUpdater, materializedModifier, ComposeUiNode.SetModifier)
            ComposerKt.sourceInformationMarkerStart(composer, 2093002350, "C89@4557L9:Column.kt#2w3rfo")
            val scope: ColumnScope = ColumnScopeInstance
            // From here the children go into the open node in this order: the empty field, a 16 dp
            // spacer, then the filled field.
            ComposerKt.sourceInformationMarkerStart(composer, -1285031253, "C614@22730L2,615@22775L2,609@22495L337,619@22850L41,626@23153L2,627@23198L2,621@22909L345:OTPPhoneVerificationNavigation.kt#sc3uk1")
            ComposerKt.sourceInformationMarkerStart(composer, 1205480131, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            // The value-change and click callbacks for the empty field take two remember slots,
            // filled on the first composition and reused afterwards.
            var rememberedEmptyValueChange = composer.rememberedValue()
            if (rememberedEmptyValueChange === Composer.Empty) {
                rememberedEmptyValueChange = { _: String -> }
                composer.updateRememberedValue(rememberedEmptyValueChange)
            }
            // The cast narrows the stored Any? to the one-argument callback type expected by
            // PhoneInputField.
            val onEmptyValueChange = rememberedEmptyValueChange as (String) -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 1205481571, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedEmptyClick = composer.rememberedValue()
            if (rememberedEmptyClick === Composer.Empty) {
                rememberedEmptyClick = { }
                composer.updateRememberedValue(rememberedEmptyClick)
            }
            val onEmptyClick = rememberedEmptyClick as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            // The first field uses the prefix +84, an empty text and the label Phone number, with
            // false as the seventh argument. Its change and click callbacks are the two remembered
            // no-ops above.
            PhoneInputField("+84", "\ud83c\uddfb\ud83c\uddf3", "", "Phone number", onEmptyValueChange, onEmptyClick, false, false, composer, 1797558, 128)
            // The spacer sets only a height, putting 16 dp between the two fields in the column.
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion, Dp.constructor_impl(16.0f)), composer, 6)
            ComposerKt.sourceInformationMarkerStart(composer, 1205493667, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            // The filled field gets its own pair of slots after the spacer, so the slot order is
            // empty-field change, empty-field click, filled-field change, filled-field click.
            var rememberedFilledValueChange = composer.rememberedValue()
            if (rememberedFilledValueChange === Composer.Empty) {
                rememberedFilledValueChange = { _: String -> }
                composer.updateRememberedValue(rememberedFilledValueChange)
            }
            val onFilledValueChange = rememberedFilledValueChange as (String) -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 1205495107, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedFilledClick = composer.rememberedValue()
            if (rememberedFilledClick === Composer.Empty) {
                rememberedFilledClick = { }
                composer.updateRememberedValue(rememberedFilledClick)
            }
            val onFilledClick = rememberedFilledClick as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            // The second field keeps the same prefix, label and final false, but has the text
            // 912345678 and true as the seventh argument. The pair shows the field empty and
            // filled, one above the other.
            PhoneInputField("+84", "\ud83c\uddfb\ud83c\uddf3", "912345678", "Phone number", onFilledValueChange, onFilledClick, true, false, composer, 1797558, 128)
            // Five markers are open here: Column, Layout, ReusableComposeNode, the Column content
            // and this preview's content. These two ends close the last two.
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerEnd(composer)
            // endNode closes the node opened by startReusableNode. The children above must be
            // emitted before this call so that they attach to this column's node.
            composer.endNode()
            // These three ends close ReusableComposeNode, Layout and Column, in the reverse of
            // their opening order.
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerEnd(composer)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Content of the first preview, composed inside the Surface of lambda$_802686192. It builds a
     * state with no phone and no error and wires in three no-op callbacks.
     */
    internal var `lambda$181605419`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(181605419, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C380@14856L2,381@14897L2,382@14931L2,369@14387L560:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(181605419, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$181605419.<anonymous> (OTPPhoneVerificationNavigation.kt:368)")
            }
            // The phone text and error are both null, with false and then true for the two
            // booleans. lambda$1112966226 builds the identical state.
            val state = OTPPhoneVerificationState(Platform.whatsApp, 0, 0, PhoneRegion("UK", "United Kingdom", "+44", "\ud83c\uddec\ud83c\udde7"), null, null, false, true, 118, null)
            // The text callback takes the first slot of this group; the two actions follow in
            // fixed order.
            ComposerKt.sourceInformationMarkerStart(composer, -1570834323, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedTextChange = composer.rememberedValue()
            if (rememberedTextChange === Composer.Empty) {
                rememberedTextChange = { _: String -> }
                composer.updateRememberedValue(rememberedTextChange)
            }
            val onTextChange = rememberedTextChange as (String) -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -1570833011, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedFirstAction = composer.rememberedValue()
            if (rememberedFirstAction === Composer.Empty) {
                rememberedFirstAction = { }
                composer.updateRememberedValue(rememberedFirstAction)
            }
            val onFirstAction = rememberedFirstAction as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -1570831923, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedSecondAction = composer.rememberedValue()
            if (rememberedSecondAction === Composer.Empty) {
                rememberedSecondAction = { }
                composer.updateRememberedValue(rememberedSecondAction)
            }
            val onSecondAction = rememberedSecondAction as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            // The content call gets the same instances of the three callbacks on each
            // recomposition because they come from remember.
            OTPPhoneVerificationContent(state, onTextChange, onFirstAction, onSecondAction, composer, 3504)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Content for the second wrapper. Every argument of its state matches lambda$181605419, and
     * only the key and group differ.
     */
    internal var `lambda$1112966226`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(1112966226, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C405@15669L2,406@15710L2,407@15744L2,394@15200L560:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1112966226, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$1112966226.<anonymous> (OTPPhoneVerificationNavigation.kt:393)")
            }
            // This is the same state as in lambda$181605419: null phone, null error, false, true.
            val state = OTPPhoneVerificationState(Platform.whatsApp, 0, 0, PhoneRegion("UK", "United Kingdom", "+44", "\ud83c\uddec\ud83c\udde7"), null, null, false, true, 118, null)
            ComposerKt.sourceInformationMarkerStart(composer, 113703636, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedTextChange = composer.rememberedValue()
            if (rememberedTextChange === Composer.Empty) {
                rememberedTextChange = { _: String -> }
                composer.updateRememberedValue(rememberedTextChange)
            }
            val onTextChange = rememberedTextChange as (String) -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 113704948, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedFirstAction = composer.rememberedValue()
            if (rememberedFirstAction === Composer.Empty) {
                rememberedFirstAction = { }
                composer.updateRememberedValue(rememberedFirstAction)
            }
            val onFirstAction = rememberedFirstAction as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 113706036, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedSecondAction = composer.rememberedValue()
            if (rememberedSecondAction === Composer.Empty) {
                rememberedSecondAction = { }
                composer.updateRememberedValue(rememberedSecondAction)
            }
            val onSecondAction = rememberedSecondAction as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            // The state and the three callbacks go to OTPPhoneVerificationContent in the same
            // order as in every content lambda here.
            OTPPhoneVerificationContent(state, onTextChange, onFirstAction, onSecondAction, composer, 3504)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Content for the InvalidPhoneNumber preview, composed inside the Surface of lambda$307061647.
     */
    internal var `lambda$96683668`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(96683668, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C433@16658L2,434@16699L2,435@16733L2,420@16058L691:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(96683668, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$96683668.<anonymous> (OTPPhoneVerificationNavigation.kt:419)")
            }
            // The state has the phone text 912345678 with ErrorType.InvalidPhoneNumber, so the
            // screen is shown with a number entered and that error set.
            val state = OTPPhoneVerificationState(Platform.whatsApp, 0, 0, PhoneRegion("UK", "United Kingdom", "+44", "\ud83c\uddec\ud83c\udde7"), "912345678", OTPPhoneVerificationState.ErrorType.InvalidPhoneNumber, false, true, 70, null)
            // The three remember blocks below follow the same fixed order as in every content
            // lambda: text, first action, second action.
            ComposerKt.sourceInformationMarkerStart(composer, -1576254218, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedTextChange = composer.rememberedValue()
            if (rememberedTextChange === Composer.Empty) {
                rememberedTextChange = { _: String -> }
                composer.updateRememberedValue(rememberedTextChange)
            }
            val onTextChange = rememberedTextChange as (String) -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -1576252906, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedFirstAction = composer.rememberedValue()
            if (rememberedFirstAction === Composer.Empty) {
                rememberedFirstAction = { }
                composer.updateRememberedValue(rememberedFirstAction)
            }
            val onFirstAction = rememberedFirstAction as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -1576251818, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedSecondAction = composer.rememberedValue()
            if (rememberedSecondAction === Composer.Empty) {
                rememberedSecondAction = { }
                composer.updateRememberedValue(rememberedSecondAction)
            }
            val onSecondAction = rememberedSecondAction as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            // Only the error type separates this preview from the other error previews built with
            // 912345678.
            OTPPhoneVerificationContent(state, onTextChange, onFirstAction, onSecondAction, composer, 3504)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Outer wrapper for lambda$96683668, the InvalidPhoneNumber content declared just above.
     */
    internal var `lambda$307061647`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(307061647, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C418@15983L776:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(307061647, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$307061647.<anonymous> (OTPPhoneVerificationNavigation.kt:418)")
            }
            // The invalid-number body is composed only through this Surface.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, `lambda$96683668`, composer, 12582912, 127)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Content for the server-error preview. Its state matches the other error previews except for
     * ErrorType.ServerError(500).
     */
    internal var `lambda$2131157573`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(2131157573, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C461@17638L2,462@17679L2,463@17713L2,448@17040L689:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2131157573, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$2131157573.<anonymous> (OTPPhoneVerificationNavigation.kt:447)")
            }
            // ServerError carries the value 500 as an argument, unlike the object-style error
            // types used in the other previews.
            val state = OTPPhoneVerificationState(Platform.whatsApp, 0, 0, PhoneRegion("UK", "United Kingdom", "+44", "\ud83c\uddec\ud83c\udde7"), "912345678", OTPPhoneVerificationState.ErrorType.ServerError(500), false, true, 70, null)
            ComposerKt.sourceInformationMarkerStart(composer, -656951257, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedTextChange = composer.rememberedValue()
            if (rememberedTextChange === Composer.Empty) {
                rememberedTextChange = { _: String -> }
                composer.updateRememberedValue(rememberedTextChange)
            }
            val onTextChange = rememberedTextChange as (String) -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -656949945, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedFirstAction = composer.rememberedValue()
            if (rememberedFirstAction === Composer.Empty) {
                rememberedFirstAction = { }
                composer.updateRememberedValue(rememberedFirstAction)
            }
            val onFirstAction = rememberedFirstAction as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -656948857, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedSecondAction = composer.rememberedValue()
            if (rememberedSecondAction === Composer.Empty) {
                rememberedSecondAction = { }
                composer.updateRememberedValue(rememberedSecondAction)
            }
            val onSecondAction = rememberedSecondAction as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            // The content call is the same as in the other previews; only the state passed in
            // differs.
            OTPPhoneVerificationContent(state, onTextChange, onFirstAction, onSecondAction, composer, 3504)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Content for the network-error preview, composed inside the Surface of lambda$_310259659.
     */
    internal var `lambda$466328314`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(466328314, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C489@18620L2,490@18661L2,491@18695L2,476@18021L690:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(466328314, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$466328314.<anonymous> (OTPPhoneVerificationNavigation.kt:475)")
            }
            // NetworkError carries the value 903. The phone text 912345678 and the booleans false
            // and true match the other error previews.
            val state = OTPPhoneVerificationState(Platform.whatsApp, 0, 0, PhoneRegion("UK", "United Kingdom", "+44", "\ud83c\uddec\ud83c\udde7"), "912345678", OTPPhoneVerificationState.ErrorType.NetworkError(903), false, true, 70, null)
            ComposerKt.sourceInformationMarkerStart(composer, 1464932284, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedTextChange = composer.rememberedValue()
            if (rememberedTextChange === Composer.Empty) {
                rememberedTextChange = { _: String -> }
                composer.updateRememberedValue(rememberedTextChange)
            }
            val onTextChange = rememberedTextChange as (String) -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 1464933596, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedFirstAction = composer.rememberedValue()
            if (rememberedFirstAction === Composer.Empty) {
                rememberedFirstAction = { }
                composer.updateRememberedValue(rememberedFirstAction)
            }
            val onFirstAction = rememberedFirstAction as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 1464934684, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedSecondAction = composer.rememberedValue()
            if (rememberedSecondAction === Composer.Empty) {
                rememberedSecondAction = { }
                composer.updateRememberedValue(rememberedSecondAction)
            }
            val onSecondAction = rememberedSecondAction as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            // All three callbacks passed here do nothing, so no interaction in this preview
            // changes the state.
            OTPPhoneVerificationContent(state, onTextChange, onFirstAction, onSecondAction, composer, 3504)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Content for the DuplicatePhoneNumber preview, composed inside the Surface of
     * lambda$1008357539.
     */
    internal var `lambda$698582632`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(698582632, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C517@19613L2,518@19654L2,519@19688L2,504@19011L693:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(698582632, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$698582632.<anonymous> (OTPPhoneVerificationNavigation.kt:503)")
            }
            // The state uses ErrorType.DuplicatePhoneNumber with the phone text 912345678 and the
            // same +44 PhoneRegion as every preview here.
            val state = OTPPhoneVerificationState(Platform.whatsApp, 0, 0, PhoneRegion("UK", "United Kingdom", "+44", "\ud83c\uddec\ud83c\udde7"), "912345678", OTPPhoneVerificationState.ErrorType.DuplicatePhoneNumber, false, true, 70, null)
            // This group's text-change slot; it is filled once and read again on every later
            // composition.
            ComposerKt.sourceInformationMarkerStart(composer, 1323032586, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedTextChange = composer.rememberedValue()
            if (rememberedTextChange === Composer.Empty) {
                rememberedTextChange = { _: String -> }
                composer.updateRememberedValue(rememberedTextChange)
            }
            val onTextChange = rememberedTextChange as (String) -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 1323033898, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedFirstAction = composer.rememberedValue()
            if (rememberedFirstAction === Composer.Empty) {
                rememberedFirstAction = { }
                composer.updateRememberedValue(rememberedFirstAction)
            }
            val onFirstAction = rememberedFirstAction as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 1323034986, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedSecondAction = composer.rememberedValue()
            if (rememberedSecondAction === Composer.Empty) {
                rememberedSecondAction = { }
                composer.updateRememberedValue(rememberedSecondAction)
            }
            val onSecondAction = rememberedSecondAction as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            // The content call mirrors the other error previews; only the error type supplied
            // above differs.
            OTPPhoneVerificationContent(state, onTextChange, onFirstAction, onSecondAction, composer, 3504)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Outer wrapper for lambda$698582632, the DuplicatePhoneNumber content declared just above.
     */
    internal var `lambda$1008357539`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(1008357539, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C502@18936L778:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1008357539, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$1008357539.<anonymous> (OTPPhoneVerificationNavigation.kt:502)")
            }
            // The duplicate-number body is read from its property at composition time.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, `lambda$698582632`, composer, 12582912, 127)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Outer wrapper for lambda$_256530325, the two-field Column preview.
     */
    internal var `lambda$1774984870`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(1774984870, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C607@22412L866:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1774984870, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$1774984870.<anonymous> (OTPPhoneVerificationNavigation.kt:607)")
            }
            // The Column preview is composed inside a Surface with the same arguments as every
            // other wrapper here.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, `lambda$_256530325`, composer, 12582912, 127)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Builds the same Column layout as lambda$_256530325, field for field: 16 dp padding, an empty
     * +84 field, a 16 dp spacer and a filled field with 912345678. Only the keys of the lambda and
     * its markers differ.
     */
    internal var `lambda$176744594`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(176744594, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C640@23457L834:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(176744594, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$176744594.<anonymous> (OTPPhoneVerificationNavigation.kt:640)")
            }
            // The padding matches the other Column preview: 16 dp on every side.
            val modifier = PaddingKt.padding_3ABfNKs(Modifier.Companion, Dp.constructor_impl(16.0f))
            ComposerKt.sourceInformationMarkerStart(composer, 1341605231, "CC(Column)N(modifier,verticalArrangement,horizontalAlignment,content)87@4443L61,88@4509L134:Column.kt#2w3rfo")
            // The policy stacks children from the top and aligns them to the start edge, computed
            // before the node is created.
            val policy: MeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            ComposerKt.sourceInformationMarkerStart(composer, -1159599143, "CC(Layout)N(content,modifier,measurePolicy)81@3355L27,84@3521L415:Layout.kt#80mrfh")
            val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
            val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier)
            val constructor = ComposeUiNode.Constructor
            ComposerKt.sourceInformationMarkerStart(composer, -553112988, "CC(ReusableComposeNode)N(factory,update,content)410@16187L9:Composables.kt#9igjgp")
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            // As in the other Column, the node is created only while inserting and reused
            // otherwise, between startReusableNode and endNode.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // The measure policy, locals and key hash are set before the modifier, and each setter
            // runs only on insertion or when its value changes.
            val nodeUpdater = Updater.constructor_impl(composer)
            Updater.set_impl_2(nodeUpdater, policy, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl_2(nodeUpdater, currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater.set_impl_2(nodeUpdater, hashCode, ComposeUiNode.SetCompositeKeyHash)
            Updater.reconcile_impl(nodeUpdater, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater.set_impl_2(nodeUpdater, materializedModifier, ComposeUiNode.SetModifier)
            ComposerKt.sourceInformationMarkerStart(composer, 2093002350, "C89@4557L9:Column.kt#2w3rfo")
            val scope: ColumnScope = ColumnScopeInstance
            // The children follow in fixed order so that the four remember slots and the spacer
            // keep their positions across compositions.
            ComposerKt.sourceInformationMarkerStart(composer, -1171139164, "C646@23753L2,647@23798L2,641@23518L337,651@23873L41,658@24176L2,659@24221L2,653@23932L345:OTPPhoneVerificationNavigation.kt#sc3uk1")
            ComposerKt.sourceInformationMarkerStart(composer, 1901890730, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedEmptyValueChange = composer.rememberedValue()
            if (rememberedEmptyValueChange === Composer.Empty) {
                rememberedEmptyValueChange = { _: String -> }
                composer.updateRememberedValue(rememberedEmptyValueChange)
            }
            val onEmptyValueChange = rememberedEmptyValueChange as (String) -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 1901892170, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedEmptyClick = composer.rememberedValue()
            if (rememberedEmptyClick === Composer.Empty) {
                rememberedEmptyClick = { }
                composer.updateRememberedValue(rememberedEmptyClick)
            }
            val onEmptyClick = rememberedEmptyClick as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            // The empty field has false as the seventh argument and an empty text.
            PhoneInputField("+84", "\ud83c\uddfb\ud83c\uddf3", "", "Phone number", onEmptyValueChange, onEmptyClick, false, false, composer, 1797558, 128)
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion, Dp.constructor_impl(16.0f)), composer, 6)
            ComposerKt.sourceInformationMarkerStart(composer, 1901904266, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedFilledValueChange = composer.rememberedValue()
            if (rememberedFilledValueChange === Composer.Empty) {
                rememberedFilledValueChange = { _: String -> }
                composer.updateRememberedValue(rememberedFilledValueChange)
            }
            val onFilledValueChange = rememberedFilledValueChange as (String) -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 1901905706, "CC(remember):OTPPhoneVerificationNavigation.kt#9igjgp")
            var rememberedFilledClick = composer.rememberedValue()
            if (rememberedFilledClick === Composer.Empty) {
                rememberedFilledClick = { }
                composer.updateRememberedValue(rememberedFilledClick)
            }
            val onFilledClick = rememberedFilledClick as () -> Unit
            ComposerKt.sourceInformationMarkerEnd(composer)
            // The filled field differs only in the text 912345678 and true as the seventh
            // argument.
            PhoneInputField("+84", "\ud83c\uddfb\ud83c\uddf3", "912345678", "Phone number", onFilledValueChange, onFilledClick, true, false, composer, 1797558, 128)
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerEnd(composer)
            // endNode closes this column's node once both fields and the spacer have been emitted
            // inside it.
            composer.endNode()
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerEnd(composer)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
    /**
     * Last outer wrapper: it draws a Surface around lambda$176744594, the second Column preview.
     */
    internal var `lambda$729712269`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(729712269, false, { composer: Composer, changed: Int ->
        ComposerKt.sourceInformation(composer, "C639@23435L866:OTPPhoneVerificationNavigation.kt#sc3uk1")
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(729712269, changed, -1, "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.ComposableSingletons\$OTPPhoneVerificationNavigationKt.lambda\$729712269.<anonymous> (OTPPhoneVerificationNavigation.kt:639)")
            }
            // lambda$176744594 is read here at composition time, well after the object's
            // initializers have run.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, `lambda$176744594`, composer, 12582912, 127)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
        private set
}
