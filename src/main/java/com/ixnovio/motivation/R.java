package com.ixnovio.motivation;

public final class R {

    private R() {
    }

    public static final class color {
        public static int colorAppTheme = 0x7f040031;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 0x7f05004b;
        public static int activity_vertical_margin = 0x7f05004c;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int arrow_left = 0x7f060058;
        public static int arrow_right = 0x7f060059;
        public static int btn_hdpi = 0x7f06005b;
        public static int btn_xhdpi = 0x7f06005c;
        public static int button__hdpi = 0x7f06005d;
        public static int button_normal_hdpi = 0x7f06005e;
        public static int button_normal_xhdpi = 0x7f06005f;
        public static int button_xhdpi = 0x7f060060;
        public static int daily = 0x7f06008f;
        public static int daily1 = 0x7f060090;
        public static int daily2 = 0x7f060091;
        public static int daily3 = 0x7f060092;
        public static int ic_splash_logo = 0x7f0600a4;
        public static int launch_icon = 0x7f0600a5;
        public static int notification_icon = 0x7f0600bf;
        public static int splash = 0x7f0600cc;
        public static int splash_first = 0x7f0600cd;
        public static int splash_logo = 0x7f0600ce;

        private drawable() {
        }
    }

    public static final class id {
        public static int progressBar = 0x7f0700c8;
        public static int splash_first = 0x7f0700eb;
        public static int splash_logo = 0x7f0700ec;
        public static int splashlogo = 0x7f0700ed;
        public static int viewQuoteBtn = 0x7f07011e;

        private id() {
        }
    }

    public static final class layout {
        public static int splash = 0x7f090044;

        private layout() {
        }
    }

    public static final class raw {
        public static int chinese_music = 0x7f0a0000;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f0b002e;
        public static int default_web_client_id = 0x7f0b005c;
        public static int firebase_database_url = 0x7f0b0060;
        public static int gcm_defaultSenderId = 0x7f0b0061;
        public static int google_api_key = 0x7f0b0062;
        public static int google_app_id = 0x7f0b0063;
        public static int google_crash_reporting_api_key = 0x7f0b0064;
        public static int google_storage_bucket = 0x7f0b0065;
        public static int menu_settings = 0x7f0b0068;
        public static int project_id = 0x7f0b0071;

        private string() {
        }
    }

    public static final class style {
        public static int AppBaseTheme = 0x7f0c0005;
        public static int AppTheme = 0x7f0c0006;
        public static int AppTheme_NoActionBar = 0x7f0c0008;
        public static int progressBarBlue = 0x7f0c017e;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 0x7f0e0001;

        private xml() {
        }
    }
}
