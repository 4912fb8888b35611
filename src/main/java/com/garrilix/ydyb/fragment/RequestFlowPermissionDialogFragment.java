/*
 * Shows a centred, non-cancellable prompt asking the user to grant a permission, with an OK button
 * and a close icon. Either button dismisses the dialog and notifies the DialogDismissCallback when
 * one is set; OK then also runs the listener given to setClickListener, passing the OK view. The
 * back key is consumed, so only the buttons close the dialog. show first removes this instance
 * from the manager and falls back to showIgnoringState if the normal show throws, for example
 * after the host has saved its state.
 */
package com.garrilix.ydyb.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.ydyb.R;

import java.lang.reflect.Field;

import unnamed.Analytics;
import unnamed.DialogDismissCallback;

public class RequestFlowPermissionDialogFragment extends DialogFragment implements View.OnClickListener {

    private Dialog dialog;

    private TextView okButton;

    private Activity activity;

    private View.OnClickListener clickListener;

    private DialogDismissCallback callback;

    /** What the OK button does after the prompt closes (the caller opens the permission's settings screen). */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Dismissal allows state loss, so closing after the host has saved its state does not throw;
     * the callback runs after the dismiss request.
     */
    private void dismissAndNotify(){
        dismissAllowingStateLoss();
        if(callback != null){
            callback.onDismissed();
        }
    }

    private void bindViews(View root) {
        okButton = root.findViewById(R.id.btn_ok);
        View close=root.findViewById(R.id.closeIv);
        okButton.setOnClickListener(this);
        close.setOnClickListener(this);
        // A show event is tracked every time the view is bound, which happens on each
        // onCreateView.
        Analytics.getInstance().track(activity,"count_show_syqx");
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_ok:
                // Dismissal is requested before the listener runs, so the prompt is already
                // closing when the listener acts.
                dismissAndNotify();
                if(clickListener != null){
                    clickListener.onClick(okButton);
                }
                break;
            case R.id.closeIv:
                dismissAndNotify();
                break;
            default:
                break;
        }
    }

    /**
     * 创建Fragment
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 创建FragmentView
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();

        activity = getActivity();
        if(dialog != null &&  activity != null){
            // Outside touches and cancel are both turned off, so the only ways out are the two
            // buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;

            window.setAttributes(params);
            // A transparent window background lets the layout's own shape show without the default
            // dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View root = inflater.inflate(R.layout.dialog_request_flow_permission,container,false);
        bindViews(root);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for BACK consumes the key, and every other key goes on to default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Queues removal of this instance from the manager before show adds it again under the
            // given tag.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            // Any exception from the normal path, such as committing after state is saved, goes to
            // the reflection-based fallback.
            showIgnoringState(manager,tag);
        }
    }

    //fallback for show(): sets DialogFragment's internal flags by reflection and commits allowing state loss
    public void showIgnoringState(FragmentManager manager, String tag) {
        try {
            // Setting mDismissed to false and mShownByMe to true mirrors the flags that show sets,
            // so a later dismiss behaves as for a normally shown dialog. A missing field only
            // prints the stack trace, and the add still goes ahead.
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this,false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this,true);

        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this,tag);
        // commitAllowingStateLoss lets the add go through after the host has saved its state, at
        // the cost of the transaction not being restored.
        ft.commitAllowingStateLoss();
    }

}
