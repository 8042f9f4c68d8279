/*
 * Builds the "Sys_Head" XML element for outgoing bank requests. It holds the transaction code, a
 * timestamp, a journal number and the WS_ID bank parameter taken from the current request context.
 * The two overloads differ only in where the journal number comes from: a newly generated
 * sequence, or the batch sequence id of the first payment.
 */
package kd.ebg.aqap.banks.zyb.dc.utils;

import java.util.Date;

import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.datetime.DateTimeUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class GLBPacker {
    static EBGLogger log = EBGLogger.getInstance().getLogger(GLBPacker.class);
    public static Element getHeadPackerData(String trancode) throws EBServiceException {
        Element head = new Element("Sys_Head");  // 报文头
        Date now = new Date();
        // The pattern gives a 17-digit string from year down to milliseconds, so two calls in the
        // same millisecond get the same timestamp.
        String time = DateTimeUtils.format(now, "yyyyMMddHHmmssSSS");
        String bankBatchSeqId = Sequence.genSequence();  // 流水号
        // WS_ID is looked up in the bank parameters of the active request context, so this must
        // run while that context is set.
        String wsId = RequestContextUtils.getParameter().getBankParameter("WS_ID");
        JDomUtils.addChild(head, "TrsCode", trancode);
        JDomUtils.addChild(head, "ERPTrsTimestamp", time);
        JDomUtils.addChild(head, "ERPJnlNo", bankBatchSeqId);
        JDomUtils.addChild(head, "WsId", wsId);
        return head;
    }

    public static Element getHeadPackerData(String trancode, PaymentInfo[] paymentInfos) throws EBServiceException {
        Element head = new Element("Sys_Head");  // 报文头
        Date now = new Date();
        String time = DateTimeUtils.format(now, "yyyyMMddHHmmssSSS");
        // 流水号取自批次
        String bankBatchSeqId = paymentInfos[0].getBankBatchSeqId();
        String wsId = RequestContextUtils.getParameter().getBankParameter("WS_ID");
        JDomUtils.addChild(head, "TrsCode", trancode);
        JDomUtils.addChild(head, "ERPTrsTimestamp", time);
        JDomUtils.addChild(head, "ERPJnlNo", bankBatchSeqId);
        JDomUtils.addChild(head, "WsId", wsId);
        return head;
    }

}
