package com.app.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.stub.ApiServer;
import com.app.util.prefs.AppSettings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric, its host here, as Android would: starts the API stand-in on
 * loopback, points the app's server setting at it, signs in the stand-in's user (-Duser, 1001) as
 * sign-in leaves AppSettings, launches the manifest's launcher activity and runs the main looper.
 * -Dopen=member:ID then opens that member's space, and -Dopen=chat the chat scene from
 * stubs/server/chat-scene.json, each with the Intent Android would deliver. Last it writes the
 * screen to target/screen.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        ApiServer server = ApiServer.start();
        AppSettings.getInstance().setApiServer(server.url());
        AppSettings.getInstance().setUserId(System.getProperty("user", "1001"));
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        runLooper(3000);
        String open = System.getProperty("open", "");
        Intent intent = null;
        if (open.startsWith("member:")) {
            intent = new Intent().setClassName(app, "com.app.ui.activity.MemberSpaceBoyActivity")
                    .putExtra("userBase", (Serializable) new Gson().fromJson(server.user(null, open.substring(7)), Class.forName("com.app.model.UserBase")));
        } else if (open.equals("chat")) {
            JsonObject scene = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/chat-scene.json")), "UTF-8")
                    .replace("{base}", server.url())).getAsJsonObject();
            Class<?> type = Class.forName("com.app.model.response.AcceptInteractResponse");
            intent = new Intent().setClassName(app, "com.app.ui.activity.ChatSceneActivity")
                    .putExtra(type.getSimpleName(), (Serializable) new Gson().fromJson(scene.get("response"), type))
                    .putExtra("uid", scene.get("uid").getAsString());
        }
        if (intent != null) {
            activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            runLooper(Long.getLong("seconds", 4) * 1000);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Android draws frame after frame: a drawn cross-fade has started and ends before the next.
        runLooper(1000);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (target/screen.png) ==");
        printTexts(root);
        server.stop();
    }

    /** Runs the main looper, its clock following real time. */
    private static void runLooper(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
