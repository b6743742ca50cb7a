package com.elnevia.usermanagement

import android.app.Activity
import android.app.Application
import androidx.lifecycle.ViewModel
import com.elnevia.corecomponent.CoreComponent
import com.elnevia.corecomponent.CoreComponentProvider
import com.elnevia.corecomponent.DaggerCoreComponent
import com.elnevia.preferences.AppPrefsManager
import com.facebook.FacebookSdk
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import javax.inject.Inject
import javax.inject.Provider

/**
 * The application the paywall runs under in its test: under `W3WApplication` the paywall's billing
 * goes to RevenueCat's service, which cannot be reached here, so this application builds the app's
 * own core Dagger graph as W3WApplication does and answers the Hilt screen with the view model the
 * test puts in [viewModels] (over the billing stand-in), in the shape of the component chain Hilt
 * generates (retained → activity → view model component).
 */
class AccountTestApp : Application(), CoreComponentProvider, GeneratedComponentManager<Any> {

    /** The view models the Hilt screens get, by class (what `@HiltViewModel` bindings would give). */
    val viewModels = mutableMapOf<Class<out ViewModel>, () -> ViewModel>()

    private val coreComponent: CoreComponent by lazy {
        val prefs = AppPrefsManager.getInstance(this)
        DaggerCoreComponent.builder()
            .application(this)
            .apiAddress("https://${prefs.w3wApiHost}/")
            .authApiAddress("https://${prefs.w3wAuthEndpoint}/")
            .publicApiAddress("https://${prefs.w3wApiHost}/")
            .notificationsApiAddress("https://${prefs.w3wNotificationsEndpoint}/")
            .build()
    }

    override fun onCreate() {
        super.onCreate()
        // What the Facebook SDK's own init provider does on a device (library manifests are not merged).
        FacebookSdk.sdkInitialize(this)
        // On a device Retrofit sees the Dalvik VM and calls back on the main thread, where the screens
        // touch their views; under the JVM it would call back on OkHttp's threads.
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }

    override fun provideCoreComponent(): CoreComponent = coreComponent

    private val singletonComponent: Any = component(retainedEntryPoint("ActivityRetainedComponentBuilderEntryPoint")) { method, _, _ ->
        when (method) {
            "retainedComponentBuilder" -> retainedBuilder()
            else -> null
        }
    }

    override fun generatedComponent(): Any = singletonComponent

    private fun retainedBuilder(): ActivityRetainedComponentBuilder = component(ActivityRetainedComponentBuilder::class.java) { method, self, _ ->
        when (method) {
            "savedStateHandleHolder" -> self
            "build" -> retainedComponent()
            else -> null
        }
    }

    private fun retainedComponent(): ActivityRetainedComponent {
        val lifecycle = RetainedLifecycleImpl()
        return component(
            ActivityRetainedComponent::class.java,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint::class.java,
            retainedEntryPoint("ActivityRetainedLifecycleEntryPoint")
        ) { method, _, _ ->
            when (method) {
                "activityComponentBuilder" -> activityBuilder()
                "getActivityRetainedLifecycle" -> lifecycle
                else -> null
            }
        }
    }

    private fun activityBuilder(): ActivityComponentBuilder {
        var activity: Activity? = null
        return component(ActivityComponentBuilder::class.java) { method, self, args ->
            when (method) {
                "activity" -> self.also { activity = args!![0] as Activity }
                "build" -> activityComponent(activity!!)
                else -> null
            }
        }
    }

    /** What the Hilt screens get in their `@Inject` fields, by type (fields of other types are left as they are). */
    val members = mutableMapOf<Class<*>, () -> Any>(AppPrefsManager::class.java to { AppPrefsManager.getInstance(this) })

    /** The screen's `*_GeneratedInjector` fills the `@Inject` fields of the screen and its bases. */
    private fun activityComponent(activity: Activity): ActivityComponent {
        val injector = Class.forName(activity.javaClass.name + "_GeneratedInjector")
        return component(ActivityComponent::class.java, DefaultViewModelFactories.ActivityEntryPoint::class.java, injector,
            Class.forName("dagger.hilt.android.internal.lifecycle.HiltViewModelFactory\$ActivityCreatorEntryPoint")) { method, _, args ->
            when (method) {
                "inject" + activity.javaClass.simpleName -> injectMembers(args!![0]!!)
                "getViewModelKeys" -> viewModels.keys.associateWith { true }
                "getViewModelComponentBuilder" -> viewModelBuilder()
                "getHiltInternalFactoryFactory" -> DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    viewModels.keys.associateWith { true }, viewModelBuilder()
                )
                else -> null
            }
        }
    }

    private fun injectMembers(target: Any) {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            for (field in type.declaredFields) {
                val make = members[field.type]
                if (field.isAnnotationPresent(Inject::class.java) && make != null) {
                    field.isAccessible = true
                    field.set(target, make())
                }
            }
            type = type.superclass
        }
    }

    private fun viewModelBuilder(): ViewModelComponentBuilder = component(ViewModelComponentBuilder::class.java) { method, self, _ ->
        when (method) {
            "build" -> component(ViewModelComponent::class.java, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java) { m, _, _ ->
                when (m) {
                    "getHiltViewModelMap" -> viewModels.mapValues { (_, make) -> Provider<ViewModel> { make() } }
                    "getHiltViewModelAssistedMap" -> emptyMap<Class<*>, Any>()
                    else -> null
                }
            }
            else -> self
        }
    }

    /** Entry points nested in Hilt's package-private ActivityRetainedComponentManager. */
    private fun retainedEntryPoint(name: String): Class<*> =
        Class.forName("dagger.hilt.android.internal.managers.ActivityRetainedComponentManager\$" + name)

    @Suppress("UNCHECKED_CAST")
    private fun <T> component(type: Class<T>, vararg more: Class<*>, answer: (String, Any, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type, GeneratedComponent::class.java, *more)) { self, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === args!![0]
                "toString" -> type.simpleName
                else -> answer(method.name, self, args)
            }
        } as T
}
