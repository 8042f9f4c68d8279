/*
 * Reads a pay result query reply and sets the state of every payment in the array from the
 * response code in Sys_Head. Success codes give SUCCESS and failure codes give FAIL. All other
 * codes give UNKNOWN, and in every case the bank's code and message are kept on each payment. The
 * same array is returned wrapped in the response.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.allcation;

import java.util.Arrays;

import kd.bos.dataentity.resource.ResManager;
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

public class QueryPayParser {
    EBGLogger log = EBGLogger.getInstance().getLogger(QueryPayParser.class);


    public EBBankPayResponse parseQueryPay(PaymentInfo[] paymentInfos, String rspStr) throws EBServiceException {
        String encoding = RequestContextUtils.getCharset();
        Element bank_root = JDomUtils.string2Root(rspStr, encoding);
        Element head = bank_root.getChild("Sys_Head");
        // parseBody is given the Sys_Head element, not Body.
        BankResponse headRsp = GLBParser.parseBody(head);
        String bankStatus = headRsp.getResponseCode();
        // Comparing from the literals keeps a null code from throwing, so it falls through to the
        // last branch.
        if("000000".equals(bankStatus) || "OK".equals(bankStatus)) {
            EBGBusinessUtils.setPaymentState(paymentInfos,
                    PaymentState.SUCCESS, ResManager.loadKDString("交易成功", "QueryPayParser_0", "ebg-aqap-banks-zyb-dc"), bankStatus, headRsp.getResponseMessage());
        } else if("FL".equals(bankStatus) || "F".equals(bankStatus)) {
            EBGBusinessUtils.setPaymentState(paymentInfos,
                    PaymentState.FAIL,
                    ResManager.loadKDString("交易失败", "QueryPayParser_1", "ebg-aqap-banks-zyb-dc"), bankStatus, headRsp.getResponseMessage());
        } else if("UC".equals(bankStatus) || "U".equals(bankStatus) || "UNRSLT".equals(bankStatus)|| "ibserror.uncertain_trs_state".equals(bankStatus)
                || "SB".equals(bankStatus) || "BH".equals(bankStatus)) {
            EBGBusinessUtils.setPaymentState(paymentInfos,
                    PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易未确认", "QueryPayParser_2", "ebg-aqap-banks-zyb-dc"), bankStatus, headRsp.getResponseMessage());
        } else {
            EBGBusinessUtils.setPaymentState(paymentInfos,
                    PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易未确认", "QueryPayParser_2", "ebg-aqap-banks-zyb-dc"), bankStatus, headRsp.getResponseMessage());
        }
        // Arrays.asList is backed by the same array, so the states set above are the ones
        // returned.
        return new EBBankPayResponse(Arrays.asList(paymentInfos));
    }
}
