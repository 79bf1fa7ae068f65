/*
 * Carries group changes: flags for leaving, renaming and deleting a group, plus a group name.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

public class GroupEvent
{
    public boolean exitGroup;
    public boolean changeGroupName;
    public boolean deleteGroup;
    public String groupName;
}
