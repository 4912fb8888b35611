/*
 * Turns a layout resource id and its inflated root view into the matching binding for this
 * module's fourteen binding layouts. R.layout ids are first mapped to small local ids through
 * INTERNAL_LAYOUT_ID_LOOKUP, then the root's tag is checked against the layout's expected tag
 * before the binding is built. getLayoutId goes the other way, from a root tag back to the
 * R.layout id, and convertBrIdToString names binding variable ids. collectDependencies gives the
 * framework the library mapper to ask about layouts not listed here.
 */
package com.garrilix.walk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.databinding.ActivityLoginBindingImpl;
import com.garrilix.walk.databinding.FragmentSleepRecordBinding;
import com.garrilix.walk.databinding.FragmentSleepRecordReadyBinding;
import com.garrilix.walk.databinding.FragmentSleepRecordingBinding;
import com.garrilix.walk.databinding.FragmentSleepRecordResultBinding;
import com.garrilix.walk.databinding.DialogSleepRecordBinding;
import com.garrilix.walk.databinding.DialogSleepRecordResultAdBinding;
import com.garrilix.walk.databinding.DialogTargetWithdrawBinding;
import com.garrilix.walk.databinding.DialogWithdrawSuccessBinding;
import com.garrilix.walk.databinding.DialogHomeRtaWithdrawBindingImpl;
import com.garrilix.walk.databinding.DialogWithdrawFailBinding;
import com.garrilix.walk.databinding.DialogNewerSignInBinding;
import com.garrilix.walk.databinding.ItemNewerSignInBinding;
import com.garrilix.walk.databinding.DialogCloseCalendarConfirmBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data-binding mapper of this module (as data binding generates it): its binding layouts by root tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids for the branches in getDataBinder; they need only be distinct and above zero, since
   * SparseIntArray.get returns 0 for a layout id it does not hold, and 0 therefore means the
   * layout is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;
  private static final int LAYOUT_FRAGMENTSLEEPRECORD = 2;
  private static final int LAYOUT_FRAGMENTSLEEPRECORDREADY = 3;
  private static final int LAYOUT_FRAGMENTSLEEPRECORDING = 4;
  private static final int LAYOUT_FRAGMENTSLEEPRECORDRESULT = 5;
  private static final int LAYOUT_DIALOGSLEEPRECORD = 6;
  private static final int LAYOUT_DIALOGSLEEPRECORDRESULTAD = 7;
  private static final int LAYOUT_DIALOGTARGETWITHDRAW = 8;
  private static final int LAYOUT_DIALOGWITHDRAWSUCCESS = 9;
  private static final int LAYOUT_DIALOGHOMERTAWITHDRAW = 101;
  private static final int LAYOUT_DIALOGWITHDRAWFAIL = 102;
  private static final int LAYOUT_DIALOGNEWERSIGNIN = 103;
  private static final int LAYOUT_ITEMNEWERSIGNIN = 104;
  private static final int LAYOUT_DIALOGCLOSECALENDARCONFIRM = 105;

  /**
   * Sized for its fourteen entries; a layout added to the module needs an entry here, a constant
   * above, a tag key in InnerLayoutIdLookup and a branch in getDataBinder, or its root view gets
   * no binding.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Each R.layout id is paired with its local id; the table is static and filled once, when the
    // class loads.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sleep_record, LAYOUT_FRAGMENTSLEEPRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sleep_record_ready, LAYOUT_FRAGMENTSLEEPRECORDREADY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sleep_recording, LAYOUT_FRAGMENTSLEEPRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sleep_record_result, LAYOUT_FRAGMENTSLEEPRECORDRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sleep_record, LAYOUT_DIALOGSLEEPRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sleep_record_result_ad, LAYOUT_DIALOGSLEEPRECORDRESULTAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_target_withdraw, LAYOUT_DIALOGTARGETWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_success, LAYOUT_DIALOGWITHDRAWSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_home_rta_withdraw, LAYOUT_DIALOGHOMERTAWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_fail, LAYOUT_DIALOGWITHDRAWFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_newer_sign_in, LAYOUT_DIALOGNEWERSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_newer_sign_in, LAYOUT_ITEMNEWERSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_close_calendar_confirm, LAYOUT_DIALOGCLOSECALENDARCONFIRM);
  }

  /**
   * Maps a root tag to its R.layout id for getLayoutId; the tags have the form layout/<name>_0,
   * which data binding writes on a layout's root view. Holding the map in a nested class means it
   * is built only when first used.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/fragment_sleep_record_0", R.layout.fragment_sleep_record);
      sKeys.put("layout/fragment_sleep_record_ready_0", R.layout.fragment_sleep_record_ready);
      sKeys.put("layout/fragment_sleep_recording_0", R.layout.fragment_sleep_recording);
      sKeys.put("layout/fragment_sleep_record_result_0", R.layout.fragment_sleep_record_result);
      sKeys.put("layout/dialog_sleep_record_0", R.layout.dialog_sleep_record);
      sKeys.put("layout/dialog_sleep_record_result_ad_0", R.layout.dialog_sleep_record_result_ad);
      sKeys.put("layout/dialog_target_withdraw_0", R.layout.dialog_target_withdraw);
      sKeys.put("layout/dialog_withdraw_success_0", R.layout.dialog_withdraw_success);
      sKeys.put("layout/dialog_home_rta_withdraw_0", R.layout.dialog_home_rta_withdraw);
      sKeys.put("layout/dialog_withdraw_fail_0", R.layout.dialog_withdraw_fail);
      sKeys.put("layout/dialog_newer_sign_in_0", R.layout.dialog_newer_sign_in);
      sKeys.put("layout/item_newer_sign_in_0", R.layout.item_newer_sign_in);
      sKeys.put("layout/dialog_close_calendar_confirm_0", R.layout.dialog_close_calendar_confirm);
    }
  }

  /**
   * Maps a binding variable id to its name; only id 0, _all, is listed, so convertBrIdToString
   * returns null for any other id.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Called with a freshly inflated root view; returns its binding, or null when this mapper has no
   * binding for layoutId.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.dialog_withdraw_fail gives 102, while an id from another module gives 0
    // and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The root's tag names the layout it was inflated from; an untagged root cannot be matched,
      // so the method throws at once.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For the first seven layouts, a tag that differs throws, and the message names the layout
      // and the tag received.
      if (localizedLayoutId == LAYOUT_ACTIVITYLOGIN) {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_FRAGMENTSLEEPRECORD) {
        if ("layout/fragment_sleep_record_0".equals(tag)) {
          return new FragmentSleepRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sleep_record is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_FRAGMENTSLEEPRECORDREADY) {
        if ("layout/fragment_sleep_record_ready_0".equals(tag)) {
          return new FragmentSleepRecordReadyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sleep_record_ready is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_FRAGMENTSLEEPRECORDING) {
        if ("layout/fragment_sleep_recording_0".equals(tag)) {
          return new FragmentSleepRecordingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sleep_recording is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_FRAGMENTSLEEPRECORDRESULT) {
        if ("layout/fragment_sleep_record_result_0".equals(tag)) {
          return new FragmentSleepRecordResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sleep_record_result is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_DIALOGSLEEPRECORD) {
        if ("layout/dialog_sleep_record_0".equals(tag)) {
          return new DialogSleepRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sleep_record is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_DIALOGSLEEPRECORDRESULTAD) {
        if ("layout/dialog_sleep_record_result_ad_0".equals(tag)) {
          return new DialogSleepRecordResultAdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sleep_record_result_ad is invalid. Received: " + tag);
      }
      // From here on, each layout is matched on local id and tag together; a root whose tag
      // differs passes every branch, and the method returns null.
      if (localizedLayoutId == LAYOUT_DIALOGTARGETWITHDRAW && "layout/dialog_target_withdraw_0".equals(tag)) {
        return new DialogTargetWithdrawBinding(component, view);
      }
      if (localizedLayoutId == LAYOUT_DIALOGWITHDRAWSUCCESS && "layout/dialog_withdraw_success_0".equals(tag)) {
        return new DialogWithdrawSuccessBinding(component, view);
      }
      if (localizedLayoutId == LAYOUT_DIALOGHOMERTAWITHDRAW && "layout/dialog_home_rta_withdraw_0".equals(tag)) {
        return new DialogHomeRtaWithdrawBindingImpl(component, view);
      }
      if (localizedLayoutId == LAYOUT_DIALOGWITHDRAWFAIL && "layout/dialog_withdraw_fail_0".equals(tag)) {
        return new DialogWithdrawFailBinding(component, view);
      }
      if (localizedLayoutId == LAYOUT_DIALOGNEWERSIGNIN && "layout/dialog_newer_sign_in_0".equals(tag)) {
        return new DialogNewerSignInBinding(component, view);
      }
      if (localizedLayoutId == LAYOUT_ITEMNEWERSIGNIN && "layout/item_newer_sign_in_0".equals(tag)) {
        return new ItemNewerSignInBinding(component, view);
      }
      if (localizedLayoutId == LAYOUT_DIALOGCLOSECALENDARCONFIRM && "layout/dialog_close_calendar_confirm_0".equals(tag)) {
        return new DialogCloseCalendarConfirmBindingImpl(component, view);
      }
    }
    return null;
  }

  /**
   * The multi-root form returns null for every layout id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the value callers read as not found, without touching the map; an
    // unknown tag also returns 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Example: 0 gives _all, while 1, the closeListener id in BR, gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns one dependency, the data binding library's base-adapter mapper, so the framework
    // also asks it about layouts and ids this mapper does not know.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
