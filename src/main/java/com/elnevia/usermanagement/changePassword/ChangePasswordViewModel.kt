/*
 * Checks the three fields of a password change and reports the outcome through one LiveData
 * stream. validateChangePasswordData runs four checks, and each one posts its own error when it
 * fails. NO_ERROR is posted only when every check passes. The checks use LiveData.value, so they
 * must be called on the main thread.
 */
package com.elnevia.usermanagement.changePassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elnevia.usermanagement.utils.validators.ChangePasswordData
import com.elnevia.usermanagement.utils.validators.PasswordError
import com.elnevia.usermanagement.utils.validators.PasswordValidator
import javax.inject.Inject

class ChangePasswordViewModel @Inject constructor() : ViewModel() {

    /**
     * Every check writes to this same holder, so observers may get several errors in a row from
     * one call, and the value left at the end comes from the last check that failed.
     */
    private val _changePasswordDataNotValidLiveData = MutableLiveData<PasswordError>()
    val changePasswordDataNotValidLiveData: LiveData<PasswordError> = _changePasswordDataNotValidLiveData

    /**
     * Only a PASSWORD_EMPTY result counts as a failure here, and it is reported as
     * OLD_PASSWORD_EMPTY. Any other validator result counts as valid.
     */
    private fun validateOldPassword(password: String?): Boolean {
        val result = PasswordValidator(password).isPasswordValid()
        if (result == PasswordError.PASSWORD_EMPTY) {
            _changePasswordDataNotValidLiveData.value = PasswordError.OLD_PASSWORD_EMPTY
            return false
        }
        return true
    }

    private fun validateNewPassword(password: String?): Boolean {
        val result = PasswordValidator(password).isPasswordValid()
        if (result == PasswordError.PASSWORD_EMPTY) {
            _changePasswordDataNotValidLiveData.value = PasswordError.PASSWORD_EMPTY
            return false
        }
        return true
    }

    private fun validateConfirmPassword(password: String?): Boolean {
        val result = PasswordValidator(password).isPasswordValid()
        if (result == PasswordError.PASSWORD_EMPTY) {
            _changePasswordDataNotValidLiveData.value = PasswordError.CONFIRM_PASSWORD_EMPTY
            return false
        }
        return true
    }

    private fun validatePasswordsMissMatch(
        password1: String?,
        password2: String?
    ): Boolean {
        // Only PASSWORDS_MISMATCH fails this check. It runs even if one of the fields is empty.
        val result = PasswordValidator(password1).arePasswordsValid(password2)
        if (result == PasswordError.PASSWORDS_MISMATCH) {
            _changePasswordDataNotValidLiveData.value = PasswordError.PASSWORDS_MISMATCH
            return false
        }
        return true

    }

    fun validateChangePasswordData(changePasswordData: ChangePasswordData) {
        // All four checks run without short-circuiting, in the order confirm, new, old, then
        // mismatch. Example: if the old password is empty and the new and confirm passwords
        // differ, OLD_PASSWORD_EMPTY is posted and then PASSWORDS_MISMATCH, which is the value
        // left at the end.
        val isConfirmPasswordValid = validateConfirmPassword(changePasswordData.confirmPassword)
        val isNewPasswordValid = validateNewPassword(changePasswordData.newPassword)
        val isPasswordValid = validateOldPassword(changePasswordData.oldPassword)
        val isPasswordsMatch =
            validatePasswordsMissMatch(changePasswordData.newPassword, changePasswordData.confirmPassword)
        // When any check fails, its own error is the last value posted and NO_ERROR is not posted.
        if (isPasswordValid
            && isNewPasswordValid
            && isConfirmPasswordValid
            && isPasswordsMatch
        ) {
            _changePasswordDataNotValidLiveData.value = PasswordError.NO_ERROR
        }
    }
}
