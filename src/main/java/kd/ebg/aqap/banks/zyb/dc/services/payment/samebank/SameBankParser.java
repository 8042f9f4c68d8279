/*
 * Turns the bank's reply to a same-bank transfer into a state on every given payment. Only
 * Sys_Head is read, through GLBParser.parseHeader. Code 000000 marks the payments SUBMITED and any
 * other code marks them UNKNOWN; in both cases the bank's code and message are kept.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.samebank;

import java.util.Arrays;

import kd.ebg.aqap.banks.zyb.dc.utils.GLBParser;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class SameBankParser {
    EBGLogger log = EBGLogger.getInstance().getLogger(SameBankParser.class);

    public SameBankParser() {
    }

    public EBBankPayResponse parsePay(PaymentInfo[] paymentInfos, String rspStr) throws EBServiceException {
        String encoding = RequestContextUtils.getCharset();
        Element bank_root = JDomUtils.string2Root(rspStr, encoding);
        Element head = bank_root.getChild("Sys_Head");
        BankResponse headRsp = GLBParser.parseHeader(head);

        String bankStatus = headRsp.getResponseCode();
        PaymentInfo paymentInfo = paymentInfos[0];
        // Code 000000 yields SUBMITED, not SUCCESS; SUCCESS is set only by QueryPayParser, which
        // is reached through the query class that SameBankPayImpl names.
        if ("000000".equals(headRsp.getResponseCode())) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, "", bankStatus,
                    headRsp.getResponseMessage());
        } else {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, "", bankStatus,
                    headRsp.getResponseMessage());
        }
        return new EBBankPayResponse(Arrays.asList(paymentInfos));
    }
}
