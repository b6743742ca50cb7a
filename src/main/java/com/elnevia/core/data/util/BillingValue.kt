package com.elnevia.core.data.util

// Offering identifiers
const val PRO_ANNUAL_OFFERING = "pro_annual"
const val PRO_ANNUAL_TRIAL_OFFERING = "pro_annual_trial"

const val PRO_ENTITLEMENT_ID = "Pro"

// Plan IDs
const val  PRO_MONTHLY_PLAN_ID = "live-pro-monthly"
/**
 * Plan IDs differ from the offering identifiers above and should not be mixed with them.
 */
const val  PRO_ANNUAL_PLAN_ID = "live-pro-annual"
const val  PRO_ANNUAL_TRIAL_PLAN_ID = "live-pro-annual-trial"

//Node IDs for Plans Name
 const val ULTRA_MONTHLY_ID_MOBILE = 1208643266

 const val ULTRA_ANNUAL_ID_MOBILE = 1979828520

 const val PRO_MONTHLY_ID_MOBILE = 874854550

 const val PRO_ANNUAL_ID_MOBILE = 574395388
 /**
  * The AI chat IDs have no web counterpart below.
  */
 const val AI_CHAT_TEXT_ID = 1431864694

 const val AI_CHAT_VOICE_ID = 240366571

//webclient Node IDS
 const val ULTRA_MONTHLY_ID_WEB = 1024269495

/**
 * Each web node ID differs from the mobile one for the same plan, so pick the set for the client.
 */
const val ULTRA_ANNUAL_ID_WEB = 721745821
const val PRO_MONTHLY_ID_WEB = 1765401867
const val PRO_ANNUAL_ID_WEB = 389496913


// Product identifier for the Pro subscription
const val PRO_SUBSCRIPTION_PRODUCT_ID = "subscription_live"
