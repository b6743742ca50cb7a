package com.elnevia.android.di.modules.activity

import dagger.Module

/**
 * Dagger module with no provider methods, so it adds no bindings.
 */
@Module
class CompassModule
