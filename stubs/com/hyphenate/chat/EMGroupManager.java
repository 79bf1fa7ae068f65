package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK's group manager. The in-memory chat keeps no groups (the
 * app's groups and their members come from its own backend), so there is nothing to fetch.
 */
public class EMGroupManager {

    EMGroupManager() {
    }

    public void getGroupFromServer(String groupId) {
    }
}
