/*
 * Declares no members of its own; it only extends AdsQaControlReceiver.Dependencies.
 */
package com.elnevia.feature.ads.debug;

public interface HiltWrapper_AdsQaControlReceiver_Dependencies extends AdsQaControlReceiver.Dependencies {
}
