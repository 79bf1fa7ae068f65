package com.hyphenate.easeui.domain;

/**
 * Stand-in for EaseUI's EaseUser: a chat contact, known by its chat user name.
 */
public class EaseUser {

    protected String username;

    public EaseUser(String username) {
        this.username = username;
    }
}
