package com.seldenix.base.listener;

import java.util.List;

/**
 * Callbacks for invites; invitees lists the ids the request went to.
 */
public interface InviteListener{
    void onSuccess(String requestId, List<String> invitees, String data);
	void onFailed(String message, String rawData);
}
