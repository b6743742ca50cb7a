package com.elnevia.templates.ui.featureshorcut

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.elnevia.design.library.ui.theme.W3WTheme

/** Shared composable lambda instances for FeatureShortcut **/
object ComposableSingletonsFeatureShortcutKt {
  /** FeatureShortcut with default values **/
  internal var `featureShortcutNoArgs`: @Composable () -> Unit = composableLambdaInstance(
        -1280121924, false) @Composable { -> 
        FeatureShortcut()
    } as @Composable () -> Unit
/** Pro-user FeatureShortcut with the third button (chat) turned off **/
  internal var `featureShortcutWithConfigA`: @Composable () -> Unit = composableLambdaInstance(
        -860605093, false) @Composable { -> 
        FeatureShortcut(
            isProUser = true,
            buttonConfig = FeatureShortcutDefault.defaultButtonConfig(chatVisible = false),
        )
    } as @Composable () -> Unit
/** Pro-user FeatureShortcut with the third and fourth buttons (chat, import) turned off **/
  internal var `featureShortcutWithConfigB`: @Composable () -> Unit = composableLambdaInstance(
        -21571431, false) @Composable { -> 
        FeatureShortcut(
            isProUser = true,
            buttonConfig = FeatureShortcutDefault.defaultButtonConfig(
                chatVisible = false,
                importVisible = false,
            ),
        )
    } as @Composable () -> Unit
/** FeatureShortcut with default values, used as theme content **/
  internal var `featureShortcutDefaultsForTheme`: @Composable () -> Unit = composableLambdaInstance(
        2087012088, false) @Composable { -> 
        FeatureShortcut()
    } as @Composable () -> Unit
/** FeatureShortcut with default values inside W3WTheme **/
  internal var `themedFeatureShortcut`: @Composable () -> Unit = composableLambdaInstance(
        1764762328, false) @Composable { -> 
        W3WTheme(content = featureShortcutDefaultsForTheme)
    } as @Composable () -> Unit
/** Pro-user FeatureShortcut with the third button (chat) turned off; there is no fifth button **/
  internal var `featureShortcutWithConfigC`: @Composable () -> Unit = composableLambdaInstance(
        817462231, false) @Composable { -> 
        FeatureShortcut(
            isProUser = true,
            buttonConfig = FeatureShortcutDefault.defaultButtonConfig(
                chatVisible = false,
            ),
        )
    } as @Composable () -> Unit
/**
 * FeatureShortcut with default values
 */
  internal var `featureShortcutDefaultsPlain`: @Composable () -> Unit = composableLambdaInstance(
        1961206005, false) @Composable { -> 
        FeatureShortcut()
    } as @Composable () -> Unit
}
