/*
 * Decides which policy cell applies to an ad request and turns it into an auction context. cell()
 * only selects a cell. resolve() also fetches the next refresh's cell and assigns the user to an
 * outer arm by bucketing identity and ad unit with the cell's salt. Unless that arm is DIRECT_GAM
 * or inner assignment is off, it then picks an inner arm that sets pricing and reserve. Country,
 * device and identity come from injected providers, and any missing piece (inactive policy, no
 * device class, no cell, no refresh policy, disabled outer assignment) yields null.
 */
package com.elnevia.feature.ads.policy

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MobileAuctionPolicyEngine @Inject constructor(
    private val identities: MobileAssignmentIdentityProvider,
    private val countries: MobileCountryProvider,
    private val devices: MobileDeviceClassProvider,
) {
    /**
     * Lighter lookup than resolve that returns the cell for the current refresh depth without any
     * assignment. It returns null when the policy is inactive or no device class is known.
     */
    fun cell(
        policy: MobileAuctionPolicy,
        logicalAdUnitCode: String,
        refreshDepth: Int,
    ): MobilePolicyCell? {
        if (!MobilePolicyCellSelector.isActive(policy)) return null
        val country = policy.countryGroup(countries.countryIso2())
        val device = devices.deviceClass() ?: return null
        return MobilePolicyCellSelector.cell(
            policy = policy,
            country = country,
            logicalAdUnitCode = logicalAdUnitCode,
            deviceClass = device,
            refreshBucket = MobilePolicyCellSelector.refreshBucket(refreshDepth),
        )
    }

    suspend fun resolve(
        policy: MobileAuctionPolicy,
        logicalAdUnitCode: String,
        refreshDepth: Int,
        storageAllowed: Boolean,
    ): MobileAuctionPolicyContext? {
        if (!MobilePolicyCellSelector.isActive(policy)) return null
        val countryIso2 = countries.countryIso2()
        val country = policy.countryGroup(countryIso2)
        val device = devices.deviceClass() ?: return null
        val refreshBucket = MobilePolicyCellSelector.refreshBucket(refreshDepth)
        val cell = MobilePolicyCellSelector.cell(
            policy = policy,
            country = country,
            logicalAdUnitCode = logicalAdUnitCode,
            deviceClass = device,
            refreshBucket = refreshBucket,
        ) ?: return null

        // The refresh policy is taken from the cell of the following refresh.
        val nextRefreshBucket = MobilePolicyCellSelector.refreshBucket(
            if (refreshDepth >= 5) refreshDepth else refreshDepth + 1
        )
        // The next depth is capped: at depth 5 or deeper the same depth is reused, otherwise
        // depth+1 is used, so depth 2 looks up depth 3's bucket. A missing cell or refresh policy
        // there makes the whole resolve null.
        val nextRefreshCell = MobilePolicyCellSelector.cell(
            policy = policy,
            country = country,
            logicalAdUnitCode = logicalAdUnitCode,
            deviceClass = device,
            refreshBucket = nextRefreshBucket,
        ) ?: return null
        val nextRefresh = nextRefreshCell.refresh ?: return null
        // Even with both cells found, a disabled outer assignment yields no context.
        if (!cell.outerAssignment.enabled) return null

        val outer = outerAssignment(
            policy = policy,
            cell = cell,
            logicalAdUnitCode = logicalAdUnitCode,
            country = country,
            countryIso2 = countryIso2,
            device = device,
            refreshBucket = refreshBucket,
            nextRefresh = nextRefresh,
            storageAllowed = storageAllowed,
        )
        // The baseline profile always uses the ON inner arm for the current country, device and
        // refresh bucket, and it is also passed to innerAssignment.
        val baselineProfile = MobilePolicyWireFormat.profileId(
            country,
            device,
            refreshBucket,
            MobileInnerArm.ON,
        )
        return if (outer.arm == MobileOuterArm.DIRECT_GAM || !cell.innerAssignment.enabled) {
            MobileAuctionPolicyContextFactory.baseline(outer, baselineProfile)
        } else {
            MobileAuctionPolicyContextFactory.experiment(
                outer,
                innerAssignment(outer, cell, refreshBucket, baselineProfile),
            )
        }
    }

    private suspend fun outerAssignment(
        policy: MobileAuctionPolicy,
        cell: MobilePolicyCell,
        logicalAdUnitCode: String,
        country: MobileCountryGroup,
        countryIso2: String?,
        device: MobileDeviceClass,
        refreshBucket: String,
        nextRefresh: MobileCellRefreshPolicy,
        storageAllowed: Boolean,
    ): MobileOuterAssignment {
        // The outer bucket comes from the outer salt, the identity value and the ad unit code. The
        // cell's outer config then maps that bucket to an arm.
        val identity = identities.identity(storageAllowed)
        val bucket = MobileAssignmentBucketing.bucket(
            cell.outerAssignment.salt,
            identity.value,
            logicalAdUnitCode,
        )
        return MobileOuterAssignment(
            policy = policy,
            logicalAdUnitCode = logicalAdUnitCode,
            country = country,
            deviceClass = device,
            refreshBucket = refreshBucket,
            cell = cell,
            nextRefresh = nextRefresh,
            countryIso2 = countryIso2,
            identity = identity,
            bucket = bucket,
            arm = MobileAssignmentBucketing.outerArm(cell.outerAssignment, bucket),
        )
    }

    private fun innerAssignment(
        outer: MobileOuterAssignment,
        cell: MobilePolicyCell,
        refreshBucket: String,
        baselineProfile: String,
    ): MobileInnerAssignment {
        val experimentId = cell.innerAssignment.experimentId
        val assignmentVersion = cell.innerAssignment.assignmentVersion
        // Uses the same identity and ad unit as the outer bucket, but hashed with the inner salt
        // instead of the outer one.
        val bucket = MobileAssignmentBucketing.bucket(
            cell.innerAssignment.salt,
            outer.identity.value,
            outer.logicalAdUnitCode,
        )
        val arm = MobileAssignmentBucketing.innerArm(cell.innerAssignment, bucket)
        // The reserve depends on the cell and arm, and it feeds both the GAM pricing and Prebid
        // floor strings, which the context factory turns into modes.
        val reserve = MobilePolicyWireFormat.reserve(cell, arm)
        return MobileInnerAssignment(
            bucket = bucket,
            arm = arm,
            profileId = MobilePolicyWireFormat.profileId(
                outer.country,
                outer.deviceClass,
                refreshBucket,
                arm,
            ),
            experimentId = experimentId,
            assignmentVersion = assignmentVersion,
            gamPricing = MobilePolicyWireFormat.gamPricing(arm, reserve),
            prebidFloor = MobilePolicyWireFormat.prebidFloor(arm, reserve),
            reserve = reserve,
        )
    }
}
