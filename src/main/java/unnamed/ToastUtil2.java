/*
 * Static helpers that show toasts through one shared slot. showToast cancels whatever toast the
 * slot holds, builds a new one from the application context, applies the class-wide text color,
 * background and position settings, then stores and shows it. The show methods run on the calling
 * thread, while the post methods first hand the same work to the main looper. showViewToast and
 * showCustomToast build separate centered toasts on an activity that never enter the slot, so
 * cancel cannot dismiss them.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.garrilix.common.R;
import com.garrilix.common.app.App;

import java.lang.ref.WeakReference;

/**
 * 通知工具
 */
public final class ToastUtil2 {
    /**
     * When this holds a live view, showToast shows that view instead of a system text toast, and
     * neither the text argument nor the text color is used.
     */
    private static WeakReference<View> cachedView;
    private static Toast toast;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 0x51 is Gravity.BOTTOM (0x50) combined with CENTER_HORIZONTAL (0x01).
     */
    private static int gravity = 0x51;//bottom 0x50 ,center 0x11,及自定义

    private static int xOffset = 0;
    /**
     * 64 dp in pixels, rounded by adding 0.5 before truncating: at density 2.65 this gives 169.6 +
     * 0.5 = 170.1, so 170. App.instance must already be set when the class loads.
     */
    private static int yOffset = (int) (64 * App.instance.getApplicationContext().getResources().getDisplayMetrics().density + 0.5);

    // 0x12000000 表示未设置
    private static int backgroundColor = 0x12000000;
    private static int backgroundRes = -1;
    private static int textColor = 0x12000000;

    /**
     * 显示通知工具
     *
     * @param text     显示的内容
     * @param duration 显示时长
     */
    private static void showToast(CharSequence text, final int duration) {
        // Dismisses the previous toast first, so a rapid series of calls replaces toasts instead
        // of queuing them.
        cancel();
        boolean isSystemToast = true;
        WeakReference<View> temp = cachedView;
        View view;
        if (temp != null && (view = temp.get()) != null) {
            isSystemToast = false;
            toast = new Toast(App.instance.getApplicationContext());
            toast.setView(view);
            toast.setDuration(duration);
        }

        if (isSystemToast) {
            // A custom text color is applied by wrapping the whole text, from 0 to its length, in
            // a single foreground color span.
            if (textColor != 0x12000000) {
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
                spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                toast = Toast.makeText(App.instance.getApplicationContext(), spannableString, duration);
            } else {
                toast = Toast.makeText(App.instance.getApplicationContext(), text, duration);
            }
        }
        View toastView = toast.getView();
        // A set background resource takes precedence; the color is applied only when no resource
        // is set and the color differs from the unset marker.
        if (backgroundRes != -1) {
            toastView.setBackgroundResource(backgroundRes);
        } else {
            if (backgroundColor != 0x12000000) {
                toastView.setBackgroundColor(backgroundColor);
            }
        }
        // Every toast from this path uses the shared gravity and offsets, which by default place
        // it 64 dp above the bottom.
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /**
     * 显示通知工具
     *
     * @param text     显示的内容资源
     * @param duration 显示时长
     */
    private static void showResToast(@StringRes int text, final int duration) {
        // getText keeps styling, but toString drops any spans before the text reaches showToast.
        showToast(App.instance.getApplicationContext().getResources().getText(text).toString(), duration);
    }

    /**
     * 显示通知工具
     *
     * @param view     自定义布局view
     */
    public static void showViewToast(Activity activity, View view) {
        // Built fresh on the activity and never stored, so cancel() does not affect it and the
        // shared position settings do not apply.
        Toast t = new Toast(activity);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.setDuration(Toast.LENGTH_SHORT);
        t.setView(view);
        t.show();
    }

    /**
     * 显示长时间的通知工具
     *
     * @param text 显示的内容
     */
    public static void showLong(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    /**
     * 显示短时间的通知工具
     *
     * @param text 显示的内容
     */
    public static void showShort(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示短时间的通知工具
     *
     * @param text 显示的内容资源
     */
    public static void showShortRes(@StringRes int text) {
        showResToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * 格式化可变参数吐司
     *
     * @param format   格式化字符串
     * @param duration 显示时长
     * @param args     参数列表
     */
    private static void showFormatted(String format, int duration, Object... args) {
        // String.format throws on a format that does not fit the arguments, before any toast is
        // cancelled or shown.
        showToast(String.format(format, args), duration);
    }

    /**
     * 显示格式化可变参数的长吐司
     *
     * @param format 格式化字符串
     * @param args   参数列表
     */
    public static void showFormattedLong(String format, Object... args) {
        showFormatted(format, Toast.LENGTH_LONG, args);
    }

    /**
     * 显示格式化可变参数的短吐司
     *
     * @param format 格式化字符串
     * @param args   参数列表
     */
    public static void showFormattedShort(String format, Object... args) {
        showFormatted(format, Toast.LENGTH_SHORT, args);
    }

    /**
     * 发送到主线程后显示格式化可变参数的长吐司
     *
     * @param format 格式化字符串
     * @param args   参数列表
     */
    public static void postFormattedLong(final String format, final Object... args) {
        if (mainHandler == null) {
            return;
        }
        // Posting runs the toast on the main thread, so these methods can be called from worker
        // threads.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showFormatted(format, Toast.LENGTH_LONG, args);
            }
        });
    }

    /**
     * 发送到主线程后显示格式化可变参数的短吐司
     *
     * @param format 格式化字符串
     * @param args   参数列表
     */
    public static void postFormattedShort(final String format, final Object... args) {
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showFormatted(format, Toast.LENGTH_SHORT, args);
            }
        });
    }

    /**
     * 发送到主线程后显示长吐司
     *
     * @param text 显示的内容
     */
    public static void postLong(final CharSequence text) {
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 发送到主线程后显示短吐司
     *
     * @param text 显示的内容
     */
    public static void postShort(final CharSequence text) {
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 取消吐司显示
     */
    public static void cancel() {
        // Clearing the field keeps a later cancel from touching a toast that was already
        // dismissed.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * 显示自定义Toast
     *
     * @param toastStr 显示的内容
     */
    public static void showCustomToast(Activity activity, String toastStr) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent, then passed to showViewToast, which shows it centered for the
        // short duration.
        View layout = inflater.inflate(R.layout.view_toast_custom,
                null);
        TextView text = layout.findViewById(R.id.textView);
        text.setText(toastStr);

        showViewToast(activity, layout);
    }

}
