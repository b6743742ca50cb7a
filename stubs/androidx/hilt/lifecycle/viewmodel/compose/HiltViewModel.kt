/*
 * Stand-in for androidx.hilt:hilt-lifecycle-viewmodel-compose (1.3.0 needs lifecycle 2.9.1 / compose 1.8.2 /
 * hilt 2.54, outside this build's set): its hiltViewModel() delegates to hilt-navigation-compose 1.2.0's.
 */
package androidx.hilt.lifecycle.viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

@Composable
inline fun <reified VM : ViewModel> hiltViewModel(
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
    key: String? = null
): VM = androidx.hilt.navigation.compose.hiltViewModel(viewModelStoreOwner, key)
