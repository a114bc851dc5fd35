package com.android.volley;

public final class R {

    public static final class color {
        public static final int photo_crop_dim_color = 2131099776;
        public static final int photo_crop_highlight_color = 2131099777;
        public static final int solid_black = 2131099792;

        private color() {
        }
    }

    public static final class dimen {
        public static final int photo_crop_stroke_width = 2131165400;
        public static final int photo_crop_width = 2131165401;
        public static final int photo_preview_size = 2131165402;

        private dimen() {
        }
    }

    public static final class string {
        public static final int auth_failed = 2131689514;
        public static final int generic_error = 2131689552;
        public static final int generic_server_down = 2131689553;
        public static final int generic_server_timeout = 2131689554;
        public static final int no_internet = 2131689567;
        public static final int no_network_connection = 2131689568;
        public static final int parsing_failed = 2131689570;

        private string() {
        }
    }

    private R() {
    }
}
