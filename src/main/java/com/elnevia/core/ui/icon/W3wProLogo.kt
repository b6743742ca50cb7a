/*
 * Builds a theme-coloured vector logo as a composable extension property on W3wIcons, plus an IDE
 * preview of it. The getter reads two colours from MaterialTheme, then feeds ImageVector.Builder
 * nineteen filled paths in a 241 by 34 viewport and returns the built vector. Paths are painted in
 * the order they are added, so each one covers any earlier path it overlaps. Two paths take the
 * brand colour, three are fixed white and the other fourteen take onSecondaryContainer, so only
 * sixteen of them follow the theme. Nothing is cached: every read of the property allocates and
 * builds a fresh ImageVector.
 */
package com.elnevia.core.ui.icon

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.w3wColorScheme

// Built on every call because the fills follow the current theme colours.
public val W3wIcons.W3wProLogo: ImageVector
    /**
     * The annotation makes the getter composable, so the property can only be read from composable
     * code. Because it reads MaterialTheme, the result depends on the theme in effect where it is
     * read, and a theme change that alters these colours makes the reading composable run it
     * again.
     */
    @Composable
    get() {
        // brand fills only the square behind the bars at the left and the four-pointed star at the
        // right end, so changing it recolours exactly those two paths.
        val brand = MaterialTheme.w3wColorScheme.brand
        // onSecondaryContainer fills the fourteen paths between x 34.37 and x 233.79: the outlined
        // shapes, the rounded frame and the three heavier shapes inside that frame.
        val onSecondaryContainer = MaterialTheme.colorScheme.onSecondaryContainer
        // Default size equals the viewport, 241.dp by 34.dp against 241f by 34f units, so one path
        // unit is one dp at default size; drawn 120.5.dp wide, each unit becomes 0.5.dp. The
        // viewport's right edge at 241 just clears the star tip at 240.14, and its bottom at 34
        // clears the square's bottom at 33.37, so a smaller viewport would clip them.
        return ImageVector.Builder(
            name = "W3wProLogo", defaultWidth = 241.0.dp, defaultHeight = 34.0.dp,
            viewportWidth = 241.0f, viewportHeight = 34.0f
        ).apply {
            // A plain square from (0, 3.74) to (29.63, 33.37), drawn first so the white bars added
            // next paint over it. No path in this builder has a stroke, so the cap, join and miter
            // values have nothing to act on; only the fill and NonZero matter.
            path(
                fill = SolidColor(brand),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                moveTo(29.63f, 3.74f)
                horizontalLineTo(0.0f)
                verticalLineTo(33.37f)
                horizontalLineTo(29.63f)
                verticalLineTo(3.74f)
                close()
            }
            // First of three white bars, a slanted stroke from about (12.96, 25.04) up to (16.96,
            // 12.12). Its colour is fixed, so it stays white on any theme; all three bars lie
            // within x 6.36 to 23.26 and y 11.96 to 25.04, inside the brand square.
            path(
                fill = SolidColor(Color(0xFFFFFFFF)),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                // Each end is rounded by two cubic curves: the lower one wraps from (12.96, 25.04)
                // round to (12.08, 23.82) before the straight edge climbs to (15.79, 12.71), and
                // the upper one turns through (16.96, 12.12) to come back down the other edge.
                moveTo(12.96f, 25.04f)
                curveTo(12.86f, 25.04f, 12.77f, 25.02f, 12.67f, 24.99f)
                curveTo(12.18f, 24.83f, 11.92f, 24.31f, 12.08f, 23.82f)
                lineTo(15.79f, 12.71f)
                curveTo(15.95f, 12.23f, 16.47f, 11.96f, 16.96f, 12.12f)
                curveTo(17.44f, 12.29f, 17.71f, 12.81f, 17.55f, 13.29f)
                lineTo(13.84f, 24.4f)
                curveTo(13.71f, 24.79f, 13.35f, 25.04f, 12.96f, 25.04f)
                close()
            }
            // Same bar outline as the one above, shifted left by 5.55 units, so 12.96 becomes
            // 7.41. Moving a bar means shifting every x in its block by the same amount, or its
            // rounded ends no longer meet its straight edges.
            path(
                fill = SolidColor(Color(0xFFFFFFFF)),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                moveTo(7.41f, 25.04f)
                curveTo(7.31f, 25.04f, 7.21f, 25.02f, 7.11f, 24.99f)
                curveTo(6.63f, 24.83f, 6.36f, 24.31f, 6.53f, 23.82f)
                lineTo(10.23f, 12.71f)
                curveTo(10.39f, 12.23f, 10.91f, 11.96f, 11.4f, 12.12f)
                curveTo(11.89f, 12.29f, 12.15f, 12.81f, 11.99f, 13.29f)
                lineTo(8.29f, 24.4f)
                curveTo(8.16f, 24.79f, 7.79f, 25.04f, 7.41f, 25.04f)
                close()
            }
            // Third copy, shifted right of the first bar by 5.56 units (12.96 to 18.52), which
            // gives three bars at nearly equal spacing.
            path(
                fill = SolidColor(Color(0xFFFFFFFF)),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                moveTo(18.52f, 25.04f)
                curveTo(18.42f, 25.04f, 18.32f, 25.02f, 18.22f, 24.99f)
                curveTo(17.74f, 24.83f, 17.47f, 24.31f, 17.64f, 23.82f)
                lineTo(21.34f, 12.71f)
                curveTo(21.5f, 12.23f, 22.02f, 11.96f, 22.51f, 12.12f)
                curveTo(23.0f, 12.29f, 23.26f, 12.81f, 23.1f, 13.29f)
                lineTo(19.4f, 24.4f)
                curveTo(19.27f, 24.79f, 18.9f, 25.04f, 18.52f, 25.04f)
                close()
            }
            // A vertical stem 1.86 units wide (x 143.55 to 145.41, y 12.07 to 25.04) with an arc
            // that leaves its top and ends in a rounded tip near (150, 13.01). It is a single
            // contour, so there is no hole whose winding would matter.
            path(
                fill = SolidColor(onSecondaryContainer),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                moveTo(149.09f, 12.07f)
                curveTo(147.58f, 12.07f, 146.26f, 12.44f, 145.41f, 13.25f)
                verticalLineTo(13.0f)
                curveTo(145.41f, 12.48f, 144.99f, 12.07f, 144.48f, 12.07f)
                curveTo(143.97f, 12.07f, 143.55f, 12.48f, 143.55f, 13.0f)
                verticalLineTo(24.11f)
                curveTo(143.55f, 24.62f, 143.97f, 25.04f, 144.48f, 25.04f)
                curveTo(144.99f, 25.04f, 145.41f, 24.62f, 145.41f, 24.11f)
                verticalLineTo(17.98f)
                curveTo(145.41f, 15.23f, 146.32f, 13.92f, 149.07f, 13.92f)
                curveTo(149.52f, 13.91f, 150.0f, 13.52f, 150.0f, 13.01f)
                curveTo(150.01f, 12.49f, 149.6f, 12.07f, 149.09f, 12.07f)
                close()
            }
            // A zigzag of four diagonal segments spanning x 34.37 to 52.48, traced as one contour.
            // Its turns at the top and bottom are short cubic curves, and the straight edges
            // between them are plain lines.
            path(
                fill = SolidColor(onSecondaryContainer),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                moveTo(47.47f, 25.03f)
                curveTo(47.09f, 25.03f, 46.74f, 24.79f, 46.6f, 24.42f)
                lineTo(43.43f, 15.73f)
                lineTo(40.34f, 24.42f)
                curveTo(40.21f, 24.78f, 39.88f, 25.11f, 39.47f, 25.03f)
                curveTo(39.08f, 25.03f, 38.73f, 24.79f, 38.6f, 24.42f)
                lineTo(34.54f, 13.31f)
                curveTo(34.37f, 12.83f, 34.61f, 12.3f, 35.09f, 12.12f)
                curveTo(35.58f, 11.95f, 36.1f, 12.2f, 36.28f, 12.68f)
                lineTo(39.46f, 21.38f)
                lineTo(42.52f, 12.79f)
                curveTo(42.56f, 12.58f, 42.69f, 12.38f, 42.87f, 12.25f)
                curveTo(43.2f, 12.01f, 43.66f, 12.01f, 43.99f, 12.26f)
                curveTo(44.14f, 12.38f, 44.26f, 12.55f, 44.31f, 12.74f)
                lineTo(47.46f, 21.38f)
                lineTo(50.56f, 12.69f)
                curveTo(50.73f, 12.21f, 51.26f, 11.96f, 51.74f, 12.13f)
                curveTo(52.23f, 12.3f, 52.48f, 12.83f, 52.3f, 13.31f)
                lineTo(48.34f, 24.42f)
                curveTo(48.21f, 24.78f, 47.84f, 25.11f, 47.47f, 25.03f)
                lineTo(47.47f, 25.03f)
                close()
            }
            // A tall stem from y 6.51 to 25.03 (x 55.52 to 57.37) joined by an arch at y 12.07 to
            // a shorter stem at x 64.13 to 65.99. The two stems are 1.85 and 1.86 units wide, the
            // stroke weight most shapes in this row share.
            path(
                fill = SolidColor(onSecondaryContainer),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                moveTo(60.95f, 12.07f)
                curveTo(59.49f, 12.07f, 58.3f, 12.48f, 57.37f, 13.24f)
                verticalLineTo(7.44f)
                // The stem's top is rounded by two curves through (56.45, 6.51) on its centre
                // line, so the cap reaches y 6.51, the same height as the top of the stem at x
                // 162.29 to 164.14 further right.
                curveTo(57.37f, 6.93f, 56.96f, 6.51f, 56.45f, 6.51f)
                curveTo(55.93f, 6.51f, 55.52f, 6.93f, 55.52f, 7.44f)
                verticalLineTo(24.11f)
                curveTo(55.52f, 24.62f, 55.93f, 25.03f, 56.45f, 25.03f)
                curveTo(56.96f, 25.03f, 57.37f, 24.62f, 57.37f, 24.11f)
                verticalLineTo(17.21f)
                curveTo(57.37f, 16.88f, 57.5f, 13.92f, 60.95f, 13.92f)
                curveTo(64.01f, 13.92f, 64.13f, 16.8f, 64.13f, 17.13f)
                verticalLineTo(24.11f)
                curveTo(64.13f, 24.62f, 64.55f, 25.03f, 65.06f, 25.03f)
                curveTo(65.57f, 25.03f, 65.99f, 24.62f, 65.99f, 24.11f)
                verticalLineTo(17.13f)
                curveTo(65.99f, 15.38f, 64.93f, 12.07f, 60.95f, 12.07f)
                horizontalLineTo(60.95f)
                close()
            }
            // A stem rising to y 9.12 (x 86.8 to 88.66), crossed by a bar from x 84.43 to 91.76
            // between y 12.07 and 13.92. Its foot curves right and ends at (90.83, 25.04).
            path(
                fill = SolidColor(onSecondaryContainer),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                moveTo(90.83f, 23.18f)
                curveTo(89.27f, 23.18f, 88.66f, 22.5f, 88.66f, 20.74f)
                verticalLineTo(13.92f)
                horizontalLineTo(90.83f)
                curveTo(91.35f, 13.92f, 91.76f, 13.51f, 91.76f, 12.99f)
                curveTo(91.76f, 12.48f, 91.35f, 12.07f, 90.83f, 12.07f)
                horizontalLineTo(88.66f)
                verticalLineTo(10.05f)
                curveTo(88.66f, 9.54f, 88.24f, 9.12f, 87.73f, 9.12f)
                curveTo(87.22f, 9.12f, 86.8f, 9.54f, 86.8f, 10.05f)
                verticalLineTo(12.07f)
                horizontalLineTo(85.36f)
                curveTo(84.84f, 12.07f, 84.43f, 12.48f, 84.43f, 12.99f)
                curveTo(84.43f, 13.51f, 84.84f, 13.92f, 85.36f, 13.92f)
                horizontalLineTo(86.8f)
                verticalLineTo(20.74f)
                curveTo(86.8f, 24.48f, 89.33f, 25.04f, 90.83f, 25.04f)
                curveTo(91.34f, 25.04f, 91.76f, 24.62f, 91.76f, 24.11f)
                curveTo(91.76f, 23.6f, 91.34f, 23.18f, 90.83f, 23.18f)
                horizontalLineTo(90.83f)
                close()
            }
            // Two stacked open arcs traced as one contour. The lower arc is centred near (99.76,
            // 20.6) with an outer radius of about 4.87, and the upper one near (99.76, 13.25) with
            // about 4.34. They meet at a short inward tab reaching left to (98.83, 16.66).
            path(
                fill = SolidColor(onSecondaryContainer),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                moveTo(99.76f, 25.47f)
                curveTo(97.22f, 25.47f, 95.09f, 23.49f, 94.9f, 20.96f)
                curveTo(94.87f, 20.45f, 95.25f, 20.0f, 95.76f, 19.97f)
                curveTo(96.26f, 19.92f, 96.71f, 20.32f, 96.75f, 20.82f)
                curveTo(96.87f, 22.39f, 98.19f, 23.62f, 99.76f, 23.62f)
                curveTo(101.43f, 23.62f, 102.78f, 22.26f, 102.78f, 20.6f)
                curveTo(102.78f, 18.94f, 101.42f, 17.58f, 99.76f, 17.58f)
                curveTo(99.25f, 17.58f, 98.83f, 17.17f, 98.83f, 16.66f)
                curveTo(98.83f, 16.15f, 99.25f, 15.73f, 99.76f, 15.73f)
                curveTo(101.13f, 15.73f, 102.25f, 14.62f, 102.25f, 13.25f)
                curveTo(102.25f, 11.88f, 101.13f, 10.76f, 99.76f, 10.76f)
                curveTo(98.47f, 10.76f, 97.38f, 11.77f, 97.28f, 13.06f)
                curveTo(97.25f, 13.57f, 96.8f, 13.96f, 96.29f, 13.92f)
                curveTo(95.78f, 13.88f, 95.4f, 13.44f, 95.44f, 12.93f)
                curveTo(95.6f, 10.67f, 97.5f, 8.91f, 99.76f, 8.91f)
                curveTo(102.15f, 8.91f, 104.1f, 10.86f, 104.1f, 13.25f)
                // At (102.52, 16.59) the outer edge passes from the upper arc to the lower one;
                // moving this point changes where the two arcs join.
                curveTo(104.1f, 14.59f, 103.49f, 15.79f, 102.52f, 16.59f)
                curveTo(103.8f, 17.47f, 104.63f, 18.94f, 104.63f, 20.6f)
                curveTo(104.63f, 23.29f, 102.45f, 25.47f, 99.76f, 25.47f)
                close()
            }
            // Largely the same zigzag outline as the path at 105, with x values shifted right by
            // 72.93 units: 34.54 becomes 107.47 and 43.43 becomes 116.36. The two blocks are
            // independent, so editing one leaves the other unchanged.
            path(
                fill = SolidColor(onSecondaryContainer),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                moveTo(120.4f, 25.03f)
                curveTo(120.01f, 25.03f, 119.67f, 24.79f, 119.53f, 24.42f)
                lineTo(116.36f, 15.73f)
                lineTo(113.26f, 24.42f)
                curveTo(113.13f, 24.78f, 112.79f, 25.03f, 112.39f, 25.03f)
                horizontalLineTo(112.39f)
                curveTo(112.0f, 25.03f, 111.66f, 24.79f, 111.52f, 24.42f)
                lineTo(107.47f, 13.31f)
                curveTo(107.29f, 12.83f, 107.54f, 12.3f, 108.02f, 12.12f)
                curveTo(108.5f, 11.95f, 109.03f, 12.19f, 109.21f, 12.68f)
                lineTo(112.38f, 21.38f)
                lineTo(115.44f, 12.79f)
                curveTo(115.49f, 12.58f, 115.61f, 12.38f, 115.8f, 12.25f)
                curveTo(116.13f, 12.01f, 116.58f, 12.01f, 116.91f, 12.26f)
                curveTo(117.07f, 12.38f, 117.18f, 12.55f, 117.24f, 12.74f)
                lineTo(120.39f, 21.38f)
                lineTo(123.49f, 12.69f)
                curveTo(123.66f, 12.21f, 124.19f, 11.96f, 124.67f, 12.13f)
                curveTo(125.15f, 12.3f, 125.4f, 12.83f, 125.23f, 13.31f)
                lineTo(121.27f, 24.42f)
                curveTo(121.14f, 24.78f, 120.79f, 25.03f, 120.4f, 25.03f)
                horizontalLineTo(120.4f)
                lineTo(120.4f, 25.03f)
                close()
            }
            // A ring: the outer circle has a radius of about 6.48 around (133.86, 18.55) and the
            // inner one about 4.62, which leaves a band of about 1.86 units. The outer subpath
            // runs bottom, left, top, right and the inner one top, left, bottom, right. Under
            // NonZero the centre stays empty only because the two run in opposite directions;
            // giving both the same direction would fill it.
            path(
                fill = SolidColor(onSecondaryContainer),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                moveTo(133.86f, 25.03f)
                curveTo(130.29f, 25.03f, 127.38f, 22.13f, 127.38f, 18.55f)
                curveTo(127.38f, 14.98f, 130.29f, 12.07f, 133.86f, 12.07f)
                curveTo(137.44f, 12.07f, 140.35f, 14.98f, 140.35f, 18.55f)
                curveTo(140.35f, 22.13f, 137.44f, 25.03f, 133.86f, 25.03f)
                close()
                // Second subpath of the ring; its direction has to stay opposite to the first
                // one's so that it cuts the hole.
                moveTo(133.86f, 13.92f)
                curveTo(131.31f, 13.92f, 129.24f, 16.0f, 129.24f, 18.55f)
                curveTo(129.24f, 21.1f, 131.31f, 23.18f, 133.86f, 23.18f)
                curveTo(136.42f, 23.18f, 138.49f, 21.1f, 138.49f, 18.55f)
                curveTo(138.49f, 16.0f, 136.42f, 13.92f, 133.86f, 13.92f)
                close()
            }
            // A round bowl around (157.96, 18.56) joined to a tall stem at x 162.29 to 164.14 that
            // rises to y 6.51. The outer contour passes over the bowl top, left, bottom, and the
            // inner subpath at 277 runs bottom, left, top, right. That opposite sense is what
            // keeps the bowl's centre empty under NonZero.
            path(
                fill = SolidColor(onSecondaryContainer),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                moveTo(163.21f, 6.51f)
                curveTo(162.7f, 6.51f, 162.29f, 6.93f, 162.29f, 7.44f)
                verticalLineTo(13.94f)
                curveTo(161.17f, 12.79f, 159.64f, 12.07f, 157.96f, 12.07f)
                curveTo(154.56f, 12.07f, 151.78f, 14.98f, 151.78f, 18.56f)
                curveTo(151.78f, 22.13f, 154.55f, 25.04f, 157.96f, 25.04f)
                curveTo(159.65f, 25.04f, 161.17f, 24.32f, 162.29f, 23.17f)
                verticalLineTo(24.11f)
                curveTo(162.29f, 24.63f, 162.7f, 25.04f, 163.21f, 25.04f)
                curveTo(163.73f, 25.04f, 164.14f, 24.63f, 164.14f, 24.11f)
                verticalLineTo(7.45f)
                curveTo(164.14f, 6.93f, 163.73f, 6.52f, 163.21f, 6.52f)
                verticalLineTo(6.51f)
                close()
                moveTo(157.96f, 23.18f)
                curveTo(155.57f, 23.18f, 153.64f, 21.11f, 153.64f, 18.56f)
                curveTo(153.64f, 16.0f, 155.58f, 13.93f, 157.96f, 13.93f)
                curveTo(160.35f, 13.93f, 162.29f, 16.0f, 162.29f, 18.56f)
                curveTo(162.29f, 21.11f, 160.35f, 23.18f, 157.96f, 23.18f)
                close()
            }
            // Built the same way as the path at 258, but with a stem that stops at y 12.07 instead
            // of rising to 6.51. The bowl sits around (75.05, 18.56), the stem at x 79.39 to
            // 81.24, and the inner subpath at 302 is wound opposite to the outer one so the bowl
            // stays open.
            path(
                fill = SolidColor(onSecondaryContainer),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                moveTo(80.31f, 12.07f)
                curveTo(79.8f, 12.07f, 79.39f, 12.49f, 79.39f, 13.0f)
                verticalLineTo(13.95f)
                curveTo(78.27f, 12.79f, 76.74f, 12.07f, 75.05f, 12.07f)
                curveTo(71.64f, 12.07f, 68.87f, 14.98f, 68.87f, 18.56f)
                curveTo(68.87f, 22.13f, 71.64f, 25.04f, 75.05f, 25.04f)
                curveTo(76.74f, 25.04f, 78.27f, 24.32f, 79.39f, 23.16f)
                curveTo(79.39f, 23.16f, 79.45f, 22.99f, 79.39f, 24.11f)
                curveTo(79.39f, 24.62f, 79.8f, 25.04f, 80.31f, 25.04f)
                curveTo(80.82f, 25.04f, 81.24f, 24.62f, 81.24f, 24.11f)
                verticalLineTo(13.0f)
                curveTo(81.24f, 12.49f, 80.82f, 12.07f, 80.31f, 12.07f)
                close()
                moveTo(75.05f, 23.18f)
                curveTo(72.66f, 23.18f, 70.72f, 21.11f, 70.72f, 18.56f)
                curveTo(70.72f, 16.0f, 72.66f, 13.93f, 75.05f, 13.93f)
                curveTo(77.43f, 13.93f, 79.37f, 16.0f, 79.37f, 18.56f)
                curveTo(79.37f, 21.11f, 77.43f, 23.18f, 75.05f, 23.18f)
                close()
            }
            // A single closed contour with no hole, spanning about x 167.22 to 176.09 and y 11.98
            // to 25.03. It ends with a line back to its start point, (171.84, 25.03), before
            // closing.
            path(
                fill = SolidColor(onSecondaryContainer),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                moveTo(171.84f, 25.03f)
                curveTo(169.91f, 25.03f, 168.32f, 24.2f, 167.47f, 22.75f)
                curveTo(167.22f, 22.32f, 167.33f, 21.75f, 167.72f, 21.47f)
                curveTo(168.1f, 21.19f, 168.62f, 21.31f, 168.87f, 21.74f)
                curveTo(169.41f, 22.65f, 170.64f, 23.33f, 171.85f, 23.33f)
                curveTo(173.39f, 23.33f, 174.38f, 22.68f, 174.38f, 21.64f)
                curveTo(174.38f, 20.59f, 173.24f, 20.15f, 171.52f, 19.36f)
                curveTo(169.57f, 18.47f, 167.69f, 17.84f, 167.65f, 15.49f)
                curveTo(167.63f, 13.92f, 169.24f, 12.22f, 171.69f, 12.07f)
                curveTo(173.2f, 11.98f, 174.68f, 12.57f, 175.47f, 13.42f)
                curveTo(175.8f, 13.77f, 175.83f, 14.35f, 175.52f, 14.72f)
                curveTo(175.21f, 15.1f, 174.71f, 15.12f, 174.34f, 14.78f)
                curveTo(172.43f, 12.99f, 169.34f, 13.84f, 169.34f, 15.49f)
                curveTo(169.34f, 16.49f, 170.75f, 17.05f, 172.15f, 17.67f)
                curveTo(173.52f, 18.29f, 176.09f, 19.25f, 176.09f, 21.64f)
                curveTo(176.09f, 23.18f, 174.75f, 25.02f, 171.83f, 25.02f)
                lineTo(171.84f, 25.03f)
                close()
            }
            // One contour draws a rounded frame 0.96 to 0.97 units thick. It runs along the outer
            // edge from (224.44, 30.23) round the left side to the top, crosses to the inside at x
            // 224.82, comes back along the inner edge and crosses out again at y 15.77. Because
            // both edges belong to one contour, the band fills whatever the winding, and the frame
            // stays open at its top-right corner.
            path(
                fill = SolidColor(onSecondaryContainer),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                moveTo(224.44f, 30.23f)
                horizontalLineTo(193.21f)
                curveTo(191.95f, 30.23f, 190.72f, 29.98f, 189.57f, 29.49f)
                curveTo(188.45f, 29.02f, 187.45f, 28.34f, 186.59f, 27.49f)
                curveTo(185.73f, 26.63f, 185.06f, 25.63f, 184.59f, 24.52f)
                curveTo(184.1f, 23.36f, 183.86f, 22.14f, 183.86f, 20.87f)
                verticalLineTo(16.24f)
                curveTo(183.86f, 14.98f, 184.1f, 13.75f, 184.59f, 12.6f)
                curveTo(185.06f, 11.48f, 185.74f, 10.48f, 186.59f, 9.62f)
                curveTo(187.45f, 8.76f, 188.45f, 8.09f, 189.57f, 7.62f)
                curveTo(190.72f, 7.13f, 191.94f, 6.89f, 193.21f, 6.89f)
                // The top edge stops at x 224.82, and the right side stops at y 15.77 at 357. The
                // star from the last path spans x 226.47 to 240.14 and y 0.61 to 14.12, so it sits
                // in that gap without touching the frame. Lengthening either edge would run into
                // the star.
                horizontalLineTo(224.82f)
                verticalLineTo(7.85f)
                horizontalLineTo(193.21f)
                // The inner corner curves from (184.82, 16.24) to (193.21, 7.85), a radius of
                // about 8.39 against 9.35 for the outer corner. That keeps the band 0.96 units
                // wide round the bend.
                curveTo(188.59f, 7.85f, 184.82f, 11.62f, 184.82f, 16.24f)
                verticalLineTo(20.87f)
                curveTo(184.82f, 25.5f, 188.59f, 29.26f, 193.21f, 29.26f)
                horizontalLineTo(224.44f)
                curveTo(229.06f, 29.26f, 232.82f, 25.5f, 232.82f, 20.87f)
                verticalLineTo(15.77f)
                horizontalLineTo(233.79f)
                verticalLineTo(20.87f)
                curveTo(233.79f, 22.14f, 233.54f, 23.36f, 233.05f, 24.52f)
                curveTo(232.58f, 25.63f, 231.91f, 26.63f, 231.05f, 27.49f)
                curveTo(230.19f, 28.35f, 229.19f, 29.02f, 228.08f, 29.49f)
                curveTo(226.93f, 29.98f, 225.7f, 30.23f, 224.44f, 30.23f)
                close()
            }
            // A heavier shape inside the frame: a stem 2.48 units wide (x 191.53 to 194.01) from y
            // 12.08 to 25.01, with a rounded bowl at its top. The bowl's hole is the inner subpath
            // at 381; the outer contour runs clockwise and the inner one counter-clockwise, so
            // NonZero leaves the hole open.
            path(
                fill = SolidColor(onSecondaryContainer),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                moveTo(191.53f, 12.08f)
                horizontalLineTo(195.84f)
                curveTo(198.85f, 12.08f, 201.12f, 13.09f, 201.12f, 16.09f)
                curveTo(201.12f, 19.1f, 198.85f, 20.29f, 195.92f, 20.29f)
                horizontalLineTo(194.01f)
                verticalLineTo(25.01f)
                horizontalLineTo(191.53f)
                verticalLineTo(12.08f)
                verticalLineTo(12.08f)
                close()
                moveTo(195.73f, 18.41f)
                curveTo(197.73f, 18.41f, 198.66f, 17.66f, 198.66f, 16.09f)
                curveTo(198.66f, 14.53f, 197.63f, 13.96f, 195.65f, 13.96f)
                horizontalLineTo(194.01f)
                verticalLineTo(18.41f)
                horizontalLineTo(195.74f)
                lineTo(195.73f, 18.41f)
                close()
            }
            // Same weight, 2.47 units (x 203.07 to 205.54). The outer contour adds a diagonal leg
            // from (210.01, 19.63) down to the baseline at y 25.01, and the inner subpath at 408
            // is wound opposite to cut the upper hole.
            path(
                fill = SolidColor(onSecondaryContainer),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                moveTo(203.07f, 12.08f)
                horizontalLineTo(207.66f)
                curveTo(210.51f, 12.08f, 212.7f, 13.03f, 212.7f, 15.94f)
                curveTo(212.7f, 17.89f, 211.63f, 19.1f, 210.01f, 19.63f)
                lineTo(213.24f, 25.01f)
                horizontalLineTo(210.47f)
                lineTo(207.56f, 19.99f)
                horizontalLineTo(205.54f)
                verticalLineTo(25.01f)
                horizontalLineTo(203.07f)
                verticalLineTo(12.08f)
                verticalLineTo(12.08f)
                close()
                moveTo(207.41f, 18.11f)
                curveTo(209.26f, 18.11f, 210.26f, 17.38f, 210.26f, 15.94f)
                curveTo(210.26f, 14.5f, 209.26f, 13.96f, 207.41f, 13.96f)
                horizontalLineTo(205.54f)
                verticalLineTo(18.11f)
                horizontalLineTo(207.41f)
                close()
            }
            // A ring with its outer contour across x 214.32 to 227.32 and its inner one across x
            // 216.81 to 224.83, a band of about 2.49 units, close to the stems of the two shapes
            // before it. The outer runs left, top, right, bottom and the inner at 427 runs right,
            // top, left, bottom, so the centre stays empty. All three heavy shapes lie inside the
            // frame's inner edge, x 184.82 to 232.82 and y 7.85 to 29.26.
            path(
                fill = SolidColor(onSecondaryContainer),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                moveTo(214.32f, 18.49f)
                curveTo(214.32f, 14.32f, 216.97f, 11.84f, 220.82f, 11.84f)
                curveTo(224.67f, 11.84f, 227.32f, 14.32f, 227.32f, 18.49f)
                curveTo(227.32f, 22.66f, 224.67f, 25.25f, 220.82f, 25.25f)
                curveTo(216.97f, 25.25f, 214.32f, 22.68f, 214.32f, 18.49f)
                close()
                moveTo(224.83f, 18.49f)
                curveTo(224.83f, 15.62f, 223.25f, 13.9f, 220.82f, 13.9f)
                curveTo(218.39f, 13.9f, 216.81f, 15.62f, 216.81f, 18.49f)
                curveTo(216.81f, 21.35f, 218.37f, 23.21f, 220.82f, 23.21f)
                curveTo(223.27f, 23.21f, 224.83f, 21.37f, 224.83f, 18.49f)
                close()
            }
            // A four-pointed star centred on about (233.3, 7.37), with tips near y 0.7 and 14.04
            // and near x 226.5 and 240.1. It reuses the brand colour of the square at the far left
            // and is drawn last, so it would paint over any path moved into its area.
            path(
                fill = SolidColor(brand),
                stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                // Each side bows inward through a cubic curve, such as the one ending at (228.18,
                // 6.62). Each tip is a tiny curve between points 0.37 units apart; the left tip,
                // for example, runs from (226.64, 7.18) round x 226.47 to (226.64, 7.55).
                moveTo(233.12f, 0.78f)
                lineTo(232.56f, 2.28f)
                curveTo(231.8f, 4.29f, 230.21f, 5.88f, 228.18f, 6.62f)
                lineTo(226.64f, 7.18f)
                curveTo(226.47f, 7.25f, 226.47f, 7.49f, 226.64f, 7.55f)
                lineTo(228.18f, 8.11f)
                curveTo(230.21f, 8.85f, 231.8f, 10.44f, 232.56f, 12.45f)
                lineTo(233.12f, 13.95f)
                curveTo(233.18f, 14.12f, 233.42f, 14.12f, 233.49f, 13.95f)
                lineTo(234.05f, 12.45f)
                curveTo(234.81f, 10.44f, 236.4f, 8.85f, 238.43f, 8.11f)
                lineTo(239.97f, 7.55f)
                curveTo(240.14f, 7.49f, 240.14f, 7.24f, 239.97f, 7.18f)
                lineTo(238.43f, 6.62f)
                curveTo(236.4f, 5.88f, 234.81f, 4.29f, 234.05f, 2.28f)
                lineTo(233.49f, 0.78f)
                curveTo(233.42f, 0.61f, 233.18f, 0.61f, 233.12f, 0.78f)
                close()
            }
        }
        .build()
    }

/**
 * Renders the logo in the IDE preview. It is private, so nothing outside this file can call it.
 */
@Preview
@Composable
private fun Preview() {
    // The getter reads colours from MaterialTheme and MaterialTheme.w3wColorScheme, so the preview
    // wraps it in W3WTheme to supply those colours where it is read.
    W3WTheme {
        // Reading W3wIcons.W3wProLogo here runs the getter inside composition, which its
        // @Composable annotation requires.
        Icon(imageVector = W3wIcons.W3wProLogo, contentDescription = "W3wProLogo")
    }
}
