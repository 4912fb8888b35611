/*
 * Holds a keyed cached string with an integer state and an expiry time in epoch milliseconds.
 */
package unnamed;

class CacheRecord {

    int state;
    long expireTime;
    String key;
    String value;


     CacheRecord(String key) {
        this.key = key;
    }

     void setState(int state) {
        this.state = state;
    }


     void clearExpireTime() {
        expireTime = 0L;
    }


     void setValue(String value) {
        this.value = value;
    }

     void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }


     /**
      * Valid only while the expiry is strictly in the future, so a cleared expiry of 0 always
      * reads as invalid.
      */
     boolean isValid() {
        return expireTime > System.currentTimeMillis();
    }
}
