/*
 * Turns the age, height in centimetres, weight and chosen sex on a form into a saved weight
 * record. bindViews wires the back arrow, the save button and the two sex icons to onClick. The
 * icons only swap images and set sex. On save, saveRecord derives BMI, a body fat estimate and a
 * BMI band, then fills a WeightPlayBean and inserts it through WeightPlayDao. onClick closes the
 * activity only when that insert succeeds.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.jljb.WeightPlayBean;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;
import com.today.step.lib.DateUtils;

import unnamed.ToastUtil2;
import unnamed.WeightPlayDao;

public class WeightPlayAddFragment extends BaseFragment implements View.OnClickListener {
    private ImageView backImage;
    private EditText ageInput;
    private ImageView boyImage;
    private ImageView girlImage;
    private EditText heightInput;
    private EditText weightInput;
    private Button addButton;
    /**
     * Set to 1 by the boy icon and 0 by the girl icon; it starts at 1, so an untouched form is
     * scored as male, and it enters the body fat formula as a plain number.
     */
    int sex;
    /**
     * Written by saveRecord and read back within the same call when the bean is built;
     * intervalType and remarksTip are set only inside the band checks.
     */
    String weightStr, bmiValue, bodyFatValue, intervalType, createDate, remarksTip;


    public WeightPlayAddFragment() {
        getClass().getName();
        sex = 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weight_play_add, container, false);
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

    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        // reset drops settings left over from an earlier screen before the white status and
        // navigation bar colours are applied by init.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.reset();
        bar.fitsSystemWindows(true);
        bar.statusBarColor("#ffffff");
        bar.navigationBarColor("#ffffff");
        bar.init();
    }

    /**
     * Must run before any click, since onClick and saveRecord read the fields assigned here.
     */
    private void bindViews(View view) {
        backImage = view.findViewById(R.id.weight_play_add_back);
        ageInput = view.findViewById(R.id.weight_play_add_myAge);
        boyImage = view.findViewById(R.id.weight_play_boy_img);
        girlImage = view.findViewById(R.id.weight_play_girl_img);
        FrameLayout layout = view.findViewById(R.id.weight_play_layout);
        heightInput = view.findViewById(R.id.weight_play_add_myheight_str);
        weightInput = view.findViewById(R.id.weight_play_add_myweight_str);
        addButton = view.findViewById(R.id.weight_play_add_btn);
        backImage.setOnClickListener(this);
        addButton.setOnClickListener(this);
        boyImage.setOnClickListener(this);
        girlImage.setOnClickListener(this);

    }

    /**
     * Returns true only when the DAO insert gives a row id other than -1; blank fields show a
     * toast and return false without touching the DAO.
     */
    private boolean saveRecord() {
        String ageText = ageInput.getText().toString();
        String heightText = heightInput.getText().toString();
        String weightText = weightInput.getText().toString();
        // Only blankness is checked here; the parses below throw NumberFormatException for text
        // that is not a number (onClick shows a toast then), and age must be a whole number for
        // Integer.valueOf.
        if (!ageText.trim().equals("") && !heightText.trim().equals("") && !weightText.trim().equals("")) {
            weightStr = weightText;
            double weight = Double.valueOf(weightStr);
            double height = Double.valueOf(heightText);
            // Height is in centimetres, so it is divided by 100 before squaring: 70 kg at 175 cm
            // gives 70 / 1.75² ≈ 22.857. A height of 0 makes the BMI Infinity, which lands in band
            // 4.
            double bmi = weight / Math.pow(height / 100, 2);
            bmiValue = String.valueOf(bmi);
            // body fat estimate from BMI, age and sex (1 = male, 0 = female)
            double bodyFat = 1.2 * bmi + 0.23 * Integer.valueOf(ageText) - 5.4 - 10.8 * sex;
            // Example: BMI 22.857, age 30 and sex 1 give 27.43 + 6.9 − 5.4 − 10.8 ≈ 18.13.
            bodyFatValue = String.valueOf(bodyFat);
            // The bands are tested one after another against the parsed string. Up to 18.4 is type
            // 1, above 18.4 and below 24 is 2, 24 up to 28 is 3, and 28 or more is 4, so 22.857
            // becomes type 2.
            if (Double.valueOf(bmiValue) <= 18.4) {
                intervalType = "1";
                remarksTip = "体重过低";

            }
            if (Double.valueOf(bmiValue) > 18.4 && Double.valueOf(bmiValue) < 24.0) {
                intervalType = "2";
                remarksTip = "正常";
            }
            if (Double.valueOf(bmiValue) >= 24.0 && Double.valueOf(bmiValue) < 28.0) {
                intervalType = "3";
                remarksTip = "超重";
            }
            if (Double.valueOf(bmiValue) >= 28.0) {
                intervalType = "4";
                remarksTip = "肥胖";
            }
            // The date is stored as text in year/month/day order.
            createDate = DateUtils.getCurrentDate("yyyy/MM/dd");
            WeightPlayDao weightDao = WeightPlayDao.getInstance(getContext());
            WeightPlayBean weightPlayBean = new WeightPlayBean();
            // The weight is stored as typed, with the unit appended, not as the parsed number.
            weightPlayBean.setWeightStr(weightStr + "Kg");
            // Keeps at most two digits after the point by cutting, not rounding, so
            // "22.857142857142858" becomes "22.85". Math.min lets a shorter string such as "22.5"
            // pass whole.
            weightPlayBean.setBmiStr(bmiValue.substring(0, Math.min(bmiValue.length(), bmiValue.indexOf(".") + 3)));
            weightPlayBean.setCreateDate(createDate);
            weightPlayBean.setBodyFatRatio(bodyFatValue.substring(0, Math.min(bodyFatValue.length(), bodyFatValue.indexOf(".") + 3)));
            weightPlayBean.setIntervalType(intervalType);
            weightPlayBean.setRemarksTip(remarksTip);

            // The DAO reports a failed insert as -1.
            return weightDao.insert(weightPlayBean) != -1L;
        } else {
            ToastUtil2.showShort("请输入完整输入内容哦");
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.weight_play_add_back) {
            // The back arrow closes the hosting activity without saving anything.
            getActivity().finish();
        } else if (id == R.id.weight_play_add_btn) {
            // The activity closes only after a successful save; on blank fields, or text that is
            // not a number such as a lone ".", a toast shows and the form stays.
            try {
                if (saveRecord()) {
                    getActivity().finish();
                }
            } catch (NumberFormatException e) {
                ToastUtil2.showShort("请输入正确的数字哦");
            }
        } else if (id == R.id.weight_play_boy_img) {
            // Both images are set on every tap, so only the tapped icon shows as selected.
            boyImage.setImageResource(R.mipmap.img_boy_selected);
            girlImage.setImageResource(R.mipmap.img_girl_normal);
            sex = 1;
        } else if (id == R.id.weight_play_girl_img) {
            boyImage.setImageResource(R.mipmap.img_boy_normal);
            girlImage.setImageResource(R.mipmap.img_girl_selected);
            sex = 0;
        }
    }
}
