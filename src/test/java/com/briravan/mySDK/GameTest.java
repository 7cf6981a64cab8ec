package com.briravan.mySDK;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.unity3d.player.UnityPlayer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Starts the launcher activity as Android does and reads back what the game received. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher activity from the manifest, attached but not yet created. */
    protected static ActivityController<AndroidMsgMgr> launcher() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(AndroidMsgMgr.class, launch);
    }

    protected static AndroidMsgMgr launch() {
        return launcher().setup().get();
    }

    /** A PNG file of one colour, named to end with name. */
    protected static String image(String name, int width, int height, int color) throws Exception {
        File file = new File(File.createTempFile("image", "").getPath() + name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Every message the game's "Global" object received for this method, in order. */
    protected static List<String> sent(String method) {
        List<String> messages = new ArrayList<>();
        String prefix = "Global " + method + " ";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.startsWith(prefix)) messages.add(item.msg.substring(prefix.length()));
        }
        return messages;
    }

    protected static String last(String method) {
        List<String> messages = sent(method);
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
