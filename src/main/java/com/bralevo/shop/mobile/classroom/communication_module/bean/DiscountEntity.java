/*
 * Holds one discount choice: a display name, a discount string and whether it is selected. The
 * constructor takes (isSelect, name, disCount), which differs from the field order, so check the
 * argument order at call sites.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

public class DiscountEntity {

   public  String disCount;
    private boolean isSelect;
    private String name;

    public DiscountEntity(boolean isSelect, String name,String disCount) {
        this.disCount = disCount;
        this.isSelect = isSelect;
        this.name = name;
    }

    public String getDisCount() {
        return disCount;
    }

    public void setDisCount(String DisCount) {
        this.disCount = DisCount;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
