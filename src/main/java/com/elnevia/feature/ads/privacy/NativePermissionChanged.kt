/*
 * IOException subclass signaling a native permission change, with a fixed message.
 */
package com.elnevia.feature.ads.privacy

import java.io.IOException

internal class NativePermissionChanged : IOException("native permission changed")
