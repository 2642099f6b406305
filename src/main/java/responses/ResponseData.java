/*
 * Holds one immutable answer record: a numeric status, an id, a token, and the token's creation
 * time and lifetime in seconds; isAbandoned and isUnset compare the status with the two named
 * codes.
 */
package responses;

/**
 * A server's answer for an id: its status, the id, and a token with its lifetime.
 */
public final class ResponseData {
    public static final int STATUS_UNSET = 0;
    /**
     * Only status 4 makes isAbandoned true and only 0 makes isUnset true; other codes, such as the
     * 1 and 3 used in the tests, have no named constant here.
     */
    public static final int STATUS_ABANDONED = 4;

    private final int status;
    private final String id;
    private final String token;
    private final long createdSeconds;
    private final long expiresInSeconds;

    public ResponseData(int status, String id, String token, long createdSeconds, long expiresInSeconds) {
        this.status = status;
        this.id = id;
        this.token = token;
        this.createdSeconds = createdSeconds;
        this.expiresInSeconds = expiresInSeconds;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAbandoned() {
        return status == STATUS_ABANDONED;
    }

    public boolean isUnset() {
        return status == STATUS_UNSET;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public long getCreatedSeconds() {
        return createdSeconds;
    }

    public long getExpiresInSeconds() {
        return expiresInSeconds;
    }
}
