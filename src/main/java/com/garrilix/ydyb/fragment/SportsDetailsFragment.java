/*
 * Shows the how-to for one exercise, picked by the "fragmentType" argument. onCreateView inflates
 * the layout and binds the views. onResume then reads the argument and fills the title, step text,
 * muscle text and three images for one of four known names, so the content is applied again each
 * time the fragment comes back to the foreground. Clicks pass through ClickGuard first; back
 * closes the activity and the start button opens ToolChallengeActivity.
 */
package com.garrilix.ydyb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.ToolChallengeActivity;

import unnamed.ClickGuard;

public class SportsDetailsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Views are looked up in bindViews and filled in onResume, which always follows onCreateView.
     */
    private ImageView backView;
    private TextView titleView;
    private TextView centerContentView;
    private ImageView titleImage;
    private ImageView centerImage;
    private ImageView centerImage2;

    private TextView contentView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_sportsdetails, container, false);
        bindViews(view);
        initData();
        return view;
    }

    /**
     * Binds the six display views and wires only the back and start buttons to onClick.
     */
    private void bindViews(View view) {
        backView = view.findViewById(R.id.case_top_back);
        titleImage = view.findViewById(R.id.sportsdetails_title_img);
        centerImage = view.findViewById(R.id.sportsdetails_center_img);
        centerImage2 = view.findViewById(R.id.sportsdetails_center_img2);

        titleView = view.findViewById(R.id.sportsdetails_title);
        contentView = view.findViewById(R.id.sportsdetails_content);
        centerContentView = view.findViewById(R.id.sportsdetails_center_centent);
        // The start button is only wired for clicks, so it stays a local plain View.
        View startBtn = view.findViewById(R.id.startChallengeBtn);

        backView.setOnClickListener(this);
        startBtn.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Clicks of any kind are dropped while ClickGuard.isAllowed returns false.
        if (!ClickGuard.isAllowed()) {
            return;
        }
        if (v.getId() == R.id.case_top_back) {
            getActivity().finish();
        }
        if (v.getId() == R.id.startChallengeBtn) {
            // Opens the challenge screen with no extras; this activity is not finished, so it
            // stays beneath it.
            Intent intent = new Intent(getActivity(), ToolChallengeActivity.class);
            startActivity(intent);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no arguments Bundle nothing is set, and the layout's own content stays.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String typeName;
            // A missing key falls back to the first exercise name; a name that matches none of the
            // four branches leaves the views as they were.
            typeName = bundle.getString("fragmentType", "直臂平板支撑");
            // The names are Chinese text with no letter case, so equalsIgnoreCase matches them
            // exactly as equals would.
            if (typeName.equalsIgnoreCase("直臂平板支撑")) {
                contentView.setText("1、在地板上以俯卧撑姿势开始，" +
                        "双臂分开略宽于肩宽，腹部持续紧张\n" +
                        "\n" +
                        "2、持双臂伸直，脚尖弯曲\n" +
                        "\n" +
                        "3、保持肩、腰、脚踝在同一直线上");
                centerContentView.setText("主要肌肉群 : 腹直肌" +
                        "\n\n" +
                        "其他肌肉 :  竖脊肌");
                titleView.setText("直臂平板支撑");
                titleImage.setImageResource(R.mipmap.img_zbpb);
                centerImage.setImageResource(R.mipmap.img_zbpbjr);
                centerImage2.setImageResource(R.mipmap.img_zbpbjr2);

            }
            // Uses the first exercise's muscle image for the center image, as the next branch does
            // too.
            if (typeName.equalsIgnoreCase("侧向平板支撑")) {
                contentView.setText("1. 侧躺在瑜伽垫上，弯曲下方的手臂，用前臂将身体支撑起来，" +
                        "双腿并拢伸直，腰部挺直，使身体保持一条直线。\n" +
                        "\n" +
                        "2. 根据自身情况，保持这个动作一段时间，然后换另一边重复以上动作。");
                centerContentView.setText("主要肌肉群 : 腹肌" +
                        "\n\n" +
                        "其他肌肉 :  肩部");
                titleView.setText("侧向平板支撑");
                titleImage.setImageResource(R.mipmap.img_cxpb);
                centerImage.setImageResource(R.mipmap.img_zbpbjr);
                centerImage2.setImageResource(R.mipmap.img_jfjr3);
            }
            if (typeName.equalsIgnoreCase("卷腹运动")) {
                contentView.setText("1、运动中保持下巴与颈部夹角不变\n" +
                        "\n" +
                        "2、踮起脚尖\n" +
                        "\n" +
                        "3、腹部持续紧张");
                centerContentView.setText("主要肌肉群 : 腹肌" +
                        "\n\n" +
                        "其他肌肉 :  无");
                titleView.setText("卷腹运动");
                titleImage.setImageResource(R.mipmap.img_jf);
                centerImage.setImageResource(R.mipmap.img_zbpbjr);
                centerImage2.setImageResource(R.mipmap.img_jfjr3);
            }
            // The step text here starts with a blank line, unlike the other branches.
            if (typeName.equalsIgnoreCase("登山者")) {
                contentView.setText("\n" +
                        "1. 身体俯撑在地面，以俯卧撑的姿势双手撑地，手臂伸直。然后一条腿向前弯曲，膝盖接近胸部。这是动作的起始位置。" +
                        "\n\n" +
                        "2. 保持双臂伸直撑地，快速轮换双腿的位置，做登山爬坡的动作。");
                centerContentView.setText("主要肌肉群 : 股四头肌" +
                        "\n\n" +
                        "其他肌肉 :  胸肌 、 腘绳肌 、 肩部");
                titleView.setText("登山者");
                titleImage.setImageResource(R.mipmap.img_cxpb2);
                centerImage.setImageResource(R.mipmap.img_dsjr);
                centerImage2.setImageResource(R.mipmap.img_dsjr2);

            }
        }
    }

    @Override
    public void initImmersionBar() {
        // Same white bars as the other screens, plus dark status bar text so it shows on white.
        ImmersionBar.with(this)
                .reset()
                .fitsSystemWindows(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

}
