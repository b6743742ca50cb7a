/*
 * Defines seven preview composables for a marker popup, each stored once as a lambda field on a
 * single object so the same instance is reused whenever it is read. Each lambda wraps its content
 * in a Material 3 Surface. It then either builds a W3WMarker and hands it to
 * MarkerPopupAnnotation, or skips the marker and calls MarkerPopupAnnotationContent with words,
 * label, layout config, content description and colours passed separately. The variants change a
 * few inputs at a time, such as colours, label or category presence, label length, layout config
 * and layout direction, while the rectangle and coordinates stay the same.
 */
package com.elnevia.feature.mapview.ui.popup

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.elnevia.components.compose.maps.models.W3WMarker
import com.elnevia.components.compose.maps.models.W3WMarkerColor
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WRectangle

/**
 * Holds no state beyond its lambda fields, and no field reads another, so the previews can be used
 * in any order.
 */
object ComposableSingletonsMarkerPopupAnnotation {
    /**
     * JvmField exposes the lambda as a plain static field with no getter, so Java callers read it
     * directly.
     */
    @JvmField
    val defaultPreview: @Composable () -> Unit =
        @Composable {
            // Surface gives the popup a themed background and content colour to sit on.
            Surface {
                // The marker's point sits at the centre of its rectangle: latitude (51.520833 +
                // 51.520869) / 2 = 51.520851 and longitude (-0.195549 + -0.195494) / 2 ≈
                // -0.195522, matching coordinates, for a box about 0.000036 degrees tall and
                // 0.000055 wide.
                val marker =
                    W3WMarker(
                        words = "filled.count.soap",
                        rectangle = W3WRectangle(
                            southwest = W3WCoordinates(51.520833, -0.195549),
                            northeast = W3WCoordinates(51.520869, -0.195494),
                        ),
                        markerColor = W3WMarkerColor(
                            primaryColor = Color.Cyan,
                            pinColor = Color.Black
                        ),
                        coordinates = W3WCoordinates(51.520851, -0.195522),
                        customLabel = "Test Location",
                        category = "Landmark"
                    )

                // Only modifier, marker and onClick are passed, so layout config and content
                // description come from MarkerPopupAnnotation's own defaults; the empty onClick
                // means taps do nothing here.
                MarkerPopupAnnotation(
                    modifier = Modifier.padding(16.dp),
                    marker = marker,
                    onClick = { },
                )
            }

        }

    /**
     * Uses the same marker data as defaultPreview apart from a blue and white colour pair.
     */
    @JvmField
    val customLayoutConfigPreview: @Composable () -> Unit =
        @Composable {
            Surface {
                val marker =
                    W3WMarker(
                        words = "filled.count.soap",
                        rectangle = W3WRectangle(
                            southwest = W3WCoordinates(51.520833, -0.195549),
                            northeast = W3WCoordinates(51.520869, -0.195494),
                        ),
                        markerColor = W3WMarkerColor(
                            primaryColor = Color.Blue,
                            pinColor = Color.White
                        ),
                        coordinates = W3WCoordinates(51.520851, -0.195522),
                        customLabel = "Test Location",
                        category = "Landmark"
                    )

                // showCategory = false is given while the marker still carries the category
                // "Landmark", so the category is hidden by config rather than by missing data.
                MarkerPopupAnnotation(
                    modifier = Modifier.padding(16.dp),
                    layoutConfig = MarkerPopupAnnotationDefaults.defaultLayoutConfig(
                        showCategory = false
                    ),
                    marker = marker,
                    onClick = { },
                )
            }

        }

    @JvmField
    val noLabelPreview: @Composable () -> Unit =
        @Composable {
            Surface {
                // Built without customLabel, so that parameter takes whatever default W3WMarker
                // gives it, while category is still set.
                val marker =
                    W3WMarker(
                        words = "filled.count.soap",
                        rectangle = W3WRectangle(
                            southwest = W3WCoordinates(51.520833, -0.195549),
                            northeast = W3WCoordinates(51.520869, -0.195494),
                        ),
                        markerColor = W3WMarkerColor(
                            primaryColor = Color.Blue,
                            pinColor = Color.White
                        ),
                        coordinates = W3WCoordinates(51.520851, -0.195522),
                        category = "Landmark"
                    )

                MarkerPopupAnnotation(
                    modifier = Modifier.padding(16.dp),
                    marker = marker,
                    onClick = { },
                )
            }

        }

    @JvmField
    val customLabelPreview: @Composable () -> Unit =
        @Composable {
            Surface {
                // Pairs a long three-word string with a custom label and no category, to show how
                // longer words fit beside a label.
                val marker =
                    W3WMarker(
                        words = "congratulations.congratulations.congratulations",
                        rectangle = W3WRectangle(
                            southwest = W3WCoordinates(51.520833, -0.195549),
                            northeast = W3WCoordinates(51.520869, -0.195494),
                        ),
                        markerColor = W3WMarkerColor(
                            primaryColor = Color.Black,
                            pinColor = Color.White
                        ),
                        coordinates = W3WCoordinates(51.520851, -0.195522),
                        customLabel = "Custom label"
                    )

                MarkerPopupAnnotation(
                    modifier = Modifier.padding(16.dp),
                    marker = marker,
                    onClick = { },
                )
            }

        }

    @JvmField
    val longLabelPreview: @Composable () -> Unit =
        @Composable {
            Surface {
                // The label is far longer than in the other previews and there is no category, so
                // this shows how the popup handles text that may not fit its width.
                val marker =
                    W3WMarker(
                        words = "filled.count.soap",
                        rectangle = W3WRectangle(
                            southwest = W3WCoordinates(51.520833, -0.195549),
                            northeast = W3WCoordinates(51.520869, -0.195494),
                        ),
                        markerColor = W3WMarkerColor(
                            primaryColor = Color.Red,
                            pinColor = Color.White
                        ),
                        coordinates = W3WCoordinates(51.520851, -0.195522),
                        customLabel = "Too long long long long long long long long long long long long end"
                    )

                MarkerPopupAnnotation(
                    modifier = Modifier.padding(16.dp),
                    marker = marker,
                    onClick = { },
                )
            }

        }

    @JvmField
    val darkModePreview: @Composable () -> Unit =
        @Composable {
            Surface {
                // Calls the content composable directly instead of going through a marker, so
                // words, label, layout config and content description must all be given
                // explicitly; both config values come from MarkerPopupAnnotationDefaults.
                MarkerPopupAnnotationContent(
                    modifier = Modifier.padding(16.dp),
                    words = "filled.count.soap",
                    customLabel = "Dark Mode Example",
                    layoutConfig = MarkerPopupAnnotationDefaults.defaultLayoutConfig(),
                    contentDescription = MarkerPopupAnnotationDefaults.defaultContentDescription(),
                    markerColor = W3WMarkerColor(
                        primaryColor = Color.Red,
                        pinColor = Color.White
                    ),
                    onClick = { },
                )
            }

        }

    @JvmField
    val rtlPreview: @Composable () -> Unit =
        @Composable {
            // Test with RTL layout
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // Everything inside the provider, including this Surface and the popup content,
                // lays out right to left, so start and end edges swap compared with the other
                // previews.
                Surface {
                    // The custom label is in right-to-left script, checking that it and the dotted
                    // words render together in a mirrored layout.
                    MarkerPopupAnnotationContent(
                        modifier = Modifier.padding(16.dp),
                        words = "filled.count.soap",
                        customLabel = "مثال دعم RTL",
                        layoutConfig = MarkerPopupAnnotationDefaults.defaultLayoutConfig(),
                        contentDescription = MarkerPopupAnnotationDefaults.defaultContentDescription(),
                        markerColor = W3WMarkerColor(
                            primaryColor = Color.Green,
                            pinColor = Color.Black
                        ),
                        onClick = { },
                    )
                }
            }
        }
}
