/*
 * Supplies UpdateGridUseCase to the activity-retained graph, building it from the
 * ElneViaRepository binding.
 */
package com.elnevia.feature.mapview.di

import com.elnevia.core.data.repository.ElneViaRepository
import com.elnevia.feature.mapview.domain.UpdateGridUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent

@Module
@InstallIn(ActivityRetainedComponent::class)
object MapViewModule {
    /**
     * This provider is unscoped, so each injection request creates a new UpdateGridUseCase.
     */
    @Provides
    fun provideUpdateGridUseCase(
        textDataRepository: ElneViaRepository
    ): UpdateGridUseCase = UpdateGridUseCase(textDataRepository)
}
