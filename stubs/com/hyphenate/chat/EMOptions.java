package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK's EMOptions: the settings handed to EMClient.init.
 * The in-memory chat keeps them; it has no contact invitations to apply them to.
 */
public class EMOptions {

    private boolean acceptInvitationAlways;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }
}
