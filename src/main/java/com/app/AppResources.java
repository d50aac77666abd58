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
        public static final int activity_member_space = R.layout.activity_member_space;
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
        public static final int load_view = R.id.load_view;
        public static final int loading_dialog_progressBar = R.id.loading_dialog_progressBar;
        public static final int text_loading = R.id.text_loading;
        public static final int titlebar_top = R.id.titlebar_top;
        public static final int action_bar_left_top = R.id.action_bar_left_top;
        public static final int action_bar_right_top = R.id.action_bar_right_top;
        public static final int voiceAnimLayout = R.id.voiceAnimLayout;
        public static final int im_memberspace_sign_icon = R.id.im_memberspace_sign_icon;
        public static final int reply_ask_contact_tv = R.id.reply_ask_contact_tv;
        public static final int img_header = R.id.img_header;
        public static final int title_name_new = R.id.title_name_new;
        public static final int txt_hope_value = R.id.txt_hope_value;
        public static final int txt_like_value = R.id.txt_like_value;
        public static final int txt_match_value = R.id.txt_match_value;
        public static final int img_match_value = R.id.img_match_value;
        public static final int img_to_attention = R.id.img_to_attention;
        public static final int img_is_auth = R.id.img_is_auth;
        public static final int tv_age = R.id.tv_age;
        public static final int tv_height = R.id.tv_height;
        public static final int tv_income = R.id.tv_income;
        public static final int tv_hope = R.id.tv_hope;
        public static final int tv_address_now = R.id.tv_address_now;
        public static final int tv_address_home = R.id.tv_address_home;
        public static final int tv_distance = R.id.tv_distance;
        public static final int tv_glamour_place = R.id.tv_glamour_place;
        public static final int tv_like_type = R.id.tv_like_type;
        public static final int img_wx_auth_status = R.id.img_wx_auth_status;
        public static final int img_phone_auth_status = R.id.img_phone_auth_status;
        public static final int fra_say_hello = R.id.fra_say_hello;
        public static final int txt_say_hello = R.id.txt_say_hello;
        public static final int fra_send_msg = R.id.fra_send_msg;
        public static final int fra_send_sms = R.id.fra_send_sms;
        public static final int txt_photo_album_title = R.id.txt_photo_album_title;
        public static final int recycler_view_photo_album = R.id.recycler_view_photo_album;
        public static final int lin_address_layout = R.id.lin_address_layout;
        public static final int lin_distance_layout = R.id.lin_distance_layout;
        public static final int lin_glamour_layout = R.id.lin_glamour_layout;
        public static final int lin_like_type_layout = R.id.lin_like_type_layout;
        public static final int rl_unread_msg = R.id.rl_unread_msg;
        public static final int img_unread_msg_icon = R.id.img_unread_msg_icon;
        public static final int tv_unread_msg_content = R.id.tv_unread_msg_content;
    }

    public static final class ColorRes {
        public static final int color_f25e3d = R.color.color_f25e3d;
    }

    public static final class DrawableRes {
        public static final int radio_men_default_bg = R.drawable.radio_men_default_bg;
        public static final int radio_women_default_bg = R.drawable.radio_women_default_bg;
        public static final int auth_yao = R.drawable.auth_yao;
        public static final int auth_default_yao = R.drawable.auth_default_yao;
        public static final int icon_btn_attention = R.drawable.icon_btn_attention;
        public static final int icon_btn_attention_unenabled = R.drawable.icon_btn_attention_unenabled;
        public static final int icon_heart_progress1 = R.drawable.icon_heart_progress1;
        public static final int icon_heart_progress2 = R.drawable.icon_heart_progress2;
        public static final int icon_heart_progress3 = R.drawable.icon_heart_progress3;
        public static final int icon_wx_auth_default = R.drawable.icon_wx_auth_default;
        public static final int icon_wx_auth_unenabled = R.drawable.icon_wx_auth_unenabled;
        public static final int icon_phone_auth_default = R.drawable.icon_phone_auth_default;
        public static final int icon_phone_auth_unenabled = R.drawable.icon_phone_auth_unenabled;
        public static final int gradient_bg_btn_purple = R.drawable.gradient_bg_btn_purple;
        public static final int gradient_bg_btn_unenabled = R.drawable.gradient_bg_btn_unenabled;
        public static final int say_hello_completed_icon = R.drawable.say_hello_completed_icon;
    }

    public static final class StringRes {
        public static final int str_upload_image_dialog_title = R.string.str_upload_image_dialog_title;
        public static final int str_upload_image_dialog_message = R.string.str_upload_image_dialog_message;
        public static final int str_upload_image_dilaog_suer = R.string.str_upload_image_dilaog_suer;
        public static final int str_pull_black_dialog_title = R.string.str_pull_black_dialog_title;
        public static final int str_pull_black_dialog_message = R.string.str_pull_black_dialog_message;
        public static final int str_pull_black_dilaog_suer = R.string.str_pull_black_dilaog_suer;
        public static final int str_pull_black_cancel_dialog_title = R.string.str_pull_black_cancel_dialog_title;
        public static final int str_pull_black_cancel_dialog_message = R.string.str_pull_black_cancel_dialog_message;
        public static final int str_pull_black_cancel_dilaog_suer = R.string.str_pull_black_cancel_dilaog_suer;
        public static final int str_sayed_hello_message = R.string.str_sayed_hello_message;
        public static final int str_sayed_hello_message2 = R.string.str_sayed_hello_message2;
    }

    public static final class DimenRes {
        public static final int yf_advertise_img_height = R.dimen.yf_advertise_img_height;
    }
}
