package com.app;

/**
 * The resource ids that screens name, each equal to its value in R.
 */
public final class AppResources {
    public static final class LayoutRes {
        public static final int activity_home = R.layout.activity_home;
        public static final int personal_men_letter_tab_layout = R.layout.personal_men_letter_tab_layout;
        public static final int personal_men_all_letter_list = R.layout.personal_men_all_letter_list;
        public static final int item_recommend_user = R.layout.item_recommend_user;
    }

    public static final class IdRes {
        public static final int home_content = R.id.home_content;
        public static final int ad_divid = R.id.ad_divid;
        public static final int tab_0 = R.id.tab_0;
        public static final int tab_3 = R.id.tab_3;
        public static final int ad_image_view = R.id.ad_image_view;
        public static final int pager = R.id.pager;
        public static final int tab_group = R.id.tab_group;
        public static final int img_avatar = R.id.img_avatar;
        public static final int tv_name = R.id.tv_name;
    }

    public static final class ColorRes {
    }

    public static final class DrawableRes {
        public static final int radio_men_default_bg = R.drawable.radio_men_default_bg;
        public static final int radio_women_default_bg = R.drawable.radio_women_default_bg;
    }

    public static final class StringRes {
    }

    public static final class DimenRes {
        public static final int yf_advertise_img_height = R.dimen.yf_advertise_img_height;
    }
}
