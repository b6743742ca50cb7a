/*
 * Backs the edit-account screen by keeping one state flow that the UI observes and turning each
 * incoming action into validation errors, loading flags or one-shot effects. Network calls are
 * callback based, and each callback writes back into the same MutableStateFlow through update. An
 * effect stays in the state until the UI calls consumeEffect, and a newer effect replaces one that
 * has not been consumed. Connectivity is cached in a plain field by a collector started in init,
 * and the manage-subscription flag is derived from the stored purchase platform.
 */
package com.elnevia.editaccount

import android.content.res.Configuration
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.systemconfig.network.NetworkStatus
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.LogoutCallback
import com.elnevia.networkmodule.body.UpdateUserBody
import com.elnevia.networkmodule.dagger.DefaultW3WApiImpl
import com.elnevia.networkmodule.model.LoginBody
import com.elnevia.networkmodule.model.LoginResponse
import com.elnevia.networkmodule.model.User
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.usermanagement.utils.AbstractCallbackInterface
import com.elnevia.usermanagement.utils.ApiCallbackInterface
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The network tracker is only a constructor parameter, not a property, because it is used solely
 * by the collector started in init.
 */
@HiltViewModel
class EditAccountViewModel @Inject constructor(
    private val userManager: UserManager,
    private val prefsManager: AppPrefsManager,
    @DefaultW3WApiImpl private val apiInterface: ApiInterface,
    private val analyticsProvider: AnalyticsEvents,
    networkStatusTracker: NetworkStatusTracker,
    private val fetchAndSyncSubscriptionUseCase: FetchAndSyncSubscriptionUseCase
) : ViewModel() {

    /**
     * Starts false, so onManageSubscriptionClicked reports no internet until the tracker's first
     * Available emission reaches the collector.
     */
    private var isNetworkAvailable: Boolean = false

    /**
     * isProUser is read once, at construction, and is not refreshed anywhere in this class.
     */
    private val _editAccountState = MutableStateFlow(
        EditAccountState(
            isPro = prefsManager.isProUser()
        )
    )
    val editAccountState: StateFlow<EditAccountState> = _editAccountState

    /**
     * Without distinct filtering, this emits the current effect again on every state change, such
     * as a loading toggle, until consumeEffect sets it to null.
     */
    val effect: Flow<EditAccountEffect?> = _editAccountState.map { it.effect }

    init {
        // Keep track of connectivity so subscription management can be blocked while offline
        viewModelScope.launch {
            // Collects for as long as viewModelScope lives, so the cached flag follows every
            // connectivity change.
            networkStatusTracker.networkStatus
                .map { it == NetworkStatus.Available }
                .collect { available -> isNetworkAvailable = available }
        }
        // Seeds the flag from the cached preference; a FetchPurchasedPlatform action can later
        // recompute it after a sync.
        _editAccountState.update { state ->
            state.copy(shouldShowManageSubscription = isPurchasedFromAndroid())
        }
    }

    private fun isPurchasedFromAndroid(): Boolean {
        // Case-sensitive exact match, so a null or any other platform value hides subscription
        // management.
        return prefsManager.purchasePlatform == "ANDROID"
    }

    private fun fetchPurchasedPlatform() {
        // Runs on the IO dispatcher; calling update from there is fine because
        // MutableStateFlow.update retries its compare-and-set atomically.
        viewModelScope.launch(Dispatchers.IO) {
            val result = fetchAndSyncSubscriptionUseCase()
            // On failure the flag keeps its previous value. On success the preference is read
            // again, so the flag reflects whatever the sync left stored.
            if (result.isSuccess) {
                _editAccountState.update { state ->
                    state.copy(shouldShowManageSubscription = isPurchasedFromAndroid())
                }
            }
        }
    }

    fun getCurrentUser(): User? =
        userManager.user

    /**
     * Routes each action to exactly one private handler; only SaveClicked and LoginWithNewPassword
     * carry data.
     */
    fun onAction(action: EditAccountAction) {
        when (action) {
            is EditAccountAction.SaveClicked -> onSaveClicked(
                action.firstName, action.lastName, action.email, action.countryCode, action.countryIndex
            )
            is EditAccountAction.ConfirmDeleteAccount -> onConfirmDeleteAccount()
            is EditAccountAction.LoginWithNewPassword -> loginWithNewPassword(action.newPassword)
            is EditAccountAction.ManageSubscriptionClicked -> onManageSubscriptionClicked()
            is EditAccountAction.OpenCancelSubscriptionUrl -> onOpenCancelSubscriptionUrl()
            is EditAccountAction.FetchPurchasedPlatform -> fetchPurchasedPlatform()
        }
    }

    private fun onManageSubscriptionClicked() {
        // Relies on the last value the init collector saw, not on a fresh connectivity check.
        if (!isNetworkAvailable) {
            _editAccountState.update {
                it.copy(
                    effect = EditAccountEffect.NoInternetAvailable(
                        "No internet available", null
                    )
                )
            }
        } else {
            // The analytics event is logged only on the online path, just before the open effect
            // is set.
            analyticsProvider.logEvent("pro_manage_subscription")
            _editAccountState.update {
                it.copy(effect = EditAccountEffect.OpenManageSubscription)
            }
        }
    }

    private fun onOpenCancelSubscriptionUrl() {
        _editAccountState.update {
            it.copy(
                effect = EditAccountEffect.OpenUrl(
                    UiText.StringResource(R.string.cancel_subscription_support_url)
                )
            )
        }
    }

    /**
     * The UI must call this after handling an effect; otherwise the effect flow keeps re-emitting
     * it.
     */
    fun consumeEffect() {
        _editAccountState.update { it.copy(effect = null) }
    }

    private fun onSaveClicked(
        firstName: String?,
        lastName: String?,
        email: String?,
        countryCode: String?,
        countryIndex: String?
    ) {
        viewModelScope.launch {
            // Checks run in a fixed order and stop at the first failure. If both names are blank,
            // only LAST_NAME_EMPTY is reported. Email is never validated.
            if (lastName.isNullOrBlank()) {
                _editAccountState.update { it.copy(validationError = EditAccountError.LAST_NAME_EMPTY) }
                return@launch
            }
            if (firstName.isNullOrBlank()) {
                _editAccountState.update { it.copy(validationError = EditAccountError.FIRST_NAME_EMPTY) }
                return@launch
            }
            if (countryCode.isNullOrBlank()) {
                _editAccountState.update { it.copy(validationError = EditAccountError.COUNTRY_EMPTY) }
                return@launch
            }

            // Clears any earlier error once all three fields pass, before the user or token is
            // looked at.
            _editAccountState.update { it.copy(validationError = EditAccountError.NONE) }

            val user = userManager.user
            // With no signed-in user the request is skipped and the screen is told to log out.
            if (user == null) {
                _editAccountState.update { it.copy(effect = EditAccountEffect.Logout) }
                return@launch
            }

            _editAccountState.update { it.copy(isLoading = true) }
            // A null email is sent as an empty string. The other fields are already known to be
            // non-blank here.
            val updateUserBody = UpdateUserBody(firstName, lastName, countryCode, email ?: "")
            val authToken = user.authToken
            if (authToken != null) {
                // The result arrives later through the callback, and both success and failure
                // clear isLoading. The logout callback handed to the base class only sets the
                // Logout effect.
                apiInterface.updateUser(authToken, updateUserBody,
                    object : AbstractCallbackInterface<W3WApiResponse>(
                        object : LogoutCallback {
                            override fun onLogoutDetected() {
                                _editAccountState.update { it.copy(effect = EditAccountEffect.Logout) }
                            }
                        }
                    ) {
                        override fun success(response: W3WApiResponse?) {
                            _editAccountState.update { it.copy(isLoading = false) }
                            // The local user changes only after the server accepts the update. The
                            // email is not copied locally, and countryIndex is stored in the
                            // country field.
                            updateUserInfoLocally(firstName, lastName, countryCode, countryIndex)
                            AnalyticsEventsFactory.getInstance().saveAccountEvent(countryCode)
                            _editAccountState.update {
                                it.copy(effect = EditAccountEffect.UpdateSuccess)
                            }
                        }

                        override fun failure(
                            errorMessage: String?,
                            errorCode: String?,
                            httpStatusCode: Int
                        ) {
                            // The base class runs its own failure handling before this screen's
                            // state is touched.
                            super.failure(errorMessage, errorCode, httpStatusCode)
                            _editAccountState.update { it.copy(isLoading = false) }
                            _editAccountState.update {
                                it.copy(
                                    effect = EditAccountEffect.UpdateFailure(
                                        errorMessage, errorCode
                                    )
                                )
                            }
                        }
                    })
            } else {
                // A user with no token gets an UpdateFailure effect here, whereas the delete flow
                // treats the same case as Logout.
                _editAccountState.update { it.copy(isLoading = false) }
                _editAccountState.update {
                    it.copy(
                        effect = EditAccountEffect.UpdateFailure(
                            "Missing auth token", null
                        )
                    )
                }
            }
        }
    }

    private fun onConfirmDeleteAccount() {
        viewModelScope.launch {
            // A missing user and a missing token both end in Logout, with no request sent.
            val user = userManager.user ?: run {
                _editAccountState.update { it.copy(effect = EditAccountEffect.Logout) }
                return@launch
            }
            val authToken = user.authToken ?: run {
                _editAccountState.update { it.copy(effect = EditAccountEffect.Logout) }
                return@launch
            }

            _editAccountState.update { it.copy(isLoading = true) }
            apiInterface.deleteAccount(authToken, object : ApiCallbackInterface<W3WApiResponse>() {
                override fun success(response: W3WApiResponse?) {
                    AnalyticsEventsFactory.getInstance().deleteAccountEvent()
                    _editAccountState.update { it.copy(isLoading = false) }
                    // After deletion the UI is sent down the logout path instead of receiving a
                    // success effect.
                    _editAccountState.update { it.copy(effect = EditAccountEffect.Logout) }
                }

                override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                    _editAccountState.update { it.copy(isLoading = false) }
                    _editAccountState.update {
                        it.copy(
                            effect = EditAccountEffect.DeleteAccountFailure(
                                errorMessage, errorCode
                            )
                        )
                    }
                }
            })
        }
    }

    /**
     * If there is no user or no stored email, this returns silently: no loading flag and no
     * effect.
     */
    private fun loginWithNewPassword(newPassword: String) {
        viewModelScope.launch {
            val user = userManager.user ?: return@launch
            val email = user.email ?: return@launch

            _editAccountState.update { it.copy(isLoading = true) }
            apiInterface.login(LoginBody(email, newPassword),
                object : ApiCallbackInterface<LoginResponse>() {
                    override fun success(response: LoginResponse?) {
                        _editAccountState.update { it.copy(isLoading = false) }
                        // A null or empty token is ignored and the old token is kept. Success
                        // emits no effect either way.
                        val authToken = response?.authToken?.takeIf { it.isNotEmpty() }
                        if (authToken != null) {
                            // Mutates the user object held by userManager and then persists it, so
                            // later reads see the new token.
                            user.authToken = authToken
                            userManager.saveUser(user)
                        }
                    }

                    override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                        _editAccountState.update { it.copy(isLoading = false) }
                        _editAccountState.update {
                            it.copy(
                                effect = EditAccountEffect.UpdateFailure(
                                    errorMessage, errorCode
                                )
                            )
                        }
                    }
                })
        }
    }

    private fun updateUserInfoLocally(
        firstName: String?,
        lastName: String?,
        countryCode: String?,
        countryIndex: String?
    ) {
        // Does nothing when no user is held. Otherwise all four fields are overwritten, including
        // with null values, and then saved.
        userManager.user?.apply {
            this.firstname = firstName
            this.lastname = lastName
            this.country_iso = countryCode
            this.country = countryIndex
            userManager.saveUser(this)
        }
    }

    /**
     * When the follow-system preference is on, only the configuration's night bits decide the
     * result. For example, UI_MODE_NIGHT_NO or UNDEFINED gives false. Otherwise the stored manual
     * choice is returned.
     */
    fun isDarkTheme(resources: Resources): Boolean {
        val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return if (prefsManager.isDarkModeSystemOn) {
            nightMode == Configuration.UI_MODE_NIGHT_YES
        } else {
            prefsManager.isDarkModeOn
        }
    }
}
