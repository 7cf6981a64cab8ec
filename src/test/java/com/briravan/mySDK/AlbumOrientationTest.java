/*
 * Runs the game activity under Robolectric and checks the album pick flow, the permission-result
 * toasts and the orientation messages. pick plays the user's part in the album. It answers the
 * album intent with a content URI, which the test's MediaProvider resolves to a chosen file path,
 * so the game reads that file. Results are read back through sent and last, which filter the log
 * lines UnityPlayer writes.
 */
package com.briravan.mySDK;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;

import com.briravan.mySDK.sample.SampleOrientationEventListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class AlbumOrientationTest extends GameTest {

    /** Answers the album's query as the system's media provider does: the picked file's path. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so that pick can set it before the provider is registered and queried; one value
         * is shared by every query in a test.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One row with one DATA column holding path. A null path gives a row with a null
            // value, and the test then expects no image message.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The user picks the file in the album that the game opened. */
    private static void pick(AndroidMsgMgr game, String path) {
        ShadowActivity.IntentForResult album = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        MediaProvider.path = path;
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // RESULT_OK with the data URI reaches the game's onActivityResult as though the user had
        // picked image 1.
        shadowOf(game).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    @Test
    public void imageFileComesBackAsAThumbnailOnceFilePermissionIsGranted() throws Exception {
        AndroidMsgMgr game = launch();
        // The first argument is 1 << 20 = 1,048,576. The same call with 10 draws the size toast in
        // the next test.
        game.getImageFile(1 << 20, 10, 10);
        // Without file permission, the game asks for permission before opening the album.
        assertFalse(Intent.ACTION_PICK.equals(shadowOf(game).getNextStartedActivityForResult().intent.getAction()));
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(43092, request.requestCode);

        // Both entries must be granted, because BaseMsgActivity gives true only when every result
        // is granted.
        game.onRequestPermissionsResult(43092, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        pick(game, image("photo.png", 40, 20, Color.RED));
        byte[] png = Base64.decode(last("openImageResulWithFile"), Base64.NO_WRAP);
        Bitmap thumbnail = BitmapFactory.decodeByteArray(png, 0, png.length);
        // A 40x20 image fitted into 10x10 scales by min(10/40, 10/20) = 0.25, giving 10x5. Pixel
        // (5, 2) lies inside and stays red.
        assertEquals(10, thumbnail.getWidth());
        assertEquals(5, thumbnail.getHeight());
        assertEquals(Color.RED, thumbnail.getPixel(5, 2));
    }

    @Test
    public void imagePathLargeFilesAndOtherTypes() throws Exception {
        // Granting up front means the game opens the album without asking first.
        shadowOf(app()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        AndroidMsgMgr game = launch();
        // The extension is upper case, and image() makes the path end with this name.
        String photo = image("photo.PNG", 40, 20, Color.RED);

        // A limit of 10 is smaller than the PNG file, so the pick ends in a toast instead of a
        // result.
        game.getImageFile(10, 10, 10);
        pick(game, photo);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Tải lên tập tin không lớn hơn"));
        game.getImageFile(1 << 20, 10, 10);
        pick(game, image("photo.gif", 40, 20, Color.RED));
        game.getImageFile(1 << 20, 10, 10);
        pick(game, null);
        // Covers all three picks above: too large, gif and null path; none of them sends
        // openImageResulWithFile.
        assertTrue(sent("openImageResulWithFile").isEmpty());

        // The path request returns the picked path itself, even for this upper-case .PNG.
        game.getImagePatch();
        pick(game, photo);
        assertEquals(photo, last("openImageResulWithPatch"));
    }

    @Test
    public void permissionResultsAreToasted() {
        AndroidMsgMgr game = launch();
        // Returns false because the permission is not yet held, and the request goes out with code
        // 43090.
        assertFalse(game.checkPermission(0));
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(43090, request.requestCode);

        // The collapsed true reaches the game's handler, which toasts success. The single denial
        // for 43091 below collapses to false and toasts failure.
        game.onRequestPermissionsResult(43090, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        game.onRequestPermissionsResult(43091, new String[]{"android.permission.RECORD_AUDIO"}, new int[]{PERMISSION_DENIED});
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(game.checkPermission(9));
    }

    @Test
    public void deviceOrientationIsSentWhileOn() {
        // Built but not yet created, so the accelerometer exists before onCreate builds the
        // orientation listener.
        ActivityController<AndroidMsgMgr> controller = launcher();
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        AndroidMsgMgr game = controller.setup().get();

        game.beginGeneratingDeviceOrientation();
        // Gravity along +y with x and z at zero is the upright reading, and the test expects "0"
        // for it.
        SensorEvent upright = SensorEventBuilder.newBuilder(accelerometer, new float[]{0, SensorManager.GRAVITY_EARTH, 0})
                .setTimestamp(1).build();
        shadowSensors.sendSensorEventToListeners(upright);
        assertEquals(Arrays.asList("0"), sent("onOrientChangeResul"));

        game.stopGeneratingDeviceOrientation();
        assertFalse(shadowSensors.hasListener(null));
    }

    @Test
    public void orientationBandsAndOneSecondDebounce() {
        SampleOrientationEventListener listener = new SampleOrientationEventListener(app());
        // The main looper's clock does not move across these eleven readings, and only five
        // messages are expected.
        for (int degrees : new int[]{10, 50, 100, 150, 200, 240, 265, 300, 340, 150, 155}) {
            listener.onOrientationChanged(degrees);
        }
        assertEquals(Arrays.asList("0", "2", "3", "1", "0"), sent("onOrientChangeResul"));

        // Moving the main looper clock on by one second lets a later reading through, so 160 then
        // sends "3".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        listener.onOrientationChanged(160);
        assertEquals("3", last("onOrientChangeResul"));
    }
}
