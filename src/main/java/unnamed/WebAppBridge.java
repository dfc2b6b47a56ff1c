/*
 * Exposes native features to page JavaScript through @JavascriptInterface methods: status bar
 * metrics and style, session and user state, taking or choosing a photo, and closing the activity.
 * Work that opens pickers, stores a login or finishes the activity is posted to the WebView, so
 * the JavaScript call returns at once. Picker outcomes go back through sendResult under the
 * calling method's name, with a file path or null. Gallery picks are copied into temp_img_ files
 * in the cache directory, and later picks prune those files after 72 hours.
 */
package unnamed;

import kotlin.Unit;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.brivetia.agent.feature.model.UserInfo;
import com.brivetia.agent.feature.model.UserLogin;
import com.brivetia.base.core.ui.web.base.CommonWebView;
import com.brivetia.base.core.ui.web.base.IBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

/**
 * WebAppBridge - 负责 H5 调用的 JavaScript 桥接实现。
 */
public final class WebAppBridge extends BridgeBase implements IBridge {
    public final FragmentActivity activity;
    public final CommonWebView webView;

    /**
     * 创建桥接对象。
     *
     * @param activity 宿主 Activity
     * @param webView  对应的 WebView
     */
    public WebAppBridge(FragmentActivity activity, CommonWebView webView) {
        super(activity, webView);
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * 获取状态栏高度。
     *
     * @return 状态栏高度
     */
    @JavascriptInterface
    public int getStatusBarHeight() {
        Logger.INSTANCE.log("getStatusBarHeight");
        // Looks up the platform status_bar_height dimension by name. An id of 0 means it was not
        // found and gives 0; otherwise the size is returned in whole pixels.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 获取当前 Token。
     *
     * @return Token 字符串
     */
    @JavascriptInterface
    public String getToken() {
        Logger.INSTANCE.log("getToken");
        return UserSessionManager.INSTANCE.getToken();
    }

    /**
     * 获取当前用户信息 JSON。
     *
     * @return 用户信息 JSON 字符串
     */
    @JavascriptInterface
    public String getUserInfo() {
        Logger.INSTANCE.log("getUserInfo");
        UserInfo userInfo = UserSessionManager.INSTANCE.getUserInfo();
        Json json = JsonConfig.getDefaultConfig();
        json.getSerializersModule();
        // The nullable wrapper lets a missing user encode as JSON null rather than fail.
        return json.encodeToString((SerializationStrategy) BuiltinSerializersKt.getNullable(UserInfo.Companion.serializer()), userInfo);
    }

    /**
     * 判断当前是否已登录。
     *
     * @return true 已登录，false 未登录
     */
    @JavascriptInterface
    public boolean isLogin() {
        Logger.INSTANCE.log("isLogin");
        return UserSessionManager.INSTANCE.isLoggedIn();
    }

    /**
     * 保存登录信息（JSON）。
     *
     * @param loginJson 登录信息 JSON
     */
    @JavascriptInterface
    public void saveLogin(String loginJson) {
        Logger.INSTANCE.log("saveLogin");
        // With no WebView, the login JSON is ignored.
        if (webView != null) {
            // Decoding and onFirstLogin run later on the WebView's thread, so isLogin called right
            // after saveLogin may still see the old state.
            webView.post(() -> {
                try {
                    // Convert JSON to the UserLogin object
                    Json json = JsonConfig.getDefaultConfig();
                    json.getSerializersModule();
                    UserLogin loginInfo = (UserLogin) json.decodeFromString((DeserializationStrategy) UserLogin.Companion.serializer(), loginJson);
                    UserSessionManager.INSTANCE.onFirstLogin(loginInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 打开相机拍照并返回路径。
     *
     */
    @JavascriptInterface
    public void openCamera() {
        if (webView != null) {
            // The camera permission request comes first, and the picker opens from its callback.
            webView.post(() -> PermissionHelper.INSTANCE.requestCamera(false, null,
                    granted -> {
                        CameraPicker.INSTANCE.pick(
                                activity,
                                () -> {
                                    // 取消或关闭
                                    sendResult("openCamera", null);
                                    return Unit.INSTANCE;
                                },
                                media -> {
                                    // 成功回调
                                    String path = MediaUriResolver.resolve(media);
                                    sendResult("openCamera", path);
                                    return Unit.INSTANCE;
                                }
                        );
                        return Unit.INSTANCE;
                    }));
        }
    }

    /**
     * 从相册选择图片，并返回其缓存副本的路径。
     *
     */
    @JavascriptInterface
    public void chooseImage() {
        if (webView != null) {
            webView.post(() -> pickImage());
        }
    }

    private void pickImage() {
        final var context = AppContextHolder.INSTANCE.getContext();
        // Pruning before each pick removes only files older than 72 hours, so paths handed out
        // recently stay readable.
        clearTempImages(context);

        CropResult.INSTANCE.pickImage(activity, uri -> {
            // 成功回调：复制到缓存目录后返回路径（不压缩）
            var path = copyUriToTempFile(AppContextHolder.INSTANCE.getContext(), uri);
            // A failed copy yields null, which the page receives just as it would a cancel.
            sendResult("chooseImage", path);
            return Unit.INSTANCE;
        }, () -> {
            // 取消或关闭
            sendResult("chooseImage", null);
            return Unit.INSTANCE;
        });
    }

    /**
     * 将 Uri 的内容复制到缓存目录中的临时文件，返回该文件路径；失败时返回 null。
     */
    public final String copyUriToTempFile(Context context, Uri uri) {
        try {
            // createTempFile inserts a unique part between prefix and suffix and always uses .png,
            // whatever the image format; the temp_img_ prefix is what clearTempImages matches.
            File tempFile = File.createTempFile("temp_img_", ".png", context.getCacheDir());
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            // If the resolver returns no stream, nothing is copied, but the empty temp file's path
            // is still returned.
            if (inputStream != null) {
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                    try {
                        kotlin.io.ByteStreamsKt.copyTo(inputStream, fileOutputStream, 8192);
                    } catch (Throwable th) {
                        // On a copy failure the output is closed with the error attached. The
                        // error then goes on to the outer handler, which closes the input the same
                        // way.
                        try {
                            throw th;
                        } finally {
                            CloseUtils.closeSuppressed(fileOutputStream, th);
                        }
                    }
                    CloseUtils.closeSuppressed(fileOutputStream, null);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseUtils.closeSuppressed(inputStream, th);
                    }
                }
                CloseUtils.closeSuppressed(inputStream, null);
            }
            return tempFile.toString();
        } catch (Exception e) {
            Log.e("UriUtils", "转存文件失败", e);
            return null;
        }
    }

    /**
     * 删除缓存目录中超过 72 小时的临时图片。
     */
    public final void clearTempImages(Context context) {
        File dir = context.getCacheDir();
        long now = System.currentTimeMillis();
        // 72 × 60 × 60 × 1000 = 259,200,000 ms; only files modified strictly before now minus that
        // are removed.
        long cutoff = now - (72 * 60 * 60 * 1000L); // 72 h

        File[] files = dir.listFiles();
        // listFiles returns null when the directory cannot be listed, leaving nothing to prune.
        if (files == null) return;

        for (File f : files) {
            if (f.getName().startsWith("temp_img_") && f.lastModified() < cutoff) {
                // The delete result is ignored; a file left behind is tried again on the next
                // pick.
                f.delete();
            }
        }
    }

    @JavascriptInterface
    public boolean isStatusBarTextDark() {
        return StatusBarStyler.INSTANCE.isTextDark(activity);
    }

    @JavascriptInterface
    public void setStatusBarTextColor(boolean dark) {
        // Applied on the calling thread through StatusBarStyler, without posting to the WebView.
        StatusBarStyler.INSTANCE.setTextDark(activity, dark);
    }

    @JavascriptInterface
    public void share(String jsonData) {
    }

    @JavascriptInterface
    public void close() {
        Logger.INSTANCE.log("close");
        if (webView != null) {
            // Posted so that finish runs on the WebView's thread after this call has returned.
            webView.post(() -> activity.finish());
        }
    }
}
