/*
 * Drives the member profile screen under Robolectric against the test `server` from AppTestBase.
 * Each test opens the screen with a member's JSON turned into a UserBase extra and waits for
 * loading to end. It then checks the visible text, icons, launched intents, dialogs and toasts,
 * and reads `server.data` to see what the screen sent. Tests change `server.data` before an open
 * so that the next fetch answers differently. Every open starts home first, and events delivered
 * to this object after `start` are collected for matching.
 */
package com.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberSpaceBoyActivityTest extends AppTestBase {
    /**
     * Each delivered event as its simple class name followed by its Gson JSON, with double quotes
     * turned into single ones, so tests can match literal strings such as
     * AttentionNumberEvent{'number':1}.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Declared on Object so it matches any posted event type, and each one is recorded in
     * `events`.
     */
    public void onEvent(Object event) {
        events.add(event.getClass().getSimpleName() + new Gson().toJson(event).replace('"', '\''));
    }

    /**
     * Starts home, registers for events, then builds the profile with `userBase` and `from` extras
     * and runs setup (create, start, resume). It returns the controller without waiting for
     * loading, so a test can watch the load itself or pause and resume later.
     */
    private ActivityController<MemberSpaceBoyActivity> start(JsonObject user, String from) {
        startHome();
        EventBusHelper.getInstance().register(this);
        return Robolectric.buildActivity(MemberSpaceBoyActivity.class, new Intent().putExtra("userBase", new Gson().fromJson(user, UserBase.class)).putExtra("from", from)).setup();
    }

    /**
     * Waits until the load view is gone and this activity's service-type request is no longer in
     * flight, so later checks see both the profile and the service flags applied.
     */
    private static MemberSpaceBoyActivity loaded(MemberSpaceBoyActivity a) {
        waitFor(() -> shown(a, R.id.load_view) == View.GONE && !RequestManager.getInstance().isRequesting(a, "/setting/getServiceType"));
        return a;
    }

    private MemberSpaceBoyActivity open(JsonObject user, String from) {
        return loaded(start(user, from).get());
    }

    /**
     * The member as the server shows it with no viewer, so the follow, block and greeted fields
     * are not added; `from` is left null.
     */
    private MemberSpaceBoyActivity open(String id) {
        return open(server.user(null, id), null);
    }

    /**
     * Walks nested objects of the server's live data, e.g. ("users", "2001") returns that stored
     * member; edits made through it change later replies. A missing key yields null and the next
     * step throws.
     */
    private JsonObject data(String... path) {
        JsonObject o = server.data;
        for (String key : path) {
            o = o.getAsJsonObject(key);
        }
        return o;
    }

    /**
     * Depth-first text of every visible TextView under v, each ending in "|", in layout order. A
     * view that is not VISIBLE adds nothing, and neither do its children; empty text views are
     * skipped.
     */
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

    /**
     * Resource entry names of the drawables in these ImageViews, space separated in id order,
     * taken from Robolectric's record of the resource each drawable was created from.
     */
    private static String images(Activity a, int... ids) {
        String names = "";
        for (int id : ids) {
            names += a.getResources().getResourceEntryName(shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId()) + " ";
        }
        return names.trim();
    }

    private static int album(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycler_view_photo_album)).getAdapter().getItemCount();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Polls rather than reading once, since the toast follows an asynchronous reply.
     */
    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits until the loading dialog shows this string resource, which tells which greeting
     * request the screen started.
     */
    private static void loading(MemberSpaceBoyActivity a, int text) {
        waitFor(() -> a.getString(text).equals(a.getLoadingDialog().getMessage().toString()));
    }

    /**
     * Waits for a launch and then consumes it, so successive calls return successive launches in
     * order.
     */
    private static Intent next(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static AlertDialog dialog() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Taps the greeting button and picks an entry of the list dialog it opens; the returned shadow
     * still gives that dialog's title.
     */
    private static ShadowAlertDialog choose(Activity a, int item) {
        click(a, R.id.fra_say_hello);
        ShadowAlertDialog offer = shadowOf(dialog());
        offer.clickOnItem(item);
        return offer;
    }

    private static void confirm() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Opens the top-right popup, checks the title at that position, then calls the popup's click
     * listener directly with that item.
     */
    private static void menu(MemberSpaceBoyActivity a, int item, String title) {
        click(a, R.id.action_bar_right_top);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(title, menu.getMenu().getItem(item).getTitle());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
    }

    /**
     * Reaches the profile through the first home recommendation, so the launch intent is the one
     * the list builds. It then compares a full member (2001) with a sparse one (2002). Removing
     * listImage from 2001 drops the album from 2 items to 1, and removing image as well hides the
     * album.
     */
    @Test
    public void tappedMemberProfile() {
        HomeActivity home = startHome();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recommend_list);
        waitFor(() -> list.getChildCount() == 3);
        list.getChildAt(0).performClick();
        Intent tapped = shadowOf(home).getNextStartedActivity();
        assertEquals("PersonalMenAllLetterListFragment", tapped.getStringExtra("from"));
        MemberSpaceBoyActivity a = loaded(Robolectric.buildActivity(MemberSpaceBoyActivity.class, tapped).setup().get());
        assertEquals("小雨|25岁|163cm|5千-1万|匹配度80%|爱运动|真诚上进|一起旅行|北京 朝阳|河北 保定|2.5km|咖啡馆|阳光开朗|相册|有 3 条消息|打招呼|发信|发短信|",
                texts(a.getWindow().getDecorView()));
        assertEquals("icon_heart_progress3 auth_yao icon_wx_auth_default icon_phone_auth_default",
                images(a, R.id.img_match_value, R.id.img_is_auth, R.id.img_wx_auth_status, R.id.img_phone_auth_status));
        assertEquals(2, album(a));
        click(a, R.id.fra_send_msg);
        Intent chat = next(a);
        assertEquals("memberSpaceActivity", chat.getStringExtra("from"));
        assertEquals("2001", ((UserBase) chat.getSerializableExtra("userBase")).getId());
        click(a, R.id.fra_send_sms);
        assertEquals("memberSpaceActivity_sendSms", next(a).getStringExtra("operation"));

        MemberSpaceBoyActivity b = open("2002");
        assertEquals("晓晴|27岁|匹配度30%|上海|相册|有 3 条消息|打招呼|发信|发短信|", texts(b.getWindow().getDecorView()));
        assertEquals("icon_heart_progress1 icon_wx_auth_unenabled", images(b, R.id.img_match_value, R.id.img_wx_auth_status));
        assertEquals(1, album(b));
        // Each open builds a new activity that fetches the edited member again.
        data("users", "2001").remove("listImage");
        assertEquals(1, album(open("2001")));
        data("users", "2001").remove("image");
        assertEquals(View.GONE, shown(open("2001"), R.id.recycler_view_photo_album));
    }

    @Test
    public void noUserBaseToastsAndFinishes() {
        startHome();
        assertTrue(Robolectric.buildActivity(MemberSpaceBoyActivity.class).setup().get().isFinishing());
        assertEquals("没有获取到会员信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedProfileOffersReload() {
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
    public void followAndUnfollow() {
        MemberSpaceBoyActivity a = open("2001");
        click(a, R.id.img_to_attention);
        toast("关注成功");
        assertEquals("icon_btn_attention_unenabled", images(a, R.id.img_to_attention));
        assertTrue(AppSettings.getInstance().getAttentionIds().contains("2001"));
        assertTrue(events.contains("AttentionStatus{'uid':'2001','follow':true}") && events.contains("AttentionNumberEvent{'number':1}"));

        click(a, R.id.img_to_attention);
        toast("已取消关注");
        assertEquals("icon_btn_attention", images(a, R.id.img_to_attention));
        assertTrue(AppSettings.getInstance().getAttentionIds().isEmpty());
        assertTrue(events.contains("AttentionStatus{'uid':'2001','follow':false}") && events.contains("AttentionNumberEvent{'number':0}"));
    }

    @Test
    public void greetingWithoutAvatarUploadsOne() {
        AppSettings.getInstance().putInt("voiceFlag", 1);
        MemberSpaceBoyActivity a = open("2001");
        click(a, R.id.fra_say_hello);
        dialog();
        assertEquals("{\"toUid\":\"2001\",\"type\":3,\"count\":1}", data("users", "1001", "greeted").get("2001").toString());
        assertEquals("已打招呼|", texts(a.findViewById(R.id.txt_say_hello)));
        assertTrue(events.contains("SayHelloEvent{'sayHello':true,'uid':'2001','position':-1}"));
        click(a, R.id.fra_say_hello);
        assertEquals("已打招呼，快去信箱看看她有没有回信吧", ShadowToast.getTextOfLatestToast());

        // Confirming the dialog starts an activity for result. Answering it with a local PNG
        // uploads the picture, stores thumbnailUrl, posts UploadUserImageEvent and then launches
        // TranscribeVoiceActivity.
        confirm();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("stubs/server/img/2002.png"))));
        toast("上传头像成功");
        assertEquals(server.url() + "/upload/1001/picture.jpg", a.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString("thumbnailUrl", null));
        assertTrue(events.contains("UploadUserImageEvent{'success':true}"));
        assertEquals(TranscribeVoiceActivity.class.getName(), next(a).getComponent().getClassName());
        click(a, R.id.fra_send_msg);
        assertEquals(server.url() + "/img/2001.png", ((UserBase) next(a).getSerializableExtra("userBase")).getImage().getImageUrl());

        // A fresh screen reads the greeted state from the server and refuses another greeting
        // today.
        click(open("2001"), R.id.fra_say_hello);
        toast("今天已经和她打过招呼了");
    }

    @Test
    public void greetingTypesAndContact() {
        data("users", "1001").add("image", data("users", "2001", "image"));
        MemberSpaceBoyActivity a = open(server.user(null, "2002"), "ShakeFragment");
        click(a, R.id.fra_say_hello);
        assertEquals("我的微信是 xq2002，加我聊吧", shadowOf(dialog()).getMessage());
        assertEquals(494, data("users", "1001", "greeted", "2002").get("type").getAsInt());
        loading(a, R.string.str_sayed_hello_message);

        JsonObject voice = server.user(null, "2001");
        voice.addProperty("isVoice", 1);
        click(open(voice, null), R.id.fra_say_hello);
        // Waits on the server record, because this greeting is checked by no UI state.
        waitFor(() -> data("users", "1001", "greeted").has("2001"));
        assertEquals(495, data("users", "1001", "greeted", "2001").get("type").getAsInt());
    }

    @Test
    public void paidGreetingChoicesAndFailure() {
        data("config", "niceGirlInfo").addProperty("totalFlag", 1);
        data("config", "niceGirlInfo").addProperty("fourType", 0);
        data("users", "1001").add("image", data("users", "2001", "image"));
        MemberSpaceBoyActivity a = open("2001");
        assertEquals("剩余免费招呼3次", choose(a, 1).getTitle());
        toast("支付服务暂未开通");
        assertTrue(ShadowLog.getLogsForTag("ApiFailureTracker").stream().anyMatch(log -> log.msg.startsWith("/pay/consumeProps failed")));
        assertTrue(!RequestManager.getInstance().isRequesting(a, "/pay/consumeProps") && !a.getLoadingDialog().isShowing());
        choose(a, 3);
        assertEquals(server.url() + "/page/pay.html", next(a).getStringExtra("url"));
        choose(a, 0);
        loading(a, R.string.str_sayed_hello_message2);
    }

    @Test
    public void moreMenuBlockUnblockReport() {
        MemberSpaceBoyActivity a = open("2001");
        menu(a, 0, "拉黑");
        confirm();
        toast("拉黑成功");
        assertEquals(1, server.user("1001", "2001").get("isBlackList").getAsInt());
        menu(a, 0, "取消拉黑");
        confirm();
        toast("取消拉黑成功");
        assertEquals(0, server.user("1001", "2001").get("isBlackList").getAsInt());

        menu(a, 1, "举报");
        shadowOf(dialog()).clickOnItem(1);
        assertEquals("举报成功，我们会尽快核实处理", shadowOf(dialog()).getMessage());
        assertEquals("{\"uid\":\"2001\",\"position\":1,\"message\":\"广告骚扰\"}", data("users", "1001", "reports").get("2001").toString());
    }

    @Test
    public void unreadBanner() throws Exception {
        MemberSpaceBoyActivity a = open("2001");
        Spanned count = (Spanned) ((TextView) a.findViewById(R.id.tv_unread_msg_content)).getText();
        assertEquals("有 3 条消息", count.toString());
        RelativeSizeSpan big = count.getSpans(0, count.length(), RelativeSizeSpan.class)[0];
        // In "有 3 条消息" the digit sits at index 2, so the span covers [2, 3).
        assertEquals("2-3", count.getSpanStart(big) + "-" + count.getSpanEnd(big));
        Field animation = MemberSpaceBoyActivity.class.getDeclaredField("animatorSet");
        animation.setAccessible(true);
        assertTrue(animation.get(a) != null && events.contains("UpdateMsgCountEvent{'msgCount':3}"));

        EventBusHelper.getInstance().post(new UpdateMsgCountEvent(0));
        assertEquals(View.GONE, shown(a, R.id.rl_unread_msg));
        assertTrue(animation.get(a) == null);
        EventBusHelper.getInstance().post(new UpdateMsgCountEvent(12));
        assertEquals("有 12 条消息|", texts(a.findViewById(R.id.tv_unread_msg_content)));

        click(a, R.id.rl_unread_msg);
        assertTrue(events.contains("HomeTabSwitchEvent{'tab':3}"));
        assertEquals(HomeActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void servicesOffPayPageAndPopup() {
        data("serviceType").addProperty("isUserReadmsg", "0");
        data("serviceType").addProperty("isUserBeans", "0");
        AppSettings settings = AppSettings.getInstance();
        MemberSpaceBoyActivity a = open("2001");
        // Default 1 means an unset key never satisfies the wait.
        waitFor(() -> settings.getInt("generalInfo4count_noSigning", 1) == 2);
        click(a, R.id.fra_send_msg);
        assertEquals(server.url() + "/page/pay.html", next(a).getStringExtra("url"));

        assertEquals("她在线", next(open("2001")).getStringExtra("txt2"));
        open("2002");
        waitFor(() -> settings.getInt("generalInfo2uid_noSigning2002", 1) == 2);
    }

    @Test
    public void voiceUserAndSignIcon() {
        MemberSpaceBoyActivity a = open("2003");
        assertEquals("radio_women_default_bg", images(a, R.id.img_header));
        assertEquals("安安|23岁|158cm|相册|有 3 条消息|语音服务|", texts(a.getWindow().getDecorView()));
        click(a, R.id.voiceAnimLayout);
        assertEquals("2003", ((UserBase) next(a).getSerializableExtra("userBase")).getId());

        click(a, R.id.im_memberspace_sign_icon);
        assertEquals(server.url() + "/pay/getPaySigningPop.gy", next(a).getStringExtra("url"));
    }

    @Test
    public void refreshFlagOnResume() {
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
}
