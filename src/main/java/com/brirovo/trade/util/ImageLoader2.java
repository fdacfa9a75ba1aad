/*
 * Shows remote images in ImageViews. It tries a memory cache first, then a disk file keyed by the
 * URL, then an HTTP download, all run on a five-thread pool. viewUrls records the latest URL asked
 * for per view, and isReused drops any load whose view has since been given another URL. A
 * finished load is posted back to the view's Activity on the UI thread. A failed load shows a
 * default logo.
 */
package com.brirovo.trade.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kwl.common.utils.LogUtil;
import com.brirovo.trade.QHTApp;
import com.brirovo.trade.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader2 {

    /**
     * Created lazily by getInstance with the application object as context.
     */
    private static ImageLoader2 instance = null;
    private FileHelper fileHelper;
    private MemoryCache memoryCache = new MemoryCache();
    private ExecutorService executor;
    /**
     * Weak keys let views be collected; the synchronized wrapper is there because the caller's
     * thread writes and pool threads read.
     */
    private Map<ImageView, String> viewUrls = Collections
            .synchronizedMap(new WeakHashMap<ImageView, String>());

    public ImageLoader2(Context context) {
        fileHelper = new CacheFileHelper(context);
        executor = Executors.newFixedThreadPool(5);
    }

    public static ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2(QHTApp.getInstance());
        }
        return instance;
    }

    public void displayImage(String url, ImageView imageView,
                             boolean fitWidthDisplay) {
        // Recording the URL first makes any load still running for this view's previous URL stale.
        viewUrls.put(imageView, url);
        Bitmap bitmap = memoryCache
                .get(url);
        // set image from memory.
        if (bitmap != null) {
            LogUtil.d("图片下载参数---->" + url);
            // A memory hit is shown right away on the calling thread, with no pool task.
            showBitmap(bitmap, imageView, fitWidthDisplay);
        } else {
            submitLoad(url, imageView, fitWidthDisplay);
        }
    }

    class ShowBitmapTask implements Runnable {
        Bitmap bitmap;
        ImageRequest task;
        boolean fitWidth;

        public ShowBitmapTask(Bitmap bitmap, ImageRequest task,
                              boolean fitWidth) {
            this.bitmap = bitmap;
            this.task = task;
            this.fitWidth = fitWidth;
        }

        @Override
        public void run() {
            // Checked again on the UI thread, since the view may have been given a new URL while
            // this task waited in the queue.
            if (isReused(task))
                return;
            if (bitmap != null) {
                showBitmap(bitmap, task.view, fitWidth);
            } else {
                // A null bitmap means every source failed, so the default logo is shown.
                task.view.setImageResource(R.drawable.security_logo_default);
            }
        }
    }

    class LoadBitmapTask implements Runnable {
        ImageRequest request;
        boolean fitWidth;

        LoadBitmapTask(ImageRequest request, boolean fitWidth) {
            this.request = request;
            this.fitWidth = fitWidth;
        }

        @Override
        public void run() {
            // This skips the download when the view has already moved on to another URL.
            if (isReused(request))
                return;
            Bitmap bmp = downloadBitmap(request.url);
            // The result is handed to the memory cache even when null, before the staleness check.
            memoryCache.put(request.url, bmp);
            if (isReused(request))
                return;
            ShowBitmapTask task = new ShowBitmapTask(bmp, request, fitWidth);
            // The view's context is cast to Activity, so views built from another context type
            // will fail here.
            Activity activity = (Activity) request.view.getContext();
            activity.runOnUiThread(task);
        }
    }

    private void showBitmap(Bitmap bitmap, ImageView imageView,
                            boolean fitWidthDisplay) {
        if (fitWidthDisplay) {
            int screenWidth = QHTApp.screenWidth;
            // For example, with a screen width of 1080 and a 540x300 bitmap, ratio = 0.5 and
            // height = 600. The image then fills the width and keeps its aspect ratio. The view is
            // expected to sit in a RelativeLayout.
            double ratio = bitmap.getWidth() / (screenWidth * 1.0);
            int height = (int) (bitmap.getHeight() / ratio);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, height);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 任务加入下载队列
     */
    private void submitLoad(String url, ImageView imageView, boolean fitWidth) {
        ImageRequest request = new ImageRequest(url, imageView);
        executor.submit(new LoadBitmapTask(request, fitWidth));
    }

    private Bitmap downloadBitmap(String key) {
        Bitmap bitmap = null;
        // The disk copy is named from the URL's hash through CacheFileHelper.
        File file = fileHelper.getFile(key);
        if (file != null && file.exists()) {
            bitmap = decodeFile(file);
        }
        // from web.
        if (bitmap == null) {
            try {
                URL url = new URL(key);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                // Connect and read each time out after 10 seconds.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setInstanceFollowRedirects(true);
                InputStream is = conn.getInputStream();
                // The body is written to the cache file first and then decoded from that file, so
                // later loads can find it on disk.
                OutputStream os = new FileOutputStream(file);
                copyStream(is, os);
                os.close();
                conn.disconnect();
                bitmap = decodeFile(file);
            } catch (Exception e) {
                // A partly written file is not kept, so it is never read back as the image.
                file.delete();
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    private void copyStream(InputStream is, OutputStream os) throws IOException {
        final int length = 1024;
        byte[] bytes = new byte[length];
        while(true) {
            // Reads 1024-byte chunks until end of stream (-1). A read or write exception goes to
            // the caller.
            int count = is.read(bytes, 0, length);
            if(count == -1)
                return;
            os.write(bytes, 0, count);
        }
    }

    /**
     * BitmapFactory returns null for a missing or undecodable file, which callers treat as a
     * failed load.
     */
    private Bitmap decodeFile(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Pairs a view with the URL it was asked to show, so staleness can be checked later.
     */
    private class ImageRequest {
        public ImageView view;
        public String url;

        public ImageRequest(String url, ImageView view) {
            this.url = url;
            this.view = view;
        }

    }

    boolean isReused(ImageRequest request) {
        String key = viewUrls.get(request.view);
        // A request is stale when the view has no entry or its latest URL differs from the
        // request's.
        if (key == null || !key.equals(request.url))
            return true;
        return false;
    }

}
