/*
 * Exposes the policy schema version as a compile-time constant to Java.
 */
@file:JvmName("MobileAuctionPolicyKt")

package com.elnevia.feature.ads.policy

const val MOBILE_AUCTION_POLICY_SCHEMA_VERSION = 3
