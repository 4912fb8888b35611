/*
 * Pairs a cached string value with its status code and an expiry time in epoch milliseconds, fixed
 * at construction to 86400000 ms (24 hours) later.
 */
package unnamed;

/**
 * 缓存的数据，包含了状态码， 内容
 */
class CachedValue {
    public String value;
    public int code;
    public long expiredAt;

    public CachedValue(final String data, final int code) {
        this.value = data;
        this.code = code;
        // 一天后过期
        expiredAt = System.currentTimeMillis() + 86400000L;

    }

    @Override
    public String toString() {
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expiredAt +
                '}';
    }
}
