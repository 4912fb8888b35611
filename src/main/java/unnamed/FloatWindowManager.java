/*
 * Shows a floating overlay in one of two forms, a small view with upload and download speed labels
 * and a larger view, with at most one attached at a time. showWindow is the single path between
 * them. It lazily builds one shared LayoutParams, removes the other form, then creates and
 * attaches the requested one. It also applies the stored background and installs either drag
 * handling or double-tap switching, depending on a stored flag. Callers push speeds through
 * updateSpeed, which writes into the small form's text views. Both forms share the same position
 * through layoutParams.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrilix.common.R;
import com.garrilix.common.app.App;
import com.garrilix.common.app.AppState;
import com.garrilix.common.manager.view.BigWindowView;
import com.garrilix.common.manager.view.SmallWindowView;
import com.garrilix.common.manager.view.WindowView;

import java.text.DecimalFormat;

public class FloatWindowManager {
    private static FloatWindowManager instance;
    /**
     * Public static flag that this class only reads; updateVisibility hides the small form
     * whenever it is false.
     */
    public static boolean isVisible = false;
    private WindowManager windowManager;
    /**
     * Built once on the first showWindow and shared by both forms, so a position set by dragging
     * carries over when switching forms.
     */
    private WindowManager.LayoutParams layoutParams;

    private WindowView bigWindow;
    private WindowView smallWindow;

    private long lastRxBytes = 0; //记录开机以来移动数据下载的总流量
    private long lastTxBytes = 0; //记录开机以来移动数据上传的总流量
    /**
     * Time of the last ACTION_UP in tap mode; shared by both forms and kept across switches.
     */
    private long lastTapTime = 0;


    /**
     * Null until the small form is first shown, which keeps updateSpeed a no-op before then.
     */
    private TextView netUpText;
    private TextView netDownText;
    /**
     * The "0" pattern prints whole numbers only, so fractions of a unit are rounded away.
     */
    private DecimalFormat speedFormat = new DecimalFormat("0");

    /**
     * Created lazily on first call; the class lock is taken only while no instance exists yet.
     */
    public static FloatWindowManager getInstance(){
        if(instance == null){
            synchronized (FloatWindowManager.class){
                if(instance == null){
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Always starts with the small form (type 0).
     */
    public void createWindow(Context context){
        Logger2.log("FloatWindowService", "--createWindow--");


        showWindow(context, 0);
    }

    /**
     * SP_BG true picks the transparent drawable. API 21+ loads through Context.getDrawable, and
     * older levels use Resources.getDrawable.
     */
    private Drawable getBackground(Context context) {
        boolean isTrans = KeyValueStore.INSTANCE.getBoolean("SP_BG", false);
        int id;
        if(isTrans){
            id = R.drawable.trans_bg;
        }else {
            id = R.drawable.float_bg;
        }
        if(Build. VERSION. SDK_INT >= Build. VERSION_CODES. LOLLIPOP ) {
            return context.getDrawable(id);
        } else{
            return context.getResources().getDrawable(id);
        }
    }



    /**
     * type 0 shows the small form and 1 the big one. Any other value only sets up the window
     * manager and layoutParams.
     */
    private void showWindow(Context context, int type) {

        WindowManager manager = getWindowManager(context);


        if (layoutParams == null) {
            layoutParams = createLayoutParams(context);
            // The window type is chosen once by API level: application overlay on 26+, system
            // alert on 24 and 25, phone window below that. It replaces the type set in
            // createLayoutParams.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                if (Build.VERSION.SDK_INT >= 24) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
            }
        }

        switch (type){
            case 0:
                //删除大窗口
                removeWindow(context, bigWindow);
                bigWindow = null;

                //显示小窗
                if(smallWindow == null) {
                    smallWindow = new SmallWindowView(context);
                    Drawable drawable = getBackground(context);
                    setBackground(drawable);

                    // SP_LOC true means tap mode, where a double tap switches to the big form
                    // (type 1); false means drag mode.
                    boolean isRight = KeyValueStore.INSTANCE.getBoolean("SP_LOC", false);
                    if(isRight){
                        addClickListener(context, smallWindow, 1);
                    }else {
                        addDragListener(manager, context, smallWindow, 1);
                    }

                    if(manager != null) {
                        manager.addView(smallWindow, layoutParams);
                    }
                }


                // These lookups run even when the small form already existed, so repeated calls
                // keep the references pointing at the attached view.
                netUpText = smallWindow.findViewById(R.id.tv_net_up);
                netDownText = smallWindow.findViewById(R.id.tv_net_down);
                updateVisibility();

                refreshViews();

                break;
            case 1:
                //删除小窗口
                removeWindow(context, smallWindow);
                smallWindow = null;

                //显示大窗口
                if(bigWindow == null) {
                    bigWindow = new BigWindowView(context);
                    Drawable drawable = getBackground(context);
                    setBackground(drawable);

                    boolean isRight = KeyValueStore.INSTANCE.getBoolean("SP_LOC", false);
                    if(isRight){
                        // Passing 0 makes a double tap on the big form go back to the small one.
                        addClickListener(context, bigWindow, 0);
                    }else {
                        addDragListener(manager, context, bigWindow, 0);
                    }

                    manager.addView(bigWindow, layoutParams);

                }

                break;
        }
    }

    private void updateVisibility() {
        // Only the small form is shown or hidden here; the big form is unaffected.
        if(smallWindow == null){
            return;
        }
        // "In the app only" (type 2) shows the ball only while one of the app's screens is started.
        if(isVisible && (AppState.activityCount > 0 || KeyValueStore.INSTANCE.getInt("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 1) != 2)){
            smallWindow.setVisibility(View.VISIBLE);
        }else {
            smallWindow.setVisibility(View.GONE);
        }
    }

    private void refreshViews() {
    }

    private String formatSpeed(double speed) {
        if(speedFormat == null){
            return "";
        }
        // Example: 512000 is below 1048576, so it becomes 500 and prints "500K/s". 300 prints
        // "0K/s".
        double megaBytesPerSec = 1024 * 1024; // 1MB/s
        if (speed >= megaBytesPerSec) {
            return speedFormat.format(speed / megaBytesPerSec) + "M/s";
        } else {
            return speedFormat.format(speed / 1024) + "K/s";
        }
    }


    public boolean isWindowShowing() {
        // True while either form is attached.
        return bigWindow != null || smallWindow != null;
    }

    public void updateTraffic() {

        // TrafficStats mobile counters are cumulative since boot; both are stored as the latest
        // readings.
        lastRxBytes = TrafficStats. getMobileRxBytes();

        lastTxBytes = TrafficStats. getMobileTxBytes();
    }

    public void updateSpeed(long upSpeed, long downSpeed) {
        // Values are formatted as bytes per second by formatSpeed. Nothing happens until the small
        // form has been shown at least once.
        if (netDownText != null && netUpText != null) {
            updateVisibility();
            refreshViews();
            netUpText.setText(formatSpeed(upSpeed));
            netDownText.setText(formatSpeed(downSpeed));
        }
    }

    public void setBackground(Drawable drawable){
        // API 16+ uses setBackground and older levels the older setBackgroundDrawable. After
        // showWindow only one form is non-null, so the drawable goes to the current form.
        if(bigWindow != null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                bigWindow.setBackground(drawable);
            }else {
                bigWindow.setBackgroundDrawable(drawable);
            }

        }

        if(smallWindow != null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                smallWindow.setBackground(drawable);
            }else {
                smallWindow.setBackgroundDrawable(drawable);
            }

        }
    }

    /**
     * Drag mode: the touch listener moves the window with the finger, and the click listener
     * handles taps that were not drags.
     */
    private void addDragListener(WindowManager windowManager, Context context, WindowView windowView, int type) {
        //设置触摸监听器
        windowView.setOnTouchListener(new View.OnTouchListener() {
            private int downRawX, downRawY;
            private int startWindowX, startWindowY;
            private long downTime = 0;
            private float lastX = 0, lastY = 0;
            private float moveX = 0, moveY = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because view-relative ones shift as the
                        // window itself moves.
                        downRawX = (int)event.getRawX();
                        downRawY = (int)event.getRawY();
                        startWindowX = layoutParams.x;
                        startWindowY = layoutParams.y;
                        lastX = event.getX();
                        lastY = event.getY();
                        moveX = 0;
                        moveY = 0;
                        downTime = System.currentTimeMillis();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        int currentTouchX = (int)event.getRawX();
                        int currentTouchY = (int)event.getRawY();
                        int deltaX = currentTouchX - downRawX;
                        int deltaY = currentTouchY - downRawY;
                        // Example: window x 100, finger down at raw 500 and now at 540, so x
                        // becomes 140.
                        layoutParams.x = startWindowX + deltaX;
                        layoutParams.y = startWindowY + deltaY;
                        if (windowManager != null) {
                            windowManager.updateViewLayout(windowView, layoutParams);
                        }

                        // Accumulated view-local movement on each axis, used only to tell a drag
                        // from a tap on release.
                        moveX += Math.abs(event.getX() - lastX);
                        moveY += Math.abs(event.getY() - lastY);

                        lastX = event.getX();
                        lastY = event.getY();
                        return true;

                    case MotionEvent.ACTION_UP: {
                        long moveTime = System.currentTimeMillis() - downTime;

                        Logger2.log("FloatWindowManager", "moveX = " + moveX
                                + " moveY = " + moveY + " moveTime = " + moveTime);

                        //按下时间较长且移动距离较大时视为拖动，消费该事件
                        if (moveTime > 200) {
                            if (moveX > 20 || moveY > 20) {
                                return true;
                            }
                        }
                    }
                }

                // Returning false lets the view's own handling run. setOnClickListener makes the
                // view clickable, so that handling claims ACTION_DOWN, later events still arrive,
                // and a short touch ends in onClick.
                return false;
            }
        });

        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while App.state is positive; otherwise it resets KEY_XFC_CLICKED to 0
                // and sends an analytics event. Failures are printed, not thrown.
                if(App.state > 0){
                    return;
                }
                try {
                    if (context != null) {
                            KeyValueStore.INSTANCE.putLong("KEY_XFC_CLICKED", 0L);
                            Analytics.getInstance().track(context, "count_click_xfq");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Tap mode: two ACTION_UPs within 300 ms switch to the window given by type. lastTapTime is
     * shared by both windows.
     */
    private void addClickListener(Context context, WindowView windowView, int type) {
        windowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Example: an ACTION_UP at 1000 ms records the time, and another at 1250
                        // ms is 250 ms later, so it switches forms and consumes the event.
                        if((System.currentTimeMillis() - lastTapTime) < 300){
                            showWindow(context, type);
                            return true;
                        }else {
                            lastTapTime = System.currentTimeMillis();
                        }
                }
                return false;
            }
        });

        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(App.state > 0){
                }

            }
        });
    }

    private WindowManager getWindowManager(Context context) {
        // Cached from the first context passed in; later contexts are ignored.
        if(windowManager == null){
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return  windowManager;
    }


    /**
     * 移除指定悬浮窗
     */
    private void removeWindow(Context context, WindowView targetWindow){
        // Null-safe, so the first switch, when the other form was never created, is fine.
        if (targetWindow != null) {
            getWindowManager(context).removeView(targetWindow);
        }
    }

    /**
     * 创建 layoutParams  为窗口设置一些基础属性
     */
    private WindowManager.LayoutParams createLayoutParams(Context context) {
        // Display size is used only for the default position below.
        WindowManager windowManager = getWindowManager(context);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.format = PixelFormat.RGBA_8888;

        // Not focusable, so key input stays with the window underneath; not touch-modal, so
        // touches outside the overlay reach other windows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        int x = KeyValueStore.INSTANCE.getInt("SP_X", -1);
        int y = KeyValueStore.INSTANCE.getInt("SP_Y", -1);
        // If either stored coordinate is missing, both are reset. Example: a 1080x2340 display
        // gives x 1080 and y 1560.
        if(x== -1 || y == -1) {
            x = point.x;
            y = (point.y * 2) /3;
        }
        layoutParams.x = x;
        layoutParams.y = y;

        return layoutParams;
    }

}
