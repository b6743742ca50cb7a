/*
 * Turns connected-platform API errors into typed exceptions for phone OTP verification and device
 * pairing. The companion's fromError switches on an ErrorDto's messageCode and builds the matching
 * subclass. Each subclass passes its own code constant to the sealed base, which forwards it as
 * ApiException's code. Only the OTP rate-limit case reads an extra DTO field, and any code without
 * a constant here comes back as null.
 */
package com.elnevia.kmp.account.network.error

import com.elnevia.kmp.account.network.dto.ErrorDto

/**
 * The parameter is named messageCode but is passed by position as ApiException's code, so a
 * subclass's code matches the DTO messageCode that produced it.
 */
sealed class ConnectedPlatformsException(messageCode: Int, message: String) :
  ApiException(messageCode, message) {
  /**
   * These constants are the values matched against ErrorDto.messageCode, and each subclass below
   * takes its code from exactly one of them.
   */
  companion object {
    const val ERROR_CODE_INVALID_PLATFORM = 905
    const val ERROR_CODE_MISSING_LANGUAGE = 906
    const val ERROR_CODE_MISSING_OTP = 907
    const val ERROR_CODE_INVALID_OTP = 908
    const val ERROR_CODE_EXPIRED_OTP = 909
    const val ERROR_CODE_PHONE_NUMBER_ALREADY_IN_USE = 910
    const val ERROR_CODE_MISSING_DEVICE_CODE = 911
    const val ERROR_CODE_INVALID_DEVICE_CODE = 912
    const val ERROR_CODE_EXPIRED_DEVICE_CODE = 913
    const val ERROR_CODE_DEVICE_ALREADY_CONNECTED = 914
    const val ERROR_CODE_USER_CODE_REJECTED = 915
    const val ERROR_CODE_DEVICE_ALREADY_DISCONNECTED = 916
    const val ERROR_CODE_PENDING_DEVICE_AUTHORIZATION = 917
    const val ERROR_CODE_DEVICE_DISCONNECTED = 918
    const val ERROR_CODE_TOO_MANY_DEVICES_CONNECTED = 919
    const val ERROR_CODE_MISSING_USER_CODE = 920
    const val ERROR_CODE_INVALID_USER_CODE = 921
    const val ERROR_CODE_DEVICE_NAME_TOO_LONG = 922

    /**
     * These three codes sit apart from the 905–922 block above but are matched in fromError the
     * same way; keep every value unique, since with a duplicate the first matching when branch
     * would shadow the later one.
     */
    const val ERROR_CODE_TOO_MANY_OTP_REQUESTS = 902
    const val ERROR_CODE_MISSING_PHONE_NUMBER = 903
    const val ERROR_CODE_MISSING_PLATFORM = 904

    /**
     * The nullable return lets callers chain this with the other families' fromError mappers; for
     * example, messageCode 908 gives InvalidOTPException(message), and an unknown code gives null.
     */
    fun fromError(error: ErrorDto): ConnectedPlatformsException? = with(error) {
      when (messageCode) {
        // When the DTO has no retryAfterSeconds, 120 is used instead, so
        // TooManyOTPRequestsException always has a non-null wait; for example, retryAfterSeconds =
        // 30 stays 30 and null becomes 120.
        ERROR_CODE_TOO_MANY_OTP_REQUESTS -> TooManyOTPRequestsException(message, retryAfterSeconds ?: 120)
        ERROR_CODE_MISSING_PHONE_NUMBER -> MissingPhoneNumberException(message)
        ERROR_CODE_MISSING_PLATFORM -> MissingPlatformException(message)
        ERROR_CODE_INVALID_PLATFORM -> InvalidPlatformException(message)
        ERROR_CODE_MISSING_LANGUAGE -> MissingLanguageException(message)
        ERROR_CODE_MISSING_OTP -> MissingOTPException(message)
        ERROR_CODE_INVALID_OTP -> InvalidOTPException(message)
        ERROR_CODE_EXPIRED_OTP -> ExpiredOTPException(message)
        ERROR_CODE_PHONE_NUMBER_ALREADY_IN_USE -> PhoneNumberAlreadyInUseException(message)
        ERROR_CODE_MISSING_DEVICE_CODE -> MissingDeviceCodeException(message)
        ERROR_CODE_INVALID_DEVICE_CODE -> InvalidDeviceCodeException(message)
        ERROR_CODE_EXPIRED_DEVICE_CODE -> ExpiredDeviceCodeException(message)
        ERROR_CODE_DEVICE_ALREADY_CONNECTED -> DeviceAlreadyConnectedException(message)
        ERROR_CODE_USER_CODE_REJECTED -> UserCodeRejectedException(message)
        ERROR_CODE_DEVICE_ALREADY_DISCONNECTED -> DeviceAlreadyDisconnectedException(message)
        ERROR_CODE_PENDING_DEVICE_AUTHORIZATION -> PendingDeviceAuthorizationException(message)
        ERROR_CODE_DEVICE_DISCONNECTED -> DeviceDisconnectedException(message)
        ERROR_CODE_TOO_MANY_DEVICES_CONNECTED -> TooManyDevicesConnectedException(message)
        ERROR_CODE_MISSING_USER_CODE -> MissingUserCodeException(message)
        ERROR_CODE_INVALID_USER_CODE -> InvalidUserCodeException(message)
        ERROR_CODE_DEVICE_NAME_TOO_LONG -> DeviceNameTooLongException(message)
        else -> null
      }
    }
  }

  /**
   * Keeps the wait as a non-null Int, unlike RateLimitedException, whose retryAfterSeconds is
   * nullable. Because it extends ApiException rather than RetryableException, isRetryable()
   * returns false for it.
   */
  class TooManyOTPRequestsException(override val message: String, val retryAfterSeconds: Int) :
    ConnectedPlatformsException(ERROR_CODE_TOO_MANY_OTP_REQUESTS, message)
  class MissingPhoneNumberException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_MISSING_PHONE_NUMBER, message)
  class MissingPlatformException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_MISSING_PLATFORM, message)
  class InvalidPlatformException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_INVALID_PLATFORM, message)
  class MissingLanguageException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_MISSING_LANGUAGE, message)
  class MissingOTPException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_MISSING_OTP, message)
  class InvalidOTPException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_INVALID_OTP, message)
  class ExpiredOTPException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_EXPIRED_OTP, message)
  class PhoneNumberAlreadyInUseException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_PHONE_NUMBER_ALREADY_IN_USE, message)
  class MissingDeviceCodeException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_MISSING_DEVICE_CODE, message)
  class InvalidDeviceCodeException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_INVALID_DEVICE_CODE, message)
  class ExpiredDeviceCodeException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_EXPIRED_DEVICE_CODE, message)
  class DeviceAlreadyConnectedException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_DEVICE_ALREADY_CONNECTED, message)
  class UserCodeRejectedException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_USER_CODE_REJECTED, message)
  class DeviceAlreadyDisconnectedException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_DEVICE_ALREADY_DISCONNECTED, message)
  class PendingDeviceAuthorizationException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_PENDING_DEVICE_AUTHORIZATION, message)
  class DeviceDisconnectedException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_DEVICE_DISCONNECTED, message)
  class TooManyDevicesConnectedException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_TOO_MANY_DEVICES_CONNECTED, message)
  class MissingUserCodeException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_MISSING_USER_CODE, message)
  class InvalidUserCodeException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_INVALID_USER_CODE, message)
  class DeviceNameTooLongException(override val message: String) :
    ConnectedPlatformsException(ERROR_CODE_DEVICE_NAME_TOO_LONG, message)
}
