/*
 * Holds the same class-name key string as the binds entry, here for the key-set entry, beside a
 * static field of the view model's type.
 */
package com.elnevia.editaccount;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EditAccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EditAccountViewModel keepFieldType;

  public static String lazyClassKeyName =  "com.elnevia.editaccount.EditAccountViewModel";
}
