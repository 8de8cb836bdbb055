/*
 * Describes a carrier: numeric id, name, an integer type code and whether a card must be taken
 * out.
 */
package com.dl.squirrelbd.bean;

public class OperatorInfo extends BaseBean {
    private int operatorId;
    private String operatorName;
    //运营商类型
    private int operatorType;
    //是否必须办卡
    private boolean isCardNecessary;

    /**
     * Named getIsCardNecessary rather than isCardNecessary and paired with setIsCardNecessary, so
     * under JavaBean rules both accessors map to the same property name, isCardNecessary.
     */
    public boolean getIsCardNecessary() {
        return isCardNecessary;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public void setIsCardNecessary(boolean isCardNecessary) {
        this.isCardNecessary = isCardNecessary;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }
}
