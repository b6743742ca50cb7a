/*
 * Thrown by SaveImageService when labeled saving is enabled but the labeled path is empty.
 */
package com.elnevia.photos.android.services

class EmptyImagePathException : Exception()
