// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.EMChatManager), which Maven Central does not
// serve. There is no chat server: accounts live in this process, login and logout succeed at once (the
// callback's onSuccess runs before the call returns), and creating an account that exists fails with
// code -1015 as the server would.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.HashSet;
import java.util.Set;

public class EMChatManager {

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Set<String> accounts = new HashSet<String>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
        if (!accounts.add(username)) {
            throw new EaseMobException(-1015, "user already exist");
        }
    }

    public void login(String username, String password, EMCallBack callback) {
        synchronized (this) {
            currentUser = username;
        }
        callback.onSuccess();
    }

    public void logout(EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        callback.onSuccess();
    }

    /** The user logged in now, null after logout. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }
}
