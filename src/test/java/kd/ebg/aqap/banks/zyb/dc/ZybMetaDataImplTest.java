/*
 * One test builds ZybMetaDataImpl, runs baseConfigInit and then metaDataInit, and checks what it
 * registers: protocol, charset and version ID, the login settings, the service classes, the
 * property keys and the detail number and uniqueness rules.
 */
package kd.ebg.aqap.banks.zyb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

import org.junit.jupiter.api.Test;

/**
 * The bank version and its settings, read as the platform reads them.
 */
class ZybMetaDataImplTest {

    @Test
    void registersTheBankVersionAndItsSettings() throws Exception {
        ZybMetaDataImpl meta = new ZybMetaDataImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        assertEquals("HTTP", meta.getExchangeProtocol());
        assertEquals("GBK", meta.getCharSet());
        assertEquals("ZYB_DC", meta.getBankVersionID());
        // BankBusinessConfig reports the same version ID on its own.
        assertEquals("ZYB_DC", new BankBusinessConfig().getBankVersionID());

        List<BankLoginConfig> login = meta.getBankLoginExtraConfig();
        assertEquals(List.of("BRANCH_ID", "Password", "SERVICE_CODE", "SOURCE_TYPE", "UserId", "SERVER_ID", "WS_ID",
                "CONSUMER_ID"), login.stream().map(BankLoginConfig::getKey).collect(Collectors.toList()));
        // Password is the only setting that may not be empty and the only one marked as a
        // password.
        assertEquals(List.of("Password"), login.stream().filter(c -> !c.isNullable()).map(BankLoginConfig::getKey)
                .collect(Collectors.toList()));
        assertEquals(List.of("Password"), login.stream().filter(BankLoginConfig::isPassword)
                .map(BankLoginConfig::getKey).collect(Collectors.toList()));

        List<Class<? extends IBankService>> services = meta.getBizImplClasses();
        // Twelve service classes; each pay service, built through its no-argument constructor,
        // must name as defaultQueryClass a query class that is registered too.
        assertEquals(12, services.size());
        for (Class<? extends IBankService> type : services) {
            if (IPay.class.isAssignableFrom(type)) {
                assertTrue(services.contains(((IPay) type.getDeclaredConstructor().newInstance()).defaultQueryClass()));
            }
        }

        BankBusinessConfig config = (BankBusinessConfig) meta.getPropertyConfig();
        // base counts the additional items; the entries past the first base ones of the full list
        // must be exactly the seven keys below, in that order.
        int base = config.getBankAddtionalPropertyConfigItems().size();
        List<String> keys = new ArrayList<>();
        for (PropertyConfigItem item : config.getAllPropertyConfigItems()) {
            keys.add(item.getKey());
        }
        assertEquals(List.of("SALARY_SELECT", "SALARY_SAME_BANK", "SALARY_OTHER_BANK", "SALARY_BATCH_SIZE",
                "SALARY_DETAIL", "SALARY_DETAIL_BANK", "detail_note_select"), keys.subList(base, keys.size()));

        // Under the default rule serialNo comes from Reference and cdFlag from DCFlag.
        assertEquals("Reference", meta.getDetailNoRule().get("default").get("serialNo"));
        assertEquals("DCFlag", meta.getDetailNoRule().get("default").get("cdFlag"));
        // Comparing a List with the key set relies on the map iterating its keys in this order.
        assertEquals(List.of("accNo", "TransDate", "Reference", "DCFlag", "Amount"),
                new ArrayList<>(meta.getDetailUniqueRule().keySet()));
        assertTrue(meta.isDetailSupportMultiCurrency());
    }
}
