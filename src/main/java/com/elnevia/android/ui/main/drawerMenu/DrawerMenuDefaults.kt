/*
 * Builds the fixed drawer content: the main menu entries and the product and legal links. The
 * order of each returned list follows its add calls. Only the account row, the saved-locations
 * badge and the photo-mode lock depend on the inputs, so everything else is identical on every
 * call.
 */
package com.elnevia.android.ui.main.drawerMenu

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountTree
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import com.elnevia.android.R
import com.elnevia.core.designsystem.utils.UiImage
import com.elnevia.core.designsystem.utils.UiText

/**
 * Utilidades compartidas para los menús de navegación
 */
object DrawerMenuDefaults {

    /**
     * Crea los elementos principales del menú lateral
     */
    fun createMenuItems(
        userName: String?,
        isUnreadNotifications: Boolean,
        isProUser: Boolean,
    ): List<ItemMenu> = buildList {
        // Item de usuario/login
        if (userName != null) {
            // A non-null userName gives the account-editing row, labelled with that name as
            // dynamic text. Both branches use the same Person icon, so only the type and the label
            // differ.
            add(
                ItemMenu(
                    type = ItemMenuType.EDIT_ACCOUNT,
                    name = UiText.DynamicString(userName),
                    icon = UiImage.Vector(Icons.Filled.Person)
                )
            )
        } else {
            // With no name the row becomes login, labelled from a string resource. Exactly one of
            // these two rows is added, so the menu list always has nine entries.
            add(
                ItemMenu(
                    type = ItemMenuType.LOGIN,
                    name = UiText.StringResource(R.string.signup_login),
                    icon = UiImage.Vector(Icons.Filled.Person)
                )
            )
        }

        // Item principal - Mis ubicaciones
        add(
            ItemMenu(
                type = ItemMenuType.MY_LOCATIONS,
                name = UiText.StringResource(R.string.menu_saved_locations),
                icon = UiImage.Vector(Icons.Filled.Star),
                isShowBadge = isUnreadNotifications
            )
        )

        // Modo de fotos, bloqueado si el usuario no es PRO
        add(
            ItemMenu(
                type = ItemMenuType.PHOTO_MODE,
                name = UiText.StringResource(R.string.menu_photos),
                icon = UiImage.Vector(Icons.Filled.CameraAlt),
                isLocked = !isProUser
            )
        )

        // Otros items del menú
        add(
            ItemMenu(
                type = ItemMenuType.CONNECTED_PLATFORMS,
                name = UiText.StringResource(R.string.connected_platforms_title),
                icon = UiImage.Vector(Icons.Filled.AccountTree)
            )
        )

        // This entry and every later one omit isShowBadge and isLocked, so both take ItemMenu's
        // default of false.
        add(
            ItemMenu(
                type = ItemMenuType.LOCATE_LINK,
                name = UiText.StringResource(R.string.menu_share_locate_link_title),
                icon = UiImage.Drawable(R.drawable.ic_w3w_marker)
            )
        )

        add(
            ItemMenu(
                type = ItemMenuType.DISCOVER_FEATURES,
                name = UiText.StringResource(R.string.menu_discover_features),
                icon = UiImage.Vector(Icons.Filled.Check)
            )
        )

        // Like the locate-link entry, this icon is a drawable resource rather than a Material
        // vector.
        add(
            ItemMenu(
                type = ItemMenuType.WAYS_TO_USE,
                name = UiText.StringResource(R.string.help_and_support_waysToUse),
                icon = UiImage.Drawable(R.drawable.ic_splash)
            )
        )

        add(
            ItemMenu(
                type = ItemMenuType.HELP_AND_SUPPORT,
                name = UiText.StringResource(R.string.help_and_support_title),
                icon = UiImage.Vector(Icons.Filled.Info)
            )
        )

        // Settings stays the last entry whatever the inputs are.
        add(
            ItemMenu(
                type = ItemMenuType.SETTINGS,
                name = UiText.StringResource(R.string.menu_settings),
                icon = UiImage.Vector(Icons.Filled.Settings)
            )
        )
    }

    /**
     * Crea los productos y enlaces legales del menú lateral
     */
    fun createProductLinks(): List<ProductLinkItem> = buildList {
        // Sección de productos
        add(
            ProductLinkItem(
                type = ProductLinkType.PRODUCTS,
                name = UiText.StringResource(R.string.menu_products)
            )
        )

        // Labels are string-resource UiText values, not resolved strings. Link items carry only a
        // type and a label, with no icon, badge or lock.
        add(
            ProductLinkItem(
                type = ProductLinkType.BUSINESS_DEV,
                name = UiText.StringResource(R.string.menu_elnevia_business)
            )
        )

        // createProductLinks takes no input, so every call returns the same six links in the same
        // order.
        add(
            ProductLinkItem(
                type = ProductLinkType.DEVELOP,
                name = UiText.StringResource(R.string.menu_elnevia_develop)
            )
        )

        // Acciones
        add(
            ProductLinkItem(
                type = ProductLinkType.SHARE_APP,
                name = UiText.StringResource(R.string.menu_share)
            )
        )

        // Product, action and legal entries share one flat list. The grouping exists only in the
        // add order, with no separator entry between groups.
        add(
            ProductLinkItem(
                type = ProductLinkType.SIGN_SHOP,
                name = UiText.StringResource(R.string.menu_order_sign)
            )
        )

        // Legal
        add(
            ProductLinkItem(
                type = ProductLinkType.PRIVACY_AND_TERMS,
                name = UiText.StringResource(R.string.menu_privacy_and_terms)
            )
        )
    }
}
