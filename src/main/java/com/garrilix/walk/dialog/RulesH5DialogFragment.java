/*
 * Shows an HTML string as styled text in a centred dialog that closes only from its close view or
 * the back key. showWithContent is the entry point: it writes the HTML into the fragment's
 * arguments and shows the fragment. onCreate copies the HTML back into htmlContent, and
 * onCreateView styles the window and binds the text through initViews. Showing first removes the
 * fragment in a committed transaction and then calls the normal show. If that throws,
 * showAllowingStateLoss sets DialogFragment's private shown flags by reflection and adds the
 * fragment with a state-loss commit.
 */
package com.garrilix.walk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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

import com.garrilix.walk.R;

import java.lang.reflect.Field;

public class RulesH5DialogFragment extends DialogFragment implements View.OnClickListener {

    private Dialog dialog;
    private String htmlContent;

    private TextView closeView;
    private Activity activity;


    private void initViews(View view) {
        closeView = view.findViewById(R.id.closeTv);
        TextView ruleContentTv = view.findViewById(R.id.ruleContentTv);

        closeView.setOnClickListener(this);
        // htmlContent is read here, so it must be assigned before the view is created;
        // showWithContent keeps it in the arguments, which onCreate reads back, also after a
        // recreation.
        ruleContentTv.setText(Html.fromHtml(htmlContent));
    }

    /**
     * Attaches an empty argument bundle, which showWithContent writes into and onCreate reads
     * from. A fragment built any other way returns null from getArguments, and both of those
     * methods call into it.
     */
    public static RulesH5DialogFragment newInstance() {
        RulesH5DialogFragment fragment = new RulesH5DialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeTv) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        htmlContent = getArguments().getString("htmlContent");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Touching outside and back are both disabled, so the dialog closes only through the close
        // view or the key listener below. The window is centred and gets a fully transparent
        // background, so only the inflated layout shows.
        dialog = getDialog();
        activity = getActivity();
        if (dialog != null && activity != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(0X00000000));
        }

        View view = inflater.inflate(R.layout.dialog_rules_h5, container, false);
        initViews(view);

        // Back dismisses the dialog while allowing state loss. Both branches return false, so the
        // key event is not reported as handled.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAllowingStateLoss();
                    return false;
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

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * commit() throws IllegalStateException once the host has saved its state. Any exception from
     * the remove or the show falls back to showAllowingStateLoss.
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

    /**
     * The field and the arguments are both written before show, so onCreate, which runs after the
     * add, reads the new value. A fragment reused for new content updates the same bundle.
     */
    public void showWithContent(FragmentManager manager, String tag, String htmlContent) {
        this.htmlContent = htmlContent;
        getArguments().putString("htmlContent", htmlContent);
        show(manager, tag);
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        //通过反射设置DialogFragment内部的显示状态
        try {
            // Each flag is set in its own try, so a missing field only prints a trace and the add
            // below still runs.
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
        // commitAllowingStateLoss does not throw after the host has saved its state, but the add
        // may be lost if the host is later restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
