package com.elnevia.sharingsettings.exceptions

/**
 * Thrown when the sharing text needs a three word address and no provider has been set.
 */
class ThreeWordAddressProviderException(message: String) : Exception(message)
