/*
 * Reads the bank's reply to a payment-result query and sets the final state of the payments. It
 * parses the XML and gets the response code and message from Sys_Head through
 * GLBParser.parseHeader. It then applies one state, with a localised text and the bank's code and
 * message, to every payment in the array.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.otherbank;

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

    public EBBankPayResponse parseQueryPay(PaymentInfo[] paymentInfos, String rspStr) throws  EBServiceException {
        String encoding = RequestContextUtils.getCharset();
        Element bank_root = JDomUtils.string2Root(rspStr, encoding);
        Element head= bank_root.getChild("Sys_Head");
        BankResponse headRsp= GLBParser.parseHeader(head);
        String bankStatus = headRsp.getResponseCode();
        /*
        * 000000、OK=交易成功
        FL、F=交易失败
        UC、U、UNRSLT、ibserror.uncertain_trs_state、SB、BH=交易未确认
        其他状态也置为交易未确认
        */
        if("000000".equals(bankStatus)|| "OK".equals(bankStatus)){//成功
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUCCESS, ResManager.loadKDString("交易成功", "QueryPayParser_0", "ebg-aqap-banks-zyb-dc"), bankStatus, headRsp.getResponseMessage());
        }else if("FL".equals(bankStatus)|| "F".equals(bankStatus)){//失败
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL, ResManager.loadKDString("交易失败", "QueryPayParser_1", "ebg-aqap-banks-zyb-dc"), bankStatus, headRsp.getResponseMessage());
        }else if("UC".equals(bankStatus)|| "U".equals(bankStatus)||"UNRSLT".equals(bankStatus)||"ibserror.uncertain_trs_state".equals(bankStatus)
                ||"SB".equals(bankStatus)||"BH".equals(bankStatus)){//未确认交易 未知
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString("交易未确认", "QueryPayParser_2", "ebg-aqap-banks-zyb-dc"), bankStatus, headRsp.getResponseMessage());
        }else{
            // Any unlisted code ends here with the same UNKNOWN state and text as the listed
            // unconfirmed codes. So an unrecognised reply never marks a payment succeeded or
            // failed.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString("交易未确认", "QueryPayParser_2", "ebg-aqap-banks-zyb-dc"), bankStatus, headRsp.getResponseMessage());
        }
        // The returned list is a view over the same array whose payments were just updated.
        return new EBBankPayResponse(Arrays.asList(paymentInfos));
    }

}
