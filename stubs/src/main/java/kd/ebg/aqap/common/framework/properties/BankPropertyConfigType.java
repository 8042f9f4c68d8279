package kd.ebg.aqap.common.framework.properties;

/**
 * Stand-in for the gateway platform: the groups of business settings.
 */
public enum BankPropertyConfigType {
    PAY_FOR_SALARY_PARAM("pay_for_salary_param");

    private final String name;

    BankPropertyConfigType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
