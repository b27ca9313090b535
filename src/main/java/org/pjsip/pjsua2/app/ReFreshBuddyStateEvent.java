/*
 * Immutable event holding one SipContract, fixed at construction, for subscribers refreshing that
 * buddy's state.
 */
package org.pjsip.pjsua2.app;

import com.ixvitor.app.model.sip.SipContract;

public class ReFreshBuddyStateEvent {
    private SipContract contract;

    public ReFreshBuddyStateEvent(SipContract contract) {
        this.contract = contract;
    }

    public SipContract getContract() {
        return contract;
    }
}
