/*
 * Builds the sleep-plan screen from R.layout.fragment_sleep_play and updates it from two inputs:
 * setSleepList switches between a list and an empty state, and taps on list rows fill the summary
 * area with the chosen record's times, duration, range marker and tip. createView must run before
 * any other method, because it inflates the layout and binds every view field the other methods
 * read. The three option controls post Message objects on the default EventBus so that code
 * elsewhere can react to them. The top time layout opens SleepPlayAddActivity directly.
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

import com.garrilix.common.bean.jljb.SleepPlayBean;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.SleepPlayAddActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import unnamed.HttpRequester;
import unnamed.SleepPlayPanel;

public class SleepPlayView implements HttpRequester.RequestCallback, View.OnClickListener,SleepPlayRecycerView.SleepPlayItemClickListener {
    /**
     * Holds the inflated layout tree; it stays null until createView runs, so getView returns null
     * before then.
     */
    View rootView;
    private final Context context;
    private TextView leftText, rightText, optionThree, optionTwo, hourText, minuteText, tipText;
    private LinearLayout optionOne, addLayout, timeLayout, topTimeLayout;
    private ImageView progress1, progress2, progress3, progress4, emptyImage;
    private TextView emptyText;
    private SleepPlayRecycerView recycler;
    /**
     * Last list passed to setSleepList, which may be null or empty.
     */
    private ArrayList<SleepPlayBean> dataList;

    /**
     * The context is used both to inflate the layout and to start SleepPlayAddActivity, so it must
     * be able to start activities; starting from a non-Activity context without
     * FLAG_ACTIVITY_NEW_TASK throws.
     */
    public SleepPlayView(Context context){
        this.context=context;
    }

    public void createView(Bundle savedInstanceState){
        SleepPlayPanel slidePanel=new SleepPlayPanel(context,null);
        // Inflating with a null parent returns a detached tree that the caller attaches through
        // getView, and layout parameters declared on the root element are not applied here.
        rootView= LayoutInflater.from(context).inflate(R.layout.fragment_sleep_play,null);
        bindViews(rootView);
    }
    /**
     * Posts a Message whose what code names the request to every subscriber for Message on the
     * default bus; WeightPlayView posts the same code, so a subscriber cannot tell which screen
     * sent it.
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
     * Here optionOne is a LinearLayout while two and three are TextViews, the reverse of the
     * weight layout. The field types must follow the XML.
     */
    private void bindViews(View view) {

        optionOne = view.findViewById(R.id.sleep_play_one);
        optionTwo = view.findViewById(R.id.sleep_play_two);
        optionThree = view.findViewById(R.id.sleep_play_three);

        timeLayout = view.findViewById(R.id.sleep_play_time_Layout);
        hourText = view.findViewById(R.id.sleep_play_time_hour);
        minuteText = view.findViewById(R.id.sleep_play_time_minus);
        topTimeLayout = view.findViewById(R.id.sleep_play_top_timelayout_no);
        recycler = view.findViewById(R.id.sleep_play_bot_recycler);
        leftText = view.findViewById(R.id.sleep_center_left_t);
        rightText = view.findViewById(R.id.sleep_center_rigth_t);
        progress1 = view.findViewById(R.id.sleep_center_Progress_1);
        progress2 = view.findViewById(R.id.sleep_center_Progress_2);
        progress3 = view.findViewById(R.id.sleep_center_Progress_3);
        progress4 = view.findViewById(R.id.sleep_center_Progress_4);
        addLayout = view.findViewById(R.id.sleep_play_add_Layout);

        tipText=view.findViewById(R.id.sleep_bot_tip);

        // Registers this object so that taps on list rows reach onItemClick.
        recycler.setOnClickItemListener(this);

        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
        optionThree.setOnClickListener(this);

        emptyImage = view.findViewById(R.id.sleep_play_bot_noimg);
        emptyText = view.findViewById(R.id.sleep_play_bot_notext);

        // The top time layout opens an activity directly, while the three options only post
        // events.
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
        // Dispatches on the view id, and ids not listed here are ignored. Option three posts its
        // own code inline rather than through a helper.
        int id = view.getId();
        if (id == R.id.sleep_play_one) {
            showSleepPage();
        } else if (id == R.id.sleep_play_two) {
            showWeightPage();
        } else if (id == R.id.sleep_play_three) {
            Message message = new Message();
            message.what = 209715;
            EventBus.getDefault().post(message);
        }else if (id == R.id.sleep_play_top_timelayout_no) {
            Intent intent = new Intent(context, SleepPlayAddActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void onItemClick(SleepPlayBean data) {
        // Keeps the last five characters of each value, so one ending in "22:30" shows "22:30". A
        // string shorter than five characters throws StringIndexOutOfBoundsException, which
        // nothing here catches.
        String startTime=data.getStartDate().substring(data.getStartDate().length()-5);
        String endTime=data.getEndDate().substring(data.getEndDate().length()-5);
        // Hours are read only when "小时" appears after index 0. Minutes are what lies between
        // "小时" and "分钟". Example: "7小时5分钟" gives 小时 at 1 and 分钟 at 4, so hours is
        // "7" and minutes is substring(3,4), which is "5"; minutes are not zero-padded.
        if (data.getDurationTime().indexOf("小时")>0){
            String hours=data.getDurationTime().substring(0,data.getDurationTime().indexOf("小时"));
            hourText.setText(hours);
            String minutes=data.getDurationTime().substring(data.getDurationTime().indexOf("小时")+2,data.getDurationTime().indexOf("分钟"));
            minuteText.setText(minutes);
        }else{
            // Reached when 小时 is absent or at index 0: "45分钟" gives "45" minutes and hours "0". If
            // 分钟 is also missing, indexOf returns -1 and substring throws.
            String minutes=data.getDurationTime().substring(0,data.getDurationTime().indexOf("分钟"));
            hourText.setText("0");
            minuteText.setText(minutes);
        }
        leftText.setText(startTime);
        rightText.setText(endTime);
        // The four checks are separate ifs rather than else-if; only one can match a given string.
        // A type other than "1" to "4" leaves the markers and tip from the previous item, and a
        // null type throws.
        if(data.getIntervalType().equals("1")){
            // Exactly one of the four progress images is made visible, marking which range the
            // record falls in; the others become INVISIBLE, so they still keep their space in the
            // layout.
            progress1.setVisibility(View.VISIBLE);
            progress2.setVisibility(View.INVISIBLE);
            progress3.setVisibility(View.INVISIBLE);
            progress4.setVisibility(View.INVISIBLE);
            tipText.setText("根据睡眠结果显示,您的睡眠时间过短,建议您调整作息时间,睡前注意适量运动,调整心情,注意饮食,培养合理睡眠习惯。睡眠对于神经发育、学习、记忆、情绪调节、心血管和代谢功能以及细胞毒素清除等重要功能也很重要。很明显,高质量的睡眠对健康和整体生活质量至关重。");
        }
        if(data.getIntervalType().equals("2")){
            progress2.setVisibility(View.VISIBLE);
            progress1.setVisibility(View.INVISIBLE);
            progress3.setVisibility(View.INVISIBLE);
            progress4.setVisibility(View.INVISIBLE);
            tipText.setText("根据睡眠结果显示,您的睡眠时间较短,建议您调整作息时间,睡前注意适量运动,调整心情,注意饮食,培养合理睡眠习惯。睡眠对于神经发育、学习、记忆、情绪调节、心血管和代谢功能以及细胞毒素清除等重要功能也很重要。很明显,高质量的睡眠对健康和整体生活质量至关重。");
        }
        if(data.getIntervalType().equals("3")){
            progress3.setVisibility(View.VISIBLE);
            progress1.setVisibility(View.INVISIBLE);
            progress2.setVisibility(View.INVISIBLE);
            progress4.setVisibility(View.INVISIBLE);
            // Types "3" and "4" both show the good-sleep tip, while "1" and "2" warn that sleep is
            // too short or rather short.
            tipText.setText("根据睡眠结果显示,您的睡眠情况良好,好的睡眠习惯有助于保证睡眠质量,良好的睡眠有助于保护人的身心健康,提升机体免疫力,消除人体疲劳。因此,请继续保持良好的睡眠习惯哦!");
        }
        if(data.getIntervalType().equals("4")){
            progress4.setVisibility(View.VISIBLE);
            progress1.setVisibility(View.INVISIBLE);
            progress2.setVisibility(View.INVISIBLE);
            progress3.setVisibility(View.INVISIBLE);
            tipText.setText("根据睡眠结果显示,您的睡眠情况良好,好的睡眠习惯有助于保证睡眠质量,良好的睡眠有助于保护人的身心健康,提升机体免疫力,消除人体疲劳因此,请继续保持良好的睡眠习惯哦!");
        }
    }
    public View getView(){
        return rootView;
    }
    /**
     * The try block catches exceptions such as the NullPointerException raised when this runs
     * before createView has bound the views, and only prints them.
     */
    public void setSleepList(ArrayList<SleepPlayBean> sleepList){
        dataList=sleepList;
        try {
            // With one or more records, the list and time summary are shown, and the empty image,
            // empty text and add prompt are hidden.
            if (dataList !=null && dataList.size()>0){
                recycler.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                addLayout.setVisibility(View.GONE);
                timeLayout.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            }else{
                recycler.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);

                timeLayout.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
            }
            // The list is handed to the recycler in both branches, including when it is null or
            // empty.
            recycler.setItems(sleepList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
