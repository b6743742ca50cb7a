/*
 * Builds the dagger-android injector for WearListenerService. Its builder inherits inject, which
 * creates the AppSubComponent, passes it through plus and injects the service using
 * ServiceModule's bindings alongside the subcomponent's.
 */
package com.elnevia.android.di.components

import com.elnevia.android.di.base.AppBaseInjector
import com.elnevia.android.di.base.AppSubComponent
import com.elnevia.android.di.modules.service.ServiceModule
import com.elnevia.android.wear.WearListenerService
import dagger.Component

@Component(
    modules = [ServiceModule::class],
    dependencies = [AppSubComponent::class]
)
interface ServiceComponent : AppBaseInjector<WearListenerService> {
    @Component.Builder
    abstract class Builder : AppBaseInjector.Builder<WearListenerService>()
}
