package com.elnevia.map.components.compose;

@SuppressWarnings("unused")
public final class R {
    private R() {}

    @SuppressWarnings("ALL")
    public static final class drawable {

        public static final int ic_arrow_back = 2131231152;

        public static final int ic_map_normal = 2131231264;

        public static final int ic_map_satellite = 2131231265;

        public static final int ic_my_location_outlined = 2131231291;

        private drawable() {}
    }

    public static final class string {

        public static final int path_fill_grid_marker_background = 2131953198;

        public static final int path_fill_grid_marker_slashes = 2131953199;

        public static final int path_marker_background = 2131953200;

        public static final int path_marker_slashes = 2131953201;

        public static final int path_pin_circle = 2131953206;

        public static final int path_pin_slashes = 2131953207;

        private string() {}
    }
}
