/*
 * Dagger component that injects SearchActivity, drawing shared bindings from AppSubComponent and
 * search-specific ones from the two listed modules, all scoped to SearchScope.
 */
package com.elnevia.android.di.components

import com.elnevia.android.daggerobjects.annotations.SearchScope
import com.elnevia.android.di.base.AppBaseInjector
import com.elnevia.android.di.base.AppSubComponent
import com.elnevia.android.di.modules.activity.SearchModule
import com.elnevia.android.di.modules.activity.SearchViewModelModule
import com.elnevia.android.ui.search.SearchActivity
import dagger.Component

@SearchScope
@Component(
    dependencies = [AppSubComponent::class],
    modules = [SearchModule::class, SearchViewModelModule::class]
)
interface SearchComponent : AppBaseInjector<SearchActivity> {
    /**
     * Dagger generates the builder implementation from this abstract class; its methods come from
     * AppBaseInjector.Builder.
     */
    @Component.Builder
    abstract class Builder : AppBaseInjector.Builder<SearchActivity>()
}
