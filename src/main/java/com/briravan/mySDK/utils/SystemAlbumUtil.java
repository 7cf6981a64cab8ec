/*
 * Opens the system image picker and reports the chosen image to Unity, either as its file path or
 * as a Base64 PNG thumbnail. A caller wraps an activity, sets options through the chained setters,
 * calls openAlbum, and must forward that activity's onActivityResult here, since the pick arrives
 * there under request code 1. With fileOrPatch true, the default, only the path is sent; otherwise
 * the file must have a jpg or png extension and fit within s_limitSize bytes before it is decoded,
 * scaled and encoded. The two static helpers convert between content Uris, bitmaps and file paths
 * without using instance state.
 */
package com.briravan.mySDK.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;

public class SystemAlbumUtil {

    private Activity mActivity;
    /**
     * Request code shared by openAlbum and onActivityResult; results with other codes are ignored
     * here.
     */
    private final int PICTURE = 1;

    private boolean fileOrPatch = true;
    /**
     * The limits start at 0, and with s_limitSize at 0 any non-empty file exceeds it and only the
     * size toast appears, so setS_limitSize must be called before using the Base64 mode.
     */
    private int s_limitSize = 0;
    private int s_limitWidth = 0;
    private int s_limitHeight = 0;

    public SystemAlbumUtil(Activity activity){
        mActivity = activity;
    }

    /**
     * Each setter returns this so options chain, e.g. new
     * SystemAlbumUtil(act).setFileOrPatch(false).setS_limitSize(1048576).openAlbum().
     */
    public SystemAlbumUtil setFileOrPatch(boolean fileOrPatch){
        this.fileOrPatch = fileOrPatch;
        return this;
    }

    public SystemAlbumUtil setS_limitSize(int s_limitSize){
        this.s_limitSize = s_limitSize;
        return this;
    }

    public SystemAlbumUtil setS_limitWidth(int s_limitWidth){
        this.s_limitWidth = s_limitWidth;
        return this;
    }

    public SystemAlbumUtil setS_limitHeight(int s_limitHeight){
        this.s_limitHeight = s_limitHeight;
        return this;
    }

    public void openAlbum(){
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(intent, PICTURE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent){
        if (requestCode == PICTURE) {
            // 从系统表库中选择照片
            if (resultCode == Activity.RESULT_OK && dataIntent != null) {
                Uri uri = dataIntent.getData();
                // Resolves the picked Uri to a filesystem path through the DATA column; a null
                // cursor, a missing column, an empty cursor or a null value ends handling with no
                // message to Unity.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = mActivity.getContentResolver().query(uri,
                        filePathColumn, null, null, null);
                if (cursor == null) return;
                int column = cursor.getColumnIndex(filePathColumn[0]);

            /* 获取图片文件路径 */
                String img_path = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
                cursor.close();
                if (img_path == null) return;

                if (fileOrPatch) {
                    UnityMsg.SendGlobal("openImageResulWithPatch",img_path);
                } else {
                    String img_exname = FileUtil.getExtensionName(img_path);
                    // The extension must equal one of these six spellings exactly; anything else,
                    // such as jpeg, is skipped without any message or toast.
                    if (img_exname.equals("jpg") ||img_exname.equals("png") ||img_exname.equals("JPG")
                            ||img_exname.equals("PNG") ||img_exname.equals("Jpg") ||img_exname.equals("Png")
                            ) {
                        try {

                            // 获取本地相册图片大小
                            File fileImg = new File(img_path);
                            long fileSize = fileImg.length();
                            // The limit is in bytes and the toast shows it in megabytes with one
                            // decimal, e.g. a limit of 2097152 displays as 2.0.
                            if (fileSize > s_limitSize) {
                                ToastUtil.ToastShow_Short(String.format("Tải lên tập tin không lớn hơn %.1fMB",s_limitSize * 1.0 /(1024*1024)));
                            }else {


                                // The bounds-only pass fills outWidth and outHeight without
                                // allocating pixels; the second pass, with inSampleSize 1, decodes
                                // the full-resolution bitmap.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(img_path, options);
                                int imHeight = options.outHeight;
                                int imWidth = options.outWidth;

                                options.inJustDecodeBounds = false;
                                options.inSampleSize = 1;

                                Bitmap bitmap = BitmapFactory.decodeFile(img_path,
                                        options);
                                if (null != bitmap) {

                                    Bitmap thumbnail = BitmapUtil.createBitmapThumbnail(
                                            bitmap, s_limitWidth, s_limitHeight);

                                    // 把缩略图压缩成PNG并转为Base64
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality value 100 has no effect;
                                    // NO_WRAP below keeps the Base64 text on a single line.
                                    thumbnail.compress(Bitmap.CompressFormat.PNG, 100,
                                            baos);
                                    byte[] bytes = baos.toByteArray();
                                    try {
                                        baos.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The thumbnail is recycled once its bytes are copied out, and
                                    // the full bitmap is recycled separately afterwards.
                                    thumbnail.recycle();
                                    UnityMsg.SendGlobal("openImageResulWithFile",Base64.encodeToString(bytes, Base64.NO_WRAP));
                                }else {
                                    Log.d("yantest", "获取图片失败 ");
                                }
                                // 释放
                                if (null != bitmap) {
                                    bitmap.recycle();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes the whole image at full size through a read-only descriptor; any failure is printed
     * and null is returned.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        Bitmap image = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    public static Uri getImageContentUri(Context context, String imageFilePath) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] {imageFilePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (new File(imageFilePath).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imageFilePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }

        }
    }

}
