/*
 * Describes the ZYB_DC bank version to the framework: transport settings, display names, login
 * fields, service classes, property configuration and the rules for numbering and deduplicating
 * transaction details. The framework reads each override. metaDataInit sets the "ZYB_DC" version
 * ID that BankBusinessConfig also returns, and getPropertyConfig supplies that class. The public
 * string constants are the keys of the extra login fields declared in getBankLoginExtraConfig, so
 * other code can look those fields up by the same keys.
 */
package kd.ebg.aqap.banks.zyb.dc;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zyb.dc.services.balance.HistoryBalanceImpl;
import kd.ebg.aqap.banks.zyb.dc.services.balance.TodayBalanceImpl;
import kd.ebg.aqap.banks.zyb.dc.services.detail.HisDetailImpl;
import kd.ebg.aqap.banks.zyb.dc.services.detail.TodayDetailImpl;
import kd.ebg.aqap.banks.zyb.dc.services.payment.allcation.AllocationPayImpl;
import kd.ebg.aqap.banks.zyb.dc.services.payment.allcation.AllocationQueryPayImpl;
import kd.ebg.aqap.banks.zyb.dc.services.payment.otherbank.OtherBankPayImpl;
import kd.ebg.aqap.banks.zyb.dc.services.payment.otherbank.OtherBankPayQueryImpl;
import kd.ebg.aqap.banks.zyb.dc.services.payment.salary.batch.SalaryBatchPayImpl;
import kd.ebg.aqap.banks.zyb.dc.services.payment.salary.batch.SalaryBatchPayQueryImpl;
import kd.ebg.aqap.banks.zyb.dc.services.payment.samebank.SameBankPayImpl;
import kd.ebg.aqap.banks.zyb.dc.services.payment.samebank.SameBankPayQueryImpl;
import kd.ebg.aqap.common.constant.DetailUniqueTypeEnum;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/**
 * 元数据文件
 */
public class ZybMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    /**
     * These constants are the storage keys of the extra login fields. Changing any value would
     * disconnect already saved login settings from the code that reads them.
     */
    public static final String BRANCH_ID = "BRANCH_ID";
    public static final String UserId = "UserId";

    public static final String SERVER_ID = "SERVER_ID";

    public static final String WS_ID = "WS_ID";

    public static final String CONSUMER_ID = "CONSUMER_ID";

    /**
     * The constant is named PD, but the stored key is "Password". Code must look the field up by
     * the value "Password", not by the constant's name.
     */
    public static final String PD = "Password";
    public static final String SERVICE_CODE = "SERVICE_CODE";
    public static final String SOURCE_TYPE = "SOURCE_TYPE";

    /**
     * Sets the transport to HTTP, the time-out to 3 and the character set to GBK. Bank messages
     * are therefore encoded and decoded as GBK, not UTF-8.
     */
    @Override
    public void baseConfigInit() {
        this.setExchangeProtocol("HTTP");
        this.setTimeOut(3);
        this.setCharSet("GBK");
    }

    /**
     * Display names are loaded through ResManager with resource keys, so they follow the user's
     * language. The version name and the description share the key "ZybMetaDataImpl_1" and
     * therefore always show the same text.
     */
    @Override
    public void metaDataInit() {

        this.setBankName(ResManager.loadKDString("中原银行", "ZybMetaDataImpl_0", "ebg-aqap-banks-zyb-dc"));
        this.setBankVersionID("ZYB_DC");
        this.setBankShortName("ZYB");
        this.setBankVersionName(ResManager.loadKDString("中原银行直联版", "ZybMetaDataImpl_1", "ebg-aqap-banks-zyb-dc"));
        this.setDescription(ResManager.loadKDString("中原银行直联版", "ZybMetaDataImpl_1", "ebg-aqap-banks-zyb-dc"));
        // Passes an empty list, so this version declares no key names.
        this.setKeyNames(Lists.newArrayList());
    }

    /**
     * Declares eight extra login fields. Only the Password field is required and masked as a
     * password; the other seven may be left empty. Six of them also carry a "bank-provided" hint
     * and an empty default, while BRANCH_ID has only a label.
     */
    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig(BRANCH_ID, new MultiLangEnumBridge("发送方机构ID。", "ZybMetaDataImpl_2", "ebg-aqap-banks-zyb-dc")).set2Nullable()
                , BankLoginConfigUtil.getMlBankLoginConfig(PD, new MultiLangEnumBridge("密码", "ZybMetaDataImpl_3", "ebg-aqap-banks-zyb-dc")).set2password().set2Nullable(false)
                , BankLoginConfigUtil.getMlBankLoginConfig(SERVICE_CODE, new MultiLangEnumBridge("核心支付专用服务领域。", "ZybMetaDataImpl_4", "ebg-aqap-banks-zyb-dc")
                        , new MultiLangEnumBridge("银行提供", "ZybMetaDataImpl_5", "ebg-aqap-banks-zyb-dc"), "").set2Nullable()
                , BankLoginConfigUtil.getMlBankLoginConfig(SOURCE_TYPE, new MultiLangEnumBridge("渠道类型", "ZybMetaDataImpl_6", "ebg-aqap-banks-zyb-dc")
                        , new MultiLangEnumBridge("银行提供", "ZybMetaDataImpl_5", "ebg-aqap-banks-zyb-dc"), "").set2Nullable()
                , BankLoginConfigUtil.getMlBankLoginConfig(UserId, new MultiLangEnumBridge("服务请求者身份。", "ZybMetaDataImpl_7", "ebg-aqap-banks-zyb-dc")
                        , new MultiLangEnumBridge("银行提供", "ZybMetaDataImpl_5", "ebg-aqap-banks-zyb-dc"), "").set2Nullable()
                , BankLoginConfigUtil.getMlBankLoginConfig(SERVER_ID, new MultiLangEnumBridge("服务器标识", "ZybMetaDataImpl_8", "ebg-aqap-banks-zyb-dc")
                        , new MultiLangEnumBridge("银行提供", "ZybMetaDataImpl_5", "ebg-aqap-banks-zyb-dc"), "").set2Nullable()
                , BankLoginConfigUtil.getMlBankLoginConfig(WS_ID, new MultiLangEnumBridge("终端标识", "ZybMetaDataImpl_9", "ebg-aqap-banks-zyb-dc")
                        , new MultiLangEnumBridge("银行提供", "ZybMetaDataImpl_5", "ebg-aqap-banks-zyb-dc"), "").set2Nullable()
                , BankLoginConfigUtil.getMlBankLoginConfig(CONSUMER_ID, new MultiLangEnumBridge("请求系统编号", "ZybMetaDataImpl_10", "ebg-aqap-banks-zyb-dc")
                        , new MultiLangEnumBridge("银行提供", "ZybMetaDataImpl_5", "ebg-aqap-banks-zyb-dc"), "").set2Nullable()
        );
    }

    /**
     * Registers twelve service classes: today's balance, today's and history details, history
     * balance, and a payment class paired with its query class for in-bank transfer, cross-bank
     * payment, salary batch and same-bank payment. A service only becomes available to the
     * framework if its class appears in this list.
     */
    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {

        return Lists.newArrayList(
            TodayBalanceImpl.class,
            TodayDetailImpl.class,
            HisDetailImpl.class,

            AllocationPayImpl.class, AllocationQueryPayImpl.class,//行内转账

            OtherBankPayImpl.class, OtherBankPayQueryImpl.class,//跨行支付

            SalaryBatchPayImpl.class, SalaryBatchPayQueryImpl.class,//代发工资

            SameBankPayImpl.class, SameBankPayQueryImpl.class,//同行支付

            HistoryBalanceImpl.class
        );
    }

    /**
     * Returns an empty list (its initial capacity of 1 does not add an element), so this version
     * registers no batch sequence-ID creator.
     */
    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses()
    {
        return Lists.newArrayListWithCapacity(1);
    }

    /**
     * Also returns an empty list, so no detail sequence-ID creator is registered.
     */
    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses()
    {
        return Lists.newArrayListWithCapacity(1);
    }

    /**
     * Creates a new BankBusinessConfig on every call, so callers do not share one instance. The
     * items inside it are static constants, though, and are the same objects each time.
     */
    @Override
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }

    /**
     * Returns a single rule set under the key "default". It pairs each left-hand key with a detail
     * field name, for example cdFlag with DCFlag and serialNo with Reference. The accNo, transDate
     * and Amount keys map to the same names.
     */
    @Override
    public Map<String, Map<String, String>> getDetailNoRule() {
        Map<String, Map<String, String>> result = Maps.newHashMapWithExpectedSize(16);
        Map<String, String> ruleMap = Maps.newHashMapWithExpectedSize(16);
        ruleMap.put("accNo", "accNo");
        ruleMap.put("oppAccNo", "OtherAcNo");
        ruleMap.put("transDate", "transDate");
        ruleMap.put("Amount", "Amount");
        ruleMap.put("cdFlag", "DCFlag");
        ruleMap.put("serialNo", "Reference");
        result.put("default", ruleMap);
        return result;
    }

    /**
     * Uses a LinkedHashMap so that callers iterating the map get the fields in insertion order:
     * accNo, TransDate, Reference, DCFlag, Amount. All five are compared as the STRING type, which
     * means amounts are matched as text, not as numbers.
     */
    @Override
    public Map<String, String> getDetailUniqueRule() {
        Map<String, String> result = new LinkedHashMap<String, String>(16);
        result.put("accNo", DetailUniqueTypeEnum.STRING.getType());
        result.put("TransDate", DetailUniqueTypeEnum.STRING.getType());
        result.put("Reference", DetailUniqueTypeEnum.STRING.getType());
        result.put("DCFlag", DetailUniqueTypeEnum.STRING.getType());
        result.put("Amount", DetailUniqueTypeEnum.STRING.getType());
        return result;
    }

    /**
     * Returns true, so the framework is told that details for this bank may contain more than one
     * currency.
     */
    @Override
    public boolean isDetailSupportMultiCurrency() {
        return true;
    }
}
