/*
 * Downloads the file named by the url extra while a non-cancelable progress dialog shows, then
 * either opens it for installation or returns a result code. onCreate builds the target path and
 * enqueues an OkHttp call on the shared client. The callback runs on a background thread, streams
 * the body into a temporary file, and reports through postProgress and postFinish. Those two hop
 * to the main thread through the shared handler. postFinish closes the dialog, acts on the type
 * extra and always finishes the activity.
 */
package com.pridatec.mclibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pridatec.mclibrary.dialog.DownloadProgressDialog;
import com.pridatec.mclibrary.utils.InternetInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（apk 下载后安装，pdf 下载后 setResult(1002)）
 * extras：url 地址，type "apk"|"pdf"，msg 提示文字
 * 保存到 <外部存储>/<包名>/download/<url中的文件名>
 */
public class VersionUpdateActivity extends Activity {

    /**
     * Set only after a successful download whose type is not "apk". A failure finishes without
     * setting any result.
     */
    private static final int RESULT_DOWNLOAD = 1002;

    private DownloadProgressDialog dialog;
    /**
     * Bound to the main looper so that progress and completion, posted from OkHttp's background
     * thread, touch the dialog on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String type;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        dialog = new DownloadProgressDialog(this, getIntent().getStringExtra("msg"));
        // The dialog cannot be cancelled, so the only way out is postFinish, which always
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();

        File dir = new File(Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/download/");
        dir.mkdirs();
        // The file name is everything after the last slash: a url ending in /files/app.apk saves
        // as app.apk. A url with no slash uses the whole string.
        file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
        // serverUrl may swap the scheme and host for the one set in the sapling.server system
        // property.
        Request request = new Request.Builder().url(InternetInterface.serverUrl(url)).build();
        InternetInterface.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                postFinish(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx response is closed here because the finally block below is never
                // reached on this path.
                if (!response.isSuccessful()) {
                    response.close();
                    postFinish(false);
                    return;
                }
                //先写临时文件，完成后改名，避免半截文件被当成已下载
                File tmp = new File(file.getPath() + ".tmp");
                ResponseBody body = response.body();
                long total = body.contentLength();
                try (FileOutputStream out = new FileOutputStream(tmp)) {
                    InputStream in = body.byteStream();
                    byte[] buf = new byte[8192];
                    // sum counts the bytes written so far. percent starts at -1 so that the first
                    // chunk always posts an update when the length is known.
                    long sum = 0;
                    int percent = -1;
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        sum += len;
                        // Progress is posted only when the whole-number percent changes, so there
                        // are at most 101 posts. With total 10485760 and sum 5242880, percent is
                        // 50 and the text is 5.00MB/10.00MB. A contentLength of -1 (unknown) skips
                        // progress entirely.
                        if (total > 0 && (int) (sum * 100 / total) != percent) {
                            percent = (int) (sum * 100 / total);
                            postProgress((double) sum / total, String.format(Locale.US, "%.2fMB/%.2fMB",
                                    sum / 1048576.0, total / 1048576.0));
                        }
                    }
                    // Closed before the rename so every byte is flushed. The try-with-resources
                    // close that follows has no further effect.
                    out.close();
                    // renameTo's boolean decides success, so a failed rename counts as a failed
                    // download.
                    postFinish(tmp.renameTo(file));
                } catch (IOException e) {
                    e.printStackTrace();
                    tmp.delete();//删掉半截的临时文件
                    postFinish(false);
                } finally {
                    body.close();
                }
            }
        });
    }

    private void postProgress(final double d, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.setData(d, msg);
            }
        });
    }

    private void postFinish(final boolean success) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (!success) {
                    Toast.makeText(VersionUpdateActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                } else if ("apk".equals(type)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    setResult(RESULT_DOWNLOAD);
                }
                finish();
            }
        });
    }
}
