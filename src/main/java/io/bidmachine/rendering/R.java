package io.bidmachine.rendering;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int bm_bottom_sheet_slide_in = 2130771982;
        public static final int bm_bottom_sheet_slide_out = 2130771983;

        private anim() {
        }
    }

    public static final class color {
        public static final int bm_privacy_button_bg_color = 2131099727;
        public static final int bm_privacy_button_icon_color;
        public static final int bm_privacy_button_ripple_color = 2131099729;
        public static final int bm_privacy_button_text_color;
        public static final int bm_privacy_footer_text_color = 2131099731;
        public static final int bm_privacy_footer_title_color = 2131099732;
        public static final int bm_privacy_icon_ripple_color = 2131099733;
        public static final int bm_privacy_sheet_bg_color = 2131099734;
        public static final int bm_privacy_subtitle_color = 2131099735;
        public static final int bm_privacy_title_color = 2131099736;

        private color() {
        }

        static {
            bm_privacy_button_icon_color = 2131099728;
            bm_privacy_button_text_color = 2131099730;
        }
    }

    public static final class dimen {
        public static final int bm_bottom_sheet_round_radius = 2131165279;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bm_bg_privacy_button;
        public static final int bm_bg_privacy_divider = 2131230940;
        public static final int bm_bg_privacy_divider_small = 2131230941;
        public static final int bm_bg_privacy_sheet;
        public static final int bm_bg_ripple_circle = 2131230943;
        public static final int bm_ic_close = 2131230944;

        private drawable() {
        }

        static {
            bm_bg_privacy_button = 2131230939;
            bm_bg_privacy_sheet = 2131230942;
        }
    }

    public static final class id {
        public static final int bmPrivacySheetActionButtonsContainer;
        public static final int bmPrivacySheetClose;
        public static final int bmPrivacySheetFooterContainer;
        public static final int bmPrivacySheetFooterText;
        public static final int bmPrivacySheetFooterTitle;
        public static final int bmPrivacySheetSubtitle;
        public static final int bmPrivacySheetTitle;

        private id() {
        }

        static {
            bmPrivacySheetActionButtonsContainer = 2131361960;
            bmPrivacySheetClose = 2131361961;
            bmPrivacySheetFooterContainer = 2131361962;
            bmPrivacySheetFooterText = 2131361963;
            bmPrivacySheetFooterTitle = 2131361964;
            bmPrivacySheetSubtitle = 2131361965;
            bmPrivacySheetTitle = 2131361966;
        }
    }

    public static final class integer {
        public static final int bm_bottom_sheet_slide_duration = 2131427332;

        private integer() {
        }
    }

    public static final class layout {
        public static final int bm_privacy_sheet;

        private layout() {
        }

        static {
            bm_privacy_sheet = 2131558480;
        }
    }

    public static final class style {
        public static final int Bm_Animation_BottomSheetDialog = 2132017463;
        public static final int Bm_BottomSheetDialog;

        private style() {
        }

        static {
            Bm_BottomSheetDialog = 2132017464;
        }
    }
}
