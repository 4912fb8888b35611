/*
 * Holds the fields of one log event and formats them as a single comma-separated line that starts
 * with the current time. Every field is public and can be changed after construction.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class LogRecord {
    /**
     * 事件Id
     */
    public String eventId;

    /**
     * 会话Id
     */
    public String sessionId;

    /**
     * 用户Id
     */
    public String userId;

    /**
     * 渠道id
     */
    public String channel;

    /**
     * 额外A
     */
    public String extraA;

    /**
     * 额外B
     */
    public String extraB;

    /**
     * 额外C
     */
    public String extraC;

    public LogRecord(String eventId, String sessionId, String userId,
                     String channel, String extraA, String extraB, String extraC) {
        this.eventId = eventId;
        this.sessionId = sessionId;
        this.userId = userId;
        this.channel = channel;
        this.extraA = extraA;
        this.extraB = extraB;
        this.extraC = extraC;
    }

    @Override
    public final String toString() {
        // The pattern yields seventeen digits, from year down to milliseconds, with no separators.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = sdf.format(Calendar.getInstance().getTime());
        // Output order is time, eventId, sessionId, userId, channel, then the three extras, each
        // cut to its first 20 characters; a null among the first four fields appears as the text
        // null.
        StringBuffer logBuffer = new StringBuffer(timeStamp)
                .append("," + eventId)
                .append("," + sessionId)
                .append("," + userId)
                .append("," + channel)
                .append("," + ((!StringUtils.isEmpty(extraA) && extraA.length() >= 20) ? extraA.substring(0, 20) : extraA))
                .append("," + ((!StringUtils.isEmpty(extraB) && extraB.length() >= 20) ? extraB.substring(0, 20) : extraB))
                .append("," + ((!StringUtils.isEmpty(extraC) && extraC.length() >= 20) ? extraC.substring(0, 20) : extraC));
        return logBuffer.toString();
    }
}
