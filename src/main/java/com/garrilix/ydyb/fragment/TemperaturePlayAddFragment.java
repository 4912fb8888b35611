/*
 * Records a body temperature the user types. Pressing add runs saveRecord, which refuses blank
 * text, parses the number, places it in one of six bands with a label, dates it with today's date
 * and inserts it through TemperaturePlayDao. onClick closes the activity only when the insert did
 * not return -1, and it turns a parse failure into a toast.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.jljb.TemperaturePlayBean;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;
import com.today.step.lib.DateUtils;

import unnamed.TemperaturePlayDao;
import unnamed.ToastUtil2;

public class TemperaturePlayAddFragment extends BaseFragment implements View.OnClickListener {

    private ImageView backView;
    private EditText temperatureInput;
    private Button addButton;

    /**
     * Values that saveRecord builds for the record being inserted; they are fields, not locals, so
     * they keep their last values between attempts.
     */
    String createDate;
    String remarkTip;
    String intervalType;
    String temperatureStr;

    public boolean onBackPressedHandled() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_temperature_play_add, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        backView = view.findViewById(R.id.temperature_play_add_back);
        temperatureInput = view.findViewById(R.id.temperature_play_add_end);
        addButton = view.findViewById(R.id.temperature_play_add_btn);

        temperatureInput.setOnClickListener(this);
        backView.setOnClickListener(this);
        addButton.setOnClickListener(this);

    }

    private boolean saveRecord() {
        String temperature = temperatureInput.getText().toString();
        // Blank or whitespace-only input is refused before parsing, so it gets its own message
        // rather than the number error.
        if (temperature.trim().equals("")) {
            ToastUtil2.showShort("请输入完整输入内容哦");
            return false;
        }
        // The stored text keeps the input as typed plus the degree sign; for example, "37.5"
        // becomes "37.5℃".
        temperatureStr = temperature + "℃";
        // Each band includes its upper bound: up to 36 is 1, above 36 to 37.2 is 2, above 37.2 to
        // 38 is 3, above 38 to 39 is 4, above 39 to 41 is 5, and above 41 is 6. Example: 37.5
        // fails the first two tests and lands in band 3 with "低热".
        if (Double.valueOf(temperature) <= 36) {
            intervalType = "1";
            remarkTip = "体温低";
        }
        if ((Double.valueOf(temperature) > 36) && (Double.valueOf(temperature) <= 37.2)) {
            intervalType = "2";
            remarkTip = "正常";
        }
        if ((Double.valueOf(temperature) > 37.2) && (Double.valueOf(temperature) <= 38)) {
            intervalType = "3";
            remarkTip = "低热";
        }
        if ((Double.valueOf(temperature) > 38) && (Double.valueOf(temperature) <= 39)) {
            intervalType = "4";
            remarkTip = "中度热";
        }
        if ((Double.valueOf(temperature) > 39) && (Double.valueOf(temperature) <= 41)) {
            intervalType = "5";
            remarkTip = "高热";
        }
        if (Double.valueOf(temperature) > 41) {
            intervalType = "6";
            remarkTip = "超高热";
        }
        // The create date is today's date at save time, as year/month/day with a two-digit month
        // and day.
        createDate = DateUtils.getCurrentDate("yyyy/MM/dd");
        TemperaturePlayDao dao = TemperaturePlayDao.getInstance(getContext());
        TemperaturePlayBean bean = new TemperaturePlayBean();
        bean.setTemperatureStr(temperatureStr);
        bean.setCreateDate(createDate);
        bean.setIntervalType(intervalType);
        bean.setRemarksTip(remarkTip);
        // -1 from insert counts as failure and keeps the screen open.
        long rowId = dao.insert(bean);
        if (rowId != -1) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onClick(View view) {
        // Back closes the activity without saving.
        if (view.getId() == R.id.temperature_play_add_back) {
            getActivity().finish();
        }
        // The screen closes only when the insert did not return -1; text that is not a number,
        // such as a lone ".", is refused with a toast.
        if (view.getId() == R.id.temperature_play_add_btn) {
            try {
                boolean result = saveRecord();
                if (result) {
                    getActivity().finish();
                }
            } catch (NumberFormatException e) {
                ToastUtil2.showShort("请输入正确的数字哦");
            }
        }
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
        // Resets earlier bar settings, then sets white status and navigation bars.
        ImmersionBar.with(this)
                .reset()
                .fitsSystemWindows(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .init();
    }
}
