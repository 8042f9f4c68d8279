package kd.ebg.egf.common.framework.bank.api;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;

/**
 * Stand-in for the gateway platform: the base of every bank service. doBiz lets the service set
 * the connection, packs the request, sends it to the bank and parses the reply.
 */
public abstract class AbstractBankServiceImpl<REQUEST, RESPONSE> implements IBankService {

    public abstract String pack(REQUEST request);

    public abstract RESPONSE parse(REQUEST request, String responseStr);

    public abstract void configFactory(ConnectionFactory factory);

    public RESPONSE doBiz(REQUEST request) {
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        return parse(request, factory.send(pack(request)));
    }
}
