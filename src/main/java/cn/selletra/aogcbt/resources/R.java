package cn.selletra.aogcbt.resources;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int network_security_config = 0x7f0d0000;

        private xml() {
        }
    }

    public static final class string {

        public static final int app_name = 0x7f0a001d;
        public static final int facebook_app_id = 0x7f0a00c7;
        public static final int google_app_id = 0x7f0a00c9;
        public static final int need_save_perm = 0x7f0a00ca;
        public static final int no_perm = 0x7f0a00cb;
        public static final int no_perm_img = 0x7f0a00cc;
        public static final int perm_tip = 0x7f0a00cd;

        private string() {
        }
    }

    public static final class layout {
        public static final int image_chooser = 0x7f090044;

        private layout() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f080005;

        private integer() {
        }
    }

    public static final class id {

        public static final int count = 0x7f07011b;

        public static final int grid_view = 0x7f07012a;

        public static final int leftBtn = 0x7f070138;

        public static final int rightBtn = 0x7f07015a;

        public static final int title = 0x7f070194;

        private id() {
        }
    }

    public static final class drawable {

        public static final int wao_notify_s = 0x7f060111;

        private drawable() {
        }
    }
}
