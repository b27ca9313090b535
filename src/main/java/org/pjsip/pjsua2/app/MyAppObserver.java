/*
 * Callbacks the SIP layer uses to report registration, call, buddy and network changes to the app.
 */
package org.pjsip.pjsua2.app;

// ---------------------------------------------------------------
// System notifications observer
//-------------------------------------------------------------------
interface MyAppObserver
{
    public void notifyRegState(int code, String reason, long expiration);
    public void notifyIncomingCall(MyCall call);
    public void notifyCallMediaState(MyCall call);
    public void notifyCallState(MyCall call);
    public void notifyBuddyState(MyBuddy buddy);
    public void notifyChangeNetwork();
}
