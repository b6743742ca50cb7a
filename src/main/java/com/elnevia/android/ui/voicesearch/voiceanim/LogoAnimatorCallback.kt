/*
 * Lets a listener learn when the transformation to the logo or to the microphone has finished.
 */
package com.elnevia.android.ui.voicesearch.voiceanim

interface LogoAnimatorCallback {
	fun onTransformToLogoFinished()
	fun onTransformToMicrophoneFinished()
}
