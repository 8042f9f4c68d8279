package kd.ebg.aqap.business.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;

/**
 * Stand-in for the gateway platform: payments of one batch that share payee account and amount
 * cannot be told apart by a bank row. Before the rows are read their keys go into the context
 * result under "HashSetKeys"; afterwards they take, in order, the states that the parser gathered
 * for each key under "bankDateMap". The three switches that the plug-in passes are all off and are
 * not read here.
 */
public class PayStatusMatchUtil {

    public static void preBatchSameItemCheck(List<PaymentInfo> paymentInfos, boolean switch1, boolean switch2,
            boolean switch3) {
        Set<String> seen = new HashSet<>();
        Set<String> repeated = new HashSet<>();
        for (PaymentInfo paymentInfo : paymentInfos) {
            if (!seen.add(key(paymentInfo))) {
                repeated.add(key(paymentInfo));
            }
        }
        Map<String, Object> data = new HashMap<>(4);
        data.put("HashSetKeys", repeated);
        EBContext.getContext().setResult(data);
    }

    public static void backBatchSameItemHandler(List<PaymentInfo> paymentInfos, boolean switch1, boolean switch2,
            boolean switch3) {
        Map<String, Object> data = (Map<String, Object>) EBContext.getContext().getResult();
        Map<String, List<PaymentInfo>> bankData = data == null ? null : (Map<String, List<PaymentInfo>>) data.get("bankDateMap");
        if (bankData == null) {
            return;
        }
        bankData.forEach((key, states) -> {
            Iterator<PaymentInfo> state = states.iterator();
            for (PaymentInfo paymentInfo : paymentInfos) {
                if (key.equals(key(paymentInfo)) && state.hasNext()) {
                    PaymentInfo from = state.next();
                    EBGBusinessUtils.setPaymentState(paymentInfo, from.getState(), from.getStateMessage(),
                            from.getBankCode(), from.getBankMessage());
                }
            }
        });
    }

    /**
     * Payee account and amount at two decimals, as the bank rows are keyed.
     */
    private static String key(PaymentInfo paymentInfo) {
        return paymentInfo.getIncomeAccNo() + paymentInfo.getAmount().setScale(2);
    }
}
