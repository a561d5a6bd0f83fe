/*
 * Describes one menu entry as Gson reads it from DataUser's data_menu_app list. It holds an id, an
 * initial, a name and a description, plus five int flags. No meaning is enforced for the flags
 * here, so callers decide how to test them, and a missing key reads as 0.
 */
package com.zalmedor.net.data.model;

import com.google.gson.annotations.SerializedName;

public class DataMenuAppItem {

    /**
     * The allow_* flags are ints, not booleans. A JSON true or false under these keys fails Gson
     * parsing with a JsonSyntaxException, while 0, 1 or any other integer is accepted unchanged.
     */
    @SerializedName("allow_edit")
    private int allowEdit;

    @SerializedName("menu_app_initial")
    private String menuAppInitial;

    @SerializedName("allow_delete")
    private int allowDelete;

    @SerializedName("menu_app_id")
    private int menuAppId;

    @SerializedName("description")
    private String description;

    @SerializedName("menu_app_name")
    private String menuAppName;

    @SerializedName("allow_add")
    private int allowAdd;

    @SerializedName("allow_view")
    private int allowView;

    /**
     * The accessors keep the is prefix, giving getIsReadyOnAndroid and setIsReadyOnAndroid. Gson
     * ignores accessor names and binds through the annotation.
     */
    @SerializedName("is_ready_on_android")
    private int isReadyOnAndroid;

    public void setAllowEdit(int allowEdit) {
        this.allowEdit = allowEdit;
    }

    public int getAllowEdit() {
        return allowEdit;
    }

    public void setMenuAppInitial(String menuAppInitial) {
        this.menuAppInitial = menuAppInitial;
    }

    public String getMenuAppInitial() {
        return menuAppInitial;
    }

    public void setAllowDelete(int allowDelete) {
        this.allowDelete = allowDelete;
    }

    public int getAllowDelete() {
        return allowDelete;
    }

    public void setMenuAppId(int menuAppId) {
        this.menuAppId = menuAppId;
    }

    public int getMenuAppId() {
        return menuAppId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setMenuAppName(String menuAppName) {
        this.menuAppName = menuAppName;
    }

    public String getMenuAppName() {
        return menuAppName;
    }

    public void setAllowAdd(int allowAdd) {
        this.allowAdd = allowAdd;
    }

    public int getAllowAdd() {
        return allowAdd;
    }

    public void setAllowView(int allowView) {
        this.allowView = allowView;
    }

    public int getAllowView() {
        return allowView;
    }

    public void setIsReadyOnAndroid(int isReadyOnAndroid) {
        this.isReadyOnAndroid = isReadyOnAndroid;
    }

    public int getIsReadyOnAndroid() {
        return isReadyOnAndroid;
    }

    @Override
    public String toString() {
        // Output follows the declaration order. With allowEdit 1 and menuAppId 3, it begins
        // DataMenuAppItem{allow_edit = '1' and later shows menu_app_id = '3'.
        return
                "DataMenuAppItem{" +
                        "allow_edit = '" + allowEdit + '\'' +
                        ",menu_app_initial = '" + menuAppInitial + '\'' +
                        ",allow_delete = '" + allowDelete + '\'' +
                        ",menu_app_id = '" + menuAppId + '\'' +
                        ",description = '" + description + '\'' +
                        ",menu_app_name = '" + menuAppName + '\'' +
                        ",allow_add = '" + allowAdd + '\'' +
                        ",allow_view = '" + allowView + '\'' +
                        ",is_ready_on_android = '" + isReadyOnAndroid + '\'' +
                        "}";
    }
}
