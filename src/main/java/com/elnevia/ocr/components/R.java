package com.elnevia.ocr.components;

public final class R {

    private R() {}

    public static final class drawable {
        public static final int bottom_left_corner = 2131230947;
        public static final int bottom_right_corner = 2131230948;
        public static final int camera_shutter_found = 2131230975;
        public static final int grip = 2131231134;
        public static final int ic_import = 2131231243;
        public static final int ic_logo_with_letters = 2131231260;
        public static final int top_left_corner = 2131231642;
        public static final int top_right_corner = 2131231643;

        private drawable() {}
    }

    public static final class string {
        public static final int cd_close_button = 2131952011;
        public static final int cd_shutter_button = 2131952016;
        public static final int grip_content_description = 2131952552;
        public static final int import_button_label = 2131952566;
        public static final int live_scan_label = 2131952690;
        public static final int near = 2131953109;
        public static final int results_title = 2131953301;
        public static final int retry_button_label = 2131953303;
        public static final int scan_state_detecting = 2131953322;
        public static final int scan_state_found = 2131953323;
        public static final int scan_state_loading = 2131953324;
        public static final int scan_state_not_found = 2131953325;
        public static final int scan_state_scanning = 2131953326;
        public static final int scan_state_validating = 2131953327;
        public static final int title_activity_ocr_scan = 2131953545;

        private string() {}
    }
}
