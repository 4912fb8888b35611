/*
 * Runs a daily water-intake tracker that keeps today's cup count in KeyValueStore, resets it on a
 * new day, and shows it both as a total volume and as a row of cup icons in a RecyclerView.
 * refreshView is the one place that reads the stored count and updates the text, the check-in
 * button and the icon list. onClick saves a count one higher and calls refreshView again to
 * redraw. The cup list and adapter are built once and afterwards only updated in place.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.jljb.ToolDwItemBean;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.widget.adapter.CommonRecyclerAdapter;
import com.garrilix.walk.widget.adapter.CommonViewHolder;
import com.garrilix.ydyb.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickGuard;
import unnamed.DateUtil;
import unnamed.KeyValueStore;
import unnamed.Logger2;

public class DrinkWaterFragment extends BaseFragment implements View.OnClickListener {

    private TextView dayCountTv, signInTv;

    private FrameLayout signInLayout;

    private RecyclerView recyclerView;

    /**
     * Volume credited for each check-in; the day total shown is drinkCount times this value.
     */
    private int cupVolume = 250;

    /**
     * Number of check-ins that meets the daily goal; it also sets how many cup icons are built.
     */
    private int targetCount = 8;

    private int drinkCount;

    private List<ToolDwItemBean> drinkItems;

    private CommonRecyclerAdapter<ToolDwItemBean> adapter;

    private FragmentActivity activity;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "工具版喝水页";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View root = inflater.inflate(R.layout.fragment_drinkwater, container, false);
        bindViews(root);
        refreshView();
        return root;
    }

    private void bindViews(View root) {
        dayCountTv = root.findViewById(R.id.dayDwTv);
        signInTv = root.findViewById(R.id.signInTv);
        signInLayout = root.findViewById(R.id.signInFl);
        FrameLayout targetLayout = root.findViewById(R.id.targetLay);
        recyclerView = root.findViewById(R.id.recyclerView);
        signInLayout.setOnClickListener(this);
    }

    private void refreshView() {
        // isSameDay decides whether the saved count still belongs to today; if it does not, the
        // count is zeroed and today's date is saved, so later calls on the same day read the
        // stored count.
        if (DateUtil.isSameDay(52)){
            drinkCount = KeyValueStore.INSTANCE.getInt("KEY_TOOL_DW_COUNT", 0);
        }else{
            drinkCount = 0;
            KeyValueStore.INSTANCE.putString("KEY_TOOL_DW", DateUtil.getToday());
            KeyValueStore.INSTANCE.putInt("KEY_TOOL_DW_COUNT", 0);
        }
        // Example: 3 check-ins at 250 per cup gives 750 in the day text.
        int dayVolume = drinkCount * cupVolume;
        dayCountTv.setText(Html.fromHtml(getString(R.string.tool_dw_day_count, dayVolume)));
        // Disabling the button once the goal is reached stops further taps from raising the count.
        signInLayout.setEnabled(drinkCount < targetCount);
        if (drinkCount >= targetCount) {
            signInTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            signInTv.setText("今日饮水量已达标");
        } else {
            signInTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.tool_dw_icon_cup, 0, 0, 0);
            signInTv.setText("喝水打卡");
        }
        if (drinkItems == null) {
            drinkItems = new ArrayList<>();
            for (int i = 0; i < targetCount; i++) {
                ToolDwItemBean itemBean = new ToolDwItemBean(i + 1);
                drinkItems.add(itemBean);
            }
        }
        for (ToolDwItemBean itemBean : drinkItems) {
            // Cups are numbered from 1, so with drinkCount 3 the items with ids 1, 2 and 3 are
            // marked as drunk and the rest stay empty.
            itemBean.setDrink(itemBean.getId() <= drinkCount);
        }
        Logger2.logEvent("点击喝水", "");
        if (adapter == null) {
            adapter = new CommonRecyclerAdapter<ToolDwItemBean>(activity, R.layout.item_tool_dw_drink, drinkItems) {
                @Override
                public void convert(CommonViewHolder holder, ToolDwItemBean itemBean, int position) {
                    TextView cupTv = holder.getView(R.id.itemTv);
                    // Both branches set a background because a recycled holder may still show the
                    // other state.
                    if (itemBean.isDrink()) {
                        cupTv.setText("");
                        cupTv.setBackgroundResource(R.mipmap.img_shuidi2);
                    } else {
                        cupTv.setBackgroundResource(R.mipmap.img_shuidi_normal);
                    }
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            // The adapter already holds drinkItems, so updating the flags and notifying is enough
            // to redraw.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isAllowed())
            return;
        if (v.getId() == R.id.signInFl) {
            refreshView();
            // The count is read back from the store rather than from the field and saved one
            // higher; the refreshView that follows reads it again to update the display.
            int count = KeyValueStore.INSTANCE.getInt("KEY_TOOL_DW_COUNT", 0);
            KeyValueStore.INSTANCE.putInt("KEY_TOOL_DW_COUNT", count + 1);
            refreshView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .reset()
                .fitsSystemWindows(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .init();
    }

}
