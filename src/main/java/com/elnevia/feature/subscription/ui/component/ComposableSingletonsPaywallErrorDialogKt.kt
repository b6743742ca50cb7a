/*
 * Keeps two stored composable lambdas, each drawing PaywallErrorDialog with an empty confirm
 * handler, so the same instance is reused rather than rebuilt. Private fields hold the lambdas,
 * and the public getters return them under fixed JVM names for callers outside this object.
 */
package com.elnevia.feature.subscription.ui.component

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PaywallErrorDialogKt` {
  private val lambda_48359653: @Composable () -> Unit = @Composable()
    {
      // The confirm handler does nothing, so pressing the button here has no effect.
      PaywallErrorDialog(onConfirm = fun () {
      })
    }

  private val lambda_1253857323: @Composable () -> Unit = @Composable()
    {
      PaywallErrorDialog(onConfirm = fun () {
      })
    }

  public val lambda_48359653_subscription_release: @Composable () -> Unit
    @JvmName("getLambda\$48359653\$subscription_release")
    get() = lambda_48359653

  public val lambda_1253857323_subscription_release: @Composable () -> Unit
    @JvmName("getLambda\$_1253857323\$subscription_release")
    get() = lambda_1253857323
}
