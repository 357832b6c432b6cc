/*
 * Lazily created singleton that reads the current user's domain and user ids from the host on
 * every call and joins them into a session key. Nothing is cached here, so a change of user in the
 * host shows up in the next call.
 */
package com.solnorix.plugin.loan.cache;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.osgi.LoanHostUtils;
import com.solnorix.plugin.loan.osgi.model.UserInfo;

public final class UserSession {
    /**
     * Volatile so a thread that passes the first null check without locking sees a fully built
     * instance.
     */
    private static volatile UserSession instance;

    public static UserSession getInstance() {
        AppMethodBeat.i(4841);
        AppMethodBeat.i(671404);
        // Double-checked locking: only the first callers take the lock, and the inner check stops
        // two of them from each creating an instance.
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        UserSession userSession = instance;
        AppMethodBeat.o(671404);
        AppMethodBeat.o(4841);
        return userSession;
    }

    private UserSession() {}

    public String getDomainId() {
        AppMethodBeat.i(4842);
        AppMethodBeat.i(671405);
        // Asks the host each time; when no user info is available this returns null instead of
        // throwing.
        UserInfo userInfo = LoanHostUtils.getUserInfo();
        if (userInfo != null) {
            String str = userInfo.domainId;
            AppMethodBeat.o(671405);
            AppMethodBeat.o(4842);
            return str;
        } else {
            AppMethodBeat.o(671405);
            AppMethodBeat.o(4842);
            return null;
        }
    }

    public String getUserId() {
        AppMethodBeat.i(4843);
        AppMethodBeat.i(671406);
        UserInfo userInfo = LoanHostUtils.getUserInfo();
        if (userInfo != null) {
            String str = userInfo.userId;
            AppMethodBeat.o(671406);
            AppMethodBeat.o(4843);
            return str;
        } else {
            AppMethodBeat.o(671406);
            AppMethodBeat.o(4843);
            return null;
        }
    }

    // Key of the form "domainId_userId"; a missing part is written as "null".
    public String getSessionKey() {
        AppMethodBeat.i(4844);
        AppMethodBeat.i(671407);
        String str = getDomainId() + "_" + getUserId();
        AppMethodBeat.o(671407);
        AppMethodBeat.o(4844);
        return str;
    }
}
