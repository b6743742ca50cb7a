/*
 * Injects the main, splash, shared-list and word-list update screens and their fragments, drawing
 * on the launch and view-model modules plus AppSubComponent's exposed bindings. It is assembled
 * the same way as the general component: call plus with an AppSubComponent, then build.
 */
package com.elnevia.android.di.components

import com.elnevia.android.ui.main.banners.TopBannerFragment
import com.elnevia.android.daggerobjects.annotations.LaunchScope
import com.elnevia.android.di.base.AppSubComponent
import com.elnevia.android.di.modules.activity.LaunchModule
import com.elnevia.android.di.modules.activity.LaunchViewModelModule
import com.elnevia.android.di.modules.activity.RichContentModule
import com.elnevia.android.di.modules.activity.SharedLocationsListModule
import com.elnevia.android.ui.main.MainActivity
import com.elnevia.android.ui.main.listRequest.ListRequestFragment
import com.elnevia.android.ui.richcontent.RichContentFragment
import com.elnevia.android.ui.shared.ViewSharedListActivity
import com.elnevia.android.ui.splash.SplashActivity
import com.elnevia.android.ui.wordlistupdate.CriticalUpdateFragment
import com.elnevia.android.ui.wordlistupdate.W3wDataDownloadFragment
import com.elnevia.android.ui.wordlistupdate.WordlistUpdateActivity
import dagger.Component

@LaunchScope
@Component(
    modules = [LaunchViewModelModule::class, SharedLocationsListModule::class, RichContentModule::class, LaunchModule::class],
    dependencies = [AppSubComponent::class]
)
interface LaunchComponent {

    fun inject(mainActivity: MainActivity)
    fun inject(listRequestFragment: ListRequestFragment)
    fun inject(richContentFragment: RichContentFragment)
    fun inject(viewSharedListActivity: ViewSharedListActivity)
    fun inject(splashActivity: SplashActivity)
    /**
     * CriticalUpdateFragment and W3wDataDownloadFragment reuse one parameter name; the overloads
     * are told apart only by parameter type.
     */
    fun inject(wordlistUpdateFragmentNew: CriticalUpdateFragment)
    fun inject(wordlistUpdateFragmentNew: W3wDataDownloadFragment)
    fun inject(wordlistUpdateActivity: WordlistUpdateActivity)
    fun inject(topBannerFragment: TopBannerFragment)

    @Component.Builder
    interface Builder {

        fun plus(appSubComponent: AppSubComponent): Builder
        fun build(): LaunchComponent
    }
}
