/*
 * Shows a red-packet result dialog pinned to the top of the screen, filled from a RedPackageBean
 * passed to showWithBean. The bean is kept only in a field, so initViews binds the amount, balance
 * and remaining target only when the bean is set at view creation, and then marks dataLoaded.
 * Closing by either close view or by back goes through dismissWithCallback, which notifies the
 * optional DialogDismissCallback before dismissing. onDismiss and dismissWithCallback both clear
 * dataLoaded. Showing uses a remove-then-show path, falling back to a reflective state-loss add.
 */
package com.garrilix.walk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.common.bean.ccy.RedPackageBean;
import com.garrilix.walk.R;

import java.lang.reflect.Field;

import unnamed.DialogDismissCallback;
import unnamed.MoneyFormatter;

public class ShowRedPackDialogFragment extends DialogFragment implements View.OnClickListener {

    private Dialog dialog;
    private RedPackageBean redPackBean;

    private Activity activity;
    private boolean dataLoaded;

    private DialogDismissCallback dismissCallback;


    private void initViews(View view) {
        // With no bean nothing is bound: the texts keep their layout values, the close views get
        // no click listener and dataLoaded stays false, which leaves back as the way to close. A
        // recreated fragment also reaches here with a null bean, because the bean is not stored in
        // the arguments.
        if (redPackBean == null) {
            return;
        }

        dataLoaded = true;

        ImageView closeIv = view.findViewById(R.id.closeIv);
        TextView closeTv = view.findViewById(R.id.closeTv);
        TextView cashTv = view.findViewById(R.id.cashTv);
        TextView balanceTv = view.findViewById(R.id.balanceTv);
        TextView targetMoneyTv = view.findViewById(R.id.targetMoneyTv);

        closeIv.setOnClickListener(this);
        closeTv.setOnClickListener(this);
        // Each amount goes through MoneyFormatter.format and is wrapped in fixed text: a leading
        // plus sign for the packet, a label before the balance, and a sentence around the
        // difference still needed.
        cashTv.setText("+" + MoneyFormatter.format(redPackBean.getRed()));
        balanceTv.setText("余额：" + MoneyFormatter.format(redPackBean.getBalance()));
        targetMoneyTv.setText("再赚" + MoneyFormatter.format(redPackBean.getDifference()) + "即可提现");
    }

    public static ShowRedPackDialogFragment newInstance() {
        ShowRedPackDialogFragment fragment = new ShowRedPackDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeIv || id == R.id.closeTv) {
            dismissWithCallback();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Same window setup as a centred dialog, but with top gravity. The dialog is not
        // cancelable, so only the close views or the key listener end it.
        dialog = getDialog();
        activity = getActivity();
        if (dialog != null && activity != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(0X00000000));
        }

        View view = inflater.inflate(R.layout.dialog_cash_red_pack, container, false);
        initViews(view);

        // Back runs dismissWithCallback and returns true, which consumes the key. Other keys pass
        // through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissWithCallback();
                    return true;
                }

                return false;
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs however the dialog is dismissed, so dataLoaded is cleared on every close path.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dataLoaded = false;
    }

    /**
     * A failing remove commit or show switches to showAllowingStateLoss.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            //在每个add事务前增加一个remove事务
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            //显示失败时改用允许状态丢失的方式添加
            showAllowingStateLoss(manager, tag);
        }
    }



    public void setDismissCallback(DialogDismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * True from a successful bind until the dialog is dismissed. Callers can use it to tell
     * whether the shown dialog carries bean data.
     */
    public boolean isDataLoaded() {
        return dataLoaded;
    }

    /**
     * The callback runs first, even if the dismiss afterwards throws. Such an exception is only
     * printed, and dataLoaded is still reset.
     */
    public void dismissWithCallback() {
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dataLoaded = false;
    }

    /**
     * Sets DialogFragment's private mDismissed and mShownByMe flags, each in its own try, then
     * adds the fragment with commitAllowingStateLoss, which does not throw after state is saved.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        //通过反射设置DialogFragment内部的显示状态
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * The bean must be set before show, because initViews reads it when the view is created.
     */
    public void showWithBean(FragmentManager manager, String tag, RedPackageBean redPackageBean) {
        this.redPackBean = redPackageBean;
        show(manager, tag);
    }
}
