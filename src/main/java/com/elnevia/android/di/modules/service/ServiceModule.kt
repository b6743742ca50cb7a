/*
 * Empty Dagger module, exempted from Hilt's install-in check.
 */
package com.elnevia.android.di.modules.service

import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck

@Module
@DisableInstallInCheck
class ServiceModule
