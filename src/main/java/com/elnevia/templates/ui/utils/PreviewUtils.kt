package com.elnevia.templates.ui.utils

import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.templates.ui.actionpanel.ActionPanelDefaults
import com.elnevia.templates.ui.actionpanel.addlabel.ActionPanelAddLabelAccessibility
import com.elnevia.templates.ui.actionpanel.addlabel.ActionPanelAddLabelStrings
import com.elnevia.templates.ui.actionpanel.address.ActionPanelAddressAccessibility
import com.elnevia.templates.ui.actionpanel.backtolist.ActionPanelBackToListAccessibility
import com.elnevia.templates.ui.actionpanel.backtolist.ActionPanelBackToListStrings
import com.elnevia.templates.ui.actionpanel.buttons.ActionPanelButtonsAccessibility
import com.elnevia.templates.ui.actionpanel.buttons.ActionPanelButtonsStrings
import com.elnevia.templates.ui.actionpanel.savelist.ActionPanelSaveToListAccessibility
import com.elnevia.templates.ui.actionpanel.savelist.ActionPanelSaveToListStrings

/**
 * Fixed text sets for previews: one English and one Arabic, so previews can show right-to-left
 * text. Every value is a UiText.DynamicString, so no string resources are looked up.
 */
internal object PreviewUtils {

    /**
     * This has no initializer because init assigns it. Kotlin requires exactly one assignment
     * there.
     */
    val previewResourceString: ActionPanelDefaults.ResourceString
    val previewResourceStringArabic: ActionPanelDefaults.ResourceString

    /**
     * Runs once, on first access to the object. Both sets are built at that point, even if a
     * preview reads only one of them.
     */
    init {
        // Each let names one part so it can be passed by name into ResourceString at the end.
        // Every part is built once and fills exactly one slot. The button text and button
        // accessibility parts repeat the same words, but they are separate objects and can be
        // changed independently. listsCount keeps a literal %s placeholder. saveTo ends with a
        // space so that text following it stays separated. The labels must not be merged or
        // trimmed without checking where they are shown.
        previewResourceString = ActionPanelAddLabelStrings(
            addLabel = UiText.DynamicString("Add Label"),
            noLabel = UiText.DynamicString("No Label"),
        ).let { strings ->
            ActionPanelAddLabelAccessibility(
                removeLabel = UiText.DynamicString("Remove label"),
            ).let { accessibility ->
                ActionPanelButtonsStrings(
                    share = UiText.DynamicString("Share"),
                    navigate = UiText.DynamicString("Navigate"),
                    save = UiText.DynamicString("Save"),
                    saved = UiText.DynamicString("Saved"),
                ).let { stringsB ->
                    ActionPanelButtonsAccessibility(
                        speaker = UiText.DynamicString("Speaker"),
                        share = UiText.DynamicString("Share"),
                        navigate = UiText.DynamicString("Navigate"),
                        save = UiText.DynamicString("Save"),
                        saved = UiText.DynamicString("Saved"),
                    ).let { accessibilityB ->
                        ActionPanelAddressAccessibility(
                            copyText = UiText.DynamicString("Copy"),
                        ).let { accessibilityC ->
                            ActionPanelBackToListStrings(
                                backToList = UiText.DynamicString("Back to list"),
                            ).let { stringsD ->
                                ActionPanelBackToListAccessibility(
                                    back = UiText.DynamicString("Back"),
                                    close = UiText.DynamicString("Close"),
                                ).let { accessibilityD ->
                                    ActionPanelSaveToListStrings(
                                        listsCount = UiText.DynamicString("%s lists"),
                                        favourite = UiText.DynamicString("Favourites"),
                                        saveTo = UiText.DynamicString("Save to "),
                                        followListLabel = UiText.DynamicString("Change"),
                                        followListButton = UiText.DynamicString("Follow"),
                                    ).let { stringsE ->
                                        ActionPanelSaveToListAccessibility(
                                            change = UiText.DynamicString("Change"),
                                        ).let { accessibilityE ->
                                            ActionPanelDefaults.ResourceString(
                                                saveToList = stringsE,
                                                saveToListAccessibility = accessibilityE,
                                                button = stringsB,
                                                buttonAccessibility = accessibilityB,
                                                addLabel = strings,
                                                addLabelAccessibility = accessibility,
                                                address = accessibilityC,
                                                backToList = stringsD,
                                                backToListAccessibility = accessibilityD,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Same shape and field names as the English set. Any field added to, or removed from, one
        // of these parts has to be given in both sets or the object will not compile.
        previewResourceStringArabic = ActionPanelAddLabelStrings(
            addLabel = UiText.DynamicString("إضافة تسمية"),
            noLabel = UiText.DynamicString("إضافة تسمية"),
        ).let { strings ->
            ActionPanelAddLabelAccessibility(
                removeLabel = UiText.DynamicString("إزالة التسمية"),
            ).let { accessibility ->
                ActionPanelButtonsStrings(
                    share = UiText.DynamicString("مشاركة"),
                    navigate = UiText.DynamicString("تنقل"),
                    save = UiText.DynamicString("حفظ"),
                    saved = UiText.DynamicString("حفظة"),
                ).let { stringsB ->
                    ActionPanelButtonsAccessibility(
                        speaker = UiText.DynamicString("مكبر الصوت"),
                        share = UiText.DynamicString("مشاركة"),
                        navigate = UiText.DynamicString("تنقل"),
                        save = UiText.DynamicString("حفظ"),
                        saved = UiText.DynamicString("حفظة"),
                    ).let { accessibilityB ->
                        ActionPanelAddressAccessibility(
                            copyText = UiText.DynamicString("انقر للنسخ"),
                        ).let { accessibilityC ->
                            ActionPanelBackToListStrings(
                                backToList = UiText.DynamicString("العودة إلى القائمة"),
                            ).let { stringsD ->
                                ActionPanelBackToListAccessibility(
                                    back = UiText.DynamicString("العودة"),
                                    close = UiText.DynamicString("أغلق"),
                                ).let { accessibilityD ->
                                    ActionPanelSaveToListStrings(
                                        listsCount = UiText.DynamicString("%s قوائم"),
                                        favourite = UiText.DynamicString("المفضلة"),
                                        saveTo = UiText.DynamicString("حفظ في "),
                                        followListLabel = UiText.DynamicString("يتغير"),
                                        followListButton = UiText.DynamicString("اتبع"),
                                    ).let { stringsE ->
                                        ActionPanelSaveToListAccessibility(
                                            change = UiText.DynamicString("يتغير"),
                                        ).let { accessibilityE ->
                                            ActionPanelDefaults.ResourceString(
                                                saveToList = stringsE,
                                                saveToListAccessibility = accessibilityE,
                                                button = stringsB,
                                                buttonAccessibility = accessibilityB,
                                                addLabel = strings,
                                                addLabelAccessibility = accessibility,
                                                address = accessibilityC,
                                                backToList = stringsD,
                                                backToListAccessibility = accessibilityD,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
