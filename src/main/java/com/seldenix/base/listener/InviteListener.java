package com.seldenix.base.listener;

import java.util.List;

/**
 * Callbacks for invites; invitees lists the ids the operation applied to.
 */
public interface InviteListener{
    void onSuccess(String operation, List<String> invitees, String data);
	void onFailed(String code,String msg);
}
