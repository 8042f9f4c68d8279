/*
 * Each test gets a fresh bank seeded from stubs/bank-seed.csv, with the settings from
 * stubs/host.properties pointed at it, and stops it afterwards. Tests move money with pay, then
 * read it back through the balance, detail and history queries or the host's run command; setting
 * the clock first places an entry on a chosen day.
 */
package kd.ebg.aqap.banks.zyb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBServiceException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stub.bank.ZybBankServer;
import stub.host.EbgHost;

/**
 * The balance, detail and payment jobs as the host runs them: ZybMetaDataImpl, the service, HTTP
 * to the bank stand-in on a free port, the parse. The bank's clock is the test's, so that entries
 * fall on chosen days and times.
 */
class JobsTest {
    /**
     * Seed accounts: COMPANY starts at 1000000.00, BRANCH at 50000.00 and SMALL at 1000.00, as the
     * assertions show; ZHANG and LI receive payments.
     */
    private static final String COMPANY = "6230010001";
    private static final String BRANCH = "6230010002";
    private static final String SMALL = "6230010003";
    private static final String ZHANG = "6230020001";
    private static final String LI = "6230020002";
    private static final LocalDate TODAY = LocalDate.now();

    /**
     * Handed to the bank as now::get, so a value set before a payment becomes that entry's time.
     */
    private final AtomicReference<LocalDateTime> now = new AtomicReference<>(LocalDateTime.now());
    private final Properties settings = new Properties();
    private ZybBankServer bank;

    @BeforeEach
    void startBank() throws IOException {
        // Port 0 makes the system pick a free port, read back through getPort.
        bank = new ZybBankServer(0, Paths.get("stubs/bank-seed.csv"), now::get);
        settings.putAll(EbgHost.load(Paths.get("stubs/host.properties")));
        // Set after putAll, so the real port replaces any address loaded from the file.
        settings.setProperty("bank.address", "127.0.0.1:" + bank.getPort());
    }

    @AfterEach
    void stopBank() {
        bank.stop();
    }

    private EbgHost host() {
        // A new host per call reads the settings as they stand, so a test may change one before
        // the call it affects.
        return new EbgHost(settings);
    }

    private List<PaymentInfo> pay(String... words) {
        // Pays the payments built from the words, with printed output discarded, and returns them
        // with their states.
        return host().pay(host().payments(words), new PrintStream(OutputStream.nullOutputStream()));
    }

    private List<PaymentState> states(List<PaymentInfo> payments) {
        return payments.stream().map(PaymentInfo::getState).collect(Collectors.toList());
    }

    private BigDecimal balance(String accNo) {
        return host().balance(accNo).get(0).getCurrentBalance();
    }

    @Test
    void todayBalance() {
        BalanceInfo info = host().balance(COMPANY).get(0);
        assertEquals(COMPANY, info.getBankAcnt().getAccNo());
        assertEquals(new BigDecimal("1000000.00"), info.getCurrentBalance());
        assertEquals(new BigDecimal("1000000.00"), info.getAvailableBalance());
    }

    @Test
    void historyBalanceGivesEachDaysClosing() {
        now.set(TODAY.minusDays(1).atTime(10, 0));
        pay("same", COMPANY, ZHANG, "张三", "100");
        // Values are read in map order as TODAY-2, TODAY-1 and TODAY: 1000000.00 untouched, then
        // 1000000.00 - 100 = 999900.00 from yesterday's payment, carried into today.
        List<List<BalanceInfo>> days = List.copyOf(host().hisBalance(COMPANY, TODAY.minusDays(2), TODAY).values());
        assertEquals(new BigDecimal("1000000.00"), days.get(0).get(0).getCurrentBalance());
        assertEquals(new BigDecimal("999900.00"), days.get(1).get(0).getCurrentBalance());
        assertEquals(new BigDecimal("999900.00"), days.get(2).get(0).getCurrentBalance());
    }

    @Test
    void todayDetailKeepsAnAfternoonTime() {
        now.set(TODAY.atTime(15, 30, 5));
        pay("same", COMPANY, ZHANG, "张三", "1500.50", "货款");
        DetailInfo detail = host().detail(COMPANY).get(0);
        // The clock's 15:30:05 comes back as the entry time, seconds included; the balance after
        // it is 1000000.00 - 1500.50 = 998499.50.
        assertEquals(TODAY.atTime(15, 30, 5), detail.getTransTime());
        assertEquals(new BigDecimal("1500.50"), detail.getDebitAmount());
        assertEquals(new BigDecimal("998499.50"), detail.getBalance());
        assertEquals(ZHANG + " 张三 货款", detail.getOppAccNo() + " " + detail.getOppAccName() + " " + detail.getExplanation());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The same detail through the host's run entry: exit code 0 and a line with date, time, D
        // and amount.
        assertEquals(0, host().run(new String[] {"detail", COMPANY}, new PrintStream(out, true, StandardCharsets.UTF_8)));
        assertTrue(out.toString(StandardCharsets.UTF_8).contains(TODAY + " 15:30:05 D 1500.50"));
    }

    @Test
    void historyDetailSpansTheRange() {
        now.set(TODAY.minusDays(3).atTime(9, 0));
        pay("same", COMPANY, ZHANG, "张三", "10");
        now.set(TODAY.minusDays(1).atTime(9, 0));
        pay("same", COMPANY, ZHANG, "张三", "20");
        // Payments fall on TODAY-3 and TODAY-1, so TODAY-3 to TODAY-2 holds only the first, and up
        // to TODAY holds both.
        List<DetailInfo> details = host().hisDetail(COMPANY, TODAY.minusDays(3), TODAY.minusDays(2));
        assertEquals(1, details.size());
        assertEquals(TODAY.minusDays(3), details.get(0).getTransDate());
        assertEquals(2, host().hisDetail(COMPANY, TODAY.minusDays(3), TODAY).size());
    }

    @Test
    void sameBankPay() {
        assertEquals(List.of(PaymentState.SUCCESS), states(pay("same", COMPANY, ZHANG, "张三", "1500.50")));
        assertEquals(new BigDecimal("998499.50"), balance(COMPANY));
    }

    @Test
    void otherBankPay() {
        // Other-bank payments add a bank name and one more field after the amount; 1000000.00 -
        // 2000 = 998000.00.
        assertEquals(List.of(PaymentState.SUCCESS),
                states(pay("other", COMPANY, "9558800001", "外行客户", "2000", "某某银行郑州分行", "102491000011")));
        assertEquals(new BigDecimal("998000.00"), balance(COMPANY));
    }

    @Test
    void allocationDownAndUp() {
        assertEquals(List.of(PaymentState.SUCCESS), states(pay("allocation", COMPANY, BRANCH, "10000", "资金下拨")));
        assertEquals(List.of(PaymentState.SUCCESS), states(pay("allocation", BRANCH, COMPANY, "300", "资金上划")));
        // 50000.00 + 10000 - 300 = 59700.00.
        assertEquals(new BigDecimal("59700.00"), balance(BRANCH));
    }

    @Test
    void salaryBatch() {
        // Salary rows are payee:name:amount; 1000000.00 - 100 - 200 = 999700.00.
        List<PaymentInfo> done = pay("salary", COMPANY, ZHANG + ":张三:100", LI + ":李四:200");
        assertEquals(List.of(PaymentState.SUCCESS, PaymentState.SUCCESS), states(done));
        assertEquals(new BigDecimal("999700.00"), balance(COMPANY));
    }

    @Test
    void detailPagesThroughMoreThanAHundredEntries() {
        // The kind, the payer, then 120 rows of 1 to LI: the query must return more than a hundred
        // entries, and 120 distinct detail numbers show none came twice.
        String[] words = new String[122];
        words[0] = "salary";
        words[1] = COMPANY;
        for (int i = 2; i < words.length; i++) {
            words[i] = LI + ":李四:1";
        }
        pay(words);
        List<DetailInfo> details = host().detail(COMPANY);
        assertEquals(120, details.size());
        assertEquals(120, details.stream().map(DetailInfo::getBankDetailNo).distinct().count());
    }

    @Test
    void salaryRowsToTheSamePayeeAndAmountTakeTheirOwnStates() {
        // the account holds 1000.00, so the second 600 is refused
        List<PaymentInfo> done = pay("salary", SMALL, ZHANG + ":张三:600", ZHANG + ":张三:600", LI + ":李四:100");
        // The first two rows share payee and amount, so order tells their states apart: 1000.00
        // covers the first 600, the remaining 400 refuses the second, and LI's 100 passes.
        assertEquals(List.of(PaymentState.SUCCESS, PaymentState.FAIL, PaymentState.SUCCESS), states(done));
    }

    @Test
    void allocationWithAnotherUseIsRefusedBeforeItIsSent() {
        // 其他 is neither of the two uses the message names, so pay throws.
        EBServiceException e = assertThrows(EBServiceException.class, () -> pay("allocation", COMPANY, BRANCH, "300", "其他"));
        assertTrue(e.getMessage().contains("资金下拨或资金上划"));
        // BRANCH keeps 50000.00, so no allocation went through.
        assertEquals(new BigDecimal("50000.00"), balance(BRANCH));
    }

    @Test
    void balanceOfAnAccountTheBankDoesNotHoldFails() {
        // Declares an account that the seed data lacks; the bank's code E1001 comes back in the
        // exception message.
        settings.setProperty("account.6239999999", "他行账户,CNY");
        EBServiceException e = assertThrows(EBServiceException.class, () -> host().balance("6239999999"));
        assertTrue(e.getMessage().contains("E1001"));
    }

    @Test
    void anEmptyMandatorySettingStopsTheJob() {
        // Password is the only login setting that may not be empty, as ZybMetaDataImplTest checks,
        // and the message names it.
        settings.setProperty("Password", "");
        EBServiceException e = assertThrows(EBServiceException.class, () -> host().balance(COMPANY));
        assertTrue(e.getMessage().contains("Password"));
    }
}
