/*
 * Builds a sleep record from two moments the user picks. Tapping the start or end label opens a
 * date dialog and then a time dialog. Their callbacks write the chosen day number, minutes past
 * midnight and text into fields that saveRecord reads. Pressing add runs saveRecord, which needs
 * both moments set and rejects an end before the start. It then turns the gap into a duration text
 * and one of four quality bands, and inserts the record through SleepPlayDao. The activity closes
 * only after an insert that did not return -1.
 */
package com.garrilix.ydyb.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.jljb.SleepPlayBean;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;

import java.util.Calendar;

import unnamed.SleepPlayDao;
import unnamed.ToastUtil2;

public class SleepPlayAddFragment extends BaseFragment implements View.OnClickListener {

    private ImageView backView;
    private TextView startView;
    private TextView endView;
    private Button addButton;

    /**
     * Minutes past midnight of each chosen time; -1 means that time has not been picked yet, and
     * saveRecord then refuses to save.
     */
    int startMinutes = -1;
    int endMinutes = -1;
    /**
     * Texts of the form "M/D  H:MM" built by the time callback; createDate holds the end's full
     * "Y/M/D" and is stored as the record's create date.
     */
    String startTime;
    String endTime;
    String createDate;
    /**
     * Quality label and band code that saveRecord chooses from the whole hours slept.
     */
    String remarkTip;
    String intervalType;

    //睡眠总时长
    String durationTime;

    /**
     * Day numbers of the chosen start and end dates; they stay 0 until a date is picked, and only
     * their difference is used.
     */
    int startDateValue;
    int endDateValue;

    public boolean onBackPressedHandled() {
        return true;
    }

    private void bindViews(View view) {
        backView = view.findViewById(R.id.sleep_play_add_back);
        startView = view.findViewById(R.id.sleep_play_add_start);
        endView = view.findViewById(R.id.sleep_play_add_end);
        addButton = view.findViewById(R.id.sleep_play_add_btn);

        endView.setOnClickListener(this);
        startView.setOnClickListener(this);
        backView.setOnClickListener(this);
        addButton.setOnClickListener(this);

    }

    /**
     * Opens a date dialog and then a time dialog, both preset to the current date and time. type
     * must be "startTime" or "endTime" to choose which fields the callbacks fill, and view must be
     * a TextView because the picked moment is written into it.
     */
    private void showDateTimePicker(final View view, final String type) {

        final Calendar c = Calendar.getInstance();
        //日期
        DatePickerDialog dateDialog = new DatePickerDialog(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The buffers are created anew for each date pick and shared with the time
                        // callback, which appends the time to them, so each new pick starts from
                        // empty text.
                        final StringBuffer startText = new StringBuffer();
                        final StringBuffer endText = new StringBuffer();
                        final StringBuffer shownText = new StringBuffer();

                        // DatePicker months are 0-based, so 1 is added for display (Date.UTC takes
                        // them 0-based).
                        shownText.append(year + "/" + (month + 1) + "/" + day);

                        if (type.equals("startTime")) {
                            startText.append((month + 1) + "/" + day);
                            // Calendar day number (days since 1970/1/1), so month and year ends
                            // count right. This value is stored as
                            // soon as a date is chosen, even if the time dialog is then dismissed.
                            startDateValue = (int) (java.util.Date.UTC(year - 1900, month, day, 0, 0, 0) / 86400000L);
                        }
                        if (type.equals("endTime")) {
                            createDate = year + "/" + (month + 1) + "/" + day;
                            endText.append((month + 1) + "/" + day);
                            endDateValue = (int) (java.util.Date.UTC(year - 1900, month, day, 0, 0, 0) / 86400000L);
                        }

                        //时间
                        TimePickerDialog timeDialog = new TimePickerDialog(getContext(),
                                android.R.style.Theme_Material_Light_Dialog_Alert, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                                // The label text gets hour and minute unpadded; only the stored
                                // text below pads minutes under 10, giving for example "  7:05".
                                shownText.append("  " + hourOfDay + ":" + minuteOfHour);

                                ((TextView) view).setText(shownText);

                                if (type.equals("startTime")) {
                                    String minute;
                                    if (minuteOfHour < 10) {
                                        minute = "0" + minuteOfHour;
                                    } else {
                                        minute = minuteOfHour + "";
                                    }
                                    startText.append("  " + hourOfDay + ":" + minute);
                                    startTime = startText.toString();
                                    // Example: 23:30 gives 23 * 60 + 30 = 1410.
                                    startMinutes = hourOfDay * 60 + minuteOfHour;
                                }
                                if (type.equals("endTime")) {
                                    String minute;
                                    if (minuteOfHour < 10) {
                                        minute = "0" + minuteOfHour;
                                    } else {
                                        minute = minuteOfHour + "";
                                    }
                                    endText.append("  " + hourOfDay + ":" + minute);
                                    endTime = endText.toString();
                                    endMinutes = hourOfDay * 60 + minuteOfHour;
                                }

                            }
                        },
                                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                                true);
                        // The time dialog is opened from inside the date callback, so a time is
                        // asked for only after a date is set; cancelling the date dialog skips
                        // both.
                        timeDialog.show();
                    }
                },
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();

    }

    private boolean saveRecord() {
        // Returns false with no message when either moment or the end date is missing.
        if (createDate == null || startTime == null || endTime == null || startMinutes == -1 || endMinutes == -1) {
            return false;
        }
        // Rejects an end day before the start day at once; for the same day or a later day, the
        // times are checked again below.
        if (endDateValue - startDateValue < 0) {
            ToastUtil2.showShort("结束时间必须大于开始时间哦！");
            return false;
        }
        // Whole-day difference in minutes plus the difference of the times. Example: start 23:30
        // (1410) and end next day 07:15 (435) give 1 * 1440 + (435 - 1410) = 465 minutes, so hours
        // is 7 and min is 45.
        int totalMinutes = ((endDateValue - startDateValue) * 24 * 60) + (endMinutes - startMinutes);
        int hours = totalMinutes / 60;
        int min = totalMinutes % 60;

        // a negative total means the end lies before the start
        if (totalMinutes < 0) {
            ToastUtil2.showShort("结束时间必须大于开始时间哦！");
            return false;
        }

        // Hours are shown only when there is at least one; 465 minutes gives "7小时45分钟" and 40
        // minutes gives "40分钟".
        if (hours > 0) {
            durationTime = hours + "小时";
            durationTime += min + "分钟";
        } else {
            durationTime = min + "分钟";
        }

        // Bands use whole hours, with the minutes dropped: under 6 is 1, exactly 6 is 2, 7 to 9 is
        // 3 and over 9 is 4. So 9 h 59 min still counts as 3, while 10 h counts as 4.
        if (hours < 6) {
            remarkTip = "差";
            intervalType = "1";
        }
        if ((hours >= 6) && (hours < 7)) {
            remarkTip = "尚可";
            intervalType = "2";
        }
        if ((hours >= 7) && (hours <= 9)) {
            remarkTip = "良好";
            intervalType = "3";
        }
        if (hours > 9) {
            remarkTip = "睡多了";
            intervalType = "4";
        }
        SleepPlayDao dao = SleepPlayDao.getInstance(getContext());
        SleepPlayBean bean = new SleepPlayBean();
        bean.setStartDate(startTime);
        bean.setDurationTime(durationTime);
        bean.setCreateDate(createDate);
        bean.setEndDate(endTime);
        bean.setIntervalType(intervalType);
        bean.setRemarksTip(remarkTip);
        // The insert result decides the return value; -1 counts as failure and keeps the screen
        // open.
        long rowId = dao.insert(bean);
        if (rowId != -1) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onClick(View view) {
        // Each id is tested on its own; back closes the hosting activity without saving.
        if (view.getId() == R.id.sleep_play_add_back) {
            getActivity().finish();
        }
        if (view.getId() == R.id.sleep_play_add_end) {
            showDateTimePicker(endView, "endTime");
        }
        if (view.getId() == R.id.sleep_play_add_start) {
            showDateTimePicker(startView, "startTime");
        }
        // The activity closes only on a successful save; otherwise the user stays on the screen to
        // correct the picks.
        if (view.getId() == R.id.sleep_play_add_btn) {
            boolean result = saveRecord();
            if (result) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        Context context = getActivity();
        // Inflated without attaching to container, since fragment views are attached by the
        // fragment manager.
        view = inflater.inflate(R.layout.fragment_sleep_play_add, container, false);
        bindViews(view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initImmersionBar() {
        // Resets earlier bar settings, then paints the status and navigation bars white and keeps
        // content clear of the system bars.
        ImmersionBar.with(this)
                .reset()
                .fitsSystemWindows(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .init();
    }
}
