/*
 * Holds two stored composable lambdas that draw PlanCard with fixed sample data: a monthly plan,
 * and a selected annual plan with comparison and discount text. Each card is padded by 8 dp and
 * tagged through W3WTestTags.Subscription.planCard with its own key, so tests can find each one.
 * Public getters return the private lambdas under fixed JVM names.
 */
package com.elnevia.feature.subscription.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.elnevia.templates.ui.testtags.W3WTestTags

internal object `ComposableSingletons$PlanCardKt` {
  private val lambda_197195831: @Composable () -> Unit = @Composable()
    {
      PlanCard(
      modifier = Modifier.Companion.padding(all = 8.dp),
      testTag = W3WTestTags.Subscription.planCard("preview_monthly"),
      planName = "Pro Monthly",
      priceLabel = "£3.49",
      priceCaption = "£3.49 per month",
      )
    }

  private val lambda_906646318: @Composable () -> Unit = @Composable()
    {
      // Only this card passes annualComparisonText, discountLabel and isSelected; the monthly card
      // leaves them at PlanCard's defaults.
      PlanCard(
      modifier = Modifier.Companion.padding(all = 8.dp),
      testTag = W3WTestTags.Subscription.planCard("preview_annual"),
      planName = "Pro Annual",
      priceLabel = "$99.99",
      priceCaption = "$99.99 per month",
      annualComparisonText = "£59.88 per year",
      discountLabel = "Save 28%",
      isSelected = true,
      )
    }

  public val lambda_197195831_subscription_release: @Composable () -> Unit
    @JvmName("getLambda\$197195831\$subscription_release")
    get() = lambda_197195831

  public val lambda_906646318_subscription_release: @Composable () -> Unit
    @JvmName("getLambda\$_906646318\$subscription_release")
    get() = lambda_906646318
}
