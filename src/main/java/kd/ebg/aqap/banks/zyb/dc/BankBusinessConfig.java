/*
 * Defines the configuration items that the ZYB_DC bank version adds on top of the base bank
 * settings. Seven static, immutable PropertyConfigItem constants are built once with the builder.
 * getAllPropertyConfigItems appends them to the list from the inherited
 * getBankAddtionalPropertyConfigItems, and ZybMetaDataImpl hands out a new instance of this class
 * from getPropertyConfig. Every item except detail_note_select is grouped under the salary-payment
 * parameter type. Every item except SALARY_SELECT is read-only or hidden, so operators can edit
 * only that one.
 */
package kd.ebg.aqap.banks.zyb.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfigType;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.constant.ConfigInputType;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/**
 * 业务配置信息
 */
public class BankBusinessConfig extends BankPropertyConfig {

    /**
     * Returns the same "ZYB_DC" version ID that ZybMetaDataImpl.metaDataInit sets, which ties this
     * configuration to that bank version.
     */
    public String getBankVersionID() {
        return "ZYB_DC";

    }
    //已对接的代发业务接口
    private static final PropertyConfigItem ZYB_DC_SALARY_SELECT = PropertyConfigItem.builder()
            .key("SALARY_SELECT")
            .mlName(new MultiLangEnumBridge("关联接口", "BankBusinessConfig_0", "ebg-aqap-banks-zyb-dc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("已对接的代发业务接口:", "BankBusinessConfig_1", "ebg-aqap-banks-zyb-dc"),
                    new MultiLangEnumBridge("1)05B2EAgentPaySalary(行内转账服务编号);", "BankBusinessConfig_18", "ebg-aqap-banks-zyb-dc")

            )).mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("05B2EAgentPaySalary(行内转账服务编号)", "BankBusinessConfig_3",
            "ebg-aqap-banks-zyb-dc"))).sourceValues(Lists.newArrayList("05B2EAgentPaySalary"))
            .defaultValues(Lists.newArrayList("05B2EAgentPaySalary"))
            .mustInput(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .build();

    /**
     * mlTrueFalseCN, trueFalseEN, defaultTrue and defaultFalse are not declared or imported here,
     * so they come from BankPropertyConfig. Same-bank salary payment defaults to true and is
     * read-only and hidden, so the value cannot be changed from the form.
     */
    private static final PropertyConfigItem ZYB_DC_SALARY_SAME_BANK = PropertyConfigItem.builder()
            .key("SALARY_SAME_BANK")
            .mlName(new MultiLangEnumBridge("是否支持同行代发工资", "BankBusinessConfig_4", "ebg-aqap-banks-zyb-dc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("是否支持同行代发工资:。", "BankBusinessConfig_5", "ebg-aqap-banks-zyb-dc"),
                    new MultiLangEnumBridge("1)是;", "BankBusinessConfig_19", "ebg-aqap-banks-zyb-dc"),
                    new MultiLangEnumBridge("2)否;", "BankBusinessConfig_20", "ebg-aqap-banks-zyb-dc")
            )).mlSourceNames(mlTrueFalseCN).sourceValues(trueFalseEN).defaultValues(defaultTrue).readonly(true)
            .isHide(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .build();

    /**
     * Built like the same-bank item, but it defaults to defaultFalse, so cross-bank salary payment
     * is off. Being read-only and hidden keeps it that way.
     */
    private static final PropertyConfigItem ZYB_DC_SALARY_OTHER_BANK = PropertyConfigItem.builder()
            .key("SALARY_OTHER_BANK")
            .mlName(new MultiLangEnumBridge("是否支持跨行代发工资", "BankBusinessConfig_8", "ebg-aqap-banks-zyb-dc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("是否支持跨行代发工资:", "BankBusinessConfig_9", "ebg-aqap-banks-zyb-dc"),
                    new MultiLangEnumBridge("1)是;", "BankBusinessConfig_19", "ebg-aqap-banks-zyb-dc"),
                    new MultiLangEnumBridge("2)否;", "BankBusinessConfig_20", "ebg-aqap-banks-zyb-dc")
            )).mlSourceNames(mlTrueFalseCN).sourceValues(trueFalseEN).defaultValues(defaultFalse).readonly(true)
            .isHide(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .build();

    /**
     * Batch size uses plain sourceNames, not the multi-language mlSourceNames, because "50" needs
     * no translation. It is the only choice and the default, and it is read-only and hidden, so
     * every batch is fixed at 50 entries.
     */
    private static final PropertyConfigItem ZYB_DC_SALARY_BATCH_SIZE = PropertyConfigItem.builder()
            .key("SALARY_BATCH_SIZE")
            .mlName(new MultiLangEnumBridge("每批笔数", "BankBusinessConfig_10", "ebg-aqap-banks-zyb-dc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("代发接口每个批次支持的笔数。", "BankBusinessConfig_11", "ebg-aqap-banks-zyb-dc")
            ))
            .sourceNames(Lists.newArrayList("50"))
            .sourceValues(Lists.newArrayList("50"))
            .defaultValues(Lists.newArrayList("50"))
            .readonly(true)
            .isHide(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .build();

    /**
     * The source and default value is the single literal "toBeAdd". The item is read-only and
     * hidden, so users never see or change it.
     */
    private static final PropertyConfigItem ZYB_DC_SALARY_DETAIL = PropertyConfigItem.builder()
            .key("SALARY_DETAIL")
            .mlName(new MultiLangEnumBridge("银企交易明细是否汇总一条明细", "BankBusinessConfig_12", "ebg-aqap-banks-zyb-dc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("银企交易明细是否汇总一条明细:", "BankBusinessConfig_13", "ebg-aqap-banks-zyb-dc")
            )).mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("待补充", "BankBusinessConfig_14", "ebg-aqap-banks-zyb-dc")))
            .sourceValues(Lists.newArrayList("toBeAdd"))
            .defaultValues(Lists.newArrayList("toBeAdd"))
            .readonly(true)
            .isHide(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .build();

    /**
     * Mirrors SALARY_DETAIL for the bank-side detail and reuses the "BankBusinessConfig_14" label.
     * In the builder chain, type is set before isHide here, which has no effect on the result.
     */
    private static final PropertyConfigItem ZYB_DC_SALARY_DETAIL_BANK = PropertyConfigItem.builder()
            .key("SALARY_DETAIL_BANK")
            .mlName(new MultiLangEnumBridge("网银交易明细是否汇总一条明细。", "BankBusinessConfig_15", "ebg-aqap-banks-zyb-dc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("网银交易明细是否汇总一条明细:", "BankBusinessConfig_16", "ebg-aqap-banks-zyb-dc")
            )).mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("待补充", "BankBusinessConfig_14", "ebg-aqap-banks-zyb-dc")))
            .sourceValues(Lists.newArrayList("toBeAdd"))
            .defaultValues(Lists.newArrayList("toBeAdd"))
            .readonly(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .isHide(true)
            .build();

    /**
     * Unlike the other six items, this one sets no type, so it is not grouped under
     * PAY_FOR_SALARY_PARAM. It uses the CLICK_TEXT input type instead of a fixed list of choices,
     * and its lower-case key differs in style from the SALARY_* keys.
     */
    private static final PropertyConfigItem ZYB_DC_DetailDesc = PropertyConfigItem.builder()
            .key("detail_note_select")
            .mlName(new MultiLangEnumBridge("交易明细摘要取值。", "BankBusinessConfig_17", "ebg-aqap-banks-zyb-dc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("交易明细摘要取值。", "BankBusinessConfig_17", "ebg-aqap-banks-zyb-dc")
            )).inputType(ConfigInputType.CLICK_TEXT.getInputType())
            .isHide(true)
            .build();

    /**
     * Builds the full item list from the inherited additional items followed by the seven items of
     * this class, in declaration order.
     */
    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        List<PropertyConfigItem> bankprop = getBankAddtionalPropertyConfigItems();
        // Appends to the list that getBankAddtionalPropertyConfigItems returns, so that list must
        // accept additions. If the superclass ever returned an unmodifiable list, this line would
        // fail.
        bankprop.addAll(Lists.newArrayList(
                ZYB_DC_SALARY_SELECT
                , ZYB_DC_SALARY_SAME_BANK
                , ZYB_DC_SALARY_OTHER_BANK
                , ZYB_DC_SALARY_BATCH_SIZE
                , ZYB_DC_SALARY_DETAIL
                , ZYB_DC_SALARY_DETAIL_BANK
                , ZYB_DC_DetailDesc
        ));

        return bankprop;
    }
}
