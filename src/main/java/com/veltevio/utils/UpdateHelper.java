/*
 * Downloads a new APK and hands it to the system installer, showing progress through one shared
 * Handler. initFromJava must run first because it stores the context and creates the Handler that
 * every other path posts to. That way dialogs and toasts are handled on the Handler's thread while
 * the download runs on a worker thread. downloadAndInstallApk posts a confirmation dialog;
 * confirming calls startUpdate, whose thread opens the progress dialog, downloads, then installs
 * the file or posts an error toast. Korean texts replace the defaults when isKoreaApk is true.
 */
package com.veltevio.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.BaseActivity;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;

public class UpdateHelper {
    /**
     * These are the what codes read by the Handler's switch; the two without private can be used
     * elsewhere in this package and carry a byte count in arg1.
     */
    private static final int MSG_TYPE_CREATE_PROGRESS = 0;
    static final int MSG_TYPE_SET_MAX = 1;
    static final int MSG_TYPE_UPDATE_VALUE = 2;
    private static final int MSG_TYPE_SHOW_UPDATE_HINT = 3;
    private static final int MSG_TYPE_SHOW_TOAST_HINT = 4;
    /**
     * There is a single shared dialog, created by the create message or lazily by either setter.
     */
    private static ProgressDialog pd;
    private static Context mContext;
    private static Handler sProgressHandler;

    public static void initFromJava(Context context) {
        mContext = context;

        // A Handler built with no Looper binds to the calling thread's looper, so initFromJava
        // must run on a thread that has one, and every message is handled there.
        sProgressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TYPE_CREATE_PROGRESS:
                        createProgressDialog();
                        break;
                    case MSG_TYPE_SET_MAX:
                        setMaxProgress(msg.arg1);
                        break;
                    case MSG_TYPE_UPDATE_VALUE:
                        updateProgress(msg.arg1);
                        break;
                    case MSG_TYPE_SHOW_UPDATE_HINT:
                        ((AlertDialog.Builder) msg.obj).show();
                        break;
                    case MSG_TYPE_SHOW_TOAST_HINT:
                        // The error toast also closes the progress dialog that startUpdate opened.
                        Toast.makeText(mContext, (String) msg.obj,
                                Toast.LENGTH_LONG).show();
                        pd.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public static void createProgressDialog() {
        pd = new ProgressDialog(mContext);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        pd.setTitle(mContext.getApplicationInfo().name);
        pd.setMessage("正在更新..(KB)");
        if (UserSystemManager.isKoreaApk()) {
            // This replaces the message set just above.
            pd.setMessage("업데이트 중입니다..(KB)");
        }
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.show();
    }

    public static void setMaxProgress(final int max) {
        if (null == pd) {
            createProgressDialog();
        }
        // Byte counts are shown in KB through integer division: 5,242,880 bytes gives a max of
        // 5120, and anything under 1024 bytes shows as 0.
        pd.setMax(max / 1024);
    }

    public static void updateProgress(final int progress) {
        if (null == pd) {
            createProgressDialog();
        }
        pd.setProgress(progress / 1024);
    }

    public static void startUpdate(final String apkURL, final String savePath) {
        new Thread() {
            public void run() {
                // The dialog is created through the Handler, not here, because this runs on the
                // worker thread.
                Message msg = new Message();
                msg.what = MSG_TYPE_CREATE_PROGRESS;
                sProgressHandler.sendMessage(msg);
                try {
                    // startDownload blocks this worker thread until it returns the file; any
                    // exception, including a failed download, goes to the catch and posts the
                    // error toast instead of installing.
                    File file = new DownloadHelper(mContext, apkURL, savePath, sProgressHandler).startDownload(true);
                    sleep(100);
                    installApk(file.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg2 = new Message();
                    msg2.what = MSG_TYPE_SHOW_TOAST_HINT;
                    msg2.obj = "更新出现错误,请检查网络环境和SD卡容量!";
                    if (UserSystemManager.isKoreaApk()) {
                        msg2.obj = "업데이트 오류발생 시, 인터넷환경이나 SD카드 용량을 확인하여 주시기 바랍니다!";
                    }
                    sProgressHandler.sendMessage(msg2);
                }
            }
        }.start();
    }

    public static void downloadAndInstallApk(final String apkURL) {
        StringBuilder builder = new StringBuilder(apkURL);
        // Keeps the text after the last slash as the file name, so a URL ending in /a/game.apk
        // gives game.apk; with no slash, lastIndexOf returns -1 and the whole string is kept.
        String theFilename = builder.substring(builder.lastIndexOf("/") + 1);
        builder.delete(0, builder.length());

        // The builder is emptied and reused: the saved path is the engine's external storage path
        // with the file name appended directly, and no separator is added here.
        builder.append(Cocos2dxHelper.getAbsolutePathOnExternalStorage());

        String savedPath = builder.append(theFilename).toString();

        Log.e("cocos2d-x debug", "savedPath = " + savedPath);

        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(mContext);
        alertbBuilder.setTitle(BaseActivity.gameName);
        alertbBuilder.setMessage("检测到新版本客户端\n点击确定开始下载\n(建议在WIFI连接情况下进行下载)");
        // The positive button is the only way to close the dialog, because there is no negative
        // button and setCancelable(false) blocks back and outside touches.
        alertbBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startUpdate(apkURL, savedPath);
            }
        });
        // The Korean branch replaces the title, message and button, so the builder still has only
        // one positive button.
        if (UserSystemManager.isKoreaApk()) {
            alertbBuilder.setTitle("도력쟁패");
            alertbBuilder.setMessage("새로운 버전이 \n확인되었습니다.클릭하여 \n다운로드 하여 주시기 바랍니다");
            alertbBuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startUpdate(apkURL, savedPath);
                }
            });
        }
        alertbBuilder.setCancelable(false);

        // The dialog is posted instead of shown, so the Handler's thread displays it whichever
        // thread called this method.
        Message msg = new Message();
        msg.what = MSG_TYPE_SHOW_UPDATE_HINT;
        msg.obj = alertbBuilder;
        sProgressHandler.sendMessage(msg);
    }

    public static void installApk(String filepath) {
        File target = new File(filepath);
        if (target.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Opens the system installer with a file Uri and the APK MIME type; a missing file
            // gives a toast instead, and checkOldFiles runs in both cases.
            intent.setDataAndType(Uri.fromFile(target),
                    "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } else if (UserSystemManager.isKoreaApk()) {
            Toast.makeText(mContext, "apk파일을 찾지 못하였습니다! 설치실패", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext, "找不到目标apk文件!安装失败", Toast.LENGTH_LONG).show();
        }
        checkOldFiles();
    }

    public static void checkOldFiles() {
        // Skipped for the Jodo user-system type; otherwise the directory named by
        // BaseActivity.updatePath is removed on a background thread.
        if (UserSystemManager.mUserSystemType != UserSystemConfig.UserSystemType.kUserSystemJodo) {
            new Thread() {
                public void run() {
                    UtilsHelper.removeDirectory(BaseActivity.updatePath); // 删除更新目录下所有文件
                }
            }.start();
        }
    }

    public static void removeMODS(String dirFilePath) {
        // Walks the tree depth first and deletes only files named MODS or UserDefault.xml at any
        // level; directories are kept, and a path that does not exist is ignored.
        File file = new File(dirFilePath);
        if (file.exists()) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    removeMODS(dirFilePath + "/" + children[i]);
                }
            } else {
                Log.d("TAG", "check file name: " + file.getName());
                if (file.getName().equals("MODS")
                        || file.getName().equals("UserDefault.xml")) {
                    Log.d("TAG", "delete file: " + file.getName());
                    file.delete();
                }
            }
        }
    }
}
