/*
 * Replies are built by hand and handed straight to the parsers, with no HTTP, after a GBK
 * EBContext is set before each test. One test runs five detail rows through the today-detail
 * parse; the other runs seven return codes through all three payment query parsers.
 */
package kd.ebg.aqap.banks.zyb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import kd.ebg.aqap.banks.zyb.dc.services.detail.DetailParser;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.model.bank.BankAcnt;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The parsers' rules on replies that the bank stand-in doesn't give.
 */
class ParserRulesTest {

    @BeforeEach
    void context() {
        EBContext context = new EBContext();
        context.setCharset("GBK");
        // Set before each test so every parse sees a context with charset GBK.
        EBContext.setContext(context);
    }

    /**
     * Every row shares currency, payee, date and time; only amount, DCFlag and Reference vary.
     */
    private static String row(String amount, String dcFlag, String reference) {
        return "<Row><Currency>CNY</Currency><OtherAcNo>6230020001</OtherAcNo><TransDate>2026-12-17</TransDate>"
                + "<TransTime>09:00:00</TransTime><Amount>" + amount + "</Amount><DCFlag>" + dcFlag + "</DCFlag>"
                + "<Reference>" + reference + "</Reference></Row>";
    }

    @Test
    void detailParserSkipsBadRowsAndNumbersRepeatedReceipts() {
        // Five rows: R1 twice alike, R2 with an empty amount, R3 with DCFlag X and R4 with a
        // lower-case c.
        String reply = "<Message><Sys_Head><ReturnCode>000000</ReturnCode></Sys_Head><Body><List>"
                + row("10.00", "D", "R1") + row("10.00", "D", "R1") + row("", "D", "R2") + row("5.00", "X", "R3")
                + row("7.00", "c", "R4") + "</List></Body></Message>";
        BankDetailRequest request = new BankDetailRequest(new BankAcnt("6230010001", "公司", "CNY"),
                LocalDate.of(2026, 12, 17), LocalDate.of(2026, 12, 17));
        List<DetailInfo> details = new DetailParser().parseTodayDetail(request, reply);

        // The empty amount and the unknown flag drop out; both R1 rows stay.
        assertEquals(List.of("R1", "R1", "R4"),
                details.stream().map(DetailInfo::getBankDetailNo).collect(Collectors.toList()));
        // The repeated row takes the first receipt number with -0001 appended, so the two stay
        // distinct.
        assertEquals(details.get(0).getReceiptNo() + "-0001", details.get(1).getReceiptNo());
        // Lower-case c still reads as a credit.
        assertEquals(new BigDecimal("7.00"), details.get(2).getCreditAmount());
    }

    @Test
    void payResultCodesOfEachQueryParser() {
        List<BiFunction<PaymentInfo[], String, EBBankPayResponse>> parsers = List.of(
                new kd.ebg.aqap.banks.zyb.dc.services.payment.samebank.QueryPayParser()::parseQueryPay,
                new kd.ebg.aqap.banks.zyb.dc.services.payment.otherbank.QueryPayParser()::parseQueryPay,
                new kd.ebg.aqap.banks.zyb.dc.services.payment.allcation.QueryPayParser()::parseQueryPay);
        // 000000 and OK succeed, FL and F fail, and UC, BH and E2001, a code not among the others,
        // are left unknown.
        Map<String, PaymentState> expected = Map.of("000000", PaymentState.SUCCESS, "OK", PaymentState.SUCCESS,
                "FL", PaymentState.FAIL, "F", PaymentState.FAIL, "UC", PaymentState.UNKNOWN,
                "BH", PaymentState.UNKNOWN, "E2001", PaymentState.UNKNOWN);
        for (BiFunction<PaymentInfo[], String, EBBankPayResponse> parser : parsers) {
            expected.forEach((code, state) -> {
                String reply = "<Message><Sys_Head><ReturnCode>" + code + "</ReturnCode><ReturnMsg>m</ReturnMsg>"
                        + "</Sys_Head><Body/></Message>";
                PaymentInfo payment = new PaymentInfo();
                // The code is the assertion message, so a failure names it.
                assertEquals(state, parser.apply(new PaymentInfo[] {payment}, reply).getPaymentInfos().get(0).getState(),
                        code);
                // The parser writes the return code into the very payment object passed in the
                // array.
                assertEquals(code, payment.getBankCode());
            });
        }
    }
}
