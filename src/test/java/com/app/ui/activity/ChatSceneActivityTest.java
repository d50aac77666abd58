package com.app.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.AppTestBase;
import com.app.R;
import com.app.YYApplication;
import com.app.event.ChangeTabEvent;
import com.app.model.response.AcceptInteractResponse;
import com.app.video.VideoCache;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatSceneActivityTest extends AppTestBase {
    /**
     * Set by onEvent while this test is registered on the default EventBus; it holds the tab of
     * the last ChangeTabEvent.
     */
    private int tab;

    /**
     * greenrobot EventBus of this version finds subscriber methods by the name onEvent and by the
     * event type.
     */
    public void onEvent(ChangeTabEvent event) {
        tab = event.tab;
    }

    /**
     * The JSON holds a line at second 0 (hi), two lines at second 1 (a and b), and one with no
     * pointTime (never), which must never show. An empty video leaves the player unset, and an
     * empty canWriteUrl leaves writing on.
     */
    private ActivityController<ChatSceneActivity> start(String video, String canWriteUrl) {
        startHome();
        String json = "{videoUrl:'" + video + "',canWriteUrl:'" + canWriteUrl + "',videoInteractContent:["
                + "{pointTime:0,content:'hi'},{pointTime:1,content:'a'},{pointTime:1,content:'b'},{content:'never'}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSceneActivity.class).putExtra("uid", "2001")
                .putExtra("AcceptInteractResponse", new Gson().fromJson(json, AcceptInteractResponse.class));
        return Robolectric.buildActivity(ChatSceneActivity.class, intent).setup();
    }

    /**
     * A depth-first search. A TextView matches only when it isShown (it and all its ancestors are
     * visible and attached) and its text equals the given text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shows(ChatSceneActivity a, int text) {
        return shows(a.getWindow().getDecorView(), a.getString(text));
    }

    /**
     * Null when no fragment has that tag, which is how the tests check that a dialog is gone.
     */
    private static DialogFragment dialog(ChatSceneActivity a, String tag) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void click(DialogFragment dialog, int button) {
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        // Runs the work the click posted, such as removing the fragment.
        idle(0);
    }

    /**
     * A prefix match, so "canWriteMsg onSuccess" counts both the =0 and the =1 lines.
     */
    private static long logs(String text) {
        return ShadowLog.getLogsForTag("ChatSceneActivity").stream().filter(log -> log.msg.startsWith(text)).count();
    }

    /**
     * The report arrives on the network after destroy, so the test polls until the server holds
     * exactly one.
     */
    private JsonObject finishReport() {
        waitFor(() -> server.data.getAsJsonArray("finishReports").size() == 1);
        return server.data.getAsJsonArray("finishReports").get(0).getAsJsonObject();
    }

    /**
     * Advances the main looper's fake clock by millis and runs each task that falls due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Robolectric has no cameras until one is added; the front camera is registered under the id
     * equal to CAMERA_FACING_FRONT.
     */
    private static void addFrontCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
    }

    private static Camera camera(ChatSceneActivity a) throws Exception {
        Field field = ChatSceneActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        return (Camera) field.get(a);
    }

    @Test
    public void playbackShowsEachSecondsContentStopsWhileBufferingAndItsEndClosesTheScene() {
        String clip = server.url() + "/video/clip.mp4";
        ActivityController<ChatSceneActivity> controller = start(clip, "");
        ChatSceneActivity a = controller.get();
        View root = a.getWindow().getDecorView();
        ViewGroup scene = a.findViewById(R.id.sceneLayout);
        PlayerView view = a.findViewById(R.id.exo_playview);
        // Waits for the player's ready log before counting seconds.
        waitFor(() -> logs("准备好") == 1);
        // One second in, there is only the second-0 line, plus the reply prompt and the tip.
        idle(1000);
        assertEquals(1, scene.getChildCount());
        assertTrue(shows(root, "hi") && shows(a, R.string.chat_scene_reply) && shows(a, R.string.chat_scene_tip));
        idle(1000);
        // Both second-1 lines arrive together, which makes three lines.
        assertEquals(3, scene.getChildCount());
        assertTrue(shows(root, "a") && shows(root, "b"));
        // Playback went through the shared VideoCache, which is keyed by the clip's url.
        assertTrue(VideoCache.getInstance().getKeys().contains(clip));

        ExoPlayer player = (ExoPlayer) view.getPlayer();
        // Pausing the player's own looper stalls the seek, so the scene shows its buffering text.
        shadowOf(player.getPlaybackLooper()).pause();
        player.seekTo(0);
        assertTrue(shows(a, R.string.chat_scene_buffering));
        idle(1500);
        // 1.5 s passed but only two ticks were logged, so the second counter stops while
        // buffering.
        assertEquals(2, logs("currentTime="));
        shadowOf(player.getPlaybackLooper()).unPause();
        waitFor(() -> logs("准备好") == 2);
        idle(1000);
        assertEquals(3, logs("currentTime="));
        // After the seek and one more tick, the scene still holds three lines. The prompt, the
        // buffering text and the line without pointTime are not shown.
        assertEquals(3, scene.getChildCount());
        assertFalse(shows(a, R.string.chat_scene_reply) || shows(a, R.string.chat_scene_buffering) || shows(root, "never"));

        // Letting the clip run out ends the scene: the over dialog appears, and the player is
        // released and its view hidden.
        idle(3000);
        waitFor(() -> dialog(a, "SceneOverDialog") != null);
        assertTrue(view.getPlayer() == null && view.getVisibility() == View.GONE);
        // Registered only around the click and removed in finally, so this object never stays on
        // the shared bus for other tests.
        EventBus.getDefault().register(this);
        try {
            click(dialog(a, "SceneOverDialog"), AlertDialog.BUTTON_POSITIVE);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(3000, tab);
        assertTrue(a.isFinishing());
        controller.pause().stop().destroy();
        // quitType 1 marks an end by the scene itself, with no scene_exit log. Destroy leaves the
        // chat scene list empty.
        assertEquals(1, finishReport().get("quitType").getAsInt());
        assertTrue(ShadowLog.getLogsForTag("ums").stream().noneMatch(log -> log.msg.equals("scene_exit")));
        assertTrue(YYApplication.getInstance().getChatSceneList().isEmpty());
    }

    @Test
    public void backOrCloseAsksAndConfirmingLeavesAsTheUsersQuit() {
        ActivityController<ChatSceneActivity> controller = start("", "");
        ChatSceneActivity a = controller.get();
        assertNull(((PlayerView) a.findViewById(R.id.exo_playview)).getPlayer());
        // With an empty video the activity still adds itself to the app's chat scene list.
        assertEquals("[ChatSceneActivity]", YYApplication.getInstance().getChatSceneList().toString());
        // Back is consumed and shows the exit dialog; the dialog's negative button only closes it.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle(0);
        click(dialog(a, "SceneExitDialog"), AlertDialog.BUTTON_NEGATIVE);
        assertNull(dialog(a, "SceneExitDialog"));
        // The close button asks the same question. Confirming finishes the activity with quitType
        // 0, the uid 2001 and a scene_exit log.
        a.findViewById(R.id.tv_close).performClick();
        idle(0);
        click(dialog(a, "SceneExitDialog"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        controller.pause().stop().destroy();
        JsonObject report = finishReport();
        assertEquals(0, report.get("quitType").getAsInt());
        assertEquals("2001", report.get("uid").getAsString());
        assertTrue(ShadowLog.getLogsForTag("ums").stream().anyMatch(log -> log.msg.equals("scene_exit")));
        assertTrue(YYApplication.getInstance().getChatSceneList().isEmpty());
    }

    @Test
    public void playerErrorEndsTheSceneAndRemovesAnOpenExitDialog() {
        ChatSceneActivity a = start(server.url() + "/video/none.mp4", "").get();
        View player = a.findViewById(R.id.exo_playview);
        a.findViewById(R.id.tv_close).performClick();
        // The missing file makes the player fail. The error replaces the open exit dialog with the
        // over dialog and hides the player.
        idle(3000);
        waitFor(() -> dialog(a, "SceneOverDialog") != null);
        assertNull(dialog(a, "SceneExitDialog"));
        assertEquals(View.GONE, player.getVisibility());
    }

    @Test
    public void cameraIsAskedForAndOpensTheFrontCameraWhenGranted() throws Exception {
        ChatSceneActivity a = start("", "").get();
        // Without the permission, the scene asks for CAMERA with request code 200.
        assertEquals(200, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        String[] camera = {Manifest.permission.CAMERA};
        a.onRequestPermissionsResult(200, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("开启摄像头失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.iv_mask).getVisibility());

        addFrontCamera();
        // Granting opens the front camera, shows both masks and starts the preview on the surface
        // view's holder.
        a.onRequestPermissionsResult(200, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        assertTrue(a.findViewById(R.id.iv_mask).isShown() && a.findViewById(R.id.cancel_mask).isShown());
        assertTrue(shadowOf(camera(a)).isPreviewing());
        assertEquals(((SurfaceView) a.findViewById(R.id.surfaceView)).getHolder(), shadowOf(camera(a)).getPreviewDisplay());
    }

    @Test
    public void tappingTheCancelMaskOpensTheCameraInTheSceneUntilTheSceneEnds() throws Exception {
        // The permission is granted before start, so no request is made; surfaceChanged starts the
        // preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        addFrontCamera();
        ActivityController<ChatSceneActivity> controller = start("", "");
        ChatSceneActivity a = controller.get();
        SurfaceView surface = a.findViewById(R.id.surfaceView);
        a.surfaceChanged(surface.getHolder(), 0, 1, 1);
        assertTrue(shadowOf(camera(a)).isPreviewing());
        a.findViewById(R.id.cancel_mask).performClick();
        assertFalse(a.findViewById(R.id.iv_mask).isShown() || a.findViewById(R.id.cancel_mask).isShown());
        assertTrue(shows(a.getWindow().getDecorView(), "你打开了摄像头"));
        Camera camera = camera(a);
        // Destroying the activity releases the camera it held.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());

        // A page instead of a clip ends the scene; after that, tapping the cancel mask leaves both
        // masks shown.
        ChatSceneActivity ended = start(server.url() + "/page/pay.html", "").get();
        waitFor(() -> dialog(ended, "SceneOverDialog") != null);
        ended.findViewById(R.id.cancel_mask).performClick();
        assertTrue(ended.findViewById(R.id.iv_mask).isShown() && ended.findViewById(R.id.cancel_mask).isShown());
    }

    @Test
    public void writingAddsTextAndActionsGoToTheSceneWhoseDelayEndsIt() {
        ChatSceneActivity a = start("", "").get();
        EditText input = a.findViewById(R.id.et_msg);
        assertTrue(input.isEnabled());
        input.setText("hello");
        a.findViewById(R.id.btn_send).performClick();
        assertTrue(shows(a.getWindow().getDecorView(), "hello"));
        a.findViewById(R.id.btn_gift).performClick();
        idle(3000);
        assertTrue(shows(a.getWindow().getDecorView(), "你送给她一朵花"));
        a.findViewById(R.id.btn_bye).performClick();
        // Bye ends the scene after a 2000 ms delay: nothing at 1999 ms, and the over dialog at
        // 2000 ms.
        idle(1999);
        assertNull(dialog(a, "SceneOverDialog"));
        idle(1);
        assertTrue(dialog(a, "SceneOverDialog") != null);
    }

    @Test
    public void withoutWritingTheBarLeadsToThePayPageAndLaterResumesAskAgain() {
        String pay = server.url() + "/page/pay.html";
        ActivityController<ChatSceneActivity> controller = start("", pay);
        ChatSceneActivity a = controller.get();
        // With a canWriteUrl the input starts disabled, and send opens the pay page, passed in the
        // url extra.
        assertFalse(a.findViewById(R.id.et_msg).isEnabled());
        a.findViewById(R.id.btn_send).performClick();
        assertEquals(pay, shadowOf(a).getNextStartedActivity().getStringExtra("url"));

        // Each resume asks the server whether writing is allowed; a 0 reply keeps the input off,
        // and a later 1 turns it on.
        controller.pause().resume();
        waitFor(() -> logs("canWriteMsg onSuccess=0") == 1);
        assertFalse(a.canWriteMsg || a.findViewById(R.id.et_msg).isEnabled());
        server.canWriteMsg = 1;
        controller.pause().resume();
        waitFor(() -> a.findViewById(R.id.et_msg).isEnabled());
        assertTrue(shows(a, R.string.chat_scene_send));

        server.canWriteMsg = 0;
        // The check started by the last resume makes no success log after destroy, so the count
        // stays at two.
        controller.pause().resume().pause().stop().destroy();
        finishReport();
        idle(0);
        assertEquals(2, logs("canWriteMsg onSuccess"));
    }
}
