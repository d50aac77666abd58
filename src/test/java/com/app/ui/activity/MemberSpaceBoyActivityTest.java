package com.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.app.AppTestBase;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.event.UpdateMsgCountEvent;
import com.app.model.UserBase;
import com.app.util.EventBusHelper;
import com.app.util.prefs.AppSettings;
import com.app.widget.dialog.ReportPromptDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberSpaceBoyActivityTest extends AppTestBase {
    private final List<String> events = new ArrayList<>();
    private final Gson gson = new Gson();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(Object event) {
        events.add(event.getClass().getSimpleName() + gson.toJson(event));
    }

    private ActivityController<MemberSpaceBoyActivity> start(JsonObject user, String from) {
        startHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberSpaceBoyActivity.class)
                .putExtra("userBase", gson.fromJson(user, UserBase.class)).putExtra("from", from);
        return Robolectric.buildActivity(MemberSpaceBoyActivity.class, intent).setup();
    }

    /** Opens the member's space and waits for the profile and the service type. */
    private MemberSpaceBoyActivity open(JsonObject user, String from) {
        MemberSpaceBoyActivity a = start(user, from).get();
        waitFor(() -> shown(a, R.id.load_view) == View.GONE && !RequestManager.getInstance().isRequesting(a, "/setting/getServiceType"));
        return a;
    }

    private MemberSpaceBoyActivity open(String id) {
        return open(server.user(null, id), null);
    }

    private JsonObject data(String... path) {
        JsonObject o = server.data;
        for (String key : path) {
            o = o.getAsJsonObject(key);
        }
        return o;
    }

    /** The texts shown, in layout order. */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        String t = v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            t += texts(((ViewGroup) v).getChildAt(i));
        }
        return t;
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int album(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycler_view_photo_album)).getAdapter().getItemCount();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void loading(MemberSpaceBoyActivity a, int text) {
        waitFor(() -> a.getString(text).equals(a.getLoadingDialog().getMessage().toString()));
    }

    private static Intent next(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Waits for the dialog fragment's dialog to show. */
    private static AlertDialog dialog(MemberSpaceBoyActivity a, String tag) {
        AlertDialog[] shown = new AlertDialog[1];
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
                && (shown[0] = (AlertDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog()) != null && shown[0].isShowing());
        return shown[0];
    }

    private static ShadowAlertDialog choose(MemberSpaceBoyActivity a, int item) {
        click(a, R.id.fra_say_hello);
        ShadowAlertDialog offer = shadowOf(dialog(a, "NiceGirlDialog"));
        offer.clickOnItem(item);
        return offer;
    }

    private static void confirm(MemberSpaceBoyActivity a) {
        dialog(a, "dialog").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void menu(MemberSpaceBoyActivity a, int item, String title) {
        click(a, R.id.action_bar_right_top);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(title, menu.getMenu().getItem(item).getTitle());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
    }

    @Test
    public void profileFillsTheRowsWithDictionaryLabelsAndTheAlbumFromVideosElsePhotosElseTheAvatar() {
        MemberSpaceBoyActivity a = open("2001");
        assertEquals("小雨|25岁|163cm|5千-1万|匹配度80%|喜欢成熟稳重的|希望你真诚、有上进心|找一个能一起旅行的人|北京 朝阳|河北 保定|2.5km|咖啡馆|阳光开朗|相册|有 3 条消息|打招呼|发信|发短信|",
                texts(a.getWindow().getDecorView()));
        assertEquals(R.drawable.icon_heart_progress3, image(a, R.id.img_match_value));
        assertEquals(R.drawable.auth_yao, image(a, R.id.img_is_auth));
        assertEquals(R.drawable.icon_wx_auth_default, image(a, R.id.img_wx_auth_status));
        assertEquals(R.drawable.icon_phone_auth_default, image(a, R.id.img_phone_auth_status));
        assertEquals(2, album(a));

        MemberSpaceBoyActivity b = open("2002");
        assertEquals("晓晴|27岁|匹配度30%|上海|相册|有 3 条消息|打招呼|发信|发短信|", texts(b.getWindow().getDecorView()));
        assertEquals(R.drawable.icon_heart_progress1, image(b, R.id.img_match_value));
        assertEquals(R.drawable.icon_wx_auth_unenabled, image(b, R.id.img_wx_auth_status));
        assertEquals(1, album(b));
        data("users", "2001").remove("listImage");
        assertEquals(1, album(open("2001")));
    }

    @Test
    public void withoutUserBaseTheScreenToastsAndFinishes() {
        startHome();
        assertTrue(Robolectric.buildActivity(MemberSpaceBoyActivity.class).setup().get().isFinishing());
        assertEquals("没有获取到会员信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedProfileShowsItsTextAndTheReloadTextWhichAsksAgain() {
        JsonObject user = server.user(null, "2001");
        data("users").add("2001", new JsonArray());
        MemberSpaceBoyActivity a = start(user, null).get();
        waitFor(() -> shown(a, R.id.text_loading) == View.VISIBLE);
        assertEquals("获取会员信息失败！", ShadowToast.getTextOfLatestToast());
        data("users").add("2001", user);
        click(a, R.id.text_loading);
        waitFor(() -> shown(a, R.id.load_view) == View.GONE);
    }

    @Test
    public void followAndUnfollowKeepIconIdsServerAndEventsInStep() {
        MemberSpaceBoyActivity a = open("2001");
        click(a, R.id.img_to_attention);
        toast("关注成功");
        assertEquals(R.drawable.icon_btn_attention_unenabled, image(a, R.id.img_to_attention));
        assertTrue(AppSettings.getInstance().getAttentionIds().contains("2001"));
        assertEquals(1, server.user("1001", "2001").get("isFollow").getAsInt());
        assertTrue(events.contains("AttentionStatus{\"uid\":\"2001\",\"follow\":true}") && events.contains("AttentionNumberEvent{\"number\":1}"));

        click(a, R.id.img_to_attention);
        toast("已取消关注");
        assertEquals(R.drawable.icon_btn_attention, image(a, R.id.img_to_attention));
        assertTrue(AppSettings.getInstance().getAttentionIds().isEmpty());
        assertEquals(0, server.user("1001", "2001").get("isFollow").getAsInt());
        assertTrue(events.contains("AttentionStatus{\"uid\":\"2001\",\"follow\":false}") && events.contains("AttentionNumberEvent{\"number\":0}"));
    }

    @Test
    public void greetingWithoutAvatarAsksForOneAndUploadsThePickedPicture() {
        AppSettings.getInstance().putInt("voiceFlag", 1);
        MemberSpaceBoyActivity a = open("2001");
        click(a, R.id.fra_say_hello);
        dialog(a, "dialog");
        assertEquals("{\"toUid\":\"2001\",\"type\":3,\"count\":1}", data("users", "1001", "greeted").get("2001").toString());
        assertEquals("已打招呼", text(a, R.id.txt_say_hello));
        assertTrue(events.contains("SayHelloEvent{\"sayHello\":true,\"uid\":\"2001\",\"position\":-1}"));
        click(a, R.id.fra_say_hello);
        assertEquals("已打招呼，快去信箱看看她有没有回信吧", ShadowToast.getTextOfLatestToast());

        confirm(a);
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("stubs/server/img/2002.png"))));
        toast("上传头像成功");
        String url = server.url() + "/upload/1001/picture.jpg";
        assertEquals(url, a.getSharedPreferences("app_settings", 0).getString("thumbnailUrl", null));
        assertEquals(url, YYApplication.getInstance().getUser().getImage().getImageUrl());
        assertTrue(events.contains("UploadUserImageEvent{\"success\":true}"));
        assertEquals(TranscribeVoiceActivity.class.getName(), next(a).getComponent().getClassName());

        click(open("2001"), R.id.fra_say_hello);
        toast("今天已经和她打过招呼了");
    }

    @Test
    public void greetingFromShakeWithAvatarCompletesAndShowsTheContactMessageAndVoiceUsersGet495() {
        data("users", "1001").add("image", data("users", "2001", "image"));
        MemberSpaceBoyActivity a = open(server.user(null, "2002"), "ShakeFragment");
        click(a, R.id.fra_say_hello);
        AlertDialog contact = dialog(a, "dialog");
        assertEquals(494, data("users", "1001", "greeted", "2002").get("type").getAsInt());
        loading(a, R.string.str_sayed_hello_message);
        assertTrue(contact.isShowing());

        JsonObject voice = server.user(null, "2001");
        voice.addProperty("isVoice", 1);
        click(open(voice, null), R.id.fra_say_hello);
        waitFor(() -> data("users", "1001", "greeted").has("2001"));
        assertEquals(495, data("users", "1001", "greeted", "2001").get("type").getAsInt());
    }

    @Test
    public void paidGreetingOffersTheNiceGirlChoices() {
        data("config", "niceGirlInfo").addProperty("totalFlag", 1);
        data("config", "niceGirlInfo").addProperty("fourType", 0);
        data("users", "1001").add("image", data("users", "2001", "image"));
        MemberSpaceBoyActivity a = open("2001");
        assertEquals("剩余免费招呼3次", choose(a, 1).getTitle());
        toast("支付服务暂未开通");
        choose(a, 3);
        assertEquals(server.url() + "/page/pay.html", next(a).getStringExtra("url"));
        choose(a, 0);
        loading(a, R.string.str_sayed_hello_message2);
    }

    @Test
    public void moreMenuBlocksAndUnblocksAfterConfirmingAndReportsWithAReason() {
        MemberSpaceBoyActivity a = open("2001");
        menu(a, 0, "拉黑");
        confirm(a);
        toast("拉黑成功");
        assertEquals(1, server.user("1001", "2001").get("isBlackList").getAsInt());
        menu(a, 0, "取消拉黑");
        confirm(a);
        toast("取消拉黑成功");
        assertEquals(0, server.user("1001", "2001").get("isBlackList").getAsInt());

        menu(a, 1, "举报");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ReportPromptDialog);
        assertEquals("{\"uid\":\"2001\",\"position\":1,\"message\":\"广告骚扰\"}", data("users", "1001", "reports").get("2001").toString());
    }

    @Test
    public void unreadBannerShowsTheCountFollowsItsEventAndOpensTheMessageTab() throws Exception {
        MemberSpaceBoyActivity a = open("2001");
        Spanned count = (Spanned) ((TextView) a.findViewById(R.id.tv_unread_msg_content)).getText();
        assertEquals("有 3 条消息", count.toString());
        RelativeSizeSpan big = count.getSpans(0, count.length(), RelativeSizeSpan.class)[0];
        assertEquals(2, count.getSpanStart(big));
        assertEquals(3, count.getSpanEnd(big));
        Field animation = MemberSpaceBoyActivity.class.getDeclaredField("animatorSet");
        animation.setAccessible(true);
        assertTrue(animation.get(a) != null && events.contains("UpdateMsgCountEvent{\"msgCount\":3}"));

        EventBusHelper.getInstance().post(new UpdateMsgCountEvent(0));
        assertEquals(View.GONE, shown(a, R.id.rl_unread_msg));
        assertNull(animation.get(a));
        EventBusHelper.getInstance().post(new UpdateMsgCountEvent(12));
        assertEquals("有 12 条消息", text(a, R.id.tv_unread_msg_content));

        click(a, R.id.rl_unread_msg);
        assertTrue(events.contains("HomeTabSwitchEvent{\"tab\":3}"));
        assertEquals(HomeActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void monthlyServiceOpensTheChatAndTheSmsChat() {
        MemberSpaceBoyActivity a = open("2001");
        click(a, R.id.fra_send_msg);
        Intent chat = next(a);
        assertEquals("memberSpaceActivity", chat.getStringExtra("from"));
        assertEquals("2001", ((UserBase) chat.getSerializableExtra("userBase")).getId());
        click(a, R.id.fra_send_sms);
        assertEquals("memberSpaceActivity_sendSms", next(a).getStringExtra("operation"));
    }

    @Test
    public void bothServicesOffOpenThePayPageAndCountVisitsToThePayPopup() {
        data("serviceType").addProperty("isUserReadmsg", "0");
        data("serviceType").addProperty("isUserBeans", "0");
        MemberSpaceBoyActivity a = open("2001");
        waitFor(() -> AppSettings.getInstance().getInt("generalInfo4count_noSigning", 1) == 2);
        assertEquals(View.GONE, shown(a, R.id.fra_send_sms));
        click(a, R.id.fra_send_msg);
        assertEquals(server.url() + "/page/pay.html", next(a).getStringExtra("url"));

        assertEquals("她在线", next(open("2001")).getStringExtra("txt2"));
        assertEquals(1, AppSettings.getInstance().getInt("generalInfo4count_noSigning", 0));
        open("2002");
        waitFor(() -> AppSettings.getInstance().getInt("generalInfo2uid_noSigning2002", 1) == 2);
    }

    @Test
    public void voiceUserShowsOnlyTheVoiceEntryAndTheSignIconOpensTheSigningPage() {
        MemberSpaceBoyActivity a = open("2003");
        assertEquals(R.drawable.radio_women_default_bg, image(a, R.id.img_header));
        for (int id : new int[]{R.id.fra_say_hello, R.id.fra_send_msg, R.id.fra_send_sms}) {
            assertEquals(View.GONE, shown(a, id));
        }
        click(a, R.id.voiceAnimLayout);
        assertEquals("2003", ((UserBase) next(a).getSerializableExtra("userBase")).getId());

        click(a, R.id.im_memberspace_sign_icon);
        Intent page = next(a);
        assertEquals(server.url() + "/pay/getPaySigningPop.gy", page.getStringExtra("url"));
        assertEquals("webview_flag_memberspace", page.getStringExtra("flag"));
    }

    @Test
    public void resumeWithTheRefreshFlagAsksSignAndServiceTypeAgain() {
        ActivityController<MemberSpaceBoyActivity> controller = start(server.user(null, "2001"), null);
        MemberSpaceBoyActivity a = controller.get();
        waitFor(() -> shown(a, R.id.fra_send_sms) == View.VISIBLE && shown(a, R.id.im_memberspace_sign_icon) == View.VISIBLE);
        server.isHaveAgency = 1;
        data("serviceType").addProperty("isUserReadmsg", "0");
        YYApplication.getInstance().setRefreshFlag(1);
        controller.pause().resume();
        assertEquals(0, YYApplication.getInstance().getRefreshFlag());
        waitFor(() -> shown(a, R.id.fra_send_sms) == View.GONE && shown(a, R.id.im_memberspace_sign_icon) == View.GONE);
    }

    @Test
    public void aFailureShowsTheServerMessageIsTrackedAndCancelled() {
        MemberSpaceBoyActivity a = open("2001");
        AppSettings.getInstance().setUserId("9999");
        click(a, R.id.img_to_attention);
        toast("会员不存在");
        assertTrue(ShadowLog.getLogsForTag("ApiFailureTracker").stream().anyMatch(log -> log.msg.startsWith("/space/follow failed")));
        assertFalse(RequestManager.getInstance().isRequesting(a, "/space/follow") || a.getLoadingDialog().isShowing());
    }
}
