/*
 * Builds the weight-plan screen from R.layout.fragment_weight_play in the same pattern as the
 * sleep screen: setWeightList switches between a list and an empty state, and a tapped record
 * fills the summary with its BMI, body-fat ratio, a range marker and a matching tip. createView
 * must be called first, because it inflates the layout and binds the view fields that every other
 * method uses. The options post Message objects on the default EventBus with the same codes as the
 * sleep screen, and the top time layout opens WeightPlayAddActivity.
 */
package com.garrilix.ydyb.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilix.common.bean.jljb.WeightPlayBean;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.WeightPlayAddActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import unnamed.HttpRequester;
import unnamed.SleepPlayPanel;

public class WeightPlayView implements HttpRequester.RequestCallback, View.OnClickListener,WeightPlayRecycerView.WeightPlayItemListener {
    /**
     * Null until createView runs, so getView returns null before then.
     */
    View rootView;
    private final Context context;
    private TextView leftText, rightText, optionOne, optionThree,  tipText;
    private LinearLayout optionTwo, addLayout, timeLayout, topTimeLayout;
    private ImageView progress1, progress2, progress3, progress4, emptyImage;
    private TextView emptyText;
    private WeightPlayRecycerView recycler;
    private ArrayList<WeightPlayBean> dataList;

    /**
     * The context must be able to start WeightPlayAddActivity; a non-Activity context without
     * FLAG_ACTIVITY_NEW_TASK throws at startActivity.
     */
    public WeightPlayView(Context context){
        this.context=context;
    }

    public void createView(Bundle savedInstanceState){
        SleepPlayPanel slidePanel=new SleepPlayPanel(context,null);
        // With a null parent the tree is returned detached, and layout parameters on its root
        // element are not applied.
        rootView= LayoutInflater.from(context).inflate(R.layout.fragment_weight_play,null);
        bindViews(rootView);
    }
    /**
     * Uses the same codes as SleepPlayView's helpers, so subscribers react the same way whichever
     * screen posts the event.
     */
    private void showWeightPage() {
        Message message = new Message();
        message.what = 139810;
        EventBus.getDefault().post(message);
    }
    private void showSleepPage() {
        Message message = new Message();
        message.what = 69905;
        EventBus.getDefault().post(message);
    }
    /**
     * The field types must match the element types in the layout. Here optionTwo is a LinearLayout and
     * the other two options are TextViews, so changing an element type in the XML throws
     * ClassCastException.
     */
    private void bindViews(View view) {
        optionOne = view.findViewById(R.id.weight_play_one);
        optionTwo = view.findViewById(R.id.weight_play_two);
        optionThree = view.findViewById(R.id.weight_play_three);

        timeLayout = view.findViewById(R.id.weight_play_time_Layout);
        topTimeLayout = view.findViewById(R.id.weight_play_top_timelayout_no);
        recycler = view.findViewById(R.id.weight_play_bot_recycler);
        leftText = view.findViewById(R.id.weight_center_left_t);
        rightText = view.findViewById(R.id.weight_center_rigth_t);
        progress1 = view.findViewById(R.id.weight_center_Progress_1);
        progress2 = view.findViewById(R.id.weight_center_Progress_2);
        progress3 = view.findViewById(R.id.weight_center_Progress_3);
        progress4 = view.findViewById(R.id.weight_center_Progress_4);
        addLayout = view.findViewById(R.id.weight_play_add_Layout);

        tipText=view.findViewById(R.id.weight_bot_tip);

        // Taps on list rows arrive in showWeightData.
        recycler.setOnClickItemListener(this);

        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
        optionThree.setOnClickListener(this);

        emptyImage = view.findViewById(R.id.weight_play_bot_noimg);
        emptyText = view.findViewById(R.id.weight_play_bot_notext);

        topTimeLayout.setOnClickListener(this);
    }

    @Override
    public void onError(boolean status, int requestCode, String msg) {

    }

    @Override
    public void onSuccess(Object data, int requestCode, String message) {

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id; any other id is ignored.
        int id = view.getId();
        if (id == R.id.weight_play_one) {
            showSleepPage();
        } else if (id == R.id.weight_play_two) {
            showWeightPage();
        } else if (id == R.id.weight_play_three) {
            Message message = new Message();
            message.what = 209715;
            EventBus.getDefault().post(message);
        }else if (id == R.id.weight_play_top_timelayout_no) {
            Intent intent = new Intent(context, WeightPlayAddActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void showWeightData(WeightPlayBean data) {

        data.getCreateDate();
        // The BMI and body-fat values are shown exactly as the bean holds them, with no parsing or
        // formatting.
        String bmiStr = data.getBmiStr();
        String bodyFatRatio = data.getBodyFatRatio();
        leftText.setText(bmiStr);
        rightText.setText(bodyFatRatio);
        // Separate ifs, of which only one can match. Any other type leaves the previous marker and
        // tip in place, and a null type throws. The tips run from underweight ("1") through normal
        // and overweight to obese ("4").
        if(data.getIntervalType().equals("1")){
            progress1.setVisibility(View.VISIBLE);
            progress2.setVisibility(View.INVISIBLE);
            progress3.setVisibility(View.INVISIBLE);
            progress4.setVisibility(View.INVISIBLE);
            tipText.setText("BMI偏低，研究显示过瘦的人因脂肪过低，相对更容易发生胃下垂、肾下垂等问题，且生病后恢复的速度也较常人慢。建议适当增肥。");

        }
        if(data.getIntervalType().equals("2")){
            progress2.setVisibility(View.VISIBLE);
            progress1.setVisibility(View.INVISIBLE);
            progress3.setVisibility(View.INVISIBLE);
            progress4.setVisibility(View.INVISIBLE);
            tipText.setText("您的BMI处于正常,请继续保持理想体重,健康饮食和有规律的锻炼是很必要的。你会发现你的血压、血脂和血糖都会明显降低。");
        }
        if(data.getIntervalType().equals("3")){
            progress3.setVisibility(View.VISIBLE);
            progress1.setVisibility(View.INVISIBLE);
            progress2.setVisibility(View.INVISIBLE);
            progress4.setVisibility(View.INVISIBLE);
            tipText.setText("健康问题征随着你体重的增加而增加，患糖尿病、心脏病、胆固醇过高和高血压的风险正在逐渐加大。建议改变生活方式以起到控制甚至减轻体重的目的。");
        }
        if(data.getIntervalType().equals("4")){
            progress4.setVisibility(View.VISIBLE);
            progress1.setVisibility(View.INVISIBLE);
            progress2.setVisibility(View.INVISIBLE);
            progress3.setVisibility(View.INVISIBLE);
            tipText.setText("你被封为肥胖达人了，需要减重了。饮食方面，在均衡膳食的同时应减少热量的摄入。同时辅以规律的、中等强度身体锻炼。");
        }
    }
    public View getView(){
       return rootView;
    }

    /**
     * A null list returns before anything changes, so the previous list and visibility stay as
     * they were; an empty list still switches to the empty state.
     */
    public void setWeightList(ArrayList<WeightPlayBean> weightList){
        if (weightList==null){//体重数据为空
           return;
        }
        dataList=weightList;
        try {
            // With records, the list is shown and the empty image, empty text and time layout are
            // hidden; the add layout is made visible in both branches, so it shows whenever a
            // non-null list arrives.
            if (dataList !=null && dataList.size()>0){
                recycler.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
            }else{
                // An empty list hides the recycler and shows the empty image and text.
                recycler.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);

                timeLayout.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
            }
            // Any exception, such as a NullPointerException when views are not yet bound, is
            // caught below and only printed.
            recycler.setItems(weightList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
