/*
 * Maps subscription plans to and from string and numeric plan ids, and classifies them by billing
 * period.
 */
package com.elnevia.core.data.model

enum class PlanInfo {
    FREE,
    PRO_MONTHLY,
    PRO_ANNUAL,
    ULTRA_MONTHLY,
    ULTRA_ANNUAL;

    /**
     * FREE is neither monthly nor annual, so both flags are false for it.
     */
    val isMonthly: Boolean get() = this == PRO_MONTHLY || this == ULTRA_MONTHLY
    val isAnnual: Boolean get() = this == PRO_ANNUAL || this == ULTRA_ANNUAL

    /**
     * FREE gives -1; every value here is accepted by fromPlanId(Int), so
     * fromPlanId(p.subscriptionId) returns p for each entry, with FREE reached through the else
     * branch.
     */
    val subscriptionId: Int
        get() = when (this) {
            PRO_MONTHLY -> 874854550
            ULTRA_MONTHLY -> 1208643266
            PRO_ANNUAL -> 574395388
            ULTRA_ANNUAL -> 1979828520
            else -> -1
        }

    companion object {
        /**
         * Only PRO plans are recognised here; the trial id also maps to PRO_ANNUAL, and any other
         * string yields FREE, so ULTRA plans never come from this overload.
         */
        fun fromPlanId(planId: String): PlanInfo {
            return when (planId) {
                "live-pro-annual",
                "live-pro-annual-trial",
                    -> PRO_ANNUAL
                "live-pro-monthly" -> PRO_MONTHLY
                else -> FREE
            }
        }

        fun fromPlanId(planId: Int): PlanInfo {
            // Two numeric ids map to each paid plan, and an unknown id falls back to FREE instead
            // of throwing.
            return when (planId) {
                1024269495,
                1208643266,
                    -> ULTRA_MONTHLY
                389496913,
                574395388,
                    -> PRO_ANNUAL
                721745821,
                1979828520,
                    -> ULTRA_ANNUAL
                874854550,
                1765401867,
                    -> PRO_MONTHLY
                else -> FREE
            }
        }
    }
}
