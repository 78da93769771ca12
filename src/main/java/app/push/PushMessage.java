/*
 * Mutable holder for one push message. type starts at 1, status at 0, and timestamp at 0 until
 * set.
 */
package app.push;

public class PushMessage {
    private int type = 1;
    private String content;
    private int status = 0;
    private long timestamp;

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
