/*
 * Parses the reply to a salary batch submission from its head alone: "000000" marks every payment
 * SUBMITED, and any other code marks them all UNKNOWN. The same payment objects are returned in
 * the response.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.salary.batch;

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

public class SalaryParser {
    EBGLogger log = EBGLogger.getInstance().getLogger(SalaryParser.class);


    public EBBankPayResponse parsePay(PaymentInfo[] paymentInfos, String rspStr) throws EBServiceException {
        String charset = RequestContextUtils.getCharset();

        //Get the root of the message
        Element bank_root = JDomUtils.string2Root(rspStr, charset);
        // Only Sys_Head is read; any Body in the reply has no effect on the states.
        Element Head_root = bank_root.getChild("Sys_Head");

        //解析报文头
        BankResponse headRsp = GLBParser.parseHeader(Head_root);

        String bankStatus = headRsp.getResponseCode();

        PaymentInfo paymentInfo = paymentInfos[0];

        /*
        *  响应处理规则
        * 000000：处理成功；订单状态变成'已提交'。（SUBMITED）
        * 其它：订单状态变成'未确认'。（UNKNOWN）
        */

        if (("000000".equals(headRsp.getResponseCode()))
                 ) {

            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, "",
                    bankStatus, headRsp.getResponseMessage());

        } else {
            // Every other code, including "OK" and "FL", lands here, so this parser never sets
            // FAIL and leaves the outcome to the status query.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, "",
                    bankStatus, headRsp.getResponseMessage());
        }

        // Arrays.asList wraps the same array, so the response holds the very objects whose states
        // were just set.
        return new EBBankPayResponse(Arrays.asList(paymentInfos));
    }
}
