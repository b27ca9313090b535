package com.ixvitor.app.model;

/**
 * ixvitor register event
 */
public class NeedRegisterEvent {

}
