/*
 * Holds two fixed sets of action panel text for previews, one in English and one in Arabic. Each
 * set is an ActionPanelDefaults.ResourceString built from nine parts: the add-label, buttons,
 * address, back-to-list and save-to-list pieces, most split into visible strings and accessibility
 * descriptions. Every entry is literal text wrapped in UiText.DynamicString. Both sets are built
 * once, when the object is first used, and then read through two properties. The two sets have the
 * same shape and fill the same slots, so a preview can pass either one to the same components.
 */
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
 * The object is internal, so only code in this module can reach these preview values. It has no
 * methods: callers only read the two properties, which never change after the object's
 * initialisation.
 */
internal object PreviewUtils {

    /**
     * The English set. It is assigned once in init, so every read returns the same ResourceString
     * instance. Changing a string here changes every preview that reads this property.
     */
    val previewResourceString: ActionPanelDefaults.ResourceString
    /**
     * The Arabic set, with the same nine-part shape as the English one. Previews can swap it in to
     * check right-to-left text and longer or shorter labels in the same layout.
     */
    val previewResourceStringArabic: ActionPanelDefaults.ResourceString

    /**
     * Both properties are vals with no initializer, so Kotlin requires this block to assign each
     * of them exactly once; removing either assignment stops the object from compiling. Within
     * each chain, every let receiver is built before its lambda runs, so the parts are created top
     * to bottom. Because let returns its lambda's result, the innermost ResourceString becomes the
     * value assigned to the property.
     */
    init {
        // Each let names one part so it can be passed by name into ResourceString at the end.
        // Every part is built once and fills exactly one slot. The button text and button
        // accessibility parts repeat the same words, but they are separate objects and can be
        // changed independently. multipleListString keeps a literal %s placeholder. saveToListString ends
        // with a space so that text following it stays separated. The labels must not be merged or
        // trimmed without checking where they are shown.
        previewResourceString = ActionPanelAddLabelStrings(
            addLabel = UiText.DynamicString("Add Label"),
            noLabel = UiText.DynamicString("No Label"),
        ).let { strings ->
            ActionPanelAddLabelAccessibility(
                deleteButtonDescription = UiText.DynamicString("Remove label"),
            ).let { accessibility ->
                ActionPanelButtonsStrings(
                    shareButtonLabel = UiText.DynamicString("Share"),
                    navigateButtonLabel = UiText.DynamicString("Navigate"),
                    saveButtonLabel = UiText.DynamicString("Save"),
                    savedButtonLabel = UiText.DynamicString("Saved"),
                ).let { stringsB ->
                    ActionPanelButtonsAccessibility(
                        speakerButtonDescription = UiText.DynamicString("Speaker"),
                        shareButtonDescription = UiText.DynamicString("Share"),
                        navigateButtonDescription = UiText.DynamicString("Navigate"),
                        saveButtonDescription = UiText.DynamicString("Save"),
                        savedButtonDescription = UiText.DynamicString("Saved"),
                    ).let { accessibilityB ->
                        ActionPanelAddressAccessibility(
                            copyButtonDescription = UiText.DynamicString("Copy"),
                        ).let { accessibilityC ->
                            ActionPanelBackToListStrings(
                                backToListLabel = UiText.DynamicString("Back to list"),
                            ).let { stringsD ->
                                ActionPanelBackToListAccessibility(
                                    backButtonDescription = UiText.DynamicString("Back"),
                                    closeButtonDescription = UiText.DynamicString("Close"),
                                ).let { accessibilityD ->
                                    ActionPanelSaveToListStrings(
                                        multipleListString = UiText.DynamicString("%s lists"),
                                        favoritesString = UiText.DynamicString("Favourites"),
                                        saveToListString = UiText.DynamicString("Save to "),
                                        changeTextButton = UiText.DynamicString("Change"),
                                        followTextButton = UiText.DynamicString("Follow"),
                                    ).let { stringsE ->
                                        ActionPanelSaveToListAccessibility(
                                            changeListButtonDescription = UiText.DynamicString("Change"),
                                        ).let { accessibilityE ->
                                            ActionPanelDefaults.ResourceString(
                                                saveToListStrings = stringsE,
                                                saveToListAccessibility = accessibilityE,
                                                buttonsStrings = stringsB,
                                                buttonsAccessibility = accessibilityB,
                                                addLabelStrings = strings,
                                                addLabelAccessibility = accessibility,
                                                addressAccessibility = accessibilityC,
                                                backToListStrings = stringsD,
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
        // This chain mirrors the English one slot for slot, with the same nesting and the same
        // nine arguments to ResourceString. Its multipleListString also keeps the %s placeholder,
        // and its saveToListString also ends with a space, so text that follows it stays
        // separated. Any slot added to or removed from the English set must be matched here, or
        // this chain will no longer match the ResourceString parameters.
        previewResourceStringArabic = ActionPanelAddLabelStrings(
            addLabel = UiText.DynamicString("إضافة تسمية"),
            noLabel = UiText.DynamicString("إضافة تسمية"),
        ).let { strings ->
            ActionPanelAddLabelAccessibility(
                deleteButtonDescription = UiText.DynamicString("إزالة التسمية"),
            ).let { accessibility ->
                ActionPanelButtonsStrings(
                    shareButtonLabel = UiText.DynamicString("مشاركة"),
                    navigateButtonLabel = UiText.DynamicString("تنقل"),
                    saveButtonLabel = UiText.DynamicString("حفظ"),
                    savedButtonLabel = UiText.DynamicString("حفظة"),
                ).let { stringsB ->
                    ActionPanelButtonsAccessibility(
                        speakerButtonDescription = UiText.DynamicString("مكبر الصوت"),
                        shareButtonDescription = UiText.DynamicString("مشاركة"),
                        navigateButtonDescription = UiText.DynamicString("تنقل"),
                        saveButtonDescription = UiText.DynamicString("حفظ"),
                        savedButtonDescription = UiText.DynamicString("حفظة"),
                    ).let { accessibilityB ->
                        ActionPanelAddressAccessibility(
                            copyButtonDescription = UiText.DynamicString("انقر للنسخ"),
                        ).let { accessibilityC ->
                            ActionPanelBackToListStrings(
                                backToListLabel = UiText.DynamicString("العودة إلى القائمة"),
                            ).let { stringsD ->
                                ActionPanelBackToListAccessibility(
                                    backButtonDescription = UiText.DynamicString("العودة"),
                                    closeButtonDescription = UiText.DynamicString("أغلق"),
                                ).let { accessibilityD ->
                                    ActionPanelSaveToListStrings(
                                        multipleListString = UiText.DynamicString("%s قوائم"),
                                        favoritesString = UiText.DynamicString("المفضلة"),
                                        saveToListString = UiText.DynamicString("حفظ في "),
                                        changeTextButton = UiText.DynamicString("يتغير"),
                                        followTextButton = UiText.DynamicString("اتبع"),
                                    ).let { stringsE ->
                                        ActionPanelSaveToListAccessibility(
                                            changeListButtonDescription = UiText.DynamicString("يتغير"),
                                        ).let { accessibilityE ->
                                            ActionPanelDefaults.ResourceString(
                                                saveToListStrings = stringsE,
                                                saveToListAccessibility = accessibilityE,
                                                buttonsStrings = stringsB,
                                                buttonsAccessibility = accessibilityB,
                                                addLabelStrings = strings,
                                                addLabelAccessibility = accessibility,
                                                addressAccessibility = accessibilityC,
                                                backToListStrings = stringsD,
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
