/*
 * Pairs a string key with a Boolean flag where null means unset; isFlagSet reads unset as false.
 */
package unnamed;

import android.text.TextUtils;

class KeyedFlag {

    String key;
    Boolean flag;


     boolean isFlagSet() {
        return flag != null ? flag : false;
    }


     void setKey(String key) {
        this.key = key;
    }


     /**
      * An empty or null key never matches, even when the stored key is also empty.
      */
     boolean matchesKey(String otherKey) {
        if (TextUtils.isEmpty(otherKey)) {
            return false;
        }
        return TextUtils.equals(this.key, otherKey);
    }


     boolean hasFlag() {
        return flag != null;
    }


     void setFlag(boolean flag) {
        this.flag = flag;
    }
}
