/*
 * Maps saved-location list error codes from an ErrorDto to typed exceptions. fromError switches on
 * messageCode and builds the subclass whose fixed code constant matches. It returns null for any
 * other code, so callers can try another mapper. Each subclass passes its constant to
 * ApiException's code, which keeps type and number consistent.
 */
package com.elnevia.kmp.account.network.error

import com.elnevia.kmp.account.network.dto.ErrorDto

sealed class SavedLocationsApiException(
  code: Int,
  message: String,
) : ApiException(code = code, message = message) {
  /**
   * The codes are not contiguous: 770, 776 and 821 sit apart from the 925–930 block, so adding a
   * case takes a new constant, a new subclass and a new when branch.
   */
  companion object {
    const val ERROR_CODE_ALREADY_IN_LIST = 776
    const val ERROR_CODE_LIST_ALREADY_GONE = 770
    const val ERROR_CODE_RELATIONSHIP_ALREADY_GONE = 821
    const val ERROR_CODE_INVALID_CURSOR = 925
    const val ERROR_CODE_LIMIT_TOO_LOW = 926
    const val ERROR_CODE_LIMIT_TOO_HIGH = 927
    const val ERROR_CODE_SNAPSHOT_CHANGED = 928
    const val ERROR_CODE_INVALID_LIST_ID = 929
    const val ERROR_CODE_LIST_NOT_FOUND = 930

    /**
     * For example, messageCode 929 yields InvalidListIdException with the DTO's message, while 931
     * has no constant and yields null. Branch order does not matter as long as every constant is
     * distinct.
     */
    fun fromError(error: ErrorDto) =
      with(error) {
        when (messageCode) {
          ERROR_CODE_LIST_ALREADY_GONE -> ListAlreadyGoneException(message)
          ERROR_CODE_ALREADY_IN_LIST -> AlreadyInListException(message)
          ERROR_CODE_RELATIONSHIP_ALREADY_GONE -> RelationshipAlreadyGoneException(message)
          ERROR_CODE_INVALID_CURSOR -> InvalidCursorException(message)
          ERROR_CODE_LIMIT_TOO_LOW -> LimitTooLowException(message)
          ERROR_CODE_LIMIT_TOO_HIGH -> LimitTooHighException(message)
          ERROR_CODE_SNAPSHOT_CHANGED -> SnapshotChangedException(message)
          ERROR_CODE_INVALID_LIST_ID -> InvalidListIdException(message)
          ERROR_CODE_LIST_NOT_FOUND -> ListNotFoundException(message)
          else -> null
        }
      }
  }

  class AlreadyInListException(
    override val message: String,
  ) : SavedLocationsApiException(code = ERROR_CODE_ALREADY_IN_LIST, message = message)

  class ListAlreadyGoneException(
    override val message: String,
  ) : SavedLocationsApiException(code = ERROR_CODE_LIST_ALREADY_GONE, message = message)

  class RelationshipAlreadyGoneException(
    override val message: String,
  ) : SavedLocationsApiException(code = ERROR_CODE_RELATIONSHIP_ALREADY_GONE, message = message)

  class InvalidCursorException(
    override val message: String,
  ) : SavedLocationsApiException(code = ERROR_CODE_INVALID_CURSOR, message = message)

  class LimitTooLowException(
    override val message: String,
  ) : SavedLocationsApiException(code = ERROR_CODE_LIMIT_TOO_LOW, message = message)

  class LimitTooHighException(
    override val message: String,
  ) : SavedLocationsApiException(code = ERROR_CODE_LIMIT_TOO_HIGH, message = message)

  class SnapshotChangedException(
    override val message: String,
  ) : SavedLocationsApiException(code = ERROR_CODE_SNAPSHOT_CHANGED, message = message)

  class InvalidListIdException(
    override val message: String,
  ) : SavedLocationsApiException(code = ERROR_CODE_INVALID_LIST_ID, message = message)

  /**
   * ListNotFoundException (930) is a separate type from ListAlreadyGoneException (770), so
   * catching one does not catch the other.
   */
  class ListNotFoundException(
    override val message: String,
  ) : SavedLocationsApiException(code = ERROR_CODE_LIST_NOT_FOUND, message = message)
}
