package net.welravia.android.gabs.repository.entity;

import android.provider.BaseColumns;

/**
 * Pairs a stand id with a session id. There are no *Set flags, so an id of 0 cannot be told apart
 * from an unset one.
 */
public class FavouriteEntity implements BaseColumns {
    private long id;
    private long standId;
    private long sessionId;

    public long getId() {
        return id;
    }
    
    public void setStandId(long standId) {
        this.standId = standId;
    }

    public long getStandId() {
        return standId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getSessionId () {
        return sessionId;
    }
}
