/*
 * Reads the bank's reply to an allocation submission. The Sys_Head element goes to
 * GLBParser.parseHeader, and its response code sets the state of every payment in the array, with
 * the bank's message attached. Only acceptance is decided here, never a final result.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.allcation;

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

public class AllocationParser {
    EBGLogger log = EBGLogger.getInstance().getLogger(AllocationParser.class);

    public EBBankPayResponse parsePay(PaymentInfo[] paymentInfos, String rspStr) throws EBServiceException {
        String encoding = RequestContextUtils.getCharset();
        Element bank_root = JDomUtils.string2Root(rspStr, encoding);
        Element head = bank_root.getChild("Sys_Head");
        BankResponse headRsp = GLBParser.parseHeader(head);

        String bankStatus = headRsp.getResponseCode();
        // "000000" marks the payments SUBMITED, not SUCCESS. Any other code, null included, gives
        // UNKNOWN rather than FAIL, so a submission reply alone never ends a payment as failed.
        if("000000".equals(bankStatus)) {
            EBGBusinessUtils.setPaymentState(paymentInfos,
                    PaymentState.SUBMITED, "", bankStatus, headRsp.getResponseMessage());
        } else {
            EBGBusinessUtils.setPaymentState(paymentInfos,
                    PaymentState.UNKNOWN,
                    "", bankStatus, headRsp.getResponseMessage());
        }
        // Arrays.asList wraps the same array, so the states set above are what the response
        // carries.
        return new EBBankPayResponse(Arrays.asList(paymentInfos));
    }
}
