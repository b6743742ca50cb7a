package com.elnevia.feature.ads.debug

/** One observed prebid eligibility condition.
 *  @property ok null = informational row (no pass/fail verdict of its own).
 *  @property value the rendered value; for overridden rows the contract value follows
 *  in parentheses. */
data class AdsGateCheck(val kind: AdsGateKind, val ok: Boolean?, val value: String)
