package com.elnevia.googlemapscomponent

/**
 * The Google map style that GoogleMapWrapper.setDarkMode applies: dark land and water, light labels.
 */
object DarkModeStyle {
    const val darkMode = """[
  {"elementType": "geometry", "stylers": [{"color": "#212121"}]},
  {"elementType": "labels.text.fill", "stylers": [{"color": "#9e9e9e"}]},
  {"elementType": "labels.text.stroke", "stylers": [{"color": "#212121"}]},
  {"featureType": "road", "elementType": "geometry", "stylers": [{"color": "#383838"}]},
  {"featureType": "water", "elementType": "geometry", "stylers": [{"color": "#0e1626"}]}
]"""
}
