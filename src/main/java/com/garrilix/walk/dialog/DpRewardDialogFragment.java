/*
 * Shows the gold of the floating reward and lets the user claim it as it is, ask for it trebled,
 * or close. Receive calls claim(false). Treble only asks the listener for a video. The trebled
 * claim runs when an ItemEvent with position DP_REWARD comes through EventBus, for which the
 * fragment is registered from onCreate to onDestroy. claim submits the task to RewardPresenter,
 * tells the listener and dismisses. Close tells the listener and dismisses without submitting.
 */
package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garrilix.common.event.EventKeys;
import com.garrilix.common.event.ItemEvent;
import com.garrilix.walk.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.DpRewardDialogListener;
import unnamed.RewardPresenter;

/**
 * The floating reward's dialog: the gold on offer, claimed as it is, or trebled once a reward video
 * (of the floating reward's position) was watched; closing it leaves the reward.
 */
public class DpRewardDialogFragment extends DialogFragment {
    /**
     * Set only by the three-argument show, which must run before onCreateView reads it into the
     * text.
     */
    private String gold;
    /**
     * May be null; every call on it is checked first.
     */
    private DpRewardDialogListener listener;

    public static DpRewardDialogFragment newInstance() {
        return new DpRewardDialogFragment();
    }

    /**
     * Stores the gold before show, so the view built later formats this value.
     */
    public void show(FragmentManager manager, String tag, String gold) {
        this.gold = gold;
        show(manager, tag);
    }

    /**
     * False until the dialog exists and after it is gone.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void setDialogListener(DpRewardDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CommonDialog);
        // Registered here and unregistered in onDestroy, so the event still arrives while the
        // reward video covers the dialog.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_dp_reward, container, false);
        ((TextView) view.findViewById(R.id.dp_reward_gold)).setText(getString(R.string.dp_reward_gold, gold));
        view.findViewById(R.id.dp_reward_receive).setOnClickListener(v -> claim(false));
        // Only asks for the video; the treble claim comes later in onItemEvent. With no listener a
        // tap does nothing.
        view.findViewById(R.id.dp_reward_treble).setOnClickListener(v -> {
            if (listener != null) {
                listener.onInterstitialRequested();
            }
        });
        view.findViewById(R.id.dp_reward_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onDialogClosed();
            }
        });
        return view;
    }

    /** The reward video of the floating reward was watched: the treble gold. */
    @Subscribe
    public void onItemEvent(ItemEvent event) {
        // Events for other positions are ignored, so only this reward's video trebles the gold.
        if (event.position == EventKeys.DP_REWARD) {
            claim(true);
        }
    }

    private void claim(boolean treble) {
        // treble picks the treble amount in the submitted task; requireActivity throws if the
        // fragment is no longer attached.
        RewardPresenter.getInstance(requireActivity()).submitTask(treble);
        if (listener != null) {
            listener.onRewardReceived();
        }
        // Dismissing allows state loss, so a claim that comes after the activity saved its state
        // still closes the dialog.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate, so no events reach this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
