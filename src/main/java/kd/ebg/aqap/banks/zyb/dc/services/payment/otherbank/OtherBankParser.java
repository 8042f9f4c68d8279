/*
 * Reads the bank's reply to a transfer submission and sets the state of the submitted payments. It
 * parses the XML, hands the Sys_Head element to GLBParser.parseBody to get the response code and
 * message, and applies one state to every payment in the array. Only "000000" counts as submitted;
 * the final outcome is resolved later through OtherBankPayQueryImpl.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.otherbank;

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

public class OtherBankParser {
    EBGLogger log = EBGLogger.getInstance().getLogger(OtherBankParser.class);

    public EBBankPayResponse parsePay(PaymentInfo[] paymentInfos, String rspStr) throws EBServiceException {
        String encoding = RequestContextUtils.getCharset();
        Element bank_root = JDomUtils.string2Root(rspStr, encoding);
        Element head= bank_root.getChild("Sys_Head");
        BankResponse headRsp= GLBParser.parseBody(head);
        String bankStatus = headRsp.getResponseCode();
        PaymentInfo paymentInfo = paymentInfos[0];
        /*
         * 如果返回状态为“000000”，置为提交交易状态即可，不用赋值流水号；其他状态置为未知
         * */
        if("000000".equals(bankStatus)){
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, "", bankStatus,headRsp.getResponseMessage());
        }else{
            // Any code other than "000000", including a missing one, gives UNKNOWN and not FAIL,
            // so a rejected-looking reply never marks the payment failed by itself.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, "", bankStatus,headRsp.getResponseMessage());
        }
        // Arrays.asList wraps the same array that was passed to setPaymentState, so the response
        // carries those same payment objects.
        return new EBBankPayResponse(Arrays.asList(paymentInfos));
    }
}
