package kd.ebg.aqap.common.framework.services;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;

/**
 * Stand-in for the gateway platform: the host's store of payments, found by their batch serial.
 * It keeps them in memory for the run.
 */
public class PaymentInfoService {
    private static final PaymentInfoService INSTANCE = new PaymentInfoService();
    private final List<PaymentInfo> paymentInfos = new ArrayList<>();

    public static PaymentInfoService getInstance() {
        return INSTANCE;
    }

    public synchronized void insert(List<PaymentInfo> batch) {
        paymentInfos.addAll(batch);
    }

    public synchronized List<PaymentInfo> selectByBankBatchSeqID(String bankBatchSeqID) {
        List<PaymentInfo> found = new ArrayList<>();
        for (PaymentInfo paymentInfo : paymentInfos) {
            if (bankBatchSeqID.equals(paymentInfo.getBankBatchSeqId())) {
                found.add(paymentInfo);
            }
        }
        return found;
    }
}
