package session;

/**
 * Settings of this app session.
 */
public final class SessionSettings {
    // Whether the remote config fetch of this launch was activated.
    public boolean remoteConfigActivated;
}
