/*
 * Holds preview content for the OTP code verification screen and read-only accessors for stored
 * composable lambdas. Two preview functions build an OTPCodeVerificationState for
 * Platform.whatsApp with the same number, code and resent flag. They differ only in whether
 * WhatsApp counts as installed on the device, so both branches of that flag can be viewed.
 * SurfacePreview places the second preview inside a Material 3 Surface through a stored lambda
 * rather than a new one. Each stored lambda is a top-level val built once, and the public getters
 * hand out those same instances.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.elnevia.feature.connectedplatforms.impl.model.Platform

// Cached composable preview lambdas for the OTP code verification navigation and their accessors.

private val lambdaNeg1195962050: @Composable () -> Unit = { Content1195962050() }
/**
 * Each of these private vals holds one lambda that calls the matching Content function, created
 * when the file's top-level values are first initialized. Callers get the same object on every
 * access, so Compose sees an identical content parameter each time it is passed.
 */
private val lambdaNeg142222261: @Composable () -> Unit = { Content142222261() }
private val lambdaNeg1044252411: @Composable () -> Unit = { Content1044252411() }
private val lambdaNeg1302361836: @Composable () -> Unit = { Content1302361836() }
private val lambdaNeg1430467319: @Composable () -> Unit = { Content1430467319() }
private val lambdaNeg1021908639: @Composable () -> Unit = { Content1021908639() }
private val lambdaNeg1315588631: @Composable () -> Unit = { Content1315588631() }
private val lambdaNeg1198483489: @Composable () -> Unit = { Content1198483489() }
private val lambdaNeg1344980560: @Composable () -> Unit = { Content1344980560() }
private val lambdaNeg1351498247: @Composable () -> Unit = { Content1351498247() }
private val lambdaNeg1196229964: @Composable () -> Unit = { Content1196229964() }
private val lambdaNeg1277106454: @Composable () -> Unit = { Content1277106454() }
private val lambdaNeg1359465393: @Composable () -> Unit = { Content1359465393() }
private val lambdaNeg102995588: @Composable () -> Unit = { Content102995588() }
/**
 * This is the one stored lambda whose body is shown in full: it calls OtpScreenPreviewAlt.
 * SurfacePreview passes it as the Surface content, and lambda1073692443Impl exposes the same
 * instance.
 */
private val lambda1073692443: @Composable () -> Unit = { OtpScreenPreviewAlt() }

/**
 * Shows the verification screen for WhatsApp with the installed flag set to true.
 */
@Composable
internal fun OtpScreenPreview() {
    // The first four arguments are positional, so their meaning depends on the parameter order of
    // OTPCodeVerificationState. If that constructor's order changes, these values could land in
    // the wrong fields without a compile error when the types still match. The two flags are
    // named, so they stay with the right fields.
    val state = OTPCodeVerificationState(
        Platform.whatsApp, "+123456789", 0, "123456",
        isOtpCodeResent = true, isWhatsAppInstalledOnDevice = true
    )
    val platform = Platform.whatsApp
    // The handler ignores every action, so taps in the preview change nothing. remember keeps one
    // lambda instance across recompositions, so the screen does not receive a new onAction value
    // each time this function runs.
    val onAction = remember { { action: OTPCodeVerificationAction -> } }
    // The platform is passed both inside the state and as its own argument. Both are
    // Platform.whatsApp here, so the two cannot disagree in this preview.
    OTPCodeVerificationScreen(state, platform, onAction)
}

/**
 * Wraps the WhatsApp-not-installed preview in a Surface. The content comes from the stored lambda
 * rather than a new inline lambda, so the same object is passed on every call.
 */
@Composable
internal fun SurfacePreview() {
    Surface(content = lambda1073692443)
}

/**
 * Matches OtpScreenPreview except that isWhatsAppInstalledOnDevice is false. Use it to view the
 * screen for the case where that app is not installed on the device.
 */
@Composable
internal fun OtpScreenPreviewAlt() {
    val state = OTPCodeVerificationState(
        Platform.whatsApp, "+123456789", 0, "123456",
        isOtpCodeResent = true, isWhatsAppInstalledOnDevice = false
    )
    val platform = Platform.whatsApp
    // As in the first preview, remember keeps one no-op handler across recompositions, so every
    // action sent from the screen is dropped.
    val onAction = remember { { action: OTPCodeVerificationAction -> } }
    OTPCodeVerificationScreen(state, platform, onAction)
}

/**
 * These getters give read-only access to the stored lambdas, grouped here by sign and then sorted
 * by the digits in their names. A getter whose backing val is a private top-level value returns
 * that same instance on every read and never builds a new lambda.
 */
val lambdaNeg1021908639Impl: @Composable () -> Unit get() = lambdaNeg1021908639
val lambdaNeg102995588Impl: @Composable () -> Unit get() = lambdaNeg102995588
val lambdaNeg1044252411Impl: @Composable () -> Unit get() = lambdaNeg1044252411
val lambdaNeg1195962050Impl: @Composable () -> Unit get() = lambdaNeg1195962050
val lambdaNeg1196229964Impl: @Composable () -> Unit get() = lambdaNeg1196229964
val lambdaNeg1198483489Impl: @Composable () -> Unit get() = lambdaNeg1198483489
val lambdaNeg1277106454Impl: @Composable () -> Unit get() = lambdaNeg1277106454
val lambdaNeg1302361836Impl: @Composable () -> Unit get() = lambdaNeg1302361836
val lambdaNeg1315588631Impl: @Composable () -> Unit get() = lambdaNeg1315588631
val lambdaNeg1344980560Impl: @Composable () -> Unit get() = lambdaNeg1344980560
val lambdaNeg1351498247Impl: @Composable () -> Unit get() = lambdaNeg1351498247
val lambdaNeg1359465393Impl: @Composable () -> Unit get() = lambdaNeg1359465393
val lambdaNeg142222261Impl: @Composable () -> Unit get() = lambdaNeg142222261
val lambdaNeg1430467319Impl: @Composable () -> Unit get() = lambdaNeg1430467319
val lambdaNeg1462480765Impl: @Composable () -> Unit get() = lambdaNeg1462480765
val lambdaNeg1462843228Impl: @Composable () -> Unit get() = lambdaNeg1462843228
val lambdaNeg1585735602Impl: @Composable () -> Unit get() = lambdaNeg1585735602
val lambdaNeg163050696Impl: @Composable () -> Unit get() = lambdaNeg163050696
val lambdaNeg1655767994Impl: @Composable () -> Unit get() = lambdaNeg1655767994
val lambdaNeg1687095160Impl: @Composable () -> Unit get() = lambdaNeg1687095160
val lambdaNeg1770151295Impl: @Composable () -> Unit get() = lambdaNeg1770151295
val lambdaNeg1799998235Impl: @Composable () -> Unit get() = lambdaNeg1799998235
val lambdaNeg1860737560Impl: @Composable () -> Unit get() = lambdaNeg1860737560
val lambdaNeg1887747781Impl: @Composable () -> Unit get() = lambdaNeg1887747781
val lambdaNeg1963032634Impl: @Composable () -> Unit get() = lambdaNeg1963032634
val lambdaNeg2102689739Impl: @Composable () -> Unit get() = lambdaNeg2102689739
val lambdaNeg2114360229Impl: @Composable () -> Unit get() = lambdaNeg2114360229
val lambdaNeg217059616Impl: @Composable () -> Unit get() = lambdaNeg217059616
val lambdaNeg346152957Impl: @Composable () -> Unit get() = lambdaNeg346152957
val lambdaNeg404969293Impl: @Composable () -> Unit get() = lambdaNeg404969293
val lambdaNeg443622935Impl: @Composable () -> Unit get() = lambdaNeg443622935
val lambdaNeg509325309Impl: @Composable () -> Unit get() = lambdaNeg509325309
val lambdaNeg559785515Impl: @Composable () -> Unit get() = lambdaNeg559785515
val lambdaNeg589415313Impl: @Composable () -> Unit get() = lambdaNeg589415313
val lambdaNeg592459666Impl: @Composable () -> Unit get() = lambdaNeg592459666
val lambdaNeg672876088Impl: @Composable () -> Unit get() = lambdaNeg672876088
val lambdaNeg685835351Impl: @Composable () -> Unit get() = lambdaNeg685835351
val lambdaNeg737064815Impl: @Composable () -> Unit get() = lambdaNeg737064815
val lambdaNeg79835087Impl: @Composable () -> Unit get() = lambdaNeg79835087
val lambdaNeg80691757Impl: @Composable () -> Unit get() = lambdaNeg80691757
val lambdaNeg854750729Impl: @Composable () -> Unit get() = lambdaNeg854750729
val lambda1009741262Impl: @Composable () -> Unit get() = lambda1009741262
val lambda1041272100Impl: @Composable () -> Unit get() = lambda1041272100
val lambda1041553647Impl: @Composable () -> Unit get() = lambda1041553647
/**
 * Returns the lambda that SurfacePreview passes to Surface, so reading it from elsewhere yields
 * the very object that renders OtpScreenPreviewAlt.
 */
val lambda1073692443Impl: @Composable () -> Unit get() = lambda1073692443
val lambda1151656250Impl: @Composable () -> Unit get() = lambda1151656250
val lambda1169010106Impl: @Composable () -> Unit get() = lambda1169010106
val lambda1175604159Impl: @Composable () -> Unit get() = lambda1175604159
val lambda1201704633Impl: @Composable () -> Unit get() = lambda1201704633
val lambda1228960726Impl: @Composable () -> Unit get() = lambda1228960726
val lambda1317753692Impl: @Composable () -> Unit get() = lambda1317753692
val lambda1351328554Impl: @Composable () -> Unit get() = lambda1351328554
val lambda1380175312Impl: @Composable () -> Unit get() = lambda1380175312
val lambda1421142211Impl: @Composable () -> Unit get() = lambda1421142211
val lambda1438905691Impl: @Composable () -> Unit get() = lambda1438905691
val lambda1470499097Impl: @Composable () -> Unit get() = lambda1470499097
val lambda1609535822Impl: @Composable () -> Unit get() = lambda1609535822
val lambda1670005727Impl: @Composable () -> Unit get() = lambda1670005727
val lambda1720373430Impl: @Composable () -> Unit get() = lambda1720373430
val lambda1733564813Impl: @Composable () -> Unit get() = lambda1733564813
val lambda186730362Impl: @Composable () -> Unit get() = lambda186730362
val lambda1922982300Impl: @Composable () -> Unit get() = lambda1922982300
val lambda1925994982Impl: @Composable () -> Unit get() = lambda1925994982
val lambda1956073638Impl: @Composable () -> Unit get() = lambda1956073638
val lambda2038432577Impl: @Composable () -> Unit get() = lambda2038432577
val lambda2104358452Impl: @Composable () -> Unit get() = lambda2104358452
val lambda2144444289Impl: @Composable () -> Unit get() = lambda2144444289
val lambda327870294Impl: @Composable () -> Unit get() = lambda327870294
val lambda354060758Impl: @Composable () -> Unit get() = lambda354060758
val lambda375048286Impl: @Composable () -> Unit get() = lambda375048286
val lambda39233109Impl: @Composable () -> Unit get() = lambda39233109
val lambda475620202Impl: @Composable () -> Unit get() = lambda475620202
val lambda513942142Impl: @Composable () -> Unit get() = lambda513942142
val lambda604807169Impl: @Composable () -> Unit get() = lambda604807169
val lambda697587776Impl: @Composable () -> Unit get() = lambda697587776
val lambda752628612Impl: @Composable () -> Unit get() = lambda752628612
val lambda896827979Impl: @Composable () -> Unit get() = lambda896827979
/**
 * Like each getter above, this one only forwards the value it names and adds no logic of its own.
 */
val lambda943432364Impl: @Composable () -> Unit get() = lambda943432364
