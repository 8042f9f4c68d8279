package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/**
 * Stand-in for the gateway platform: a bank version's business settings, and the yes/no lists
 * that its items take.
 */
public abstract class BankPropertyConfig {
    protected static final List<MultiLangEnumBridge> mlTrueFalseCN = Arrays.asList(
            new MultiLangEnumBridge("是", "BankPropertyConfig_0", "ebg-aqap-common"),
            new MultiLangEnumBridge("否", "BankPropertyConfig_1", "ebg-aqap-common"));
    protected static final List<String> trueFalseEN = Arrays.asList("true", "false");
    protected static final List<String> defaultTrue = Arrays.asList("true");
    protected static final List<String> defaultFalse = Arrays.asList("false");

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    /**
     * The platform adds no items of its own here; the list is a new mutable one each call.
     */
    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems() {
        return new ArrayList<>();
    }
}
