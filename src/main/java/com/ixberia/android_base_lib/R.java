package com.ixberia.android_base_lib;

public final class R {

    private R() {}

    public static final class dimen {

        public static final int activity_horizontal_margin = 2131165266;

        public static final int activity_vertical_margin = 2131165267;

        public static final int big_gap = 2131165271;

        public static final int bigger_gap = 2131165272;

        public static final int medium_gap = 2131165596;

        public static final int small_gap = 2131165831;

        public static final int tinier_gap = 2131165847;

        public static final int tiniest_gap = 2131165848;

        public static final int tiny_gap = 2131165849;

        private dimen() {}
    }

    public static final class id {

        public static final int text_watcher = 2131362493;

        private id() {}
    }

    public static final class string {

        public static final int april = 2131886119;

        public static final int august = 2131886121;

        public static final int austria = 2131886122;

        public static final int december = 2131886168;

        public static final int error_could_not_open_play_store = 2131886222;

        public static final int february = 2131886289;

        public static final int germany = 2131886315;

        public static final int italy = 2131886322;

        public static final int january = 2131886324;

        public static final int july = 2131886325;

        public static final int june = 2131886326;

        public static final int march = 2131886372;

        public static final int may = 2131886393;

        public static final int netherlands = 2131886439;

        public static final int not_yet_available = 2131886444;

        public static final int notification_channel_name_default = 2131886446;

        public static final int november = 2131886447;

        public static final int october = 2131886448;

        public static final int rate_the_app_dialog_text = 2131886472;

        public static final int rate_the_app_later = 2131886473;

        public static final int rate_the_app_never = 2131886474;

        public static final int rate_the_app_now = 2131886475;

        public static final int september = 2131886509;

        public static final int spain = 2131886529;

        public static final int switzerland = 2131886548;

        private string() {}
    }
}
