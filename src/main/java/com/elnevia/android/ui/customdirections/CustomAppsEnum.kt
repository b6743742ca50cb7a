/*
 * Maps each supported custom directions app to its package, its handling activity and its URI
 * prefix. Lookups by package name or by activity class name fall back to NONE, whose fields are
 * all empty, when nothing matches.
 */
package com.elnevia.android.ui.customdirections

enum class CustomAppsEnum(
    val packageName: String,
    val activityName: String,
    val baseUri: String
) {

    CABIFY(CustomAppsConstant.CONST_CABIFY_PACKAGE_NAME, CabifyActivity::class.java.name, CustomAppsConstant.CONST_CABIFY_BASE_URI),
    NONE("","","");

    companion object {

        val packageNamesList: List<String>
            get() {
                // Builds a new list on each access; it holds only CABIFY's package and never
                // NONE's empty one.
                val items: MutableList<String> = ArrayList()
                items.add(CABIFY.packageName)
                return items
            }
        fun getAppByPackageName(packageName: String): CustomAppsEnum {
            return when (packageName) {
                CABIFY.packageName -> CABIFY
                else -> {
                    NONE
                }
            }
        }

        fun getEnumByFullClassName(className: String): CustomAppsEnum {
            return when (className) {
                CABIFY.activityName -> CABIFY
                else -> {
                    NONE
                }
            }
        }
    }
}
