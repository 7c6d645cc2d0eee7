/*
 * Downloads one DownloadBean at a time. download cancels any earlier request, runs fetch on an io
 * thread and reports the saved path or a failure on the main thread. fetch picks a file name and
 * streams the OkHttp body into name.tmp. Only after the copy completes does it replace the target,
 * so a half-written body never sits under the final name.
 */
package app.download;

import android.net.Uri;
import android.text.TextUtils;

import com.alvezo.dfyy.download.bean.DownloadBean;
import com.alvezo.dfyy.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.http.retrofit.HttpClientManager;
import app.util.FileUtils;
import app.util.StringUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：在 io 线程下载到 dir，先写临时文件，完成后改名；结果在主线程回调
 */
public class DownloadHelper2 {
    public static final String TAG = "DownloadHelper2";
    private Disposable disposable;

    public interface DownloadListener {
        void onSuccess(String path);

        void onFailure2();
    }

    public void download(DownloadBean bean, DownloadListener listener) {
        // Disposing the previous subscription means its listener gets no result once a new
        // download starts.
        cancel();
        disposable = Observable.fromCallable(() -> fetch(bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    if (listener != null) listener.onSuccess(path);
                }, e -> {
                    LogUtil.e(TAG, e);
                    if (listener != null) listener.onFailure2();
                });
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private String fetch(DownloadBean bean) throws Exception {
        String name = bean.fileName;
        // The name falls back from fileName to the URL's last path segment, then to an md5 of the
        // URL. For example, a URL with no path gets the hash as its name.
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(bean.url).getLastPathSegment();
            if (TextUtils.isEmpty(name)) {
                name = StringUtil.md5(bean.url);
            }
        }
        FileUtils.makeDirs(bean.dir);
        File target = new File(bean.dir, name);
        File temp = new File(bean.dir, name + ".tmp");
        Request request = new Request.Builder().url(bean.url).build();
        try (Response response = HttpClientManager.getInstance().getClient().newCall(request).execute()) {
            // A non-2xx status or a missing body throws, and that reaches listener.onFailure2 on
            // the main thread.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("download failed: " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
        }
        // This reads as (exists and delete failed) or (rename failed). An old target is removed
        // first, and either failure throws instead of returning a path.
        if (target.exists() && !target.delete() || !temp.renameTo(target)) {
            throw new IllegalStateException("cannot save " + target);
        }
        return target.getAbsolutePath();
    }
}
