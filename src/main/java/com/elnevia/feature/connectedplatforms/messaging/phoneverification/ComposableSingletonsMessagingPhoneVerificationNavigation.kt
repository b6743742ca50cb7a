/*
 * Holds fixed composable lambdas that render the messaging phone verification screen, and its
 * phone input field, with hard-coded data and empty callbacks. Most lambdas build a WhatsApp app
 * and a United Kingdom PhoneRegion, wrap them in a MessagingPhoneVerificationState, and hand that
 * state to MessagingPhoneVerificationContent. The variants differ only in phoneNumber, errorType,
 * isAppInstalled, and whether a Surface wraps the content. The last group skips the screen state
 * and lays out two PhoneInputField calls in a padded Column. No state is shared between lambdas,
 * and since every callback is empty, typing, picking a region or pressing continue changes nothing
 * on screen.
 */
package com.elnevia.feature.connectedplatforms.messaging.phoneverification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.elnevia.feature.connectedplatforms.model.PhoneRegion
import com.elnevia.feature.connectedplatforms.model.WhatsApp

@Suppress(
    "ktlint:standard:backing-property-naming",
    "ktlint:standard:context-receiver-naming",
    "ktlint:standard:function-naming",
    "ktlint:standard:property-naming",
    "ktlint:standard:top-level-comment-spacing",
    "ktlint:standard:top-level-declaration-spacing",
    "detekt:FunctionNaming",
    "detekt:ClassNaming",
)
/**
 * Being a Kotlin object, its properties are initialised once, on first access, so each property
 * holds a single lambda instance that every caller reuses; internal limits access to this module.
 */
internal object ComposableSingletonsMessagingPhoneVerificationNavigation {
	/**
	 * Renders the screen for a UK region with the app installed, passing no phoneNumber or
	 * errorType, so both take whatever defaults MessagingPhoneVerificationState declares.
	 */
	internal val lambda48634533: @Composable (() -> Unit) = @Composable {
		// WhatsApp() is called inside the composable body without remember, so a fresh instance is
		// built on every composition of this lambda.
		val app = WhatsApp()

		// The three handlers are empty lambdas, so any input event the content reports is dropped
		// and the state passed here never changes.
		MessagingPhoneVerificationContent(
			state = MessagingPhoneVerificationState(
				app = app,
				selectedRegion = PhoneRegion(
					countryCode = "UK",
					countryName = "United Kingdom",
					dialCode = "+44",
					emoji = "🇬🇧",
				),
				isAppInstalled = true,
			),
			onPhoneNumberChanged = {},
			onRegionSelected = {},
			onContinueClicked = {},
		)
	}

	/**
	 * Gives the same state and callbacks as lambda48634533, as a separate instance under its own
	 * name.
	 */
	internal val lambdaNeg1949530484: @Composable (() -> Unit) = @Composable {
		val app = WhatsApp()

		MessagingPhoneVerificationContent(
			state = MessagingPhoneVerificationState(
				app = app,
				selectedRegion = PhoneRegion(
					countryCode = "UK",
					countryName = "United Kingdom",
					dialCode = "+44",
					emoji = "🇬🇧",
				),
				isAppInstalled = true,
			),
			onPhoneNumberChanged = {},
			onRegionSelected = {},
			onContinueClicked = {},
		)
	}

	/**
	 * Repeats the default installed-app state inside a Surface, which paints the Material surface
	 * background and sets the content colour behind the screen.
	 */
	internal val lambdaNeg2011737782: @Composable (() -> Unit) = @Composable {
		// The state below is built inside the Surface content lambda, so it is recreated whenever
		// the Surface content recomposes.
		Surface {
		val app = WhatsApp()

		MessagingPhoneVerificationContent(
			state = MessagingPhoneVerificationState(
				app = app,
				selectedRegion = PhoneRegion(
					countryCode = "UK",
					countryName = "United Kingdom",
					dialCode = "+44",
					emoji = "🇬🇧",
				),
				isAppInstalled = true,
			),
			onPhoneNumberChanged = {},
			onRegionSelected = {},
			onContinueClicked = {},
		)
	}

	}

	/**
	 * Another Surface-wrapped copy of the default installed-app state, matching
	 * lambdaNeg2011737782.
	 */
	internal val lambda1361145201: @Composable (() -> Unit) = @Composable {
		Surface {
		val app = WhatsApp()

		MessagingPhoneVerificationContent(
			state = MessagingPhoneVerificationState(
				app = app,
				selectedRegion = PhoneRegion(
					countryCode = "UK",
					countryName = "United Kingdom",
					dialCode = "+44",
					emoji = "🇬🇧",
				),
				isAppInstalled = true,
			),
			onPhoneNumberChanged = {},
			onRegionSelected = {},
			onContinueClicked = {},
		)
	}

	}

	/**
	 * Pairs the filled number "900000000" with ErrorType.InvalidPhoneNumber, so the content
	 * receives both a typed number and an invalid-number error at once.
	 */
	internal val lambdaNeg1776275396: @Composable (() -> Unit) = @Composable {
		val app = WhatsApp()

		MessagingPhoneVerificationContent(
			state = MessagingPhoneVerificationState(
				app = app,
				phoneNumber = "900000000",
				selectedRegion = PhoneRegion(
					countryCode = "UK",
					countryName = "United Kingdom",
					dialCode = "+44",
					emoji = "🇬🇧",
				),
				errorType = MessagingPhoneVerificationState.ErrorType.InvalidPhoneNumber,
				isAppInstalled = true,
			),
			onPhoneNumberChanged = {},
			onRegionSelected = {},
			onContinueClicked = {},
		)
	}

	/**
	 * Same invalid-number state as lambdaNeg1776275396, rendered on a Surface background.
	 */
	internal val lambda1742103927: @Composable (() -> Unit) = @Composable {
		Surface {
		val app = WhatsApp()

		MessagingPhoneVerificationContent(
			state = MessagingPhoneVerificationState(
				app = app,
				phoneNumber = "900000000",
				selectedRegion = PhoneRegion(
					countryCode = "UK",
					countryName = "United Kingdom",
					dialCode = "+44",
					emoji = "🇬🇧",
				),
				errorType = MessagingPhoneVerificationState.ErrorType.InvalidPhoneNumber,
				isAppInstalled = true,
			),
			onPhoneNumberChanged = {},
			onRegionSelected = {},
			onContinueClicked = {},
		)
	}

	}

	/**
	 * ErrorType.ServerError takes an integer argument, fixed here at 500; how the content turns
	 * that value into text is decided inside MessagingPhoneVerificationContent.
	 */
	internal val lambdaNeg1688163996: @Composable (() -> Unit) = @Composable {
		Surface {
		val app = WhatsApp()

		MessagingPhoneVerificationContent(
			state = MessagingPhoneVerificationState(
				app = app,
				phoneNumber = "900000000",
				selectedRegion = PhoneRegion(
					countryCode = "UK",
					countryName = "United Kingdom",
					dialCode = "+44",
					emoji = "🇬🇧",
				),
				errorType = MessagingPhoneVerificationState.ErrorType.ServerError(500),
				isAppInstalled = true,
			),
			onPhoneNumberChanged = {},
			onRegionSelected = {},
			onContinueClicked = {},
		)
	}

	}

	/**
	 * The ServerError(500) state without the Surface wrapper; otherwise identical to
	 * lambdaNeg1688163996.
	 */
	internal val lambdaNeg102940097: @Composable (() -> Unit) = @Composable {
		val app = WhatsApp()

		MessagingPhoneVerificationContent(
			state = MessagingPhoneVerificationState(
				app = app,
				phoneNumber = "900000000",
				selectedRegion = PhoneRegion(
					countryCode = "UK",
					countryName = "United Kingdom",
					dialCode = "+44",
					emoji = "🇬🇧",
				),
				errorType = MessagingPhoneVerificationState.ErrorType.ServerError(500),
				isAppInstalled = true,
			),
			onPhoneNumberChanged = {},
			onRegionSelected = {},
			onContinueClicked = {},
		)
	}

	/**
	 * Uses ErrorType.DuplicatePhoneNumber, which takes no argument, with the same filled number
	 * and region as the other error variants.
	 */
	internal val lambda1037687499: @Composable (() -> Unit) = @Composable {
		Surface {
		val app = WhatsApp()

		MessagingPhoneVerificationContent(
			state = MessagingPhoneVerificationState(
				app = app,
				phoneNumber = "900000000",
				selectedRegion = PhoneRegion(
					countryCode = "UK",
					countryName = "United Kingdom",
					dialCode = "+44",
					emoji = "🇬🇧",
				),
				errorType = MessagingPhoneVerificationState.ErrorType.DuplicatePhoneNumber,
				isAppInstalled = true,
			),
			onPhoneNumberChanged = {},
			onRegionSelected = {},
			onContinueClicked = {},
		)
	}

	}

	/**
	 * The DuplicatePhoneNumber state rendered without a Surface.
	 */
	internal val lambda14420048: @Composable (() -> Unit) = @Composable {
		val app = WhatsApp()

		MessagingPhoneVerificationContent(
			state = MessagingPhoneVerificationState(
				app = app,
				phoneNumber = "900000000",
				selectedRegion = PhoneRegion(
					countryCode = "UK",
					countryName = "United Kingdom",
					dialCode = "+44",
					emoji = "🇬🇧",
				),
				errorType = MessagingPhoneVerificationState.ErrorType.DuplicatePhoneNumber,
				isAppInstalled = true,
			),
			onPhoneNumberChanged = {},
			onRegionSelected = {},
			onContinueClicked = {},
		)
	}

	/**
	 * ErrorType.NetworkError also carries an integer, fixed here at 903, so this variant differs
	 * from the ServerError ones in both error subtype and code.
	 */
	internal val lambda2006032098: @Composable (() -> Unit) = @Composable {
		val app = WhatsApp()

		MessagingPhoneVerificationContent(
			state = MessagingPhoneVerificationState(
				app = app,
				phoneNumber = "900000000",
				selectedRegion = PhoneRegion(
					countryCode = "UK",
					countryName = "United Kingdom",
					dialCode = "+44",
					emoji = "🇬🇧",
				),
				errorType = MessagingPhoneVerificationState.ErrorType.NetworkError(903),
				isAppInstalled = true,
			),
			onPhoneNumberChanged = {},
			onRegionSelected = {},
			onContinueClicked = {},
		)
	}

	/**
	 * The NetworkError(903) state on a Surface background.
	 */
	internal val lambda108731485: @Composable (() -> Unit) = @Composable {
		Surface {
		val app = WhatsApp()

		MessagingPhoneVerificationContent(
			state = MessagingPhoneVerificationState(
				app = app,
				phoneNumber = "900000000",
				selectedRegion = PhoneRegion(
					countryCode = "UK",
					countryName = "United Kingdom",
					dialCode = "+44",
					emoji = "🇬🇧",
				),
				errorType = MessagingPhoneVerificationState.ErrorType.NetworkError(903),
				isAppInstalled = true,
			),
			onPhoneNumberChanged = {},
			onRegionSelected = {},
			onContinueClicked = {},
		)
	}

	}

	/**
	 * ErrorType.TooManyRequests takes no argument, so there is no code to vary for this error.
	 */
	internal val lambda1752616781: @Composable (() -> Unit) = @Composable {
		val app = WhatsApp()

		MessagingPhoneVerificationContent(
			state = MessagingPhoneVerificationState(
				app = app,
				phoneNumber = "900000000",
				selectedRegion = PhoneRegion(
					countryCode = "UK",
					countryName = "United Kingdom",
					dialCode = "+44",
					emoji = "🇬🇧",
				),
				errorType = MessagingPhoneVerificationState.ErrorType.TooManyRequests,
				isAppInstalled = true,
			),
			onPhoneNumberChanged = {},
			onRegionSelected = {},
			onContinueClicked = {},
		)
	}

	/**
	 * The TooManyRequests state inside a Surface, otherwise matching lambda1752616781.
	 */
	internal val lambda1039670258: @Composable (() -> Unit) = @Composable {
		Surface {
		val app = WhatsApp()

		MessagingPhoneVerificationContent(
			state = MessagingPhoneVerificationState(
				app = app,
				phoneNumber = "900000000",
				selectedRegion = PhoneRegion(
					countryCode = "UK",
					countryName = "United Kingdom",
					dialCode = "+44",
					emoji = "🇬🇧",
				),
				errorType = MessagingPhoneVerificationState.ErrorType.TooManyRequests,
				isAppInstalled = true,
			),
			onPhoneNumberChanged = {},
			onRegionSelected = {},
			onContinueClicked = {},
		)
	}

	}

	/**
	 * Sets isAppInstalled to false with no phone number or error, isolating the not-installed case
	 * from the input and error cases.
	 */
	internal val lambdaNeg1832952920: @Composable (() -> Unit) = @Composable {
		val app = WhatsApp()

		MessagingPhoneVerificationContent(
			state = MessagingPhoneVerificationState(
				app = app,
				selectedRegion = PhoneRegion(
					countryCode = "UK",
					countryName = "United Kingdom",
					dialCode = "+44",
					emoji = "🇬🇧",
				),
				isAppInstalled = false,
			),
			onPhoneNumberChanged = {},
			onRegionSelected = {},
			onContinueClicked = {},
		)
	}

	/**
	 * Same not-installed state as lambdaNeg1832952920, as its own instance.
	 */
	internal val lambdaNeg1720322879: @Composable (() -> Unit) = @Composable {
		val app = WhatsApp()

		MessagingPhoneVerificationContent(
			state = MessagingPhoneVerificationState(
				app = app,
				selectedRegion = PhoneRegion(
					countryCode = "UK",
					countryName = "United Kingdom",
					dialCode = "+44",
					emoji = "🇬🇧",
				),
				isAppInstalled = false,
			),
			onPhoneNumberChanged = {},
			onRegionSelected = {},
			onContinueClicked = {},
		)
	}

	/**
	 * Not-installed state rendered on a Surface background.
	 */
	internal val lambda677343804: @Composable (() -> Unit) = @Composable {
		Surface {
		val app = WhatsApp()

		MessagingPhoneVerificationContent(
			state = MessagingPhoneVerificationState(
				app = app,
				selectedRegion = PhoneRegion(
					countryCode = "UK",
					countryName = "United Kingdom",
					dialCode = "+44",
					emoji = "🇬🇧",
				),
				isAppInstalled = false,
			),
			onPhoneNumberChanged = {},
			onRegionSelected = {},
			onContinueClicked = {},
		)
	}

	}

	/**
	 * A further Surface-wrapped not-installed copy, identical in content to lambda677343804.
	 */
	internal val lambda1685426403: @Composable (() -> Unit) = @Composable {
		Surface {
		val app = WhatsApp()

		MessagingPhoneVerificationContent(
			state = MessagingPhoneVerificationState(
				app = app,
				selectedRegion = PhoneRegion(
					countryCode = "UK",
					countryName = "United Kingdom",
					dialCode = "+44",
					emoji = "🇬🇧",
				),
				isAppInstalled = false,
			),
			onPhoneNumberChanged = {},
			onRegionSelected = {},
			onContinueClicked = {},
		)
	}

	}

	/**
	 * Calls PhoneInputField directly, without the screen state, using a +84 dial code and flag,
	 * which differ from the UK region used by the screen-level lambdas; the column is padded 16dp
	 * and aligns children top and start.
	 */
	internal val lambdaNeg1277158900: @Composable (() -> Unit) = @Composable {
		Column(
			modifier = Modifier.padding(16.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			// The first field has an empty phoneNumber and hasError false, so only the placeholder
			// text and dial code have anything to show.
			PhoneInputField(
				dialCode = "+84",
				emoji = "🇻🇳",
				phoneNumber = "",
				placeholder = "Phone number",
				onPhoneNumberChanged = {},
				onDialCodeClick = {},
				hasError = false,
			)
			// A fixed 16dp gap keeps the two fields apart, since the Column's Arrangement.Top adds
			// no spacing of its own.
			Spacer(modifier = Modifier.height(16.dp))
			// The second field has a filled number and hasError true, so one layout shows the
			// empty, valid look and the filled, error look side by side.
			PhoneInputField(
				dialCode = "+84",
				emoji = "🇻🇳",
				phoneNumber = "900000000",
				placeholder = "Phone number",
				onPhoneNumberChanged = {},
				onDialCodeClick = {},
				hasError = true,
			)
		}
	}

	/**
	 * Same two-field column as lambdaNeg1277158900, as a separate instance.
	 */
	internal val lambda2074942643: @Composable (() -> Unit) = @Composable {
		Column(
			modifier = Modifier.padding(16.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			PhoneInputField(
				dialCode = "+84",
				emoji = "🇻🇳",
				phoneNumber = "",
				placeholder = "Phone number",
				onPhoneNumberChanged = {},
				onDialCodeClick = {},
				hasError = false,
			)
			Spacer(modifier = Modifier.height(16.dp))
			PhoneInputField(
				dialCode = "+84",
				emoji = "🇻🇳",
				phoneNumber = "900000000",
				placeholder = "Phone number",
				onPhoneNumberChanged = {},
				onDialCodeClick = {},
				hasError = true,
			)
		}
	}

	/**
	 * Wraps the two-field column in a Surface so both fields draw over the Material surface
	 * colour.
	 */
	internal val lambdaNeg881091794: @Composable (() -> Unit) = @Composable {
		Surface {
		Column(
			modifier = Modifier.padding(16.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			PhoneInputField(
				dialCode = "+84",
				emoji = "🇻🇳",
				phoneNumber = "",
				placeholder = "Phone number",
				onPhoneNumberChanged = {},
				onDialCodeClick = {},
				hasError = false,
			)
			Spacer(modifier = Modifier.height(16.dp))
			PhoneInputField(
				dialCode = "+84",
				emoji = "🇻🇳",
				phoneNumber = "900000000",
				placeholder = "Phone number",
				onPhoneNumberChanged = {},
				onDialCodeClick = {},
				hasError = true,
			)
		}
	}

	}

	/**
	 * Another Surface-wrapped two-field column, matching lambdaNeg881091794.
	 */
	internal val lambda639750343: @Composable (() -> Unit) = @Composable {
		Surface {
		Column(
			modifier = Modifier.padding(16.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			PhoneInputField(
				dialCode = "+84",
				emoji = "🇻🇳",
				phoneNumber = "",
				placeholder = "Phone number",
				onPhoneNumberChanged = {},
				onDialCodeClick = {},
				hasError = false,
			)
			Spacer(modifier = Modifier.height(16.dp))
			PhoneInputField(
				dialCode = "+84",
				emoji = "🇻🇳",
				phoneNumber = "900000000",
				placeholder = "Phone number",
				onPhoneNumberChanged = {},
				onDialCodeClick = {},
				hasError = true,
			)
		}
	}

	}
}
