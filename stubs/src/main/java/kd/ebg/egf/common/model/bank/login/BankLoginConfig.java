package kd.ebg.egf.common.model.bank.login;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/**
 * Stand-in for the gateway platform: one bank login setting that a bank version declares.
 */
public class BankLoginConfig {
    private final String key;
    private final MultiLangEnumBridge name;
    private final MultiLangEnumBridge desc;
    private final String defaultValue;
    private boolean nullable = true;
    private boolean password;

    public BankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc, String defaultValue) {
        this.key = key;
        this.name = name;
        this.desc = desc;
        this.defaultValue = defaultValue;
    }

    public BankLoginConfig set2Nullable() {
        return set2Nullable(true);
    }

    public BankLoginConfig set2Nullable(boolean nullable) {
        this.nullable = nullable;
        return this;
    }

    public BankLoginConfig set2password() {
        this.password = true;
        return this;
    }

    public String getKey() {
        return key;
    }

    public MultiLangEnumBridge getName() {
        return name;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean isNullable() {
        return nullable;
    }

    public boolean isPassword() {
        return password;
    }
}
